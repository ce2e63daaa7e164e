// Stand-in for Minecraft: only the members PocketGrove and its host call, in plain form.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.MapColor;

public abstract class BlockBehaviour {
    /** Hardness, light, sound and such mean nothing in this plain world, so they are only taken. */
    public static class Properties {
        public static Properties ofFullCopy(Block block) { return new Properties(); }
        public Properties mapColor(MapColor color) { return this; }
        public Properties strength(float hardness, float resistance) { return this; }
        public Properties strength(float hardness) { return this; }
        public Properties requiresCorrectToolForDrops() { return this; }
        public Properties lightLevel(ToIntFunction<BlockState> light) { return this; }
        public Properties noOcclusion() { return this; }
        public Properties noCollision() { return this; }
        public Properties randomTicks() { return this; }
        public Properties instabreak() { return this; }
    }
}
