// Stand-in for the game server's API (org.bukkit).
package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Biome;
import org.bukkit.block.Block;

/** One biome throughout; every block the host has not set is air. */
public class World {
    private final Map<List<Integer>, Material> blocks = new HashMap<>();
    private final Biome biome;
    private boolean storm;

    public World(Biome biome) {
        this.biome = biome;
    }

    public boolean hasStorm() {
        return storm;
    }

    public void setStorm(boolean storm) {
        this.storm = storm;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(blocks.getOrDefault(List.of(x, y, z), Material.AIR), biome);
    }

    public void setBlockType(int x, int y, int z, Material type) {
        blocks.put(List.of(x, y, z), type);
    }

    /** The y just above the column's top block, 0 for an empty column. */
    public int getHighestBlockYAt(Location location) {
        int highest = 0;
        for (Map.Entry<List<Integer>, Material> block : blocks.entrySet()) {
            List<Integer> at = block.getKey();
            if (block.getValue() != Material.AIR && at.get(0) == location.getBlockX() && at.get(2) == location.getBlockZ()) {
                highest = Math.max(highest, at.get(1) + 1);
            }
        }
        return highest;
    }
}
