// Stand-in for Minecraft: only the members PocketGrove and its host call, in plain form.
package net.minecraft.world.level.storage;

/** A level's data read through the overworld's. */
public class DerivedLevelData extends WorldData {
    public DerivedLevelData(WorldData worldData, WorldData wrapped) {}
}
