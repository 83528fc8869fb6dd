// Stand-in for the game server's API (org.bukkit).
package org.bukkit;

public enum Material {
    AIR(0), STONE(1), WATER(8), STATIONARY_WATER(9), BUCKET(325), WATER_BUCKET(326), MILK_BUCKET(335), POTION(373), GLASS_BOTTLE(374);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
