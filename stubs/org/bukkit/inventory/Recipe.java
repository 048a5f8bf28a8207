// Stand-in for the Bukkit API: a recipe's key and the item it gives.
package org.bukkit.inventory;

import org.bukkit.NamespacedKey;

public abstract class Recipe {

    private final NamespacedKey key;
    private final ItemStack result;

    Recipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.result = result.clone();
    }

    public NamespacedKey getKey() {
        return key;
    }

    /** A copy of the item it gives. */
    public ItemStack getResult() {
        return result.clone();
    }
}
