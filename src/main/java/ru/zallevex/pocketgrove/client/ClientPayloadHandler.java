/*
 * Handles the two server-to-client payloads. Both are deferred to the client thread through
 * enqueueWork. The dimension payload adds or removes one dimension key in the connection's level
 * set, and the HUD payload replaces ClientGroveData's snapshot.
 */
package ru.zallevex.pocketgrove.client;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import ru.zallevex.pocketgrove.network.GroveHudPayload;
import ru.zallevex.pocketgrove.network.UpdateDimensionsPayload;

@OnlyIn(Dist.CLIENT)
public final class ClientPayloadHandler {

    private ClientPayloadHandler() {}

    public static void handleUpdateDimensions(final UpdateDimensionsPayload payload, final IPayloadContext context) {
        context.enqueueWork(() -> {
            Minecraft mc = Minecraft.getInstance();
            LocalPlayer player = mc.player;
            // A payload that arrives before a local player exists is dropped, not queued for
            // later.
            if (player == null) return;

            // Only mutable level sets can be updated in place.
            Set<ResourceKey<Level>> levels = Objects.requireNonNullElse(player.connection.levels(), Set.of());
            try {
                // Identifier.parse throws on a malformed id. The catch then discards the whole
                // payload without touching the set.
                ResourceKey<Level> dim = ResourceKey.create(Registries.DIMENSION, Identifier.parse(payload.dimensionId()));
                if (levels instanceof HashSet) {
                    if (payload.add()) {
                        ((HashSet<ResourceKey<Level>>) levels).add(dim);
                    } else {
                        ((HashSet<ResourceKey<Level>>) levels).remove(dim);
                    }
                }
            } catch (Exception ignored) {
            }
        });
    }

    public static void handleHud(final GroveHudPayload payload, final IPayloadContext context) {
        context.enqueueWork(() -> ClientGroveData.update(payload));
    }
}
