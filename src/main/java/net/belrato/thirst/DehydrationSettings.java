/*
 * Holds the health and hunger damage that dehydration deals and the thirst level at or below which
 * it applies. The values are read from a configuration section and can be written back under the
 * same keys. The manager's repeating task checks them on every run.
 */
package net.belrato.thirst;

import net.belrato.utils.MathUtils;

import org.bukkit.configuration.ConfigurationSection;

public class DehydrationSettings {

    private int healthDamage = 0;
    private int hungerDamage = 0;
    private int dehydrationLevel = 10;

    public int getDehydrationLevel() {
        return dehydrationLevel;
    }
    public void setDehydrationLevel(int dehydrationLevel) {
        // Clamped to the 0..100 thirst range, e.g. 150 is stored as 100 and -5 as 0.
        this.dehydrationLevel = MathUtils.bound(dehydrationLevel, 0, 100);
    }
    public DehydrationSettings(ConfigurationSection config){
        read(config);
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
        config.set("healthDamage", this.getHealthDamage());
        config.set("hungerDamage", this.getHungerDamage());
        // The keys match read, so written values reload unchanged.
        config.set("dehydration-level", this.getDehydrationLevel());
    }

    public void read(ConfigurationSection config){
        this.setHealthDamage(config.getInt("healthDamage", 0));
        this.setHungerDamage(config.getInt("hungerDamage", 0));
        // Missing keys give no damage and level 10. The level goes through the setter, so it is
        // clamped.
        this.setDehydrationLevel(config.getInt("dehydration-level", 10));
    }
}
