// Stand-in for the game server's API (org.bukkit).
package org.bukkit.plugin;

public interface Plugin {
    String getName();

    boolean isEnabled();

    /** Enabling calls onEnable, disabling calls onDisable. */
    void setEnabled(boolean enabled);
}
