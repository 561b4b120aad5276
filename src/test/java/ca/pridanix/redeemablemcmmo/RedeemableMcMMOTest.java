/*
 * Drives the plug-in end to end through the Server class. Each test enables the plug-in in a fresh
 * server folder, types command lines as the console or as named players, and checks three things:
 * the chat lines each sender gets back, the files in the data folder, and the mining levels that
 * UserManager keeps. stop and restart call onDisable, so a test can check what the plug-in saves
 * and what the next enable reads back.
 */
package ca.pridanix.redeemablemcmmo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ca.pridanix.redeemablemcmmo.manager.CreditManager;

import com.gmail.nossr50.datatypes.skills.SkillType;
import com.gmail.nossr50.util.player.UserManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubs.Server;

/**
 * Loads the plug-in through the stand-in server, as the start does, and types its commands.
 */
class RedeemableMcMMOTest {
    /**
     * JUnit makes one instance per test, and System.nanoTime gives each instance its own server
     * folder, so lang.yml, credits.yml and balances never carry over between tests. mcMMO levels
     * do carry over, since UserManager's map is static and keyed by a UUID derived from the player
     * name.
     */
    private final File folder = new File("target/servers/" + System.nanoTime());
    /**
     * The plug-in's data folder: Server hands plugins/ plus the name in plugin.yml to init.
     */
    private final Path data = folder.toPath().resolve("plugins/RedeemableMcMMO");
    private Server server;

    @BeforeEach
    void enable() throws Exception {
        server = new Server(folder);
    }

    /**
     * onDisable lets the plug-in save its files; a new Server on the same folder then enables a
     * fresh instance that must read them back.
     */
    private void restart() throws Exception {
        server.stop();
        server = new Server(folder);
    }

    private List<String> run(String line) {
        return server.run(line);
    }

    private String balance(String player) {
        // A player's bare credit command answers with the single balance line.
        return run(player + " mcmmoredeem credit").get(0);
    }

    private int mining(String player) {
        // A name maps to the same UUID on every Server, so this reads the same profile across
        // restarts.
        return UserManager.getPlayer(server.player(player)).getProfile().getSkillLevel(SkillType.MINING);
    }

    @Test
    void enableWritesLangYmlAndReadsTheServerOwnersEditsOnTheNextEnable() throws Exception {
        Path lang = data.resolve("lang.yml");
        // The first enable wrote lang.yml from the jar; after one message is edited, the restart
        // must keep the file and read it, with &e turned into §e.
        Files.writeString(lang, Files.readString(lang).replace("&aYou have no credits.", "&eNothing yet."));
        restart();
        assertEquals("§eNothing yet.", balance("Steve"));
    }

    @Test
    void disableSavesBalancesThatTheNextEnableReadsBack() throws Exception {
        run("console mcmmoredeem credit add Steve 10");
        server.stop();
        String saved = Files.readString(data.resolve("credits.yml"));
        // One top-level key per player, its UUID, with the balance as the value, in block style.
        assertEquals(server.player("Steve").getUniqueId() + ": 10\n", saved);
        server = new Server(folder);
        assertEquals("§aYou have 10 credits.", balance("Steve"));
    }

    @Test
    void helpIsShownWithNoArgumentOrHelp() {
        List<String> help = run("Steve mcmmoredeem");
        assertEquals(7, help.size());
        assertEquals("§6/mcmmoredeem [help] - show this help", help.get(0));
        // HELP in capitals gives the same seven lines as no argument.
        assertEquals(help, run("Steve mcmmoredeem HELP"));
    }

    @Test
    void creditHelpListsTheCreditForms() {
        List<String> help = run("Steve mcmmoredeem credit help");
        assertEquals(4, help.size());
        assertEquals("§6/mcmmoredeem credit - show your credit balance", help.get(0));
    }

    @Test
    void ownBalanceIsShownToPlayersOnly() {
        assertEquals("§aYou have no credits.", balance("Steve"));
        run("console mcmmoredeem credit add Steve 10");
        assertEquals("§aYou have 10 credits.", balance("Steve"));
        assertEquals(List.of("§cOnly a player can do that."), run("console mcmmoredeem credit"));
    }

    /** The checks that add and remove each make before a balance changes; none of them changes one. */
    private void assertAdminChecks(String subCommand) {
        String command = " mcmmoredeem credit " + subCommand;
        // Each line passes one more check than the line before: Steve lacks only the permission,
        // then the console lacks a target, then an amount, then a whole number.
        assertEquals(List.of("§cYou do not have permission."), run("Steve" + command + " Steve 5"));
        assertEquals(List.of("§cName a player."), run("console" + command));
        assertEquals(List.of("§cGive an amount of credits."), run("console" + command + " Steve"));
        assertEquals(List.of("§cThe amount must be a whole number."), run("console" + command + " Steve five"));
        assertEquals("§aYou have no credits.", balance("Steve"));
    }

    @Test
    void adminAddsCredits() {
        assertAdminChecks("add");
        assertEquals(List.of("§aAdded 10 credits to Steve."), run("console mcmmoredeem credit add Steve 10"));
        run("console mcmmoredeem credit add Steve 5");
        assertEquals("§aYou have 15 credits.", balance("Steve"));
    }

    @Test
    void adminRemovesCredits() {
        assertAdminChecks("remove");
        run("console mcmmoredeem credit add Steve 10");
        assertEquals(List.of("§aRemoved 3 credits from Steve."), run("console mcmmoredeem credit remove Steve 3"));
        assertEquals("§aYou have 7 credits.", balance("Steve"));
    }

    @Test
    void skillsAreListedToPlayersOnly() {
        List<String> skills = run("Steve mcmmoredeem skills");
        assertEquals(1, skills.size());
        // One line that counts all 15 SkillType names and lists them in lower case, each prefixed
        // §c, from acrobatics to woodcutting.
        assertTrue(skills.get(0).startsWith("Skills (15): §cacrobatics, §calchemy, "));
        assertTrue(skills.get(0).endsWith(", §cwoodcutting"));
        assertEquals(List.of("§cOnly a player can do that."), run("console mcmmoredeem skills"));
    }

    @Test
    void redeemSpendsCreditsAsLevels() {
        run("console mcmmoredeem credit add Miner 10");
        // Mining matches the lower-case skill, and one credit buys one level: 10 less 4 leaves 6,
        // and mining rises from 0 to 4.
        assertEquals(List.of("§aSpent 4 credits on 4 levels in mining."), run("Miner mcmmoredeem Mining 4"));
        assertEquals("§aYou have 6 credits.", balance("Miner"));
        assertEquals(4, mining("Miner"));
        assertEquals(List.of("§cGive an amount of credits."), run("Miner mcmmoredeem mining"));
        assertEquals(List.of("§cOnly a player can do that."), run("console mcmmoredeem mining 4"));
    }

    @Test
    void everyUseNeedsTheUsePermission() {
        // Takes away a permission that plugin.yml gives everyone; help and redeem then both refuse
        // Bob.
        server.withhold("Bob", "redeemablemcmmo.use");
        assertEquals(List.of("§cYou do not have permission."), run("Bob mcmmoredeem"));
        assertEquals(List.of("§cYou do not have permission."), run("Bob mcmmoredeem mining 1"));
    }

    @Test
    void failedRedeemsChangeNeitherBalanceNorLevel() {
        // With no balance, asking for 0 is refused with the not-enough message, naming 0.
        assertEquals(List.of("§cYou do not have 0 credits to spend on mining."), run("Poor mcmmoredeem mining 0"));
        run("console mcmmoredeem credit add Poor 3");
        assertEquals(List.of("§cYou do not have 5 credits to spend on mining."), run("Poor mcmmoredeem mining 5"));
        assertEquals(List.of("§cThe amount must be a whole number."), run("Poor mcmmoredeem mining x"));
        // cooking names no SkillType, so it is refused even though 3 credits would cover 3 levels.
        assertEquals(List.of("§cThat is not a skill: see /mcmmoredeem skills."), run("Poor mcmmoredeem cooking 3"));
        assertEquals("§aYou have 3 credits.", balance("Poor"));
        assertEquals(0, mining("Poor"));
    }

    @Test
    void removingFromAPlayerWithNoEntryLeavesANegativeBalance() {
        // remove treats a player with no entry as holding 0, so 0 - 5 gives -5 rather than a
        // refusal.
        run("console mcmmoredeem credit remove Ann 5");
        assertEquals("§aYou have -5 credits.", balance("Ann"));
    }

    @Test
    void loadReplacesBalancesRatherThanMerging() throws Exception {
        run("console mcmmoredeem credit add Steve 10");
        server.stop();
        // A CreditManager made here, apart from the plug-in's: Ann's 5 is only in its memory, and
        // load from the plug-in's data folder drops it and keeps Steve's saved 10.
        CreditManager credits = new CreditManager();
        credits.addCredit(server.player("Ann").getUniqueId(), 5);
        credits.load(server.plugin);
        assertFalse(credits.hasCredits(server.player("Ann").getUniqueId()));
        assertEquals(10, credits.getCredits(server.player("Steve").getUniqueId()));
    }
}
