/*
 * Runs each /grove subcommand as a player or the console would type it, and checks both the
 * printed replies and the stored state behind them: levels, help text, the challenge and settings
 * menus, membership and bans, deletion with its cooldown and history, and the operator-only reset
 * and cooldown reset. /is is used in places as the same command root. Without a grove, some
 * subcommands fail as an incorrect argument while others reply with a message.
 */
package ru.zallevex.pocketgrove;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

import ru.zallevex.pocketgrove.data.GroveData;
import ru.zallevex.pocketgrove.data.GroveModerationData;
import ru.zallevex.pocketgrove.data.GroveRole;
import ru.zallevex.pocketgrove.dimension.GroveDimensionManager;

class GroveCommandsTest extends GroveGame {
    @Test
    void levelShowsLevelPointsAndTheNextLevelsPoints() {
        // With no grove, alice's level command is rejected as an incorrect argument.
        assertPrinted(run("join alice", "alice /grove level"), "[alice] Incorrect argument for command");
        run("alice /grove create");
        assertPrinted(run("alice /grove level"), "[alice] Grove level 1: 0 / 50 points");
        grove("alice").points = 200;
        // 200 points is the start of level 3, and the next level needs 450; /is reaches the same
        // command.
        assertPrinted(run("alice /is level"), "[alice] Grove level 3: 200 / 450 points");
    }

    @Test
    void helpAndHelpLevelsPrintTheirTexts() {
        // help needs no grove, and help levels prints the page on how placed blocks earn points.
        assertPrinted(run("join alice", "alice /grove help", "alice /is help levels"),
                "[alice] PocketGrove commands:", "/grove delete confirm", "[alice] Every block you place");
    }

    @Test
    void challengesShowTheMenuAndAClickClaimsACompletedOneOnce() {
        assertPrinted(run("join alice", "alice /grove challenges"), "[alice] Incorrect argument for command");
        String menu = run("alice /grove create", "alice /grove challenges", "alice menu");
        assertPrinted(menu, "menu: Grove Challenges", "0: Tier I: Awakening", "18: Tier II: Ages", "36: Tier III: Eternal",
                "1: First Echo | Tier I: Awakening | Place a cobblestone block in your grove. | Not completed",
                "44: Echo Legend | Tier III: Eternal | Reach grove level 50. | Not completed");
        // 24 challenge slots read as not completed for a new grove.
        assertEquals(24, menu.split("\\| Not completed").length - 1);
        // Counts the 27 menu lines that end in a colon and two spaces, the slots printed with
        // nothing after their number.
        assertEquals(27, menu.split(": {2}\n", -1).length - 1);

        // Clicking a challenge that is not completed prints nothing once the echoed command is
        // removed.
        assertEquals("", run("alice click 2").replace("> alice click 2\n", ""));
        run("alice give cobblestone 64", "tick 20");
        // The menu opened before the cobblestone arrived still reads Not completed after the
        // 20-tick check.
        assertPrinted(run("alice menu"), "2: Stockpile Echo | Tier I: Awakening | Carry 64 cobblestone. | Not completed");
        run("alice /grove challenges");
        // Opening the menu again shows the challenge as ready to claim.
        assertPrinted(run("alice menu"), "2: Stockpile Echo | Tier I: Awakening | Carry 64 cobblestone. | Completed: click to claim the reward");
        // The claim drops 4 iron ingots as an item entity, which looking at 0 101 0 finds.
        assertPrinted(run("alice click 2", "alice menu", "alice look 0 101 0"),
                "[alice] Reward claimed: Stockpile Echo.", "Stockpile Echo | Tier I: Awakening | Carry 64 cobblestone. | Reward claimed",
                "entity: item 4 minecraft:iron_ingot");
        // A second click gives no new reward: the only iron_ingot printed is the earlier entity.
        String again = run("alice click 2", "alice look 0 101 0");
        assertFalse(again.contains("Reward claimed: "));
        assertEquals(1, again.split("iron_ingot").length - 1);
    }

    @Test
    void settingsAreOwnerOnlyAndEachClickChangesSavesAndTells() {
        // A player who owns no grove is refused settings with a message.
        assertPrinted(run("join alice", "alice /grove settings"), "[alice] You have no grove. Use /grove create.");
        String menu = run("alice /grove create", "alice /grove settings", "alice menu");
        assertPrinted(menu, "menu: Grove Settings", "0: Guests: invited only", "1: Weather: clear", "2: Time: day", "3: Mobs: passive only",
                "4: Explosions: off", "5: Fire spread: off", "6: PvP: off", "8: Close");
        // Clicking slots 0 to 6 flips each setting once, and every click saves and reports it,
        // seven times in all; the last menu shows the new values.
        String out = run("alice click 0", "alice click 1", "alice click 2", "alice click 3", "alice click 4", "alice click 5", "alice click 6", "alice menu");
        assertEquals(7, out.split("Grove settings saved").length - 1);
        assertPrinted(out, "0: Guests: open", "1: Weather: rain", "2: Time: night", "3: Mobs: none", "4: Explosions: on", "5: Fire spread: on", "6: PvP: on");
        var s = grove("alice").settings;
        // The stored settings match what the menu showed: guests open, and explosions, fire spread
        // and PvP on.
        assertTrue(!s.invitedOnly && s.explosions && s.fireSpread && s.pvp);
        assertEquals(List.of("rain", "night", "none"), List.of(s.weather, s.time, s.mobs));
        // Slot 8 closes the menu, and the player then has no menu open.
        assertPrinted(run("alice click 8", "alice menu"), "alice's menu closed", "alice has no menu open");
    }

    @Test
    void visitLetsInAMemberWhoIsNotBannedAndDeniesEveryoneElse() {
        run("join alice", "join bob", "join carol", "alice /grove create");
        // bob is not a member, so his visit to alice is refused.
        assertPrinted(run("bob /grove visit alice"), "[bob] You cannot visit that grove.");
        // carol has no grove, so there is nothing to visit.
        assertPrinted(run("alice /grove visit carol"), "[alice] You cannot visit that grove.");
        // Trusting messages both players, just as inviting a GUEST does.
        assertPrinted(run("alice /grove trust bob"), "[bob] alice added you to their grove as TRUSTED. Use /grove visit alice.",
                "[alice] bob is now a member of your grove (TRUSTED).");
        assertEquals(GroveRole.TRUSTED, grove("alice").role(player("bob").getUUID()));
        assertPrinted(run("bob /grove visit alice", "bob inv"), "[bob] Welcome", "bob in " + grove("alice").dimensionId());
        // bob is added to the ban set while he stays a member, so the refusal below shows that a
        // ban outweighs membership.
        grove("alice").banned.add(player("bob").getUUID());
        assertPrinted(run("bob goto overworld", "bob /grove visit alice", "bob inv"), "[bob] You cannot visit that grove.", "bob in minecraft:overworld");
        // A name with no online player fails as a player argument.
        assertPrinted(run("bob /grove visit dave"), "[bob] No player was found");
    }

    @Test
    void inviteTrustKickAndBanNeedAGroveAndTellBothSides() {
        run("join alice", "join bob", "join carol");
        // bob has no grove to invite anyone into.
        assertPrinted(run("bob /grove invite carol"), "[bob] Incorrect argument for command");
        // Members: 3 counts the owner and her two guests.
        assertPrinted(run("alice /grove create", "alice /grove invite bob", "alice /is invite carol", "alice /grove members"),
                "[bob] alice added you to their grove as GUEST.", "[alice] carol is now a member of your grove (GUEST).", "[alice] Members: 3");
        assertPrinted(run("alice /grove kick alice"), "[alice] You cannot remove yourself from your own grove.");
        // A kicked visitor is sent to 0.5 100.0 0.5 in the overworld.
        assertPrinted(run("bob /grove visit alice", "alice /grove kick bob", "bob inv"), "[alice] bob was removed from your grove.",
                "bob in minecraft:overworld at 0.5 100.0 0.5");
        // carol never left the overworld, so she stays where she joined; the ban also removes her
        // membership, leaving only the owner.
        assertPrinted(run("alice /grove ban carol", "carol inv", "alice /grove members"), "[alice] carol was banned from your grove.",
                "carol in minecraft:overworld at 0.5 64.0 0.5", "[alice] Members: 1");
        GroveData g = grove("alice");
        assertNull(g.role(player("carol").getUUID()));
        assertTrue(g.banned.contains(player("carol").getUUID()) && !g.banned.contains(player("bob").getUUID()));
    }

    @Test
    void deleteWarnsThenConfirmRemovesEverythingCountsAndSetsTheCooldown() throws Exception {
        run("join alice", "alice /grove create");
        UUID id = player("alice").getUUID();
        assertPrinted(run("alice /grove delete"), "[alice] This deletes your grove");
        assertNotNull(grove("alice"));
        var level = groveLevel("alice");
        // The folder path mirrors the dimension id: dimensions/pocketgrove/pg_ plus the UUID with
        // underscores.
        var folder = saves.resolve("dimensions/pocketgrove/pg_" + id.toString().replace('-', '_'));
        // The restart writes blocks.dat before the deletion; groveLevel is fetched again because
        // the restart brought up a new server.
        run("restart", "join alice");
        assertTrue(Files.exists(folder.resolve("blocks.dat")));
        level = groveLevel("alice");
        long before = System.currentTimeMillis();
        // Deletion reports 1 deletion in the last 30 days and sends the owner to the overworld.
        assertPrinted(run("alice /grove delete confirm", "alice inv"), "[alice] Your grove was deleted. Deletions in the last 30 days: 1.",
                "alice in minecraft:overworld at 0.5 100.0 0.5");
        // The old level object can still be read, and its island blocks are gone.
        assertEquals(Blocks.AIR, block(level, 0, 100, 0));
        assertEquals(Blocks.AIR, block(level, -7, 101, -7));
        assertNull(GroveDimensionManager.getExisting(game.server(), id));
        assertFalse(Files.exists(folder));
        assertNull(grove("alice"));
        GroveModerationData.History h = history("alice");
        assertEquals(1, h.deleteTimes.size());
        assertFalse(h.hasGrove);
        // The cooldown runs at least one day from the moment before deletion, so creating straight
        // away reports 24 h.
        assertTrue(h.cooldownUntil >= before + GroveModerationData.DAY_MS);
        assertPrinted(run("alice /grove create"), "in 24 h.");
    }

    @Test
    void resetIsForOperatorsFindsThePlayerByNameCacheOrUuidAndKeepsTheHistory() {
        run("join alice op", "join bob", "bob /grove create");
        UUID bob = player("bob").getUUID();
        history("bob").sanction = GroveModerationData.Sanction.OBSIDIAN_FLOOR;
        // A non-operator cannot see reset at all.
        assertPrinted(run("bob /grove reset bob"), "[bob] Unknown or incomplete command");
        assertPrinted(run("alice /grove reset nobody"), "[alice] No such player.");
        // An online player is found by name, and the reset sends him to the overworld.
        assertPrinted(run("alice /grove reset bob", "bob inv"), "[alice] The grove of bob was reset.", "bob in minecraft:overworld at 0.5 100.0 0.5");
        assertNull(grove("bob"));
        assertNull(GroveDimensionManager.getExisting(game.server(), bob));
        // The reset leaves the moderation history as it was: the sanction and the hasGrove flag
        // are kept.
        assertEquals(GroveModerationData.Sanction.OBSIDIAN_FLOOR, history("bob").sanction);
        assertTrue(history("bob").hasGrove);

        // After this restart only alice rejoins, so the console reset below has to find the
        // offline bob by name.
        run("bob /grove create", "restart", "join alice op");
        assertNotNull(GroveDimensionManager.getExisting(game.server(), bob));
        // A line without a player name runs as the console.
        assertPrinted(run("/grove reset bob"), "[console] The grove of bob was reset.");
        assertNull(GroveDimensionManager.getExisting(game.server(), bob));
        run("restart", "join bob", "bob /grove create");
        // After another restart, the reset is given bob's UUID string in place of a name.
        assertPrinted(run("/grove reset " + bob), "The grove of " + bob + " was reset.");
        assertNull(grove("bob"));
    }

    @Test
    void cooldownResetClearsCooldownDeletionsAndSanction() {
        run("join alice op", "join bob", "bob /grove create", "bob /grove delete confirm");
        GroveModerationData.History h = history("bob");
        h.sanction = GroveModerationData.Sanction.BEDROCK_BOX;
        // Any nonzero bedrock deadline makes the reset's clearing visible.
        h.bedrockBoxUntil = 5L;
        assertPrinted(run("bob /grove cooldown reset bob"), "[bob] Unknown or incomplete command");
        assertPrinted(run("alice /grove cooldown reset nobody"), "[alice] No such player.");
        assertPrinted(run("alice /grove cooldown reset bob"), "[alice] The cooldown and sanctions of bob were cleared.");
        // The cooldown, the deletion count, the sanction and the bedrock deadline all go back to
        // their empty values.
        assertEquals(List.of(0L, 0, GroveModerationData.Sanction.NONE, 0L), List.of(h.cooldownUntil, h.deleteTimes.size(), h.sanction, h.bedrockBoxUntil));
        assertPrinted(run("bob /grove create"), "[bob] Welcome");
        // With the bedrock-box sanction cleared, the new grove has no roof at 0 103 0, and bob is
        // taken into the grove.
        assertEquals(Blocks.AIR, block(groveLevel("bob"), 0, 103, 0));
        assertTrue(player("bob").level().dimension() != Level.OVERWORLD);
    }
}
