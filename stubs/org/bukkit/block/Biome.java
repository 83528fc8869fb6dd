// Stand-in for the game server's API (org.bukkit).
package org.bukkit.block;

public enum Biome {
    PLAINS, OCEAN, BEACH, DESERT, DESERT_HILLS, TAIGA, TAIGA_HILLS, ICE_MOUNTAINS, ICE_PLAINS, FROZEN_OCEAN, FROZEN_RIVER
}
