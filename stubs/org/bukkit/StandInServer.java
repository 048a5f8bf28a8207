// Stand-in for a Bukkit server, the host that no registry here serves: it loads the plugin named by
// plugin.yml, keeps its recipes, dispatches its commands and events, and lets a person drive it, one
// player in one world, from the console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.FurnaceRecipe;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class StandInServer {

    static {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%n");
    }

    private record Handler(EventPriority priority, Method method, Listener listener) {
    }

    public final File pluginsFolder;
    public final String pluginName;
    final Map<String, Recipe> recipes = new LinkedHashMap<>();
    private final Map<?, ?> commands;
    private final List<Handler> handlers = new ArrayList<>();
    public final World world = new World();
    public final Player player = new Player("player", world);
    /** The console has every permission. */
    public final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println(message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };
    private final JavaPlugin plugin;

    /** Makes the plugins folder if missing, becomes the current server and enables the plugin. */
    public StandInServer(File pluginsFolder) throws Exception {
        pluginsFolder.mkdirs();
        this.pluginsFolder = pluginsFolder;
        Map<?, ?> description;
        try (InputStream in = StandInServer.class.getResourceAsStream("/plugin.yml")) {
            description = new Yaml().load(in);
        }
        pluginName = (String) description.get("name");
        commands = description.get("commands") == null ? Map.of() : (Map<?, ?>) description.get("commands");
        Bukkit.server = this;
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        // Bukkit loads the main class from a plugin jar and calls onLoad before onEnable; here it
        // comes from the classpath and only onEnable runs.
        plugin.onEnable();
    }

    public StandInServer getPluginManager() {
        return this;
    }

    /** Finds the listener's @EventHandler methods, package-private ones too. */
    public void registerEvents(Listener listener, Plugin owner) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation != null) {
                method.setAccessible(true);
                handlers.add(new Handler(annotation.priority(), method, listener));
            }
        }
        handlers.sort(Comparator.comparing(Handler::priority));
    }

    /** Calls each handler that takes this event, from the lowest priority up. */
    public void callEvent(Event event) {
        // Bukkit skips handlers marked ignoreCancelled once the event is cancelled; here every
        // matching handler runs.
        for (Handler handler : handlers) {
            if (handler.method().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method().invoke(handler.listener(), event);
                } catch (ReflectiveOperationException e) {
                    Bukkit.getLogger().log(Level.SEVERE, "Could not pass event to " + pluginName, e);
                }
            }
        }
    }

    /** Hands the command line to the plugin when plugin.yml declares that command. */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        String label = words[0].toLowerCase();
        if (commands.containsKey(label)) {
            // Bukkit matches aliases, tests the command's plugin.yml permission, and sends the
            // usage text when onCommand returns false; this dispatch does none of these.
            plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(words, 1, words.length));
        } else {
            sender.sendMessage("Unknown command");
        }
    }

    /** A crafting table: three rows of three comma-separated material names, - for an empty cell. */
    public ItemStack craft(String... rows) {
        for (Recipe recipe : recipes.values()) {
            if (recipe instanceof ShapedRecipe && matches((ShapedRecipe) recipe, rows)) {
                return recipe.getResult();
            }
        }
        return null;
    }

    /**
     * Needs the shape to fill all three rows and columns at fixed places; the game also takes
     * smaller shapes anywhere in the grid, and mirrored ones.
     */
    private static boolean matches(ShapedRecipe recipe, String[] rows) {
        String[] shape = recipe.getShape();
        Map<Character, Material> ingredients = recipe.getIngredientMap();
        for (int row = 0; row < 3; row++) {
            String[] cells = rows[row].split(",");
            for (int column = 0; column < 3; column++) {
                if (ingredients.get(shape[row].charAt(column)) != Material.getMaterial(cells[column])) {
                    return false;
                }
            }
        }
        return true;
    }

    /** A furnace: the result of the recipe that takes this material, or null. */
    public ItemStack smelt(Material input) {
        for (Recipe recipe : recipes.values()) {
            if (recipe instanceof FurnaceRecipe && ((FurnaceRecipe) recipe).getInput().getType() == input) {
                return recipe.getResult();
            }
        }
        return null;
    }

    private void receive(ItemStack item, String otherwise) {
        if (item == null) {
            System.out.println(otherwise);
        } else {
            player.getInventory().addItem(item);
            System.out.println("Into the inventory: " + describe(item));
        }
    }

    private static String describe(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        return item.getType() + " x" + item.getAmount() + ", name " + meta.getDisplayName() + ", lore "
                + meta.getLore() + ", durability " + item.getDurability();
    }

    /** One console line: see the README for the commands. */
    void console(String line) {
        String[] words = line.split("\\s+");
        switch (words[0]) {
            case "" -> {
            }
            case "op" -> {
                player.op = !player.op;
                System.out.println("The player is " + (player.op ? "now" : "no longer") + " an op");
            }
            case "give" -> receive(new ItemStack(Material.valueOf(words[1]),
                    words.length > 2 ? Integer.parseInt(words[2]) : 1), null);
            case "craft" -> receive(craft(words[1], words[2], words[3]), "No recipe matches");
            case "smelt" -> receive(smelt(Material.valueOf(words[1])), "No furnace recipe takes " + words[1]);
            case "hold" -> player.getInventory().held = Integer.parseInt(words[1]);
            case "click" -> {
                PlayerInteractEvent event = new PlayerInteractEvent(player,
                        words.length > 1 && words[1].equals("block") ? Action.RIGHT_CLICK_BLOCK : Action.RIGHT_CLICK_AIR);
                callEvent(event);
                System.out.println("The event was " + (event.isCancelled() ? "cancelled" : "not cancelled"));
            }
            case "inv" -> {
                ItemStack[] slots = player.getInventory().getContents();
                for (int slot = 0; slot < slots.length; slot++) {
                    if (slots[slot] != null) {
                        System.out.println("slot " + slot + ": " + describe(slots[slot]));
                    }
                }
            }
            default -> {
                if (line.startsWith("/")) {
                    dispatch(player, line.substring(1));
                } else {
                    dispatch(console, line);
                }
            }
        }
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
            try {
                server.console(line.trim());
            } catch (RuntimeException e) {
                System.out.println("Cannot do that: " + e);
            }
        }
    }
}
