/*
 * Tests the grove mark item used on tree trunks: spruce and birch are marked at once at their
 * base, oaks open a menu of oak kinds gated by grove level, and each success uses up one mark
 * unless the player builds instantly. The setup gives the owner 16 marks, and tree() builds extra
 * trees on the island to test the soil, leaves, per-kind and oak-count limits.
 */
package ru.zallevex.pocketgrove;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ru.zallevex.pocketgrove.data.TreeType;

class GroveMarkTest extends GroveGame {
    /**
     * The owner's grove level from the setup, used by tree() and the checks.
     */
    ServerLevel level;

    @BeforeEach
    void island() {
        run("join alice", "alice /grove create", "alice give pocketgrove:grove_mark 16");
        level = groveLevel("alice");
    }

    /** A trunk of the log from y 101 up to the given height on the soil at y 100, with leaves or not. */
    private void tree(int x, int z, Block soil, Block log, int height, boolean leaves) {
        // Flag 3 is the usual setBlock flag pair that updates neighbours and tells clients.
        level.setBlock(new BlockPos(x, 100, z), soil.defaultBlockState(), 3);
        for (int y = 101; y < 101 + height; y++) level.setBlock(new BlockPos(x, y, z), log.defaultBlockState(), 3);
        // The leaves go at 101 + height + 1, one block above the top log with a gap between; with
        // height 3 the logs fill 101 to 103 and the leaves sit at 105.
        if (leaves) level.setBlock(new BlockPos(x, 101 + height + 1, z), Blocks.SPRUCE_LEAVES.defaultBlockState(), 3);
    }

    @Test
    void spruceAndBirchAreMarkedAtTheirBaseUpToFiveEachAndUseUpAMark() {
        // Using the trunk at y 104 marks the island's spruce at its base, y 101, and the item
        // reports that it was used up.
        assertPrinted(run("alice use -7 104 7"), "[alice] The tree is marked.", "CONSUME");
        assertPrinted(run("alice use 7 102 7"), "[alice] The tree is marked.");
        assertEquals(Map.of(new BlockPos(-7, 101, 7), TreeType.SPRUCE_GUARDIAN, new BlockPos(7, 101, 7), TreeType.BIRCH_SOURCE), grove("alice").trees);
        // Two marks are used from 16.
        assertEquals(14, player("alice").getInventory().getItem(0).getCount());
        for (int i = 0; i < 4; i++) {
            tree(-6 + i, 8, Blocks.PODZOL, Blocks.SPRUCE_LOG, 3, true);
            // Four more spruces on podzol bring the spruce guardians to 5, the limit.
            run("alice use " + (-6 + i) + " 101 8");
        }
        tree(8, 0, Blocks.DIRT, Blocks.SPRUCE_LOG, 3, true);
        // A sixth spruce is refused and no mark is used.
        assertPrinted(run("alice use 8 101 0"), "[alice] Your grove already has 5 spruce guardians.", "FAIL");
        // With instant building the birch is marked without using a mark, so 16 − 2 − 4 leaves 10.
        player("alice").getAbilities().instabuild = true;
        tree(8, 1, Blocks.GRASS_BLOCK, Blocks.BIRCH_LOG, 2, true);
        run("alice use 8 101 1");
        assertEquals(10, player("alice").getInventory().getItem(0).getCount());
        // 5 spruces and 2 birches.
        assertEquals(7, grove("alice").trees.size());
    }

    @Test
    void theMarkRefusesAnotherBlockNoSoilNoLeavesOutsideAGroveAndNonOwners() {
        // y 100 is the island's top layer, not a log.
        assertPrinted(run("alice use 6 100 6"), "[alice] The grove mark works only on spruce, birch and oak logs.");
        tree(8, 0, Blocks.STONE, Blocks.SPRUCE_LOG, 3, true);
        // Stone under the trunk does not count as soil.
        assertPrinted(run("alice use 8 103 0"), "[alice] That tree must grow on soil.");
        tree(8, 2, Blocks.MOSS_BLOCK, Blocks.SPRUCE_LOG, 3, false);
        assertPrinted(run("alice use 8 101 2"), "[alice] That tree has no leaves.");
        tree(8, 4, Blocks.FARMLAND, Blocks.SPRUCE_LOG, 12, true);
        // Leaves do exist at y 114 above this 12-log trunk but are not found, while the 10-log
        // trunk below, with leaves at 112, passes.
        assertPrinted(run("alice use 8 101 4"), "[alice] That tree has no leaves.");
        tree(8, 6, Blocks.MYCELIUM, Blocks.SPRUCE_LOG, 10, true);
        assertPrinted(run("alice use 8 101 6"), "[alice] The tree is marked.");
        // In the overworld the mark is refused before any check on the tree.
        assertPrinted(run("alice goto overworld", "alice use 0 63 0"), "[alice] The grove mark works only in a grove.");
        run("join bob", "alice /grove invite bob", "bob /grove visit alice", "bob give pocketgrove:grove_mark");
        // A guest cannot mark the owner's trees.
        assertPrinted(run("bob use -7 101 7"), "[bob] Only the grove's owner can mark its trees.");
        assertEquals(1, grove("alice").trees.size());
        run("bob /grove create", "alice /grove invite bob", "bob /grove visit alice");
        // Owning another grove makes no difference: the mark is not used, and nothing is added to
        // bob's own trees.
        assertPrinted(run("bob use -7 101 7"), "[bob] Only the grove's owner can mark its trees.", "FAIL");
        assertEquals(Map.of(), grove("bob").trees);
        assertEquals(1, player("bob").getInventory().getItem(0).getCount());
    }

    @Test
    void anOakOpensTheMenuWhereTheLevelGatesAndTheOakLimitsHold() {
        // The island oak opens the menu; slot 10 shows its level requirement against the current
        // level, with 0 of 1 used.
        assertPrinted(run("alice use 0 103 -7", "alice menu"), "menu: Choose the oak's kind", "10: Overworld Oak | Needs grove level 5 (yours: 1). | 0/1");
        assertPrinted(run("alice click 10"), "[alice] Needs grove level 5 (yours: 1).");
        // 50·14·14 = 9800 points is exactly level 15's threshold.
        grove("alice").points = 50L * 14 * 14;
        run("alice use 0 101 -7");
        assertPrinted(run("alice click 14"), "[alice] Needs grove level 30 (yours: 15).");
        assertPrinted(run("alice click 16"), "[alice] Needs grove level 20 (yours: 15).");
        // Choosing the Nether Oak succeeds at level 15, closes the menu and uses one mark, leaving
        // 15.
        assertPrinted(run("alice click 12", "alice menu"), "[alice] The oak is marked as a Nether Oak.", "alice has no menu open");
        assertEquals(TreeType.OAK_NETHER, grove("alice").trees.get(new BlockPos(0, 101, -7)));
        assertEquals(15, player("alice").getInventory().getItem(0).getCount());
        tree(-2, -8, Blocks.GRASS_BLOCK, Blocks.OAK_LOG, 3, true);
        // A second Nether Oak is refused by the per-kind limit; the menu stays open, so the click
        // on slot 10 below still marks this oak as an Overworld Oak.
        assertPrinted(run("alice use -2 101 -8", "alice click 12"), "[alice] Your grove cannot have more oaks of this kind (at most 4 oaks).");
        assertPrinted(run("alice click 10"), "Overworld Oak");
        // 50·29·29 is level 30's threshold, which unlocks slots 14 and 16.
        grove("alice").points = 50L * 29 * 29;
        for (int i = 0; i < 2; i++) {
            tree(i, -8, Blocks.GRASS_BLOCK, Blocks.OAK_LOG, 3, true);
            run("alice use " + i + " 101 -8", "alice click " + (i == 0 ? 14 : 16));
        }
        // The island oak, the Overworld Oak and the two new ones make 4.
        assertEquals(4, grove("alice").trees.values().stream().filter(TreeType::isOak).count());
        tree(3, -8, Blocks.GRASS_BLOCK, Blocks.OAK_LOG, 3, true);
        // A fifth oak is refused as soon as the mark is used, without the menu opening.
        assertPrinted(run("alice use 3 101 -8"), "at most 4 oaks", "FAIL");
        assertTrue(grove("alice").trees.containsValue(TreeType.OAK_TIME));
    }
}
