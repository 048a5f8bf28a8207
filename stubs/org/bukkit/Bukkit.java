// Stand-in for the Bukkit API: holds the current (stand-in) server and its recipes.
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.inventory.Recipe;

public final class Bukkit {

    static StandInServer server;

    public static StandInServer getServer() {
        return server;
    }

    public static Logger getLogger() {
        return Logger.getLogger("Minecraft");
    }

    /** Keeps the recipe on the current server; false, keeping nothing, when its key is taken. */
    public static boolean addRecipe(Recipe recipe) {
        return server.recipes.putIfAbsent(recipe.getKey().toString(), recipe) == null;
    }
}
