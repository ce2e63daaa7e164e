// Stand-in for Minecraft: only the members PocketGrove and its host call, in plain form.
package net.minecraft.world.level.border;

public class WorldBorder {
    private int absoluteMaxSize = 29999984;

    public void setAbsoluteMaxSize(int size) { absoluteMaxSize = size; }
}
