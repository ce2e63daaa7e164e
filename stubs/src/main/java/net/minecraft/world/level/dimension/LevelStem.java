// Stand-in for Minecraft: only the members PocketGrove and its host call, in plain form.
package net.minecraft.world.level.dimension;

import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.FlatLevelSource;

public record LevelStem(Holder<DimensionType> type, FlatLevelSource generator) {}
