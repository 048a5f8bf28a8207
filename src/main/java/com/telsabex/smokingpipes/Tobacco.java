/*
 * Holds one configured tobacco type. activate fills its fields from config strings, and when the
 * tobacco is smoked SmokingPipes calls particles and then effects on the smoking player. The
 * output material and the name are what the inventory check matches against.
 */
package com.telsabex.smokingpipes;

import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Tobacco {
    
    private SmokingPipes pipes;
    
  
    public String name;
    public String description;
    public Material inputItem;
    public Material outputItem;
    public String effect;
    public Particle particle;
    public int damage;
    
    
    //Constructor
    public Tobacco(SmokingPipes smokingPipesPlugin){
        pipes = smokingPipesPlugin;
    }
    
    /**
     * Must be called before the object is used. The particle must name a Particle constant
     * exactly, because Enum.valueOf throws for anything else.
     */
    public void activate(String tName, String tDescription, String tInput, String tOutput, String tEffect, String tParticle, int tDamage){
        name = tName;
        description = tDescription;
        inputItem = Material.getMaterial(tInput);
        outputItem = Material.getMaterial(tOutput);
        effect = tEffect;
        particle = Particle.valueOf(tParticle);
        damage = tDamage;

    }
    
    /**
     * Three bursts at eye level, with counts 1, 2 and 3.
     */
    public void particles(Player p){
        p.getWorld().spawnParticle(particle, p.getEyeLocation(), 1 );
        p.getWorld().spawnParticle(particle, p.getEyeLocation(), 2 );
        p.getWorld().spawnParticle(particle, p.getEyeLocation(), 3 );
    }
    public void effects(Player p){
        
        // "none", in any case, or an unknown name turns off the potion effect.
        if(!effect.equalsIgnoreCase("none")){
            PotionEffectType effectType = PotionEffectType.getByName(effect);
            // Lasts 500 ticks, which is 25 seconds at the normal 20 ticks per second, at amplifier
            // 1, which is level II.
            if(effectType != null) p.addPotionEffect(new PotionEffect(effectType, 500, 1));
        }
 
    }
    
}
