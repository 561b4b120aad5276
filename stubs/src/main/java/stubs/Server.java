/*
 * Stand-in for the Minecraft server, which is not rebuilt here. It does the server's part for one
 * plug-in and no more: it loads the plug-in that plugin.yml on the classpath names and enables it,
 * runs one command a line from standard input as "<sender> <command> [args...]", printing each message
 * that a sender receives after the sender's name, and disables the plug-in at the end of input.
 * "console" is the server console, which holds every permission; any other word is a player of that
 * name, who is no operator and so holds only the permissions that plugin.yml gives everyone.
 */
package stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    public final JavaPlugin plugin;
    private final Map<String, Map<String, Object>> permissions;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Sender> senders = new HashMap<>();

    /**
     * Load the plug-in and enable it.
     * @param folder - The server's folder, which holds plugins/&lt;name&gt;
     */
    @SuppressWarnings("unchecked")
    public Server(File folder) throws Exception {
        Map<String, Object> description;
        try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        permissions = (Map<String, Map<String, Object>>) description.get("permissions");
        for (String name : ((Map<String, ?>) description.get("commands")).keySet()) {
            commands.put(name, new PluginCommand());
        }
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(folder, "plugins/" + description.get("name")), commands);
        plugin.onEnable();
    }

    /**
     * Run one typed line.
     * @param line - "&lt;sender&gt; &lt;command&gt; [args...]"
     * @return The messages that the sender received
     */
    public List<String> run(String line) {
        String[] words = line.trim().split("\\s+");
        Sender sender = sender(words[0]);
        int before = sender.received.size();
        String label = words[1].replaceFirst("^/", "").toLowerCase();
        PluginCommand command = commands.get(label);
        if (command == null) {
            sender.sendMessage("Unknown command");
        } else {
            // A command whose executor was never set throws here, where Bukkit falls back to the
            // plug-in itself. A false return is ignored, where Bukkit then sends the usage that
            // plugin.yml gives.
            command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(words, 2, words.length));
        }
        return List.copyOf(sender.received.subList(before, sender.received.size()));
    }

    public Player player(String name) {
        return (Player) sender(name);
    }

    public void withhold(String player, String permission) {
        ((OnlinePlayer) sender(player)).withheld.add(permission);
    }

    public void stop() {
        plugin.onDisable();
    }

    private Sender sender(String name) {
        // Any name but console becomes an online player on first use, where the real server knows
        // only players who have joined.
        return senders.computeIfAbsent(name, n -> n.equals("console") ? new Sender(n) : new OnlinePlayer(n));
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) {
                server.run(line);
            }
        }
        server.stop();
    }

    private static class Sender implements CommandSender {
        private final String name;
        private final List<String> received = new ArrayList<>();

        Sender(String name) {
            this.name = name;
        }

        @Override
        public void sendMessage(String message) {
            for (String line : message.split("\n")) {
                received.add(line);
                System.out.println(name + ": " + line);
            }
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }

        @Override
        public String getName() {
            return name;
        }
    }

    private class OnlinePlayer extends Sender implements Player {
        private final Set<String> withheld = new HashSet<>();

        OnlinePlayer(String name) {
            super(name);
        }

        @Override
        public boolean hasPermission(String permission) {
            Map<String, Object> declared = permissions.get(permission);
            // Only a default of true grants a permission here. Bukkit also grants a default of not
            // op to a player who is no operator, and passes granted parents on to their children.
            return !withheld.contains(permission) && declared != null && Boolean.TRUE.equals(declared.get("default"));
        }

        @Override
        public UUID getUniqueId() {
            return Bukkit.getOfflinePlayer(getName()).getUniqueId();
        }

        @Override
        public Spigot spigot() {
            return components -> sendMessage(BaseComponent.toPlainText(components));
        }
    }
}
