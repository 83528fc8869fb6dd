/*
 * Bukkit listener that drives the thirst manager from player activity. Join, quit and game mode
 * changes start and stop tracking. Interacting drinks from a held container or from water in
 * sight, and walking in rain with a bottle schedules filling. Death resets thirst unless thirst is
 * persistent. Bottle drinking, milk drinking and rain filling are handed to delayed timers that
 * get the held slot.
 */
package net.belrato.thirst;

import net.belrato.timers.PlayerDrinkMilkBucket;
import net.belrato.timers.PlayerDrinkWaterBottle;
import net.belrato.timers.PlayerFillWaterBottleTimer;
import net.belrato.utils.PlayerUtils;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class ThirstPlayerListener implements Listener {

	@EventHandler
	public void onPlayerJoin(final PlayerJoinEvent event){
		Player player = event.getPlayer();
		// Only players with thirst.thirst who are not in creative are tracked. addThirstUser loads
		// their level from the database.
		if(player.hasPermission("thirst.thirst") && !player.getGameMode().equals(GameMode.CREATIVE)){
			Thirst.thirstManager.addThirstUser(player.getName());
		}
	}
	
	@EventHandler
	public void onPlayerQuit(final PlayerQuitEvent event){
		Player player = event.getPlayer();
		// Saves the level and stops tracking. Nothing happens for players who were not tracked.
		Thirst.thirstManager.removeThirstUser(player.getName());
	}

    @EventHandler(priority=EventPriority.MONITOR)
    public void onPlayerInteract(PlayerInteractEvent event){
        final Player player = event.getPlayer();

        // Untracked players give null, and the && stops before the next check unboxes it.
        if(Thirst.thirstManager.getPlayerThirst(player.getName()) != null && !player.getGameMode().equals(GameMode.CREATIVE)){
            if(Thirst.thirstManager.getPlayerThirst(player.getName()) < 100){  // Make sure not full thirst
                Block waterBlock = null;
                // Looks up to 4 blocks along the sight line and keeps the last water block found.
                for(Block b : player.getLineOfSight(null, 4)){
                    if(b.getType().equals(Material.WATER) || b.getType().equals(Material.STATIONARY_WATER))
                        waterBlock = b;
                }
                // Branch order matters: the held-item checks come before water in sight, so
                // holding a matching container never drinks from water. The bottle drink needs a
                // right click and a nonzero configured amount, and runs 45 ticks later.
                if((event.getItem() != null) && (event.getItem().getTypeId() == 373) && (event.getItem().getDurability() == 0) && (event.getAction().equals(Action.RIGHT_CLICK_AIR) || event.getAction().equals(Action.RIGHT_CLICK_BLOCK)) && (Thirst.containerSettings.getThirst(Material.POTION) != 0)){
                    Bukkit.getScheduler().scheduleSyncDelayedTask(Thirst.plugin, new PlayerDrinkWaterBottle(player, player.getInventory().getHeldItemSlot()), 45L);
                }else if((event.getItem() != null) && event.getItem().getType().equals(Material.WATER_BUCKET) && (event.getAction().equals(Action.RIGHT_CLICK_AIR)) && (Thirst.containerSettings.getThirst(Material.WATER_BUCKET) != 0)){
                    Thirst.thirstManager.addPlayerThirst(player.getName(), Thirst.containerSettings.getThirst(Material.WATER_BUCKET));
                    event.getItem().setType(Material.BUCKET);
                }else if((event.getItem() != null) && event.getItem().getType().equals(Material.MILK_BUCKET) && (Thirst.containerSettings.getThirst(Material.MILK_BUCKET) != 0)){
                    // Milk has no action check, so any interaction while holding it schedules the
                    // drink.
                    Bukkit.getScheduler().scheduleSyncDelayedTask(Thirst.plugin, new PlayerDrinkMilkBucket(player, player.getInventory().getHeldItemSlot()) , 45L);
                }else if((waterBlock != null) && (event.getItem() == null || !event.getItem().getType().equals(Material.GLASS_BOTTLE))){
                    // Ocean or beach water applies the saltwater effects when enabled. Any other
                    // water, or ocean water while disabled, refills thirst to 100.
                    if(Thirst.oceanDrinkingEnabled && (waterBlock.getBiome().equals(Biome.OCEAN) || waterBlock.getBiome().equals(Biome.BEACH))){
                        Thirst.thirstManager.saltwaterPlayerThirst(player.getName());
                    }else{
                        Thirst.thirstManager.quenchPlayersThirst(player.getName());
                    }
                }

            } // End level check
        }

    }


    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerMove(PlayerMoveEvent event){
        Player player = event.getPlayer();
        if(!player.hasPermission("thirst.fillwater.rain") || player.getGameMode().equals(GameMode.CREATIVE)) return;  // If the user doesn't have the correct permission, or if they're in creative ignore them.
        // Needs a single held item, rain and no fill already pending. Marking the player as
        // filling keeps repeated move events within the 20-tick delay from scheduling more timers.
        if(player.getItemInHand().getTypeId() == 374 && player.getItemInHand().getAmount() == 1 && PlayerUtils.isInRain(player) && !Thirst.thirstManager.playerIsFillingWater(player.getName())){
            Thirst.thirstManager.addPlayerFillingWater(player.getName());
            Bukkit.getScheduler().scheduleSyncDelayedTask(Thirst.plugin, new PlayerFillWaterBottleTimer(player, player.getInventory().getHeldItemSlot()), 20L);
        }

    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerDeath(PlayerDeathEvent event){
        Player player = event.getEntity();
        // The reset goes through setPlayerThirst, so a value of 100 quenches, and only a tracked,
        // online player is affected.
        if(player.getGameMode().equals(GameMode.CREATIVE) || Thirst.thirstIsPersistent) return;
        Thirst.thirstManager.setPlayerThirst(player.getName(), 100);
    }



    @EventHandler(priority = EventPriority.MONITOR)
    public void onGamemodeChange(PlayerGameModeChangeEvent event){
        // Entering creative saves the player and stops tracking. Any other mode starts tracking
        // players with thirst.thirst, and addThirstUser ignores players already tracked.
        if(event.getNewGameMode().equals(GameMode.CREATIVE))
            Thirst.thirstManager.removeThirstUser(event.getPlayer().getName());
        else if(event.getPlayer().hasPermission("thirst.thirst"))
            Thirst.thirstManager.addThirstUser(event.getPlayer().getName());
    }
	
}
