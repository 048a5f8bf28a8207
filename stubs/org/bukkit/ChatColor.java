// Stand-in for the Bukkit API: chat colours as their section-sign codes.
package org.bukkit;

public enum ChatColor {
    DARK_GREEN('2'), DARK_GRAY('8'), GREEN('a'), WHITE('f');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
