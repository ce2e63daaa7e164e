// Stand-in for Minecraft: only the members PocketGrove and its host call, in plain form.
package net.minecraft.world.level.levelgen.flat;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;

public record FlatLevelGeneratorSettings(Optional<?> structureOverrides, Holder<Biome> biome, List<?> layers) {}
