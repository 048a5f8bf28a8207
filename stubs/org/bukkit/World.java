// Stand-in for the Bukkit API: no renderer; prints and keeps what is played where.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public final class World {

    /**
     * Not in Bukkit's World; tests read what was played here.
     */
    public final List<String> played = new ArrayList<>();

    private void play(String what) {
        played.add(what);
        System.out.println("[world] " + what);
    }

    public void playSound(Location at, Sound sound, float volume, float pitch) {
        play("sound " + sound + " at " + at);
    }

    public void playEffect(Location at, Effect effect, int data) {
        play("effect " + effect + " " + data + " at " + at);
    }

    public void spawnParticle(Particle particle, Location at, int count) {
        play("particle " + particle + " x" + count + " at " + at);
    }
}
