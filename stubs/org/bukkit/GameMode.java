// Stand-in for the game server's API (org.bukkit).
package org.bukkit;

public enum GameMode {
    SURVIVAL, CREATIVE
}
