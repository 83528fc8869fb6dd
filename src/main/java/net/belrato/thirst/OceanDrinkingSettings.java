/*
 * Holds what drinking ocean or beach water does: thirst regained, health damage and saturation
 * loss, read from a configuration section. The enabled flag lives in the plugin's static field,
 * not here. Reading a section therefore changes global state that the interact listener checks.
 */
package net.belrato.thirst;

import org.bukkit.configuration.ConfigurationSection;

public class OceanDrinkingSettings {

    private int thirstRegened = 0;
    private int healthDamage = 0;
    private int hungerDamage = 0;

    public OceanDrinkingSettings(ConfigurationSection config){
        read(config);
    }

    public int getThirstRegened() {
        return thirstRegened;
    }
    public void setThirstRegened(int thirstRegened) {
        this.thirstRegened = thirstRegened;
    }
    public int getHealthDamage() {
        return healthDamage;
    }
    public void setHealthDamage(int healthDamage) {
        this.healthDamage = healthDamage;
    }
    public int getHungerDamage() {
        return hungerDamage;
    }
    public void setHungerDamage(int hungerDamage) {
        this.hungerDamage = hungerDamage;
    }
    public void write(ConfigurationSection config){
        config.set("enabled", Thirst.oceanDrinkingEnabled);
        config.set("thirstRegened", this.getThirstRegened());
        config.set("healthDamage", this.getHealthDamage());
        config.set("hungerDamage", this.getHungerDamage());
    }
    public void read(ConfigurationSection config){

        // getBoolean with no default reads a missing key as false unless the configuration has
        // defaults, so ocean drinking is then off.
        Thirst.oceanDrinkingEnabled = config.getBoolean("enabled");
        this.setHealthDamage(config.getInt("healthDamage", 0));
        this.setHungerDamage(config.getInt("hungerDamage", 0));
        // The manager adds this to the player's current thirst after applying the damage.
        this.setThirstRegened(config.getInt("thirstRegened", 0));

    }
}
