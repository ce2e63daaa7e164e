// Stand-in for Minecraft: only the members PocketGrove and its host call, in plain form.
package net.minecraft.world.level.biome;

import com.google.common.hash.Hashing;

public final class BiomeManager {
    private BiomeManager() {}

    public static long obfuscateSeed(long seed) {
        return Hashing.sha256().hashLong(seed).asLong();
    }
}
