/*
 * Checks that challenges complete from three sources: a periodic check of the player's state that
 * first fires on the 20th tick, block placement, and dimension travel or killing the dragon. Each
 * case also shows that a completed challenge is announced once and is stored under its name in the
 * grove's completed set.
 */
package ru.zallevex.pocketgrove;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;

import ru.zallevex.pocketgrove.data.TreeType;

class ChallengeTriggersTest extends GroveGame {
    @Test
    void theInventoryArmourLevelAndTreesCompleteChallengesEachSecondOnce() {
        // Hands out the items and the worn armour that the inventory and armour challenges look
        // for.
        run("join alice", "alice /grove create", "alice give obsidian 16", "alice give diamond_pickaxe", "alice give stone_pickaxe",
                "alice give stone_axe", "alice give stone_shovel", "alice give stone_hoe",
                "alice wear iron_helmet", "alice wear iron_chestplate", "alice wear iron_leggings", "alice wear iron_boots");
        // The level tests show level 3 starting at 200 and level 15 at 50·14·14, so level n starts
        // at 50·(n−1)² points and 4050 = 50·81 is level 10.
        grove("alice").points = 4050;
        // Thirteen marked trees: the first two take the first two tree kinds, and the other eleven
        // are end oaks.
        for (int i = 0; i < 13; i++) grove("alice").trees.put(new BlockPos(i, 101, 20), i < 2 ? TreeType.values()[i] : TreeType.OAK_END);
        // 19 ticks is one short of the check, so nothing completes yet.
        String out = run("tick 19");
        assertFalse(out.contains("Challenge completed"));
        out = run("tick 1");
        assertPrinted(out, "Tear of the Abyss", "Heart of the Depths", "Ancestral Tools", "Echo Armor", "Tenth Echo", "Timeless Grove", "Awakening Keeper");
        assertEquals(Set.of("ABYSS_TEAR", "HEART_OF_DEPTHS", "ANCESTRAL_TOOLS", "ECHO_ARMOR", "TENTH_ECHO", "TIMELESS_GROVE", "AWAKENING_KEEPER"),
                grove("alice").completed);
        // A further full second with the same state announces nothing, so completed challenges are
        // not announced again.
        assertFalse(run("tick 20").contains("Challenge completed"));
    }

    @Test
    void placingBlocksCompletesTheBuildingChallenges() {
        run("join alice", "alice /grove create");
        assertPrinted(run("alice place crafting_table 6 101 0"), "placed");
        // A crafting table alone does not complete Forge Echo; it completes only after the blocks
        // placed next.
        assertFalse(grove("alice").completed.contains("FORGE_ECHO"));
        String out = run("alice place furnace 6 101 1", "alice place white_bed 6 101 2", "alice place enchanting_table 6 101 3",
                "alice place beacon 6 101 4", "alice place pocketgrove:fossilized_heart_block 6 101 5");
        assertPrinted(out, "Forge Echo", "Shelter of the Wanderer", "Rune Circle", "Beacon of Memory", "Timeless Grove");
        // Hoppers at z 0 to 13 make 14 and sugar cane at z 0 to 8 makes 9, each one short of its
        // threshold.
        for (int i = 0; i < 14; i++) run("alice place hopper 7 101 " + i);
        for (int i = 0; i < 9; i++) run("alice place sugar_cane 8 101 " + i);
        assertFalse(grove("alice").completed.contains("MECHANISM_EPOCHS") || grove("alice").completed.contains("REED_WHISPER"));
        assertPrinted(run("alice place hopper 7 101 14", "alice place sugar_cane 8 101 9"), "Mechanism of Epochs", "Reed Whisper");
        // Placing more of a block that has already been counted completes nothing again.
        assertFalse(run("alice place hopper 7 101 15", "alice place beacon 6 101 6").contains("Challenge completed"));
    }

    @Test
    void travelAndTheDragonCompleteTheEternalChallengesOnlyForAPlayerWithAGrove() {
        run("join alice", "join bob", "alice /grove create");
        // bob has no grove, so his travel and his dragon kill must complete nothing.
        String out = run("alice goto the_nether", "alice goto the_end", "alice goto overworld", "alice kill ender_dragon",
                "bob goto the_nether", "bob kill ender_dragon");
        assertPrinted(out, "[alice] Challenge completed: Flame of the Past!", "[alice] Challenge completed: Call of the Void!",
                "[alice] Challenge completed: Gate of Light!", "[alice] Challenge completed: Last Dragon Echo!");
        assertFalse(out.contains("[bob] Challenge"));
        assertTrue(grove("alice").completed.containsAll(Set.of("GATE_OF_LIGHT", "FLAME_OF_PAST", "CALL_OF_VOID", "LAST_DRAGON_ECHO")));
        // Returning to the overworld a second time does not award Gate of Light again.
        assertFalse(run("alice /grove home", "alice goto overworld").contains("Challenge completed"));
    }
}
