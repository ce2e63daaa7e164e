// Stand-in for Minecraft: only the members PocketGrove and its host call, in plain form.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

/** Nothing grows a sapling later here, so advanceTree grows its tree at once. */
public class SaplingBlock extends Block {
    private final Block log;
    private final Block leaves;

    public SaplingBlock(Block log, Block leaves) {
        super(null);
        this.log = log;
        this.leaves = leaves;
    }

    /** A column of four logs with the leaves on top. */
    public void advanceTree(ServerLevel level, BlockPos pos, BlockState state, RandomSource random) {
        for (int i = 0; i < 4; i++) level.setBlock(pos.above(i), log.defaultBlockState(), 3);
        level.setBlock(pos.above(4), leaves.defaultBlockState(), 3);
    }
}
