// Stand-in for the Bukkit API: one player in one world, with an inventory and an op flag.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;

public class Player implements CommandSender {

    private final String name;
    private final World world;
    private final PlayerInventory inventory = new PlayerInventory();
    public boolean op;
    public final List<String> messages = new ArrayList<>();
    public final List<PotionEffect> effects = new ArrayList<>();

    public Player(String name, World world) {
        this.name = name;
        this.world = world;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[to " + name + "] " + message);
    }

    /** No permission is set in plugin.yml, so only ops have them, as Bukkit's default. */
    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /** The live stack in the held slot. */
    public ItemStack getItemInHand() {
        return inventory.getContents()[inventory.held];
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return new Location(0, 64, 0);
    }

    public Location getEyeLocation() {
        return new Location(0, 65.62, 0);
    }

    public void updateInventory() {
    }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.add(effect);
        System.out.println("[" + name + " gets] " + effect);
        return true;
    }
}
