// Stand-in for Minecraft: only the members PocketGrove and its host call, in plain form.
package net.minecraft.world.level.block.entity;

public abstract class BlockEntity {
    public void setChanged() {}
}
