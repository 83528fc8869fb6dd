/*
 * Maps each drinkable container material to the thirst it restores, read from a configuration
 * section. The keys "milk", "waterbucket" and "waterbottle", matched without regard to case, set
 * the milk bucket, water bucket and potion amounts. A disabled entry stores 0, and the interact
 * listener treats 0 as "this container does not give thirst".
 */
package net.belrato.thirst;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;

public class ContainerSettings {

    /**
     * The constructor seeds the three materials with 0, so looking up any of them finds a value
     * even when the section lacks its key.
     */
    HashMap<Material, Integer> values = new HashMap<Material, Integer>();

    public ContainerSettings(ConfigurationSection config){
        this.values.put(Material.WATER_BUCKET, 0);
        this.values.put(Material.POTION, 0);
        this.values.put(Material.MILK_BUCKET, 0);
        // read only overwrites seeded entries, and keys other than the three names are ignored.
        read(config);
    }

    public void read(ConfigurationSection config){
        for(String s : config.getKeys(false)){
            if(s.equalsIgnoreCase("milk")){
                if(config.getBoolean(s + ".enabled")){
                    // An enabled entry with no thirstRegened value gives 100, e.g. milk.enabled
                    // true alone stores 100.
                    this.values.put(Material.MILK_BUCKET, config.getInt(s + ".thirstRegened", 100));
                }else{
                    this.values.put(Material.MILK_BUCKET, 0);
                }
            }else if(s.equalsIgnoreCase("waterbucket")){
                if(config.getBoolean(s + ".enabled")){
                    this.values.put(Material.WATER_BUCKET, config.getInt(s + ".thirstRegened", 100));
                }else{
                    this.values.put(Material.WATER_BUCKET, 0);
                }
            }else if(s.equalsIgnoreCase("waterbottle")){
                if(config.getBoolean(s + ".enabled")){
                    this.values.put(Material.POTION, config.getInt(s + ".thirstRegened", 100));
                }else{
                    this.values.put(Material.POTION, 0);
                }
            }
        }
    }

    public int getThirst(Material type){
        return this.values.get(type);
    }

}
