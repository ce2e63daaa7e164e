// Stand-in for Minecraft: only the members PocketGrove and its host call, in plain form.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings;

/** Generates nothing in the stand-in: a new level starts empty. */
public record FlatLevelSource(FlatLevelGeneratorSettings settings) {}
