/*
 * Scheduled check that, when run, adds the configured MILK_BUCKET thirst value to an online,
 * living player, but only if the remembered inventory slot then holds a plain BUCKET; otherwise it
 * does nothing.
 */
package net.belrato.timers;

import net.belrato.thirst.Thirst;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class PlayerDrinkMilkBucket implements Runnable {	
	
	private Player player;
	private int slot;
	
	public PlayerDrinkMilkBucket(Player p, int slot){
		player = p;
		this.slot = slot;
	}
	public void run() {
		if(player.isOnline() && !player.isDead() && player.getInventory().getItem(slot) != null && player.getInventory().getItem(slot).getType().equals(Material.BUCKET)){ 
			Thirst.thirstManager.addPlayerThirst(player.getName(), Thirst.containerSettings.getThirst(Material.MILK_BUCKET));
		}
	}
		
	
	
}
