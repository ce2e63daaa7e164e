// Stand-in for NeoForge, the mod loader: only the members PocketGrove and its host call, in plain form.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
    private FMLEnvironment() {}

    /** The launcher runs the game's client, opened to LAN. */
    public static Dist getDist() { return Dist.CLIENT; }
}
