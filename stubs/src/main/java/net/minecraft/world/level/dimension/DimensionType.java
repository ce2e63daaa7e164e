// Stand-in for Minecraft: only the members PocketGrove and its host call, in plain form.
package net.minecraft.world.level.dimension;

/** The kind of a dimension; registered under its name, nothing more is read here. */
public final class DimensionType {}
