/*
 * Repeating task that turns a held item of type id 374 into water after the player stays outside
 * in rain. It reschedules itself every 20 ticks, and every path that stops it clears the player's
 * filling state in the thirst manager.
 */
package net.belrato.timers;

import net.belrato.thirst.Thirst;
import net.belrato.utils.PlayerUtils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlayerFillWaterBottleTimer implements Runnable {	
	
	private Player player;
	private int slot;
	private int check;
	
	public PlayerFillWaterBottleTimer(Player p, int slot){
		player = p;
		this.slot = slot;
		check = 0;
	}

	@SuppressWarnings("deprecation")

	public void run() {
		if(player.isOnline() && !player.isDead()){
			// check reaches 5 after five passing runs, so the fill is tried on the sixth run, 100
			// ticks after the first; the conditions are tested again here because they may have
			// changed.
			if(check >= 5){
				Thirst.thirstManager.removePlayerFillingWater(player.getName());
				if(player.getInventory().getItem(slot) != null && player.getInventory().getItem(slot).getTypeId() == 374 && player.getInventory().getHeldItemSlot() == slot &&
						player.getInventory().getItem(slot).getAmount() == 1 && PlayerUtils.isInRain(player) && PlayerUtils.isOutside(player)){
						PlayerUtils.fillPlayerWaterbottle(player, slot);
				} 
			} else {
				if(player.getInventory().getHeldItemSlot() == slot && player.getItemInHand().getTypeId() == 374 && player.getItemInHand().getAmount() == 1){
					if(PlayerUtils.isInRain(player) && PlayerUtils.isOutside(player) ){
						check++;
						Bukkit.getScheduler().scheduleSyncDelayedTask(Thirst.plugin, this, 20);
					} else {
						Thirst.thirstManager.removePlayerFillingWater(player.getName());
					}
				} else {
					Thirst.thirstManager.removePlayerFillingWater(player.getName());
				}
			}
		} else {
			Thirst.thirstManager.removePlayerFillingWater(player.getName());
		}
	}
		
	
	
}
