// Stand-in for the Bukkit/Spigot API's Player (the real API is not served here).
package org.bukkit.entity;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender, OfflinePlayer {
    Spigot spigot();

    interface Spigot {
        void sendMessage(BaseComponent... components);
    }
}
