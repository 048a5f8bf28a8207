/*
 * Builds and registers the plugin's crafting and smelting recipes with the server, and gives each
 * result item a coloured display name and one lore line. During enable, SmokingPipes calls the two
 * pipe builders first and then calls createCustomTobacco once per configured tobacco. The colours
 * chosen here have to match other code: the interact handler recognises a pipe by a dark gray
 * name, and the inventory check recognises tobacco by a dark green name.
 */
package com.telsabex.smokingpipes;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemFactory {
    
    /**
     * Plugin instance that owns every recipe key made here.
     */
    private SmokingPipes pipes;
    
    public ItemFactory(SmokingPipes sp){
        pipes = sp;
    }
    
    boolean createCustomTobacco(String name, String loredata, String inputItem, String outputItem ) {
        try{
        Bukkit.getLogger().info("[SmokingPipes] Creating " + name + " custom recipe, with " + inputItem + " creating " + outputItem);
        // The key is the name in lowercase with spaces turned to underscores, so "Cherry Blend"
        // becomes cherry_blend, and two names that normalise alike produce the same key.
        NamespacedKey key = new NamespacedKey(pipes, name.toLowerCase().replace(" ", "_"));
        // Smelting one input item yields a stack of two tobacco items.
        ItemStack customTobacco = new ItemStack(Material.getMaterial(outputItem), 2);
        ItemMeta meta = customTobacco.getItemMeta();
        ArrayList<String> lore = new ArrayList<>();
        lore.add(loredata);
        meta.setDisplayName(ChatColor.DARK_GREEN + name);
        meta.setLore(lore);
        customTobacco.setItemMeta(meta);

        // The recipe awards 1 experience and takes 100 ticks to cook.
        FurnaceRecipe customRecipe = new FurnaceRecipe(key, customTobacco, Material.getMaterial(inputItem), 1, 100);

        Bukkit.addRecipe(customRecipe);
        return true;
        }catch(Exception e){
        return false;
        }
    }
    
    
     void createPipe(String name, String loredata) {
        Bukkit.getLogger().info("[SmokingPipes] Creating " + name + " custom recipe");
        NamespacedKey key = new NamespacedKey(pipes, name.toLowerCase().replace(" ", "_"));
        ItemStack pipe = new ItemStack(Material.WOODEN_HOE, 1);
        ItemMeta meta = pipe.getItemMeta();
        ArrayList<String> lore = new ArrayList<>();
        lore.add(loredata);
        meta.setDisplayName(ChatColor.DARK_GRAY + name);
        meta.setLore(lore);
        pipe.setItemMeta(meta);

        ShapedRecipe pipeRecipe = new ShapedRecipe(key, pipe);
        // Diagonal pattern with the bowl at top right and sticks in the centre and bottom left,
        // and the blank cells must stay empty.
        pipeRecipe.shape(                
                "  B",
                " S ",
                "S  "
        );
        pipeRecipe.setIngredient('S', Material.STICK);
        pipeRecipe.setIngredient('B', Material.BOWL);

        Bukkit.addRecipe(pipeRecipe);
    }
     
     
    void createGoldPipe(String name, String loredata) {
        Bukkit.getLogger().info("[SmokingPipes] Creating " + name + " custom recipe");
        NamespacedKey key = new NamespacedKey(pipes, name.toLowerCase().replace(" ", "_"));
        ItemStack pipe = new ItemStack(Material.GOLDEN_HOE, 1);
        ItemMeta meta = pipe.getItemMeta();
        ArrayList<String> lore = new ArrayList<>();
        lore.add(loredata);
        meta.setDisplayName(ChatColor.DARK_GRAY + name);
        meta.setLore(lore);
        pipe.setItemMeta(meta);

        ShapedRecipe pipeRecipe = new ShapedRecipe(key, pipe);
        pipeRecipe.shape(
                "  B",
                " S ",
                "S  "
        );
        // Same shape as the wooden pipe, with gold ingots for the stem and a gold nugget for the
        // bowl.
        pipeRecipe.setIngredient('S', Material.GOLD_INGOT);
        pipeRecipe.setIngredient('B', Material.GOLD_NUGGET);

        Bukkit.addRecipe(pipeRecipe);  
    }

}
