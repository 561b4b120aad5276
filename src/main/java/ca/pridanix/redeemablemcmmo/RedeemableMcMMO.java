/*
 * Plugin entry point: on enable it builds one CreditManager, fills it from disk and loads
 * messages, then gives that same manager to the mcmmoredeem command executor. On disable, the
 * balances are written back.
 */
package ca.pridanix.redeemablemcmmo;

import ca.pridanix.redeemablemcmmo.commands.CommandRedeem;
import ca.pridanix.redeemablemcmmo.manager.CreditManager;
import ca.pridanix.redeemablemcmmo.util.Language;

import java.io.IOException;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class RedeemableMcMMO extends JavaPlugin implements Listener {
    private CreditManager creditManager;

    /**
     * Called on enable.
     */
    @Override
    public void onEnable() {
        creditManager = new CreditManager();
        creditManager.load(this);

        Language.loadMessages(this);

        getCommand("mcmmoredeem").setExecutor(new CommandRedeem(creditManager));
    }

    /**
     * Called on disable.
     */
    @Override
    public void onDisable() {
        try {
            // If the write fails, only the stack trace is printed, and balance changes made since
            // load are not kept on disk.
            creditManager.save(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
