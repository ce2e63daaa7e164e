/*
 * Declares six blocks through one deferred register, each as a plain Block. Each block's
 * properties start as a full copy of a vanilla block and then override map colour, strength and
 * flags. Each properties supplier runs only when the register fires, so these constants are
 * holders that must not be resolved with get() before registration has completed.
 */
package ru.zallevex.pocketgrove.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

import ru.zallevex.pocketgrove.PocketGrove;

public final class PGBlocks {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(PocketGrove.MOD_ID);
    /**
     * strength takes hardness then blast resistance, 3.0 and 3.0 here. requiresCorrectToolForDrops
     * means breaking the block without a suitable tool yields no drop.
     */
    public static final DeferredBlock<Block> FOSSILIZED_ORE = BLOCKS.registerSimpleBlock("fossilized_ore", () -> BlockBehaviour.Properties.ofFullCopy(Blocks.STONE).mapColor(MapColor.COLOR_PURPLE).strength(3.0f, 3.0f).requiresCorrectToolForDrops());
    public static final DeferredBlock<Block> DEEPSLATE_FOSSILIZED_ORE = BLOCKS.registerSimpleBlock("deepslate_fossilized_ore", () -> BlockBehaviour.Properties.ofFullCopy(Blocks.DEEPSLATE).mapColor(MapColor.DEEPSLATE).strength(4.5f, 3.0f).requiresCorrectToolForDrops());
    /**
     * The light function ignores the block state, so every state of this block emits light level
     * 7.
     */
    public static final DeferredBlock<Block> FOSSILIZED_HEART_BLOCK = BLOCKS.registerSimpleBlock("fossilized_heart_block", () -> BlockBehaviour.Properties.ofFullCopy(Blocks.AMETHYST_BLOCK).mapColor(MapColor.COLOR_MAGENTA).strength(5.0f, 6.0f).lightLevel(s -> 7).requiresCorrectToolForDrops());
    /**
     * The one-argument strength sets hardness and blast resistance to the same value, 2.0.
     */
    public static final DeferredBlock<Block> FOSSILIZED_LOG = BLOCKS.registerSimpleBlock("fossilized_log", () -> BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_LOG).mapColor(MapColor.COLOR_BROWN).strength(2.0f));
    public static final DeferredBlock<Block> FOSSILIZED_LEAVES = BLOCKS.registerSimpleBlock("fossilized_leaves", () -> BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_LEAVES).mapColor(MapColor.COLOR_PURPLE).noOcclusion());
    public static final DeferredBlock<Block> TIME_OAK_SAPLING = BLOCKS.registerSimpleBlock("time_oak_sapling", () -> BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_SAPLING).noCollision().randomTicks().instabreak());
}
