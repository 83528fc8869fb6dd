// Stand-in for the game server's API (org.bukkit).
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads, enables and disables plug-ins and passes events to their handlers. As on a server, what a
 * plug-in throws while enabling, disabling or handling an event is logged, not passed on.
 */
public class PluginManager {
    private record Handler(Plugin plugin, Listener listener, Method method, EventPriority priority) {}

    private static final Logger LOGGER = Logger.getLogger("Server");
    private final Server server;
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Handler> handlers = new ArrayList<>();

    public PluginManager(Server server) {
        this.server = server;
    }

    /**
     * Creates the main class that plugin.yml on the class path names, gives it the data folder
     * pluginsFolder/&lt;name&gt; and enables it.
     */
    public JavaPlugin loadPlugin(File pluginsFolder) throws Exception {
        Map<String, Object> description;
        try (InputStream in = PluginManager.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(server, new File(pluginsFolder, (String) description.get("name")), description);
        plugins.add(plugin);
        try {
            plugin.setEnabled(true);
        } catch (RuntimeException e) {
            LOGGER.log(Level.SEVERE, "Error occurred while enabling " + plugin.getName(), e);
        }
        return plugin;
    }

    public List<JavaPlugin> getPlugins() {
        return plugins;
    }

    /** Calls onDisable, cancels the plug-in's tasks and stops its events. */
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) return;
        try {
            plugin.setEnabled(false);
        } catch (RuntimeException e) {
            LOGGER.log(Level.SEVERE, "Error occurred while disabling " + plugin.getName(), e);
        }
        Bukkit.getScheduler().cancelTasks(plugin);
        handlers.removeIf(handler -> handler.plugin() == plugin);
    }

    /** Finds the listener's @EventHandler methods. */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation != null) handlers.add(new Handler(plugin, listener, method, annotation.priority()));
        }
        handlers.sort(Comparator.comparing(Handler::priority));
    }

    /** Runs the handlers of the event's type, in EventPriority order. */
    public void callEvent(Event event) {
        for (Handler handler : new ArrayList<>(handlers)) {
            if (!handler.method().getParameterTypes()[0].isInstance(event)) continue;
            try {
                handler.method().invoke(handler.listener(), event);
            } catch (ReflectiveOperationException e) {
                LOGGER.log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to " + handler.plugin().getName(), e);
            }
        }
    }
}
