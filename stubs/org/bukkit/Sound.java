// Stand-in for the Bukkit API.
package org.bukkit;

public enum Sound {
    BLOCK_FIRE_EXTINGUISH
}
