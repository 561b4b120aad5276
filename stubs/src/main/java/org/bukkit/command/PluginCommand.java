// Stand-in for the Bukkit API's PluginCommand (the real API is not served here).
package org.bukkit.command;

public class PluginCommand extends Command {
    private CommandExecutor executor;

    public CommandExecutor getExecutor() {
        return executor;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }
}
