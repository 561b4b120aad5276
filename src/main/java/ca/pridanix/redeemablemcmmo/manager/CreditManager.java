package ca.pridanix.redeemablemcmmo.manager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Keeps each player's credit balance in memory, keyed by UUID, and stores it in credits.yml in the
 * plugin data folder.
 */
public class CreditManager {
    private Map<UUID, Integer> credits;

    /**
     * Credit manager.
     */
    public CreditManager() {
        credits = new HashMap<>();
    }

    /**
     * Get all credits.
     * @return All credits
     */
    public Map<UUID, Integer> getCredits() {
        // The live map is returned, so changes made through it are also saved.
        return credits;
    }

    /**
     * Get a player's credits.
     * @param uuid - Player unique ID
     * @return Player's amount of credits
     */
    public int getCredits(UUID uuid) {
        // The player must have an entry, as checked by hasCredits, because the stored Integer is
        // unboxed.
        return credits.get(uuid);
    }

    /**
     * Check if the player has credits.
     * @param uuid - Player unique ID
     * @return <i>True</i> - If the player has credits | <i>False</i> - If the player has no credits
     */
    public boolean hasCredits(UUID uuid) {
        // Returns true for any entry, including zero or negative balances.
        return credits.containsKey(uuid);
    }

    /**
     * Check if the player has enough credits.
     * @param uuid - Player unique ID
     * @param required - Amount required
     * @return <i>True</i> - If the player has enough credits | <i>False</i> - If the player does not have enough credits
     */
    public boolean hasEnoughCredits(UUID uuid, int required) {
        // A player with no entry never has enough, even when 0 is required.
        if (!credits.containsKey(uuid)) {
            return false;
        }
        if (credits.get(uuid) >= required) {
            return true;
        }
        return false;
    }

    /**
     * Add credit to the player's balance.
     * @param uuid - The player's unique ID
     * @param amount - The amount of credits to add
     */
    public void addCredit(UUID uuid, int amount) {
        // Sums past Integer.MAX_VALUE wrap to negative values, as int arithmetic does.
        credits.put(uuid, credits.containsKey(uuid) ? credits.get(uuid) + amount : amount);
    }

    /**
     * Remove credit from the player's balance.
     * @param uuid - The player's unique ID
     * @param amount - The amount of credits to remove
     */
    public void removeCredit(UUID uuid, int amount) {
        credits.put(uuid, credits.containsKey(uuid) ? credits.get(uuid) - amount : -amount);
    }

    /**
     * Load credits from file.
     * @param plugin - Plugin instance
     */
    public void load(JavaPlugin plugin) {
        // Clearing first makes a reload replace the current balances instead of merging with them.
        credits.clear();

        File file = new File(plugin.getDataFolder(), "credits.yml");
        if (!file.exists()) {
            return;
        }

        FileConfiguration config = YamlConfiguration.loadConfiguration(file);
        for (String key : config.getKeys(false)) {
            // Each top-level key must be a UUID string. A malformed key throws and stops the load
            // partway.
            credits.put(UUID.fromString(key), config.getInt(key));
        }
    }

    /**
     * Save credits to file.
     * @param plugin - Plugin instance
     * @throws IOException - Cannot save config to file
     */
    public void save(JavaPlugin plugin) throws IOException {
        File file = new File(plugin.getDataFolder(), "credits.yml");
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            file.createNewFile();
        }

        // A fresh config is filled from the map, so the saved file matches memory exactly.
        FileConfiguration config = new YamlConfiguration();
        for (Map.Entry<UUID, Integer> entry : credits.entrySet()) {
            config.set(entry.getKey().toString(), entry.getValue());
        }

        config.save(file);
    }
}
