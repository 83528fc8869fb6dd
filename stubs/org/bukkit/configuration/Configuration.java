// Stand-in for the game server's API (org.bukkit).
package org.bukkit.configuration;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** A YAML file's root section. */
public class Configuration extends ConfigurationSection {
    public Configuration(Map<Object, Object> values) {
        super(values);
    }

    /** Empty when the file is absent or blank. */
    public static Configuration load(File file) {
        Map<Object, Object> values = null;
        if (file.exists()) {
            try (Reader reader = Files.newBufferedReader(file.toPath())) {
                values = new Yaml().load(reader);
            } catch (IOException e) {
                // Read errors throw here, while YamlConfiguration.loadConfiguration logs them and
                // returns an empty configuration.
                throw new UncheckedIOException(e);
            }
        }
        return new Configuration(values != null ? values : new LinkedHashMap<>());
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Files.writeString(file.toPath(), new Yaml(options).dump(values));
    }
}
