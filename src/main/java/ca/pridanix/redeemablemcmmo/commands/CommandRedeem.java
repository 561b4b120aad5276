/*
 * Handles the mcmmoredeem command. After a use-permission check, it dispatches on the first
 * argument to help, to credit subcommands (own balance, or admin add/remove), or to a skill
 * listing. Any other first argument is treated as an mcMMO skill name to spend credits on. All
 * balances go through the CreditManager passed in by the plugin, which writes them to disk when
 * the plugin saves it. Spending deducts credits first and then adds the same number of levels to
 * the player's mcMMO profile.
 */
package ca.pridanix.redeemablemcmmo.commands;

import ca.pridanix.redeemablemcmmo.manager.CreditManager;
import ca.pridanix.redeemablemcmmo.util.Language;

import com.gmail.nossr50.api.SkillAPI;
import com.gmail.nossr50.datatypes.skills.SkillType;
import com.gmail.nossr50.util.player.UserManager;

import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandRedeem implements CommandExecutor {
    private CreditManager creditManager;

    /**
     * Redeem McMMO credits command.
     * @param creditManager - Credit manager
     */
    public CommandRedeem(CreditManager creditManager) {
        this.creditManager = creditManager;
    }

    /**
     * Called on command.
     * @param sender - Sender
     * @param cmd - Command
     * @param label - Label
     * @param args - Arguments
     * @return <i>True</i> - If the command was used | <i>False</i> - If the command was not used
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (sender.hasPermission("redeemablemcmmo.use")) {

            // With no arguments this falls back to help. The lowercased copy is only used for
            // subcommand matching; the later skill lookup reads args[0] directly.
            String command = args.length < 1 ? "help" : args[0].toLowerCase();
            switch(command) {
                case "help":
                    Language.HELP.sendTo(sender);
                    return true;
                case "credit":
                    // A bare "credit" with no second word shows the sender's own balance. An
                    // unknown second word matches no inner case and falls through to the return
                    // after the inner switch.
                    String subCommand = args.length < 2 ? "credit" : args[1].toLowerCase();
                    switch(subCommand) {
                        case "help":
                            Language.HELP_CREDIT.sendTo(sender);
                            return true;
                        case "credit":
                            if (sender instanceof Player) {

                                Player player = (Player) sender;
                                // This only checks that an entry exists, so a stored balance of
                                // zero or below still gets CREDIT_BALANCE. Without this check,
                                // getCredits would fail unboxing a null for a player with no
                                // entry.
                                if (creditManager.hasCredits(player.getUniqueId())) {

                                    Language.CREDIT_BALANCE.sendTo(player, new String[]{
                                            "%credits%", Integer.toString(creditManager.getCredits(player.getUniqueId()))
                                    });
                                    return true;
                                }
                                Language.CREDIT_BALANCE_EMPTY.sendTo(player);
                                return true;
                            }
                            Language.ERROR_NOT_PLAYER.sendTo(sender);
                            return true;
                        case "add":
                            if (sender.hasPermission("redeemablemcmmo.admin")) {

                                // The expected form is "credit add <player> <amount>", so the
                                // target is args[2] and the amount is args[3]. Each missing piece
                                // gets its own error.
                                if (args.length < 3) {

                                    Language.ERROR_NO_TARGET.sendTo(sender);
                                    return true;
                                }

                                if (args.length < 4) {

                                    Language.ERROR_CREDIT_AMOUNT_NOT_PROVIDED.sendTo(sender);
                                    return true;
                                }

                                try {

                                    // Parsing happens before the confirmation is sent or the
                                    // balance is touched, so a non-numeric amount such as "5x"
                                    // reaches the catch with nothing changed. Negative numbers
                                    // parse and are passed on unchanged.
                                    int credit = Integer.parseInt(args[3]);
                                    Language.CREDIT_ADDED_TO_BALANCE.sendTo(sender, "%target%", args[2], "%credits%", Integer.toString(credit));

                                    // The target is resolved by name to an OfflinePlayer whose
                                    // UUID keys the balance map, so the player need not be online.
                                    OfflinePlayer target = Bukkit.getOfflinePlayer(args[2]);
                                    creditManager.addCredit(target.getUniqueId(), credit);
                                    return true;
                                } catch (NumberFormatException e) {

                                    Language.ERROR_CREDIT_AMOUNT_NAN.sendTo(sender);
                                    return true;
                                }
                            } else {

                                Language.ERROR_NO_PERMISSION.sendTo(sender);
                                return true;
                            }
                        case "remove":
                            if (sender.hasPermission("redeemablemcmmo.admin")) {

                                if (args.length < 3) {

                                    Language.ERROR_NO_TARGET.sendTo(sender);
                                    return true;
                                }

                                if (args.length < 4) {

                                    Language.ERROR_CREDIT_AMOUNT_NOT_PROVIDED.sendTo(sender);
                                    return true;
                                }

                                try {

                                    // This mirrors the add branch: the amount is parsed first, so
                                    // a bad number leaves the balance untouched.
                                    int credit = Integer.parseInt(args[3]);
                                    Language.CREDIT_REMOVED_FROM_BALANCE.sendTo(sender, "%target%", args[2], "%credits%", Integer.toString(credit));

                                    OfflinePlayer target = Bukkit.getOfflinePlayer(args[2]);
                                    // removeCredit does not compare against the current balance.
                                    // Removing 10 from a balance of 3 stores -7, and a target with
                                    // no entry gets -amount.
                                    creditManager.removeCredit(target.getUniqueId(), credit);
                                    return true;
                                } catch (NumberFormatException e) {

                                    Language.ERROR_CREDIT_AMOUNT_NAN.sendTo(sender);
                                    return true;
                                }
                            } else {

                                Language.ERROR_NO_PERMISSION.sendTo(sender);
                                return true;
                            }
                    }
                    // Reached only when the second argument matches none of the inner cases.
                    return true;
                case "skills":
                    if (sender instanceof Player) {

                        Player player = (Player) sender;

                        // The header shows how many skill names SkillAPI reports, and each name is
                        // then appended in red and lowercase.
                        ComponentBuilder message = new ComponentBuilder("Skills (" + SkillAPI.getSkills().size() + "): ");
                        int index = 0;
                        for (String skill : SkillAPI.getSkills()) {
                            // index++ > 0 is false only for the first skill, so separators go
                            // between names; three skills give "a, b, c" rather than a leading
                            // comma.
                            if (index++ > 0) {

                                message.append(", ");
                            }
                            message.append("" + ChatColor.RED + skill.toLowerCase());
                        }

                        // This uses the Spigot chat component API, which is why this branch
                        // requires a Player sender.
                        player.spigot().sendMessage(message.create());
                    } else {

                        Language.ERROR_NOT_PLAYER.sendTo(sender);
                    }
                    return true;
            }

            // Any other first argument is tried as a skill name. For example, "mining 5" spends 5
            // credits on that skill.
            if (sender instanceof Player) {

                Player player = (Player) sender;
                String theSkill = "";
                // Matching is case-insensitive, and theSkill keeps the spelling returned by
                // SkillAPI. It stays empty when nothing matches, which selects ERROR_NOT_SKILL
                // below.
                for (String skill : SkillAPI.getSkills()) {
                    if (args[0].equalsIgnoreCase(skill)) {
                        theSkill = skill;
                        break;
                    }
                }

                if (!theSkill.isEmpty()) {

                    if (args.length > 1) {

                        try {
                            // Minus signs are stripped before parsing, so "-5" becomes 5 and the
                            // amount cannot be negative. Text such as "abc", or a number too large
                            // for an int, still throws and reaches the catch.
                            int amount = Integer.parseInt(args[1].replace("-", ""));
                            // This is false for a player with no stored entry, so such a player
                            // cannot spend even 0 credits.
                            if (creditManager.hasEnoughCredits(player.getUniqueId(), amount)) {

                                // Credits are deducted and the confirmation is sent before
                                // editSkill runs.
                                creditManager.removeCredit(player.getUniqueId(), amount);

                                Language.CREDITS_ADDED_TO_SKILL.sendTo(player, new String[]{
                                        "%credits%", Integer.toString(amount),
                                        "%skill%", theSkill.toLowerCase()
                                });
                                // SkillType.getSkill maps the matched name to mcMMO's skill type;
                                // a null result is handled inside editSkill.
                                editSkill(player, SkillType.getSkill(theSkill), amount);
                            } else {

                                Language.ERROR_NOT_ENOUGH_CREDITS.sendTo(player, new String[]{
                                        "%credits%", Integer.toString(amount),
                                        "%skill%", theSkill.toLowerCase()
                                });
                            }
                        } catch (NumberFormatException e) {

                            Language.ERROR_CREDIT_AMOUNT_NAN.sendTo(player);
                        }
                    } else {

                        Language.ERROR_CREDIT_AMOUNT_NOT_PROVIDED.sendTo(player);
                    }
                } else {

                    Language.ERROR_NOT_SKILL.sendTo(player);
                }
            } else {

                Language.ERROR_NOT_PLAYER.sendTo(sender);
            }
        } else {

            Language.ERROR_NO_PERMISSION.sendTo(sender);
        }
        return true;
    }

    /**
     * Add levels to a player's skill.
     * @param player - Player to edit skill of
     * @param type - Skill to edit
     * @param credits - Amount of levels to add (and credits removed)
     */
    private void editSkill(Player player, SkillType type, int credits) {
        // A null type returns without touching the player's profile.
        if (type == null) {

            return;
        }

        // Adds one level per credit spent to the player's mcMMO profile, so 5 credits raise the
        // chosen skill by 5 levels.
        UserManager.getPlayer(player).getProfile().addLevels(type, credits);
    }
}
