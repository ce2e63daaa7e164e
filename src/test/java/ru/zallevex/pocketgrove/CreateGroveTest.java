/*
 * Checks what /grove create and /grove home build and record: the island's layers, ores and corner
 * features, the dimension's name, the owner's brief invulnerability, sanctions held in the
 * moderation history, and the creation cooldown. count tallies the blocks in the island's 17 by 17
 * square over a range of heights, so ore totals can be checked without knowing where the ores are.
 */
package ru.zallevex.pocketgrove;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

import ru.zallevex.pocketgrove.block.PGBlocks;
import ru.zallevex.pocketgrove.data.GroveModerationData;

class CreateGroveTest extends GroveGame {
    /**
     * Scans x and z from -8 to 8 inclusive, which is 289 columns, at each y from yFrom to yTo
     * inclusive; merge adds one per block, so a block that never appears has no key.
     */
    private Map<Block, Integer> count(ServerLevel level, int yFrom, int yTo) {
        Map<Block, Integer> counts = new HashMap<>();
        for (int y = yFrom; y <= yTo; y++)
            for (int x = -8; x <= 8; x++)
                for (int z = -8; z <= 8; z++) counts.merge(block(level, x, y, z), 1, Integer::sum);
        return counts;
    }

    @Test
    void createBuildsTheIslandMarksTheHistoryAndTeleportsTheOwner() {
        String out = run("join alice", "alice /grove create", "alice look -7 101 -7", "alice inv");
        ServerPlayer alice = player("alice");
        ServerLevel level = groveLevel("alice");
        // The dimension id is pg_ followed by the owner's UUID with its dashes turned into
        // underscores.
        assertEquals("pocketgrove:pg_" + alice.getUUID().toString().replace('-', '_'), level.dimension().identifier().toString());
        // Looking at the corner finds a chest holding 15 stacks, and inv shows the owner standing
        // at 0.5 101.0 0.5.
        assertPrinted(out, "[alice] Welcome to your Pocket Grove!", "minecraft:chest", "contents: 15 stacks", "at 0.5 101.0 0.5");
        assertTrue(alice.isInvulnerable());
        assertTrue(history("alice").hasGrove);

        Set<Block> safe = Set.of(Blocks.MOSSY_COBBLESTONE, Blocks.MOSSY_STONE_BRICKS, Blocks.STONE, Blocks.MOSS_BLOCK);
        for (int x = -8; x <= 8; x++)
            for (int z = -8; z <= 8; z++) {
                Block top = block(level, x, 100, z);
                // On the top layer at y 100, the 11 by 11 centre (within 5 of 0 on both axes)
                // holds only the listed stone and moss blocks, and the ring around it is grass.
                if (Math.abs(x) <= 5 && Math.abs(z) <= 5) assertTrue(safe.contains(top), top + " at " + x + "," + z);
                else assertEquals(Blocks.GRASS_BLOCK, top);
                assertEquals(Blocks.DIRT, block(level, x, 99, z));
            }
        Map<Block, Integer> stone = count(level, 93, 98);
        assertEquals(13, stone.get(Blocks.IRON_ORE));
        assertEquals(2, stone.get(Blocks.DIAMOND_ORE));
        assertEquals(1, stone.get(PGBlocks.FOSSILIZED_ORE.get()));
        assertEquals(1, stone.get(Blocks.OBSIDIAN));
        assertEquals(1, stone.get(Blocks.LAVA));
        assertEquals(Blocks.OBSIDIAN, block(level, 0, 95, 0));
        assertEquals(Blocks.LAVA, block(level, 0, 97, 0));
        Map<Block, Integer> deep = count(level, 90, 92);
        assertEquals(1, deep.get(Blocks.DEEPSLATE_DIAMOND_ORE));
        assertEquals(2, deep.get(Blocks.DEEPSLATE_IRON_ORE));
        assertEquals(1, deep.get(PGBlocks.DEEPSLATE_FOSSILIZED_ORE.get()));
        // y 90 to 92 holds 17·17·3 = 867 blocks; taking away the four ores counted above leaves
        // 863 deepslate.
        assertEquals(17 * 17 * 3 - 4, deep.get(Blocks.DEEPSLATE));

        assertEquals(Blocks.WATER, block(level, 7, 101, -7));
        assertEquals(Blocks.SPRUCE_LOG, block(level, -7, 101, 7));
        assertEquals(Blocks.BIRCH_LOG, block(level, 7, 101, 7));
        assertEquals(Blocks.OAK_LOG, block(level, 0, 101, -7));
        // Each of the four corners carries moss carpet at y 101.
        for (int[] c : new int[][] {{-8, -8}, {-8, 8}, {8, -8}, {8, 8}}) assertEquals(Blocks.MOSS_CARPET, block(level, c[0], 101, c[1]));

        // After 40 ticks the invulnerability given at creation has ended.
        run("tick 40");
        assertFalse(alice.isInvulnerable());
        // Going home twice and waiting another 40 ticks also leaves the owner vulnerable.
        run("alice /grove home", "alice /grove home", "tick 40");
        assertFalse(alice.isInvulnerable());
    }

    @Test
    void createLaysTheSanctionThatTheHistoryHoldsAndWarnsAtHome() {
        run("join alice");
        // The sanction is set before creation, so the new island is built with it.
        history("alice").sanction = GroveModerationData.Sanction.OBSIDIAN_BOX;
        String out = run("alice /grove create");
        ServerLevel level = groveLevel("alice");
        // An obsidian floor under the spawn, a wall at x 5 and a roof at y 103 enclose the spawn
        // block at 0 101 0, which is left as air.
        assertEquals(Blocks.OBSIDIAN, block(level, 0, 100, 0));
        assertEquals(Blocks.OBSIDIAN, block(level, 5, 102, 0));
        assertEquals(Blocks.OBSIDIAN, block(level, 0, 103, 0));
        assertEquals(Blocks.AIR, block(level, 0, 101, 0));
        assertPrinted(out, "[alice] Your grove is under a sanction");
        // An obsidian box sets no bedrock deadline.
        assertEquals(0L, history("alice").bedrockBoxUntil);
        run("join bob", "alice /grove invite bob", "bob /grove visit alice");
        // A guest's visit leaves the box in place.
        assertEquals(Blocks.OBSIDIAN, block(level, 5, 101, 5));
        assertEquals(Blocks.OBSIDIAN, block(level, 5, 102, 0));
    }

    @Test
    void aBedrockBoxSanctionLastsADayFromTheCreation() {
        run("join alice");
        history("alice").sanction = GroveModerationData.Sanction.BEDROCK_BOX;
        long before = System.currentTimeMillis();
        run("alice /grove create");
        assertEquals(Blocks.BEDROCK, block(groveLevel("alice"), 0, 103, 0));
        long until = history("alice").bedrockBoxUntil;
        // The deadline is one day after a moment inside the create call, so it must lie between
        // the times read before and after that call, each plus one day.
        assertTrue(until >= before + GroveModerationData.DAY_MS && until <= System.currentTimeMillis() + GroveModerationData.DAY_MS);
    }

    @Test
    void createWithinTheCooldownFailsWithTheHoursLeftRoundedUp() {
        run("join alice");
        GroveModerationData.History h = history("alice");
        // With 61 minutes left the message says 2 h, so the hours are rounded up.
        h.cooldownUntil = System.currentTimeMillis() + 3_600_000L + 60_000L;
        assertPrinted(run("alice /grove create"), "[alice] You deleted a grove recently: you can create a new one in 2 h.");
        // Even one second left shows as 1 h, and a bare /grove also tries to create a grove.
        h.cooldownUntil = System.currentTimeMillis() + 1_000L;
        assertPrinted(run("alice /grove"), "in 1 h.");
        assertNull(grove("alice"));
    }

    @Test
    void homeCreatesOnceAndThenReturnsUnderBothRoots() {
        String out = run("join alice", "alice /grove home", "alice goto overworld", "alice /is", "alice inv", "alice /is home", "alice /grove");
        assertNotEquals(null, grove("alice"));
        assertPrinted(out, "pocketgrove:pg_", "at 0.5 101.0 0.5");
        // split with limit -1 keeps trailing empty parts, so the piece count minus one is the
        // exact number of welcomes: one each from the home that created the grove, /is, /is home
        // and /grove.
        assertEquals(4, out.split("Welcome to your Pocket Grove", -1).length - 1);
    }
}
