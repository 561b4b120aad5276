// Stand-in for the Bukkit API's OfflinePlayer (the real API is not served here).
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
    UUID getUniqueId();
}
