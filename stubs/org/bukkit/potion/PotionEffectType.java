// Stand-in for the game server's API (org.bukkit).
package org.bukkit.potion;

public enum PotionEffectType {
    SLOW
}
