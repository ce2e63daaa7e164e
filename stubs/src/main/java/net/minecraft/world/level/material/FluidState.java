// Stand-in for Minecraft: only the members PocketGrove and its host call, in plain form.
package net.minecraft.world.level.material;

public record FluidState(boolean isEmpty) {}
