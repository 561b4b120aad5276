// Stand-in for the Bukkit API's YamlConfiguration (the real API is not served here), on snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    /**
     * Load a configuration from a file; one that can't be read gives an empty configuration.
     * @param file - YAML file
     * @return The configuration
     */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            // Malformed YAML throws from here, where Bukkit logs it and returns an empty
            // configuration.
            Map<?, ?> map = new Yaml().load(reader);
            if (map != null) {
                map.forEach((key, value) -> config.set(key.toString(), value));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return config;
    }

    @Override
    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Files.writeString(file.toPath(), new Yaml(options).dump(values));
    }
}
