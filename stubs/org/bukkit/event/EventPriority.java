// Stand-in for the game server's API (org.bukkit).
package org.bukkit.event;

/** Handlers run in this order. */
public enum EventPriority {
    NORMAL, MONITOR
}
