// Stand-in for the Bukkit API's Command (the real API is not served here).
package org.bukkit.command;

public class Command {
}
