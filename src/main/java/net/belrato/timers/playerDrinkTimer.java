/*
 * When run, a task like this quenches the named player's thirst through Thirst.thirstManager, but
 * only if they are online, alive, and their given inventory slot holds item type id 374.
 */
package net.belrato.timers;

import net.belrato.thirst.Thirst;

import org.bukkit.entity.Player;

public class playerDrinkTimer implements Runnable {

    // CLASS VARIABLES
    private Player player;
    private int slot;

    public playerDrinkTimer(Player p, int slot) {
        this.player = p;
        this.slot = slot;
    }

    // FUNCTIONS
    public void run() {
        if(player.isOnline() && !player.isDead()) {
            // The null check must come first, since an empty slot yields null and calling
            // getTypeId on it would throw.
            if(player.getInventory().getItem(slot) != null && player.getInventory().getItem(slot).getTypeId() == 374) Thirst.thirstManager.quenchPlayersThirst(player.getName());
        }
    }
}
