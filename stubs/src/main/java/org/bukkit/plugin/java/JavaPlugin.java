// Stand-in for the Bukkit API's JavaPlugin (the real API is not served here).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {
    private File dataFolder;
    private Map<String, PluginCommand> commands;

    /**
     * Called by the server before onEnable, as the server's plug-in loader does.
     * @param dataFolder - plugins/&lt;name&gt; in the server's folder
     * @param commands - The commands that plugin.yml declares
     */
    public final void init(File dataFolder, Map<String, PluginCommand> commands) {
        this.dataFolder = dataFolder;
        this.commands = commands;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public File getDataFolder() {
        return dataFolder;
    }

    /**
     * Get a command that plugin.yml declares.
     * @param name - Command name
     * @return The command, or null when plugin.yml does not declare it
     */
    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    /**
     * Copy a resource of the plug-in's jar to the same path in the data folder.
     * @param resourcePath - Path in the jar
     * @param replace - Whether a file already there is replaced
     */
    public void saveResource(String resourcePath, boolean replace) {
        File file = new File(dataFolder, resourcePath);
        // Bukkit logs a warning when it keeps an existing file; here the file is kept silently.
        if (file.exists() && !replace) {
            return;
        }
        file.getParentFile().mkdirs();
        // A resource missing from the jar gives a NullPointerException here, where Bukkit throws
        // IllegalArgumentException.
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(resourcePath)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
