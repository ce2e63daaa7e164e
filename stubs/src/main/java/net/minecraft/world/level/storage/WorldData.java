// Stand-in for Minecraft: only the members PocketGrove and its host call, in plain form.
package net.minecraft.world.level.storage;

public class WorldData {
    public WorldData overworldData() { return this; }
    public boolean isDebugWorld() { return false; }
}
