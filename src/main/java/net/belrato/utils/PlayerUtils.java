/*
 * Player checks for the thirst timers: rain and outside tests, and turning a held item into a
 * water POTION.
 */
package net.belrato.utils;

import net.belrato.thirst.Thirst;

import org.bukkit.Material;
import org.bukkit.block.Biome;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayerUtils {
	
	/*
	 * Method used to fill player's bottle with water
	 */
	public static void fillPlayerWaterbottle(Player player, int slot){
		 // Only an item of type id 374 is changed: its type becomes POTION with durability 0, and
		 // the fill-waterbottle message is sent with its & color codes converted.
		 ItemStack bottle = player.getInventory().getItem(slot);
		 if(player.getInventory().getItem(slot).getTypeId() == 374){
					bottle.setType(Material.POTION);
                    bottle.setDurability((short) 0);
                    player.sendMessage(StringUtils.replaceChatColors(Thirst.thirstActionMessages.get("fill-waterbottle")));
		 }
	}
	
	/*
	 * Method check if player in rain
	 */
	@SuppressWarnings("deprecation")
	public static boolean isInRain(Player player){
		// Rain only counts outside the eight listed desert, taiga, ice and frozen biomes, and then
		// only while the world has a storm and the player is outside.
		if(!player.getLocation().getBlock().getBiome().equals(Biome.DESERT) && !player.getLocation().getBlock().getBiome().equals(Biome.DESERT_HILLS) && !player.getLocation().getBlock().getBiome().equals(Biome.TAIGA) && !player.getLocation().getBlock().getBiome().equals(Biome.TAIGA_HILLS)
				&& !player.getLocation().getBlock().getBiome().equals(Biome.ICE_MOUNTAINS)
				&& !player.getLocation().getBlock().getBiome().equals(Biome.ICE_PLAINS)
				&& !player.getLocation().getBlock().getBiome().equals(Biome.FROZEN_OCEAN)
				&& !player.getLocation().getBlock().getBiome().equals(Biome.FROZEN_RIVER)){
			if(player.getWorld().hasStorm() && PlayerUtils.isOutside(player)){
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	
	/*
	 * Method to check if player is outside
	 */
	public static boolean isOutside(Player player){
		// Outside means the player's block Y is at or above the highest block Y in that column.
		if(player.getLocation().getBlockY() >= player.getWorld().getHighestBlockYAt(player.getLocation())){
			return true;
		} else {
			return false;
		}
	}
}
