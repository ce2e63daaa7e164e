// Stand-in for Minecraft: only the members PocketGrove and its host call, in plain form.
package net.minecraft.server.players;

import java.util.UUID;

public record NameAndId(UUID id, String name) {}
