/*
 * Runs the plugin: on enable it prepares the data folder and default config, reads display strings
 * from the config, registers the pipe recipes and one smelting recipe per configured tobacco, and
 * keeps each registered tobacco in an ordered map. Right-clicking with an item named like a pipe
 * consumes one matching tobacco from the inventory, wears the pipe down, applies that tobacco's
 * particles and potion effect, and plays smoke. A /pipes command lists pipes and tobaccos and
 * toggles a debug flag. The config-derived names and the tobacco map are shared by these paths, so
 * the event listener is registered only at the end of onEnable, once they are set.
 */
package com.telsabex.smokingpipes;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public final class SmokingPipes extends JavaPlugin implements Listener {
    
    /**
     * Helper for folder creation and per-player files.
     */
    SmokingPipesData spd = new SmokingPipesData();
    /**
     * Resolved when the plugin object is constructed, and the three File paths below are built
     * from it at the same time.
     */
    String folderDir = getDataFolder()+"";
    File folder = new File(folderDir);
    File playerData = new File(folderDir + File.separator + "players");
    File configFile = new File(folderDir + File.separator + "config.yml");
    FileConfiguration config;  
    String standardPipeName;
    String standardPipeLore;
    String goldenPipeName;
    String goldenPipeLore;
    String prefix;
    String outOfTobacco;
    /**
     * One flag for the whole server rather than per player: when on, every player going through
     * checkInventory gets trace messages.
     */
    boolean debug;
    
    /**
     * Keyed by tobacco display name. Insertion order follows the config's recipes list, and it
     * decides both which tobacco wins when several share an output material and the order of the
     * /pipes tobaccos listing.
     */
    public LinkedHashMap<String, Tobacco> tobaccos = new LinkedHashMap<>();
    
    @Override
    public void onEnable() {
        
        if(!folder.exists()) // if the folder doesn't already exist...
        {
          getLogger().info("First time run - Creating files");
          int i = spd.createFolders(folder);
          if(i == 1) // if the folder was newly created
          {
          getLogger().info("EMBER Smoking Pipes Folder created"); 
          }   
          // The players subfolder is only created on this first-run path, when the plugin folder
          // itself was missing.
          i = spd.createFolders(playerData);
          if(i == 1) // if the folder was newly created
          {
          getLogger().info("Player Data folder Created");  
          }
          
          //Plugin startup logic
          getLogger().info("Plugin Loading");   
        }else{
            getLogger().info("Plugin Loading");
        }
        
          if(!configFile.exists()) // if the file doesn't already exist...
          {
            // Writes the bundled config.yml only when no file exists, so edits to an existing file
            // are kept.
            saveDefaultConfig();             
          }        
        getLogger().info("Thanks for using EMBER Smoking Pipes plugin - www.ember.example!");
        
        standardPipeName = getConfig().getString("standardPipeName");
        standardPipeLore = getConfig().getString("standardPipeLore");
        
        goldenPipeName = getConfig().getString("goldenPipeName");
        goldenPipeLore = getConfig().getString("goldenPipeLore");
        
        outOfTobacco = getConfig().getString("outOfTobacco");
        
        prefix = getConfig().getString("prefix");
        
        // Debug always starts off after a restart or reload.
        debug = false;

        ItemFactory itemF = new ItemFactory(this);
        // The pipe names must be read before the recipes are built, because the display names set
        // here are what playerInteract compares against.
        itemF.createPipe(standardPipeName, standardPipeLore);
        itemF.createGoldPipe(goldenPipeName, goldenPipeLore);
        
        List<String> recipes = getConfig().getStringList("recipes");
     
        // Each entry is a section name, and its name, lore, inputItem, outputItem, effect,
        // particle and damage values are read from that section. An entry without a name is logged
        // and skipped.
        for(String recipe : recipes){
            if(getConfig().getString(recipe+".name")!= null){
                
                boolean recipeCreated = itemF.createCustomTobacco(getConfig().getString(recipe+".name"), getConfig().getString(recipe+".lore"),getConfig().getString(recipe+".inputItem"),getConfig().getString(recipe+".outputItem"));
                
                // A Tobacco is stored only when its smelting recipe was registered. A later entry
                // with the same name replaces the earlier object but keeps its position in the
                // map.
                if(recipeCreated){
                        Tobacco tobacco = new Tobacco(this);
                        // The particle value must exactly match a Particle constant, since
                        // activate converts it with Enum.valueOf.
                        tobacco.activate(getConfig().getString(recipe+".name"),getConfig().getString(recipe+".lore"),getConfig().getString(recipe+".inputItem"),getConfig().getString(recipe+".outputItem"),getConfig().getString(recipe+".effect"),getConfig().getString(recipe+".particle"),getConfig().getInt(recipe+".damage"));
                        tobaccos.put(getConfig().getString(recipe+".name"), tobacco);
                        getLogger().info( ChatColor.GREEN + "Adding custom tobacco object: " + getConfig().getString(recipe+".name"));
                }else{
                        getLogger().info( ChatColor.GREEN + "there was an error adding: " + getConfig().getString(recipe+".name") + " - Disabling tobacco");
                }   
            }else{
                getLogger().info( ChatColor.GREEN + "Custom recipe " + recipe + " Does not exist ");
            }
        }      
        // Registered last, so no interact event can arrive before the pipe names and the tobacco
        // map are filled.
        getServer().getPluginManager().registerEvents(this, this);
    }
    /**
     * Only right clicks are handled, and the held item counts as a pipe purely because its display
     * name is dark gray plus one of the configured pipe names.
     */
    @EventHandler(priority = EventPriority.HIGH)
    void playerInteract(PlayerInteractEvent event) {
        Player p = event.getPlayer();
        Action action = event.getAction();

        if (action == Action.RIGHT_CLICK_AIR|| action == Action.RIGHT_CLICK_BLOCK) {

            if (p.getItemInHand() == null) {

                return;

            }

            if (!p.getItemInHand().hasItemMeta()) {
                return;
            }

            if (p.getItemInHand().getItemMeta().getDisplayName() == null) {
                return;
            }

            if (p.getItemInHand().getItemMeta().getDisplayName().equals(ChatColor.DARK_GRAY + standardPipeName) || 
                    p.getItemInHand().getItemMeta().getDisplayName().equals(ChatColor.DARK_GRAY + goldenPipeName)) {
                
                // Returns the smoked tobacco's name, or an empty string when nothing matched.
                // Consumption, pipe wear, particles and the potion effect already happen inside
                // this call.
                String smoke = checkInventory(p);
                
                if(smoke != ""){
                    createSmoke(p);
                }else{
                    p.sendMessage(ChatColor.DARK_GRAY + prefix + " " + ChatColor.WHITE + outOfTobacco );
                }
                
                // Cancelled for every pipe use, whether or not tobacco was found, so the hoe's own
                // right-click action does not also happen.
                event.setCancelled(true);
            }

        }

    }

    
    /**
     * Plays an extinguish sound at the player's feet and a burst of smoke at eye level. It is
     * purely cosmetic and is called only after a tobacco was consumed.
     */
    void createSmoke(Player p) {
        
        p.getWorld().playSound(p.getLocation(), Sound.BLOCK_FIRE_EXTINGUISH, 1, 1);
        
        p.getWorld().playEffect(p.getEyeLocation(), Effect.SMOKE, 1 );
        p.getWorld().playEffect(p.getEyeLocation(), Effect.SMOKE, 2 );    
        p.getWorld().playEffect(p.getEyeLocation(), Effect.SMOKE, 2 );
        p.getWorld().playEffect(p.getEyeLocation(), Effect.SMOKE, 3 );
        
        p.getWorld().playEffect(p.getEyeLocation(), Effect.SMOKE, 1 );
        p.getWorld().playEffect(p.getEyeLocation(), Effect.SMOKE, 1 );    
        p.getWorld().playEffect(p.getEyeLocation(), Effect.SMOKE, 3 );
        
        p.getWorld().playEffect(p.getEyeLocation(), Effect.SMOKE, 1 );
        p.getWorld().playEffect(p.getEyeLocation(), Effect.SMOKE, 1 );    
        p.getWorld().playEffect(p.getEyeLocation(), Effect.SMOKE, 3 );
        
        p.getWorld().playEffect(p.getEyeLocation(), Effect.SMOKE, 1 );
        p.getWorld().playEffect(p.getEyeLocation(), Effect.SMOKE, 1 );    
    }
    
    
    
    /**
     * Durability holds the damage taken so far, so the new value is the current wear plus the
     * tobacco's damage. For a wooden hoe with a maximum of 59, wear 55 plus 5 gives 60 and the
     * pipe is removed, while 54 plus 5 gives 59 and the pipe is kept at full wear.
     */
    void calcDamage(Player p, int damage){        
        ItemStack item = p.getItemInHand();
        int causedDamage = item.getDurability() + damage;
        
        // Calc if the new durability breaks the item
        if(causedDamage > item.getType().getMaxDurability()){
            p.getInventory().remove(item);
        }else{
            item.setDurability((short) causedDamage);
        }
    }
    
    /**
     * Scans inventory slots in order and tries every tobacco, in map order, against each non-empty
     * slot. The first slot whose material equals a tobacco's output and whose display name equals
     * dark green plus that name, ignoring case, is smoked, so tobacco in slot 3 beats tobacco in
     * slot 7 whatever its type.
     */
    String checkInventory(Player p){
        if(debug) p.sendMessage("checking inventory");
        if(p.getInventory().getContents() != null){
            for (ItemStack item : p.getInventory().getContents()) {
                if (item != null) {
                    for(String name : tobaccos.keySet()){
                        Tobacco tobacco = tobaccos.get(name);                      

                        if( item.getType().equals(tobacco.outputItem))
                        {
                            if(debug) p.sendMessage( "item found in inventory matching output item " + item.getType());
                            if( item.hasItemMeta() )
                            {
                                if(debug)p.sendMessage( "item has meta");
                                if( (ChatColor.DARK_GREEN + tobacco.name).equalsIgnoreCase(item.getItemMeta().getDisplayName()) )
                                {
                                    if(debug)p.sendMessage( "item matches tobacco name - smoking");
                                    int amount = item.getAmount();
                                    // A single item is removed outright, while a larger stack just
                                    // loses one.
                                    if(amount == 1)
                                    {
                                        p.getInventory().removeItem(item);
                                    }else
                                    {
                                        item.setAmount(amount - 1);
                                    }
                                    p.updateInventory();
                                    // The pipe in hand is worn by this tobacco's damage value, so
                                    // a tobacco with damage 0 leaves the pipe untouched.
                                    calcDamage(p,tobacco.damage);
                                    tobacco.particles(p);
                                    tobacco.effects(p);
                                    return tobacco.name;               
                                
                                }
                            }      
                        }
                    }     
                }
            }    
            if(debug) p.sendMessage( "nothing found inventory matching ");     
        }
        return "";
    }
    
    /**
     * Always returns true, so the server never prints the command's usage text. A subcommand other
     * than the four handled here gets no reply.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (cmd.getName().equalsIgnoreCase("pipes")) // If the player typed /pipes then do the following...
        {   
            if(args.length > 0){
                if(args[0].equalsIgnoreCase("help") || args[0].equalsIgnoreCase(null)){  
                        
                        sender.sendMessage(ChatColor.DARK_GRAY + "o--- " + prefix + " ---o");
                        sender.sendMessage(ChatColor.DARK_GRAY + "pipes tobaccos: show all tobacco types");
                        sender.sendMessage(ChatColor.DARK_GRAY + "Pipes pipes: show pipe types");
                        sender.sendMessage(ChatColor.DARK_GRAY + "o--------------------------------o");
                }else{
                    if(args[0].equalsIgnoreCase("debug")){
                        
                        // Without pipes.debug the request is ignored silently, unlike the listing
                        // subcommands, which reply with a refusal.
                        if(sender.hasPermission("pipes.debug")){
                            if(debug){
                                debug = false;
                                getLogger().info("Debugger disabled");
                                sender.sendMessage("Debugger disabled");
                            }else{
                                debug = true;
                                getLogger().info("Debugger enabled");
                                sender.sendMessage("Debugger enabled");
                            }      
                            
                        }       
                    }else{
                        if(args[0].equalsIgnoreCase("pipes")){
                            if(sender.hasPermission("pipes.pipes")){
                                sender.sendMessage(ChatColor.DARK_GRAY + "o--- " + prefix + " ---o");
                                sender.sendMessage(ChatColor.DARK_GRAY + standardPipeName  + ": " + standardPipeLore);
                                sender.sendMessage(ChatColor.DARK_GRAY + goldenPipeName + ": " + goldenPipeLore);                    
                                sender.sendMessage(ChatColor.DARK_GRAY + "o--------------------------------o");
                            }else{
                                sender.sendMessage("You do not have permission for this command");
                            }             
                        }else{
                            if(args[0].equalsIgnoreCase("tobaccos")){
                                if(sender.hasPermission("pipes.tobaccos")){
                                    sender.sendMessage(ChatColor.DARK_GRAY + "o--- " + prefix + " ---o");
                                    // Lists tobaccos in config order, showing the lore text stored
                                    // as each one's description.
                                    for(Tobacco tobacco : tobaccos.values()){
                                        sender.sendMessage(ChatColor.DARK_GRAY + tobacco.name + ": " + tobacco.description );
                                    }
                                    sender.sendMessage(ChatColor.DARK_GRAY + "o--------------------------------o");
                                }else{
                                    sender.sendMessage("You do not have permission for this command");
                                }
                            }
                        }
                    }  
                }   
            }else{
                sender.sendMessage("Use /pipes help");
            }
        }
    return true;
  }
}
