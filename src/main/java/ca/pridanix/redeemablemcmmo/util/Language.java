/*
 * Each constant is one chat message whose text loadMessages reads from lang.yml under the
 * constant's own name, with &-codes turned into chat colours. The jar's lang.yml is copied out
 * only when the data folder has none, so a server owner's edits survive the next enable.
 * loadMessages must run before sendTo, since message is null until then.
 */
package ca.pridanix.redeemablemcmmo.util;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin's messages, read from lang.yml in the plugin data folder, one key a message.
 */
public enum Language {
    HELP,
    HELP_CREDIT,
    CREDIT_BALANCE,
    CREDIT_BALANCE_EMPTY,
    CREDIT_ADDED_TO_BALANCE,
    CREDIT_REMOVED_FROM_BALANCE,
    CREDITS_ADDED_TO_SKILL,
    ERROR_NO_PERMISSION,
    ERROR_NOT_PLAYER,
    ERROR_NO_TARGET,
    ERROR_CREDIT_AMOUNT_NOT_PROVIDED,
    ERROR_CREDIT_AMOUNT_NAN,
    ERROR_NOT_ENOUGH_CREDITS,
    ERROR_NOT_SKILL;

    private String message;

    /**
     * Load messages from lang.yml, which is first written from the jar when absent.
     * @param plugin - Plugin instance
     */
    public static void loadMessages(JavaPlugin plugin) {
        File file = new File(plugin.getDataFolder(), "lang.yml");
        if (!file.exists()) {
            plugin.saveResource("lang.yml", false);
        }

        FileConfiguration config = YamlConfiguration.loadConfiguration(file);
        for (Language language : values()) {
            language.message = ChatColor.translateAlternateColorCodes('&', config.getString(language.name()));
        }
    }

    /**
     * Send the message.
     * @param sender - Receiver
     * @param placeholders - Pairs of placeholder and value, such as "%credits%", "5"
     */
    public void sendTo(CommandSender sender, String... placeholders) {
        String text = message;
        // Placeholders are taken as (search, replacement) pairs and applied in order, and an odd
        // last element is ignored; for example "%credits%", "5" turns "You have %credits%
        // credits." into "You have 5 credits.".
        for (int i = 0; i + 1 < placeholders.length; i += 2) {
            text = text.replace(placeholders[i], placeholders[i + 1]);
        }
        sender.sendMessage(text);
    }
}
