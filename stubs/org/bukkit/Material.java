// Stand-in for the Bukkit API: the materials that the plugin and its default config.yml name.
package org.bukkit;

public enum Material {
    WOODEN_HOE(59), GOLDEN_HOE(32), STICK, BOWL, GOLD_INGOT, GOLD_NUGGET,
    FERN, DEAD_BUSH, SUGAR_CANE, DRIED_KELP;

    private final short maxDurability;

    Material() {
        this(0);
    }

    Material(int maxDurability) {
        this.maxDurability = (short) maxDurability;
    }

    /** Null for an unknown name. */
    public static Material getMaterial(String name) {
        for (Material m : values()) {
            if (m.name().equals(name)) {
                return m;
            }
        }
        return null;
    }

    public short getMaxDurability() {
        return maxDurability;
    }
}
