// Stand-in for the game server's API (org.bukkit).
package org.bukkit.event;

public abstract class Event {
}
