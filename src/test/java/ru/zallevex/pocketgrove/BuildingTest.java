/*
 * Drives block placing and breaking through typed lines and checks the grove's point total, the
 * level messages sent to the owner, who may build, where building is refused, and what each block
 * is worth. Points move by the value of the block placed or broken, and the level follows the
 * total, so one test can cross a level boundary in both directions.
 */
package ru.zallevex.pocketgrove;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

import ru.zallevex.pocketgrove.level.GroveLevelService;

class BuildingTest extends GroveGame {
    @Test
    void placingAndBreakingChangeThePointsAndTellTheOwnerOfLevelChanges() {
        run("join alice", "alice /grove create");
        // A new grove has 0 points, and one cobblestone is worth 1, so the grove is still 49 short
        // of the 50 that level 2 needs.
        assertPrinted(run("alice place cobblestone 6 101 0", "alice /grove level"), "placed minecraft:cobblestone", "Grove level 1: 1 / 50 points");
        // The total after these two placements is 61, as checked below, so each iron block adds 30
        // and the total passes 50 on the second one.
        assertPrinted(run("alice place iron_block 6 101 1", "alice place iron_block 6 101 2"), "[alice] Your grove reached level 2!");
        assertEquals(61, grove("alice").points);
        // Breaking one iron block takes 61 down to 31, which is under 50, so the owner is told of
        // the drop before the break itself is echoed.
        assertPrinted(run("alice break 6 101 1"), "[alice] Your grove dropped to level 1.", "broke the block at 6 101 1");
        assertEquals(Blocks.AIR, block(groveLevel("alice"), 6, 101, 1));
        // With the total set to 3, breaking a 30-point block shows that the total stops at 0 and
        // does not go negative.
        grove("alice").points = 3;
        run("alice break 6 101 2");
        assertEquals(0, grove("alice").points);
        // Starting from 0, the cobblestone far from the centre adds 1, while the diamond block
        // placed in the overworld adds nothing.
        run("alice place cobblestone 20 101 0", "alice goto overworld", "alice place diamond_block 0 64 0");
        assertEquals(1, grove("alice").points);
    }

    @Test
    void guestsAndOutsidersCanNeitherPlaceNorBreak() {
        run("join alice", "join bob", "join carol", "alice /grove create", "alice place cobblestone 6 101 0", "alice /grove invite bob", "bob /grove visit alice");
        assertPrinted(run("bob break 6 101 0"), "[bob] §c⚠", "breaking refused");
        assertPrinted(run("bob place stone 7 101 0"), "placing refused");
        run("alice /grove trust bob");
        assertPrinted(run("bob place stone 7 101 0"), "placed minecraft:stone");
        run("alice /grove kick bob");
        // The owner's own entry is removed from members; both of her actions are then refused, so
        // her building rights depend on that entry too.
        grove("alice").members.remove(player("alice").getUUID());
        assertPrinted(run("alice break 6 101 0", "alice place stone 8 101 0"), "breaking refused", "placing refused");
        assertEquals(Blocks.COBBLESTONE, block(groveLevel("alice"), 6, 101, 0));
        // Only two placements succeeded: the cobblestone worth 1 and the trusted guest's stone.
        // That leaves 3, so stone is worth 2.
        assertEquals(3, grove("alice").points);
    }

    @Test
    void nothingIsPlacedAboveTheSpawnAndNoFluidInItsColumns() {
        run("join alice", "alice /grove create");
        // All three positions lie within 5 blocks of the spawn column, at y 101 or higher.
        for (String pos : new String[] {"0 101 0", "5 102 -5", "-5 101 5"}) assertPrinted(run("alice place stone " + pos), "[alice] §c⚠", "placing refused");
        // A fluid is refused even below the island when it is inside one of the spawn columns.
        assertPrinted(run("alice place water 3 90 3"), "placing refused");
        assertPrinted(run("alice place stone 6 101 0", "alice place stone 0 103 0", "alice place water 6 101 6"), "placed minecraft:water");
        // y 100 is the island's top layer and lies outside the refused space above the spawn.
        assertFalse(run("alice place stone 0 100 0").contains("refused"));
    }

    @Test
    void eachKindOfBlockIsWorthItsPoints() {
        Object[][] cases = {{Blocks.AIR, 0}, {Blocks.DIRT, 1}, {Blocks.SPRUCE_PLANKS, 2}, {Blocks.GLASS, 3}, {Blocks.WOOL.white(), 3},
                {Blocks.POLISHED_GRANITE, 4}, {Blocks.CHEST, 5}, {Blocks.SMOKER, 10}, {Blocks.ANVIL, 25}, {Blocks.BREWING_STAND, 30},
                {Blocks.ENCHANTING_TABLE, 50}, {Blocks.EMERALD_BLOCK, 80}, {Blocks.DIAMOND_BLOCK, 100}, {Blocks.BEACON, 200},
                {Blocks.NETHERITE_BLOCK, 500}, {Blocks.OBSIDIAN, 2}, {Blocks.WOOL.gray(), 2}};
        // Block is written out in full because only Blocks is imported; the block's name is passed
        // as the failure message, so a wrong value names its block.
        for (Object[] c : cases) assertEquals(c[1], GroveLevelService.value(((net.minecraft.world.level.block.Block) c[0]).defaultBlockState()), c[0].toString());
    }
}
