// Stand-in for the game server's API (org.bukkit).
package org.bukkit.block;

import org.bukkit.Material;

/**
 * Only a type and a biome, with no world position, unlike Bukkit's Block.
 */
public class Block {
    private final Material type;
    private final Biome biome;

    public Block(Material type, Biome biome) {
        this.type = type;
        this.biome = biome;
    }

    public Material getType() {
        return type;
    }

    public Biome getBiome() {
        return biome;
    }
}
