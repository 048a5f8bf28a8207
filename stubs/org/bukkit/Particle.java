// Stand-in for the Bukkit API: the particles that the default config.yml names.
package org.bukkit;

public enum Particle {
    SMOKE, CLOUD
}
