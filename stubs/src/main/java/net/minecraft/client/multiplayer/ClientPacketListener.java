// Stand-in for the Minecraft client: only the members PocketGrove and its host call, in plain form.
package net.minecraft.client.multiplayer;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/** The client's connection; it knows the level keys the server told it of. */
public class ClientPacketListener {
    private final Set<ResourceKey<Level>> levels = new HashSet<>();

    public Set<ResourceKey<Level>> levels() { return levels; }
}
