// Stand-in for the Bukkit API's Listener (the real API is not served here).
package org.bukkit.event;

public interface Listener {
}
