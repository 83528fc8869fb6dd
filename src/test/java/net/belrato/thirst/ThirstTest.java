/*
 * Exercises the whole plug-in through the test Server. Each test gets a new temporary plugins
 * folder, loads and enables the plug-in, and joins Alex, who has thirst, and an admin, who does
 * not. Tests act through dispatched commands, fired events and scheduler ticks, and read the
 * outcome from chat messages, player state or the SQLite file directly. Levels are read by parsing
 * the last /thirst reply and set through /thirstadmin, so both go through the plug-in's own
 * command handling. Time moves only when tick is called, so every delay here is an exact tick
 * count.
 */
package net.belrato.thirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import net.belrato.timers.playerDrinkTimer;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffectType;
import org.junit.Before;
import org.junit.Test;

/** The plug-in's jobs, driven as the stand-in server and its players would drive them. */
public class ThirstTest {
    /**
     * Shared by every player; tests change its storm flag and blocks to set up rain and roofs.
     */
    private final World world = new World(Biome.PLAINS);
    private File pluginsFolder;
    private File dataFolder;
    private Server server;
    private JavaPlugin plugin;
    private Player alex;
    private Player admin;

    @Before
    public void start() throws Exception {
        Files.createDirectories(Path.of("target"));
        // A new folder per test, so config.yml and thirstDB.db are written fresh and no level
        // carries over between tests.
        pluginsFolder = Files.createTempDirectory(Path.of("target"), "plugins").toFile();
        dataFolder = new File(pluginsFolder, "Thirst");
        load();
        // The admin lacks thirst.thirst and so is not tracked, as the Eve and Bob checks show.
        alex = join("Alex", "thirst.thirst", "thirst.fillwater.rain");
        admin = join("Op", "thirst.admin");
    }

    /** Enables the plug-in and runs its first thirst run with nobody online, so the next is 200 ticks away. */
    private void load() throws Exception {
        // Each new Server registers itself with Bukkit, so a reload also replaces the server that
        // Bukkit's static methods reach. Players from before are not on it until they join again.
        server = new Server();
        plugin = server.getPluginManager().loadPlugin(pluginsFolder);
        server.getScheduler().tick(1);
    }

    private Player join(String name, String... permissions) {
        Player player = new Player(name, new Location(world, 0, 64, 0), permissions);
        server.join(player);
        return player;
    }

    /**
     * Alex quits first so his level is saved. The plug-in is then disabled and the written
     * config.yml is edited by plain text replacement before a fresh load. If from does not occur,
     * the file is written back unchanged.
     */
    private void restartWith(String from, String to) throws Exception {
        server.quit(alex);
        server.getPluginManager().disablePlugin(plugin);
        Path config = new File(dataFolder, "config.yml").toPath();
        Files.writeString(config, Files.readString(config).replace(from, to));
        load();
        server.join(alex);
    }

    private String last(Player player) {
        List<String> messages = player.getMessages();
        // Throws when the player has been told nothing yet.
        return messages.get(messages.size() - 1);
    }

    /** The level a player's /thirst shows. */
    private int thirst(Player player) {
        server.dispatchCommand(player, "thirst");
        String status = last(player);
        // The level follows the last 'f', the white colour code before the number, so a reply
        // ending in §f50 gives 50. A reply with no 'f', such as "You do not have thirst.", fails
        // with NumberFormatException.
        return Integer.parseInt(status.substring(status.lastIndexOf('f') + 1));
    }

    private void set(String name, int level) {
        // Goes through the admin's command, so the plug-in's name lookup, parsing and clamping all
        // apply.
        server.dispatchCommand(admin, "thirstadmin set " + name + " " + level);
    }

    private void interact(Player player, Action action) {
        // Fires the event with whatever the player holds in the selected slot.
        ItemStack item = player.getInventory().getItem(player.getInventory().getHeldItemSlot());
        server.getPluginManager().callEvent(new PlayerInteractEvent(player, action, item));
    }

    private Connection database() throws Exception {
        // Opens the plug-in's database file on a separate connection, to see what was actually
        // written to disk.
        return DriverManager.getConnection("jdbc:sqlite:" + new File(dataFolder, "thirstDB.db"));
    }

    private Integer stored(String name) throws Exception {
        try (Connection connection = database();
                PreparedStatement select = connection.prepareStatement("SELECT level FROM thirstlevels WHERE player = ?")) {
            select.setString(1, name);
            ResultSet level = select.executeQuery();
            // null when the player has no row.
            return level.next() ? level.getInt(1) : null;
        }
    }

    private long told(Player player, String text) {
        // Counts every message containing the text, so tests can check that something was said
        // exactly once.
        return player.getMessages().stream().filter(message -> message.contains(text)).count();
    }

    @Test
    public void enableWritesConfigAndDatabaseAndListens() throws Exception {
        assertTrue(plugin.isEnabled());
        assertTrue(new File(dataFolder, "config.yml").isFile());
        assertTrue(new File(dataFolder, "thirstDB.db").isFile());
        assertEquals(100, thirst(alex));

        // A directory already sits where the database file goes, so the database cannot be opened
        // and enabling fails. dispatchCommand skips the disabled plug-in and answers Unknown
        // command.
        pluginsFolder = Files.createTempDirectory(Path.of("target"), "plugins").toFile();
        assertTrue(new File(pluginsFolder, "Thirst/thirstDB.db").mkdirs());
        load();
        assertFalse(plugin.isEnabled());
        Player bob = join("Bob", "thirst.thirst");
        server.dispatchCommand(bob, "thirst");
        assertEquals("Unknown command.", last(bob));
    }

    @Test
    public void joinTracksOnlyPlayersWithThirstOutsideCreative() throws Exception {
        try (Connection connection = database()) {
            // The row exists before Carl joins, so his join must read 30 from the file rather than
            // start him at 100.
            connection.createStatement().execute("INSERT INTO thirstlevels VALUES ('Carl', 30)");
        }
        assertEquals(30, thirst(join("Carl", "thirst.thirst")));
        // Dan has the permission but joins in creative, so he is not tracked.
        Player creative = new Player("Dan", new Location(world, 0, 64, 0), "thirst.thirst");
        creative.setGameMode(GameMode.CREATIVE);
        server.join(creative);
        server.dispatchCommand(creative, "thirst");
        assertEquals("You do not have thirst.", last(creative));
        // Eve has no thirst.thirst, so she is not tracked and the admin's get finds no level for
        // her.
        join("Eve");
        server.dispatchCommand(admin, "thirstadmin get Eve");
        assertEquals(1, told(admin, "Invalid player."));
    }

    @Test
    public void thirstDropsEachRunAndLevelMessagesComeOnce() {
        // load already did the first run at tick 1. Another 199 ticks reach tick 200, one short of
        // the next run at tick 201.
        server.getScheduler().tick(199);
        assertEquals(100, thirst(alex));
        server.getScheduler().tick(1);
        assertEquals(99, thirst(alex));
        set("Alex", 76);
        // Two runs take 76 to 75 and then to 74, yet the thirsty message is sent only once across
        // them.
        server.getScheduler().tick(400);
        assertEquals(74, thirst(alex));
        assertEquals(1, told(alex, "You are getting thirsty."));
    }

    @Test
    public void dehydrationCostsHealthAndSaturationEachRun() {
        set("Alex", 11);
        // Two runs from 11 both count as dehydrated: the message comes on each, not once like the
        // thirsty message, and each costs health and saturation.
        server.getScheduler().tick(400);
        assertEquals(18, alex.getHealth(), 0);
        assertEquals(3, alex.getSaturation(), 0);
        assertEquals(2, told(alex, "You are dehydrated!"));
    }

    @Test
    public void thirstCommandShowsStatus() {
        set("Alex", 50);
        server.dispatchCommand(alex, "thirst");
        // At 50 the bar is 11 blue segments and 9 grey, followed by the level in white.
        assertEquals("\u00a79Thirst: " + "\u00a79|".repeat(11) + "\u00a77|".repeat(9) + " \u00a7f50", last(alex));
        Player bob = join("Bob");
        server.dispatchCommand(bob, "thirst");
        // Bob lacks thirst.thirst, so he gets the permission message rather than a level.
        assertEquals("You do not have permission to use this command.", last(bob));
    }

    @Test
    public void adminSetsThirst() {
        set("Alex", 50);
        assertEquals(50, thirst(alex));
        // al matches Alex by name prefix, and 150 is clamped to 100, which counts as a quench and
        // tells Alex.
        server.dispatchCommand(admin, "thirstadmin set al 150");
        assertEquals(100, thirst(alex));
        assertEquals(1, told(alex, "Your thirst is quenched."));
        set("nobody", 50);
        // Each failure message repeats the usage after the reason.
        assertEquals(1, told(admin, "Invalid player.  /thirstadmin set <player> <level>"));
        server.dispatchCommand(admin, "thirstadmin set alex abc");
        assertEquals(1, told(admin, "Invalid thirst level.  /thirstadmin set <player> <level>"));
    }

    @Test
    public void adminGetsThirst() {
        set("Alex", 42);
        // The name matches ignoring case, and the reply uses the online player's own spelling,
        // Alex.
        server.dispatchCommand(admin, "thirstadmin get ALEX");
        assertEquals(1, told(admin, "Player Alex's thirst: \u00a7942"));

        List<String> consoleMessages = new ArrayList<>();
        // A sender that is not a Player, holds every permission, and collects what it is told.
        CommandSender console = new CommandSender() {
            public String getName() { return "CONSOLE"; }
            public boolean hasPermission(String permission) { return true; }
            public void sendMessage(String message) { consoleMessages.add(message); }
        };
        server.dispatchCommand(console, "thirstadmin get alex");
        server.dispatchCommand(console, "thirst");
        assertEquals("\u00a7ePlayer Alex's thirst: \u00a7942", consoleMessages.get(0));
        // The reply checked is the third message collected; the second is left unchecked.
        assertEquals("You do not have thirst.", consoleMessages.get(2));
    }

    @Test
    public void drinkingFreshWaterInSightQuenches() {
        // Alex looks through air at still water in plains.
        alex.setLineOfSight(new Block(Material.AIR, Biome.PLAINS), new Block(Material.STATIONARY_WATER, Biome.PLAINS));
        interact(alex, Action.RIGHT_CLICK_BLOCK);
        // At full thirst, drinking sends no message.
        assertEquals(0, told(alex, "Your thirst is quenched."));
        set("Alex", 30);
        interact(alex, Action.RIGHT_CLICK_BLOCK);
        assertEquals(100, thirst(alex));
        assertEquals(1, told(alex, "Your thirst is quenched."));
    }

    @Test
    public void drinkingSaltWaterHurts() {
        set("Alex", 30);
        // Ocean water: drinking it still raises the level from 30 to 40, but it costs health and
        // saturation and slows Alex.
        alex.setLineOfSight(new Block(Material.WATER, Biome.OCEAN));
        interact(alex, Action.RIGHT_CLICK_BLOCK);
        assertEquals(1, told(alex, "The salt water makes you sick."));
        assertEquals(18, alex.getHealth(), 0);
        assertEquals(3, alex.getSaturation(), 0);
        assertTrue(alex.hasPotionEffect(PotionEffectType.SLOW));
        assertEquals(40, thirst(alex));
    }

    @Test
    public void drinkingWaterBottleRegensAfterDrink() {
        set("Alex", 30);
        alex.getInventory().setItem(0, new ItemStack(Material.POTION, 1));
        interact(alex, Action.RIGHT_CLICK_AIR);
        // The test itself swaps in the empty bottle that drinking leaves.
        alex.getInventory().setItem(0, new ItemStack(Material.GLASS_BOTTLE, 1));
        // The regen waits 45 ticks: there is no change at 44, and at the 45th the level rises by
        // 25, from 30 to 55.
        server.getScheduler().tick(44);
        assertEquals(30, thirst(alex));
        server.getScheduler().tick(1);
        assertEquals(55, thirst(alex));
        // A drink timer run by hand afterwards adds nothing more.
        new playerDrinkTimer(alex, 1).run();
        assertEquals(55, thirst(alex));
    }

    @Test
    public void drinkingWaterBucketEmptiesIt() {
        set("Alex", 30);
        ItemStack bucket = new ItemStack(Material.WATER_BUCKET, 1);
        alex.getInventory().setItem(0, bucket);
        // A water bucket works at once, raising the level from 30 to 80 with no timer.
        interact(alex, Action.RIGHT_CLICK_AIR);
        assertEquals(80, thirst(alex));
        // The held stack itself is changed into an empty bucket.
        assertEquals(Material.BUCKET, bucket.getType());
    }

    @Test
    public void drinkingMilkRegensUnlessDisabled() throws Exception {
        set("Alex", 30);
        alex.getInventory().setItem(0, new ItemStack(Material.MILK_BUCKET, 1));
        interact(alex, Action.RIGHT_CLICK_AIR);
        alex.getInventory().setItem(0, new ItemStack(Material.BUCKET, 1));
        server.getScheduler().tick(45);
        // Milk also waits 45 ticks and adds 30.
        assertEquals(60, thirst(alex));

        // Alex's 60 is saved on quit and reloaded on rejoin. This step depends on config.yml
        // holding exactly the from text, including its four-space indent.
        restartWith("milk:\n    enabled: true", "milk:\n    enabled: false");
        alex.getInventory().setItem(0, new ItemStack(Material.MILK_BUCKET, 1));
        interact(alex, Action.RIGHT_CLICK_AIR);
        alex.getInventory().setItem(0, new ItemStack(Material.BUCKET, 1));
        server.getScheduler().tick(45);
        // With milk disabled, the level stays at 60.
        assertEquals(60, thirst(alex));
    }

    @Test
    public void fillingBottleInRain() {
        // Rain only counts while the world has a storm.
        world.setStorm(true);
        ItemStack bottle = new ItemStack(Material.GLASS_BOTTLE, 1);
        alex.getInventory().setItem(0, bottle);
        // The first move starts the filling timer. The move 70 ticks later starts no second one,
        // and the bottle fills 120 ticks after the first move.
        server.getPluginManager().callEvent(new PlayerMoveEvent(alex));
        server.getScheduler().tick(70);
        server.getPluginManager().callEvent(new PlayerMoveEvent(alex));
        server.getScheduler().tick(50);
        assertEquals(Material.POTION, bottle.getType());
        assertEquals(1, told(alex, "You filled your bottle with rain water."));

        // One timer at a time: the second move started none, so a new bottle is not filled.
        ItemStack second = new ItemStack(Material.GLASS_BOTTLE, 1);
        alex.getInventory().setItem(0, second);
        server.getScheduler().tick(120);
        assertEquals(Material.GLASS_BOTTLE, second.getType());

        // A roof in the last second stops filling, and filling can start again.
        server.getPluginManager().callEvent(new PlayerMoveEvent(alex));
        server.getScheduler().tick(110);
        // A stone block at y 70 is above Alex at y 64, so getHighestBlockYAt gives 71 and he is
        // under a roof for the last 10 ticks.
        world.setBlockType(0, 70, 0, Material.STONE);
        server.getScheduler().tick(10);
        assertEquals(Material.GLASS_BOTTLE, second.getType());
        // getHighestBlockYAt ignores air, so this removes the roof.
        world.setBlockType(0, 70, 0, Material.AIR);
        server.getPluginManager().callEvent(new PlayerMoveEvent(alex));
        server.getScheduler().tick(120);
        assertEquals(Material.POTION, second.getType());

        // A player who quits while filling can fill again after rejoining.
        ItemStack third = new ItemStack(Material.GLASS_BOTTLE, 1);
        alex.getInventory().setItem(0, third);
        server.getPluginManager().callEvent(new PlayerMoveEvent(alex));
        // Quitting 20 ticks into a fill must not leave behind a timer that blocks the next fill.
        server.quit(alex);
        server.getScheduler().tick(20);
        server.join(alex);
        server.getPluginManager().callEvent(new PlayerMoveEvent(alex));
        server.getScheduler().tick(120);
        assertEquals(Material.POTION, third.getType());
    }

    @Test
    public void deathResetsThirstUnlessPersistent() throws Exception {
        set("Alex", 30);
        // Damage of 20 is a death here, after which thirst resets from 30 to 100.
        alex.damage(20);
        assertEquals(100, thirst(alex));

        // With persistent thirst on, Bob keeps 30 through the same death.
        restartWith("persistent-thirst: false", "persistent-thirst: true");
        Player bob = join("Bob", "thirst.thirst");
        set("Bob", 30);
        bob.damage(20);
        assertEquals(30, thirst(bob));
    }

    @Test
    public void creativeStopsTrackingAndSurvivalResumesIt() throws Exception {
        set("Alex", 40);
        // Leaving survival stops tracking and writes 40 to the database.
        alex.setGameMode(GameMode.CREATIVE);
        server.dispatchCommand(alex, "thirst");
        assertEquals("You do not have thirst.", last(alex));
        assertEquals(40, (int) stored("Alex"));
        // Back in survival, tracking resumes from the stored 40.
        alex.setGameMode(GameMode.SURVIVAL);
        assertEquals(40, thirst(alex));
        // Changing mode does not start tracking a player without thirst.thirst.
        Player eve = join("Eve");
        eve.setGameMode(GameMode.CREATIVE);
        eve.setGameMode(GameMode.SURVIVAL);
        server.dispatchCommand(admin, "thirstadmin get Eve");
        assertEquals(1, told(admin, "Invalid player."));
    }

    @Test
    public void quitAndDisableSaveLevelsForRestart() throws Exception {
        set("Alex", 40);
        // Quitting saves Alex's level.
        server.quit(alex);
        assertEquals(40, (int) stored("Alex"));
        Player bob = join("Bob", "thirst.thirst");
        set("Bob", 60);
        // Disabling saves the level of Bob, who is still online.
        server.getPluginManager().disablePlugin(plugin);
        assertEquals(60, (int) stored("Bob"));

        // A fresh server and plug-in read Bob's 60 back from the file when he rejoins.
        load();
        server.join(bob);
        assertEquals(60, thirst(bob));
    }
}
