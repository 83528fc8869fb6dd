// Example start: does the game server's part for the Thirst plug-in and no more, then prints what the player was told.
package example;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class StartServer {
    public static void main(String[] args) throws Exception {
        Server server = new Server();
        JavaPlugin plugin = server.getPluginManager().loadPlugin(new File("plugins"));
        Player alex = new Player("Alex", new Location(new World(Biome.PLAINS), 0, 64, 0), "thirst.thirst");
        server.join(alex);
        server.getScheduler().tick(1200); // one minute
        server.dispatchCommand(alex, "thirst");
        server.getPluginManager().disablePlugin(plugin);
        for (String message : alex.getMessages()) {
            System.out.println("Alex was told: " + message.replaceAll("\u00a7.", ""));
        }
    }
}
