// Stand-in for Minecraft: only the members PocketGrove and its host call, in plain form.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, FAIL, PASS
}
