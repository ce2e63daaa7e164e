// Stand-in for NeoForge, the mod loader: only the members PocketGrove and its host call, in plain form.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER;

    public boolean isClient() { return this == CLIENT; }
}
