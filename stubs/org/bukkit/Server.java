// Stand-in for the game server's API (org.bukkit).
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * The host: holds the online players, dispatches their commands, and hands out the plug-in
 * manager and the scheduler, which advances time tick by tick.
 */
public class Server {
    private final PluginManager pluginManager = new PluginManager(this);
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final List<Player> players = new ArrayList<>();

    public Server() {
        Bukkit.setServer(this);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    /** The online player of that name ignoring case, else the first whose name starts with it. */
    public Player getPlayer(String name) {
        for (Player player : players) {
            if (player.getName().equalsIgnoreCase(name)) return player;
        }
        for (Player player : players) {
            if (player.getName().toLowerCase().startsWith(name.toLowerCase())) return player;
        }
        return null;
    }

    public void join(Player player) {
        player.setOnline(true);
        players.add(player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    public void quit(Player player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        players.remove(player);
        player.setOnline(false);
    }

    /**
     * Runs a command line as typed after the slash, e.g. "thirstadmin set alex 50". The Command is
     * built from the plug-in's plugin.yml entry; when onCommand returns false the sender gets the
     * usage.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            if (!plugin.isEnabled()) continue;
            Map<?, ?> commands = (Map<?, ?>) plugin.getDescription().get("commands");
            for (Map.Entry<?, ?> entry : commands.entrySet()) {
                if (!words[0].equalsIgnoreCase((String) entry.getKey())) continue;
                Map<?, ?> entryValues = (Map<?, ?>) entry.getValue();
                Command command = new Command((String) entry.getKey(), (String) entryValues.get("permission"),
                        (String) entryValues.get("permission-message"), (String) entryValues.get("usage"));
                try {
                    if (!plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
                        sender.sendMessage(command.getUsage().replace("<command>", words[0]));
                    }
                } catch (RuntimeException e) {
                    Logger.getLogger("Server").log(Level.SEVERE, "Unhandled exception executing /" + commandLine, e);
                }
                return true;
            }
        }
        sender.sendMessage("Unknown command.");
        return false;
    }
}
