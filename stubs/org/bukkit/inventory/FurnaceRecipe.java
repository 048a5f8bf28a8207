// Stand-in for the Bukkit API: a furnace recipe, one source material smelted into the result.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class FurnaceRecipe extends Recipe {

    private final Material source;

    public FurnaceRecipe(NamespacedKey key, ItemStack result, Material source, float experience, int cookingTime) {
        super(key, result);
        if (source == null) {
            throw new IllegalArgumentException("Source cannot be null");
        }
        this.source = source;
    }

    public ItemStack getInput() {
        return new ItemStack(source, 1);
    }
}
