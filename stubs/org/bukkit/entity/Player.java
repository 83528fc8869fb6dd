// Stand-in for the game server's API (org.bukkit).
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** A player with the permissions the host grants; every message sent to him is kept. */
public class Player implements CommandSender {
    private final String name;
    private final Set<String> permissions;
    private final List<String> messages = new ArrayList<>();
    private final List<PotionEffect> potionEffects = new ArrayList<>();
    private final PlayerInventory inventory = new PlayerInventory();
    private List<Block> lineOfSight = new ArrayList<>();
    private Location location;
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean online;
    private boolean dead;
    private double health = 20;
    private float saturation = 5;

    public Player(String name, Location location, String... permissions) {
        this.name = name;
        this.location = location;
        this.permissions = new HashSet<>(Arrays.asList(permissions));
    }

    public String getName() {
        return name;
    }

    public boolean hasPermission(String permission) {
        // Only the granted names count; a server also grants permissions whose default applies to
        // the player, such as those given to everyone or to operators.
        return permissions.contains(permission);
    }

    public void sendMessage(String message) {
        messages.add(message);
    }

    public List<String> getMessages() {
        return messages;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    /** As on a server, the plug-ins hear of the change before it is made. */
    public void setGameMode(GameMode gameMode) {
        Bukkit.getPluginManager().callEvent(new PlayerGameModeChangeEvent(this, gameMode));
        this.gameMode = gameMode;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isDead() {
        return dead;
    }

    public double getHealth() {
        return health;
    }

    /** Health stops at 0, where the player dies and the plug-ins hear of it. */
    public void damage(double amount) {
        health = Math.max(0, health - amount);
        if (health == 0 && !dead) {
            dead = true;
            Bukkit.getPluginManager().callEvent(new PlayerDeathEvent(this));
        }
    }

    public float getSaturation() {
        return saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public boolean addPotionEffect(PotionEffect effect, boolean force) {
        // force is ignored, and the effect is added beside any effect of the same type instead of
        // replacing it as a server would.
        return potionEffects.add(effect);
    }

    public boolean hasPotionEffect(PotionEffectType type) {
        return potionEffects.stream().anyMatch(effect -> effect.getType() == type);
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    /** The first maxDistance of the blocks the host set in front of the player. */
    public List<Block> getLineOfSight(HashSet<Byte> transparent, int maxDistance) {
        // transparent is ignored, and the blocks come only from setLineOfSight rather than from
        // the world as on a server.
        return lineOfSight.subList(0, Math.min(maxDistance, lineOfSight.size()));
    }

    public void setLineOfSight(Block... blocks) {
        lineOfSight = Arrays.asList(blocks);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /** An AIR stack for an empty hand. */
    public ItemStack getItemInHand() {
        ItemStack item = inventory.getItem(inventory.getHeldItemSlot());
        return item != null ? item : new ItemStack(Material.AIR, 0);
    }
}
