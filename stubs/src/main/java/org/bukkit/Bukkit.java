// Stand-in for the Bukkit API's Bukkit class (the real API is not served here).
package org.bukkit;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class Bukkit {
    private Bukkit() {
    }

    /**
     * Get a player by name, as an offline-mode server does: the UUID is derived from the name alone.
     * @param name - Player name
     * @return The player of that name
     */
    public static OfflinePlayer getOfflinePlayer(String name) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        return () -> uuid;
    }
}
