// Stand-in for the Bukkit API: a recipe key, namespaced by the plugin's lower-cased name.
package org.bukkit;

import org.bukkit.plugin.Plugin;

public final class NamespacedKey {

    private final String namespace;
    private final String key;

    public NamespacedKey(Plugin plugin, String key) {
        if (!key.matches("[a-z0-9._/-]+")) {
            throw new IllegalArgumentException("Invalid key: " + key);
        }
        this.namespace = plugin.getName().toLowerCase();
        this.key = key;
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
