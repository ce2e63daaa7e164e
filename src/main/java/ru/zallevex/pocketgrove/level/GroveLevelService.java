/*
 * Scores blocks that are placed and broken inside pocket dimensions, and keeps each grove's point
 * total and level in step. value() maps a block state to points, and placed() and broken() turn
 * that into a positive or negative delta. change() applies the delta to the GroveData found for
 * the dimension, marks the store dirty, and messages the online owner when the level moves.
 */
package ru.zallevex.pocketgrove.level;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import ru.zallevex.pocketgrove.data.GroveData;
import ru.zallevex.pocketgrove.data.GroveStore;
import ru.zallevex.pocketgrove.dimension.GroveDimensionManager;

/**
 * Начисление/снятие очков грове — по типам блоков.
 *  COBBLESTONE/DIRT/SAND/GRAVEL = 1; STONE/SANDSTONE/планки = 2;
 *  LOG/BRICKS/GLASS/WOOL = 3; POLISHED_* = 4; FARMLAND/CHEST/BARREL = 5;
 *  HOPPER/FURNACE/BLAST/SMOKER = 10; ANVIL = 25; BREWING/IRON = 30; GOLD/ENCHANTING = 50;
 *  EMERALD = 80; DIAMOND = 100; BEACON = 200; NETHERITE = 500; прочие блоки = 2.
 */
public final class GroveLevelService {

    private GroveLevelService() {}

    /**
     * Checks run top to bottom and the first match wins. Anything unlisted, such as acacia planks,
     * other logs or coloured wool, falls through to 2, and only white wool is matched at 3.
     */
    public static int value(BlockState s) {
        // Air scores 0, which change() treats as a no-op.
        if (s.isAir()) return 0;
        if (s.is(Blocks.COBBLESTONE) || s.is(Blocks.DIRT) || s.is(Blocks.SAND) || s.is(Blocks.GRAVEL)) return 1;
        if (s.is(Blocks.STONE) || s.is(Blocks.SANDSTONE)
                || s.is(Blocks.OAK_PLANKS) || s.is(Blocks.SPRUCE_PLANKS) || s.is(Blocks.BIRCH_PLANKS)) return 2;
        if (s.is(Blocks.OAK_LOG) || s.is(Blocks.SPRUCE_LOG) || s.is(Blocks.BIRCH_LOG)
                || s.is(Blocks.BRICKS) || s.is(Blocks.GLASS) || s.is(Blocks.WOOL.white())) return 3;
        if (s.is(Blocks.POLISHED_ANDESITE) || s.is(Blocks.POLISHED_DIORITE) || s.is(Blocks.POLISHED_GRANITE)) return 4;
        if (s.is(Blocks.FARMLAND) || s.is(Blocks.CHEST) || s.is(Blocks.BARREL)) return 5;
        if (s.is(Blocks.HOPPER) || s.is(Blocks.FURNACE) || s.is(Blocks.BLAST_FURNACE) || s.is(Blocks.SMOKER)) return 10;
        if (s.is(Blocks.ANVIL)) return 25;
        if (s.is(Blocks.BREWING_STAND) || s.is(Blocks.IRON_BLOCK)) return 30;
        if (s.is(Blocks.GOLD_BLOCK) || s.is(Blocks.ENCHANTING_TABLE)) return 50;
        if (s.is(Blocks.EMERALD_BLOCK)) return 80;
        if (s.is(Blocks.DIAMOND_BLOCK)) return 100;
        if (s.is(Blocks.BEACON)) return 200;
        if (s.is(Blocks.NETHERITE_BLOCK)) return 500;
        return 2;
    }

    public static void placed(ServerLevel level, BlockPos pos, BlockState state) {
        change(level, pos, value(state));
    }

    public static void broken(ServerLevel level, BlockPos pos, BlockState state) {
        // Breaking subtracts the same value that placing added, so placing and then breaking an
        // anvil nets zero.
        change(level, pos, -value(state));
    }

    private static void change(ServerLevel level, BlockPos pos, long delta) {
        if (delta == 0) return;
        // Blocks in ordinary dimensions never affect any grove's points.
        if (!GroveDimensionManager.isPocketDimension(level.dimension())) return;
        Identifier dimId = level.dimension().identifier();
        GroveStore store = GroveStore.get(level.getServer());
        Optional<GroveData> opt = store.findByDimension(dimId);
        // A pocket dimension with no stored grove record is silently ignored.
        if (opt.isEmpty()) return;
        GroveData data = opt.get();
        // The level is captured before and after the points update so the two can be compared for
        // the message.
        int oldLevel = data.level();
        // Points are clamped at zero: with 3 points, breaking a diamond block (100) leaves 0
        // rather than -97.
        data.points = Math.max(0, data.points + delta);
        int newLevel = data.level();
        // Marks the saved data for writing even when the level did not change, since points alone
        // may have moved.
        store.setDirty();
        if (newLevel != oldLevel) {
            // getPlayer returns null when the owner is offline, so no message is sent or queued
            // for later.
            ServerPlayer owner = level.getServer().getPlayerList().getPlayer(data.owner);
            if (owner != null) {
                // The new level number is passed as the translation argument.
                String key = newLevel > oldLevel ? "message.pocketgrove.level_up" : "message.pocketgrove.level_down";
                owner.sendSystemMessage(Component.translatable(key, newLevel));
            }
        }
    }
}
