/*
 * Scheduled check that, when run, adds the configured POTION thirst value to an online, living
 * player, but only if the remembered inventory slot then holds an item of type id 374.
 */
package net.belrato.timers;

import net.belrato.thirst.Thirst;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class PlayerDrinkWaterBottle implements Runnable {	
	
	private Player player;
	private int slot;
	
	public PlayerDrinkWaterBottle(Player p, int slot){
		player = p;
		this.slot = slot;
	}
	public void run() {
		if(player.isOnline() && !player.isDead() && player.getInventory().getItem(slot) != null && player.getInventory().getItem(slot).getTypeId() == 374){ 
			Thirst.thirstManager.addPlayerThirst(player.getName(), Thirst.containerSettings.getThirst(Material.POTION));
		}
	}
		
	
	
}
