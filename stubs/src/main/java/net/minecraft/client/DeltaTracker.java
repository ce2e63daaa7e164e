// Stand-in for the Minecraft client: only the members PocketGrove and its host call, in plain form.
package net.minecraft.client;

@FunctionalInterface
public interface DeltaTracker {
    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
