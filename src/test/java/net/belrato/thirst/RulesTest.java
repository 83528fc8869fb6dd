/*
 * Checks the plug-in's pieces one at a time without a server: the container and dehydration
 * settings read from YAML text, the colour and bar helpers in StringUtils, and the SQLite-backed
 * thirst database. Each settings object is built straight from a parsed mapping by the yaml
 * helper.
 */
package net.belrato.thirst;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.logging.Logger;

import net.belrato.utils.StringUtils;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.Configuration;
import org.junit.Test;
import org.yaml.snakeyaml.Yaml;

/** The rules the jobs rest on. */
public class RulesTest {
    /**
     * Parses the text with SnakeYAML and wraps the resulting root mapping, as Configuration.load
     * does for a file.
     */
    private static Configuration yaml(String text) {
        return new Configuration(new Yaml().load(text));
    }

    @Test
    public void containerSettingsMatchKeysIgnoringCaseAndDefault() {
        // Keys match ignoring case. MILK has no thirstRegened yet gives 100 for a milk bucket.
        // WaterBottle is disabled, so a potion gives 0 despite its 5. A water bucket with no entry
        // gives 0.
        ContainerSettings settings = new ContainerSettings(yaml("MILK: {enabled: true}\nWaterBottle: {enabled: false, thirstRegened: 5}"));
        assertEquals(100, settings.getThirst(Material.MILK_BUCKET));
        assertEquals(0, settings.getThirst(Material.POTION));
        assertEquals(0, settings.getThirst(Material.WATER_BUCKET));
    }

    @Test
    public void dehydrationSettingsBoundLevelAndDefault() {
        // Out-of-range levels are clamped: 150 becomes 100 and -5 becomes 0.
        assertEquals(100, new DehydrationSettings(yaml("dehydration-level: 150")).getDehydrationLevel());
        assertEquals(0, new DehydrationSettings(yaml("dehydration-level: -5")).getDehydrationLevel());
        DehydrationSettings defaults = new DehydrationSettings(yaml("{}"));
        assertEquals(10, defaults.getDehydrationLevel());
        assertEquals(0, defaults.getHealthDamage());
        assertEquals(0, defaults.getHungerDamage());
    }

    @Test
    public void stringUtilsColoursAndBar() {
        // Each & followed by a colour code becomes the section sign with that code, so &c turns
        // into §c.
        assertEquals("\u00a7cHot \u00a79and \u00a7fcold", StringUtils.replaceChatColors("&cHot &9and &fcold"));
        // A level of 0 still shows one coloured segment; both bars here are 20 segments long.
        assertEquals("\u00a79|" + "\u00a77|".repeat(19), StringUtils.generateBar(0, 100, ChatColor.BLUE, ChatColor.GRAY));
        assertEquals("\u00a79|".repeat(20), StringUtils.generateBar(100, 100, ChatColor.BLUE, ChatColor.GRAY));
    }

    @Test
    public void databaseKeepsNamesWithQuotes() throws Exception {
        Files.createDirectories(Path.of("target"));
        Thirst.logger = Logger.getLogger("Thirst");
        // A fresh directory per run, so no row from an earlier run can answer the lookups.
        ThirstDatabase database = new ThirstDatabase(Thirst.logger, "", "thirstDB", Files.createTempDirectory(Path.of("target"), "db").toString());
        // The apostrophe in the name must survive both the write and the read.
        database.setPlayerThirst("O'Brien", 42);
        assertEquals(42, (int) database.getPlayerThirst("O'Brien"));
        // A name that was never stored reads as 100, a full level.
        assertEquals(100, (int) database.getPlayerThirst("O'Neil"));
        database.disconnect();
    }
}
