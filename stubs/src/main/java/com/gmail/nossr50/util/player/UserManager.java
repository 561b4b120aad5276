// Stand-in for mcMMO's UserManager (mcMMO is not served here).
package com.gmail.nossr50.util.player;

import com.gmail.nossr50.datatypes.player.McMMOPlayer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public final class UserManager {
    private static final Map<UUID, McMMOPlayer> PLAYERS = new HashMap<>();

    private UserManager() {
    }

    public static McMMOPlayer getPlayer(Player player) {
        // This stub creates and keeps a profile for any player, unlike mcMMO, which returns null
        // when the player's data isn't loaded.
        return PLAYERS.computeIfAbsent(player.getUniqueId(), uuid -> new McMMOPlayer(player.getName()));
    }
}
