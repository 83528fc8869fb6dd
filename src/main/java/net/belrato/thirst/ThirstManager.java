package net.belrato.thirst;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.belrato.utils.MathUtils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Keeps thirst (0-100, 100 is full) in memory for tracked players, keyed by name. Values are
 * written to the database when a player is dropped or the plugin disables.
 */
public class ThirstManager implements Runnable {

	private Thirst plugin;
	private ThirstDatabase database;
	private HashMap<String, Integer> thirstPlayers;
    private List<String> playersFillingWater;

	public ThirstManager(Thirst instance){
		plugin = instance;
		thirstPlayers = new HashMap<String, Integer>();
        playersFillingWater = new ArrayList<String>();
	}

	public boolean initManager(){
		try {
			database = new ThirstDatabase(Thirst.logger, "", "thirstDB", plugin.getDataFolder().toString());
			// Starts immediately, then repeats every thirstTime ticks on the main thread, so run()
			// never overlaps the event handlers.
			plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, this, 0L, Thirst.thirstTime);  // Runs every "calculation-time" ticks
            return true;
		} catch (Exception e) {
			e.printStackTrace();
			Thirst.Log("Database connection / creation failed!");
            return false;
		}
	}

    /**
     * Adds a user to the list of players being calcuated with thirst
     * @param playername
     * @return false if the user was already being tracked
     */
	public boolean addThirstUser(String playername){
		if(thirstPlayers.containsKey(playername))
			return false;
		// The starting value is whatever the database holds for this name.
		thirstPlayers.put(playername, database.getPlayerThirst(playername));
        return true;
	}

	public boolean removeThirstUser(String playername){
		if(!thirstPlayers.containsKey(playername))
            return false;
		// Saved before removal so the value is kept.
		database.setPlayerThirst(playername, thirstPlayers.get(playername));
		thirstPlayers.remove(playername);
        return true;
	}

	public Integer getPlayerThirst(String playername){
		return thirstPlayers.get(playername);
	}

    /**
     * Adds to a player's thirst.  This will be added onto their current thirst level
     * @param playername The player's name
     * @param amount The amount to add to the player's current thirst level
     */
	public void addPlayerThirst(String playername, int amount){
		// Untracked names are ignored. A tracked player who is no longer online is saved and
		// dropped instead of updated.
		if(!thirstPlayers.containsKey(playername)) return;
        if(Bukkit.getPlayer(playername) == null){
            database.setPlayerThirst(playername, thirstPlayers.get(playername));
            thirstPlayers.remove(playername);
            return;
        }

		Player p = Bukkit.getPlayer(playername);
		int level = getPlayerThirst(playername)+amount;

		// Reaching 100 or more quenches, which caps at 100 and sends the quench message. For
		// example, 80 + 30 quenches.
		if(level >= 100){
			quenchPlayersThirst(playername);
			return;
		}

        // A negative amount sends no gain message.
        if(amount < 0)
            amount = 0;

        thirstPlayers.put(playername, Math.max(0, level));

        if(amount != 0) p.sendMessage("You have gained " + amount + " thirst (" + level + " total)");
	}

    /**
     * Allows you to set the thirst level of a player
     * @param playername The player's name
     * @param level The thirst level you are going to set.
     */
    public void setPlayerThirst(String playername, int level){
        if(!thirstPlayers.containsKey(playername)) return;
        if(Bukkit.getPlayer(playername) == null){
            database.setPlayerThirst(playername, thirstPlayers.get(playername));
            thirstPlayers.remove(playername);
            return;
        }

        // Values of 100 or more quench, and values below 0 become 0.
        if(level >= 100){
            quenchPlayersThirst(playername);
            return;
        }

        if(level < 0)
            level = 0;

        thirstPlayers.put(playername, level);
    }

    /**
     * Quenches a player's thirst and refills their thirst to 100
     * @param playername The player's name.
     */
	public void quenchPlayersThirst(String playername){
		if(!thirstPlayers.containsKey(playername)) return;
        // An offline player is saved and dropped from tracking.
        if(Bukkit.getPlayer(playername) == null){
            removeThirstUser(playername);
            return;
        }
        Player player = Bukkit.getPlayer(playername);
        player.sendMessage(Thirst.thirstActionMessages.get("thirst-quench"));
		thirstPlayers.put(playername, 100);
	}

    /**
     * Drinking Saltwater
     */
    public void saltwaterPlayerThirst(String playername){
        if(!thirstPlayers.containsKey(playername)) return;
        if(Bukkit.getPlayer(playername) == null){
            removeThirstUser(playername);
            return;
        }
        Player player = Bukkit.getPlayer(playername);
        player.sendMessage(Thirst.thirstActionMessages.get("drink-saltwater"));
        // Saturation never drops below 0. Slowness lasts 600 ticks (30 seconds) at amplifier 1.
        player.setSaturation(Math.max(0.0F, player.getSaturation() - Thirst.oceanDrinkingSettings.getHungerDamage()));
        player.damage(Thirst.oceanDrinkingSettings.getHealthDamage());
        player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 600, 1), true);
        // The new thirst is the current value plus thirstRegened. It goes through setPlayerThirst,
        // so it is clamped and can quench.
        setPlayerThirst(playername, (thirstPlayers.get(playername) + Thirst.oceanDrinkingSettings.getThirstRegened()));

    }

    /**
     * Adds the user from a list of users currently filling a water bottle.
     * The user will not be able to fill a water bottle if they are in there.
     * @param playername name of the player
     */
    public void addPlayerFillingWater(String playername){
        // Keeps at most one entry per name.
        if(playersFillingWater.contains(playername)) return;
        playersFillingWater.add(playername);
    }

    /**
     * Removes the player from the list allowing the user to fill again
     * @param playername name of the player
     */
    public void removePlayerFillingWater(String playername){
        if(!playersFillingWater.contains(playername)) return;
        playersFillingWater.remove(playername);
    }

    /**
     * Returns if the player is currently filling water
     * @param playername name of the player
     * @return is the player filling water?
     */
    public boolean playerIsFillingWater(String playername){
        return playersFillingWater.contains(playername);
    }

	public void disconnectDB(){
		// Every tracked player is saved before the connection closes.
		for(Map.Entry<String, Integer> entry : thirstPlayers.entrySet()){
			database.setPlayerThirst(entry.getKey(), entry.getValue());
		}
		database.disconnect();
		Thirst.Log("Players saved to database.");
	}

	/**
	 * Locates a partial name for a thirst player
	 * @param partName Part of the player's username
	 * @return The player's name in thirstPlayers
	 */
	public String findThirstUser(String partName){
		// Names and the fragment are compared in lower case. The first match in map order wins.
		for(String s : thirstPlayers.keySet()){
            if(s.toLowerCase().contains(partName.toLowerCase())) return s;
		}

		return "";
	}


	@Override
	public void run() {
        // Set true in onEnable. While false, no thirst is lost.
        if(!Thirst.isEnabled) return;
        for(Map.Entry<String, Integer> entry : new ArrayList<Map.Entry<String, Integer>>(thirstPlayers.entrySet())){
                    if(Bukkit.getPlayer(entry.getKey()) == null){
                        removeThirstUser(entry.getKey());
                        continue;
                    }
                    Player p = Bukkit.getPlayer(entry.getKey());
                    if(p.isDead()) continue;  // Dead players don't lose thirst
                    int startVal = entry.getValue();
                    // For example, thirst 12 with decrement 5 gives 7. Thirst 3 with decrement 5
                    // stores 0, while calcVal keeps -2 for the message check.
                    int calcVal = startVal - Thirst.thirstDecrement;
                    entry.setValue(Math.max(0, calcVal));

                    // A level message is sent when its key falls between the new and old values
                    // per MathUtils.isInBetween, or equals the unclamped new value.
                    for(Integer i : Thirst.thirstLevelMessages.keySet()){
                        if(MathUtils.isInBetween(i, calcVal, startVal) || calcVal == i)
                            p.sendMessage(Thirst.thirstLevelMessages.get(i));
                    }
                    // Compared after clamping. Damage repeats on every run while the player stays
                    // at or below the level, and saturation is kept within 0-18.
                    if(entry.getValue() <= Thirst.dehydrationSettings.getDehydrationLevel()){
                        p.damage(Thirst.dehydrationSettings.getHealthDamage());
                        p.setSaturation(MathUtils.bound(p.getSaturation() - Thirst.dehydrationSettings.getHungerDamage(), 0.0F, 18.0F));
                        p.sendMessage(Thirst.thirstActionMessages.get("dehydrated"));
                    }

		}

	}

}
