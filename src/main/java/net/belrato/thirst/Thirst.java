/*
 * Plugin entry point that loads the configuration into static fields on enable, registers the
 * player listener and starts metrics. It then creates the thirst manager and disables itself if
 * the database cannot be opened. The listener and manager read all settings through these statics,
 * so loadConfig must run before either is used. The /thirst and /thirstadmin commands report or
 * change levels through the manager.
 */
package net.belrato.thirst;

import java.io.IOException;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.belrato.utils.MathUtils;
import net.belrato.utils.StringUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.mcstats.Metrics;

public class Thirst extends JavaPlugin {
    public Configuration config;
    public static Logger logger;
    public static ThirstManager thirstManager;
	/**
	 * Amount subtracted from each tracked player's thirst on every manager run.
	 */
	public static int thirstDecrement;
	/**
	 * Period, in ticks, of the manager's repeating task. The default is 200.
	 */
	public static Long thirstTime;
    public static Thirst plugin;
    /**
     * Set as a side effect of OceanDrinkingSettings.read, not directly by loadConfig.
     */
    public static Boolean oceanDrinkingEnabled;
    /**
     * When true, death leaves thirst as it was instead of resetting it to 100.
     */
    public static Boolean thirstIsPersistent;
    /**
     * The manager's run returns at once while this is false.
     */
    public static Boolean isEnabled;
    public static OceanDrinkingSettings oceanDrinkingSettings;
    public static DehydrationSettings dehydrationSettings;
    public static ContainerSettings containerSettings;
    /**
     * Template filled with the sender's level by StringUtils.parseStatusMessage for /thirst.
     */
    public static String thirstStatusMessage;
    /**
     * Keyed by thirst level. The manager sends a message when a drop passes or lands on its key.
     */
    public static HashMap<Integer, String> thirstLevelMessages;
    /**
     * Keyed by action names the manager looks up, such as "thirst-quench", "drink-saltwater" and
     * "dehydrated".
     */
    public static HashMap<String, String> thirstActionMessages;
	ThirstPlayerListener playerListener;


	public void onEnable(){
        Thirst.isEnabled = true;
        Thirst.plugin = this;
        Thirst.logger = this.getLogger();
		// Loaded before anything else because the listener and the manager's schedule read the
		// statics it sets.
		loadConfig();	
		playerListener = new ThirstPlayerListener();
        Bukkit.getPluginManager().registerEvents(playerListener, this);
        try {
            Metrics metrics = new Metrics(this);
            metrics.start();
        } catch (IOException e) {
           Log("Plugin metrics failed to submit");
        }
        // initManager opens the database and schedules the task with thirstTime as its period, so
        // thirstTime must already be loaded.
        thirstManager = new ThirstManager(this);
        if(!thirstManager.initManager()){
            Log("Shutting down due to no database connection");
            Bukkit.getPluginManager().disablePlugin(this);
        }
	}

	private void loadConfig() { 

        // A config with no top-level keys gets the bundled default file copied out first.
        if(this.getConfig().getKeys(false).isEmpty()){
            this.saveDefaultConfig();
        }
        // Reloading re-reads the file, so values written by saveDefaultConfig take effect.
        this.reloadConfig();

        this.config = this.getConfig();
        Thirst.thirstDecrement = config.getInt("decrement", 1);
        Thirst.thirstTime = config.getLong("calculation-time", 200L);
        Thirst.thirstIsPersistent = config.getBoolean("persistent-thirst", false);
        Thirst.thirstStatusMessage = config.getString("thirstStatusMessage", "Thirst: %i");
        Thirst.thirstLevelMessages = new HashMap<>();
        Thirst.thirstActionMessages = new HashMap<>();
        ConfigurationSection thirstLevelMessages = config.getConfigurationSection("thirstLevelMessages");
        for(String s : thirstLevelMessages.getKeys(false)){
            // Keys must be integers, or Integer.parseInt throws NumberFormatException and loading
            // stops. Chat colors are converted once, here.
            Thirst.thirstLevelMessages.put(Integer.parseInt(s), StringUtils.replaceChatColors(thirstLevelMessages.getString(s)));
        }
        ConfigurationSection thirstActionMessages = config.getConfigurationSection("thirstActionMessages");
        for(String s : thirstActionMessages.getKeys(false)){
            Thirst.thirstActionMessages.put(s, StringUtils.replaceChatColors(thirstActionMessages.getString(s)));
        }
        // Built last, and constructing OceanDrinkingSettings also sets oceanDrinkingEnabled.
        oceanDrinkingSettings = new OceanDrinkingSettings(config.getConfigurationSection("oceanDrinkingSettings"));
        dehydrationSettings = new DehydrationSettings(config.getConfigurationSection("dehydrationSettings"));
        containerSettings = new ContainerSettings(config.getConfigurationSection("containerSettings"));

	}
	
	/**
	 * Puts the messages, ocean settings, decrement and period back into the loaded config and
	 * saves it to disk.
	 */
	private void writeConfig(){
        Log(Thirst.thirstLevelMessages.toString());
        this.config.set("thirstLevelMessages", Thirst.thirstLevelMessages);
        this.config.set("thirstActionMessages", Thirst.thirstActionMessages);
        oceanDrinkingSettings.write(this.config.getConfigurationSection("oceanDrinking"));
        this.config.set("decrement", Thirst.thirstDecrement);
        this.config.set("calculation-time", Thirst.thirstTime);
        this.saveConfig();
	}

	public void onDisable(){
        // Saves every tracked player's thirst, then closes the database.
        thirstManager.disconnectDB();
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
        // Only players are checked against the command permission, so the console is never refused
        // here.
        if((sender instanceof Player) && !(sender.hasPermission(command.getPermission()))){
            sender.sendMessage(command.getPermissionMessage());
            return true;
        }

        Player player = null;
        if(sender instanceof Player){
            player = (Player) sender;
        }
        if(command.getName().equalsIgnoreCase("thirst")){
            // Players who are not tracked (creative players, or those lacking thirst.thirst) have
            // no entry and get the fallback message, as do senders that are not players.
            if(player != null && Thirst.thirstManager.getPlayerThirst(player.getName()) != null)
                player.sendMessage(StringUtils.parseStatusMessage(Thirst.thirstStatusMessage, Thirst.thirstManager.getPlayerThirst(player.getName())));
            else   // User does not have thirst
                sender.sendMessage("You do not have thirst.");
            return true;
        }else if(command.getName().equalsIgnoreCase("thirstadmin") && (args.length >= 1)){
            if(args[0].equalsIgnoreCase("set")){
                if(args.length >= 2){
                    // The named player must be online, and a tracked name must match.
                    // findThirstUser returns the first tracked name containing the fragment,
                    // ignoring case.
                    if((Bukkit.getPlayer(args[1]) != null) && (Thirst.thirstManager.getPlayerThirst(Thirst.thirstManager.findThirstUser(args[1])) != null)){
                        if(args.length >= 3) {
                            try{
                                int level = Integer.parseInt(args[2]);
                                // E.g. 150 becomes 100, which setPlayerThirst treats as a full
                                // quench, and -3 becomes 0.
                                level = MathUtils.bound(level, 0, 100); // Bound between 0 - 100
                                Thirst.thirstManager.setPlayerThirst(Thirst.thirstManager.findThirstUser(args[1]), level);
                                sender.sendMessage(ChatColor.YELLOW + "Set player " + Thirst.thirstManager.findThirstUser(args[1]) + "'s thirst to " + level);
                            }catch(NumberFormatException e){
                                sender.sendMessage(ChatColor.RED + "Invalid thirst level.  /thirstadmin set <player> <level>");
                            }
                        }else{
                            sender.sendMessage(ChatColor.RED + "Invalid thirst level.  /thirstadmin set <player> <level>");
                        }
                    }else{
                        sender.sendMessage(ChatColor.RED + "Invalid player.  /thirstadmin set <player> <level>");
                    }
                } else {
                    sender.sendMessage(ChatColor.RED + "Invalid player.  /thirstadmin set <player> <level>");
                }
            }else if(args[0].equalsIgnoreCase("get")){
                if(args.length >= 2){
                    if((Bukkit.getPlayer(args[1]) != null) && (Thirst.thirstManager.getPlayerThirst(Thirst.thirstManager.findThirstUser(args[1])) != null)){
                        // The name and level shown both come from the tracked-name match, not from
                        // the online lookup.
                        sender.sendMessage(ChatColor.YELLOW + "Player " + Thirst.thirstManager.findThirstUser(args[1]) + "'s thirst: " + ChatColor.BLUE + Thirst.thirstManager.getPlayerThirst(Thirst.thirstManager.findThirstUser(args[1])));
                    }else{
                        sender.sendMessage(ChatColor.RED + "Invalid player.  /thirstadmin get <player> <level>");
                    }
                } else {
                    sender.sendMessage(ChatColor.RED + "Invalid player.  /thirstadmin get <player> <level>");
                }
            }
        }

        // Every /thirstadmin path ends here, and returning false makes Bukkit send the command's
        // usage text.
        return false;
	}

    public static void Log(String msg){
        // Uses the plugin logger assigned at the start of onEnable.
        logger.log(Level.INFO, msg);
    }
}
