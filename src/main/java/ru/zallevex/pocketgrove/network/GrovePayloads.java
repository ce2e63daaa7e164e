/*
 * Registers the mod's two server-to-client packets and provides helpers that send them. Each
 * handler runs on the main thread through enqueueWork. Only in a client distribution does it call
 * ClientPayloadHandler, through reflection, so this common class holds no direct reference to
 * client code. The broadcast helpers announce a pocket dimension being added or removed to every
 * player online at that moment, while sendHud targets one player.
 */
package ru.zallevex.pocketgrove.network;

import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class GrovePayloads {
    private GrovePayloads() {}

    public static void registerCommon(RegisterPayloadHandlersEvent event) {
        // Client and server must present the same version string for this channel, so it should
        // change whenever a codec's layout changes.
        PayloadRegistrar r = event.registrar("pocketgrove").versioned("1");
        r.playToClient(UpdateDimensionsPayload.TYPE, UpdateDimensionsPayload.CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> {
                    // Skips the client-handler lookup on a dedicated server, where that class is
                    // not meant to load.
                    if (FMLEnvironment.getDist().isClient()) {
                        // Any lookup or invocation failure is swallowed, and the packet then has
                        // no effect.
                        try {
                            var client = Class.forName("ru.zallevex.pocketgrove.client.ClientPayloadHandler");
                            client.getMethod("handleUpdateDimensions", UpdateDimensionsPayload.class, IPayloadContext.class)
                                    .invoke(null, payload, ctx);
                        } catch (Exception ignored) {
                        }
                    }
                }));
        r.playToClient(GroveHudPayload.TYPE, GroveHudPayload.CODEC,
                (payload, ctx) -> ctx.enqueueWork(() -> {
                    if (FMLEnvironment.getDist().isClient()) {
                        try {
                            var client = Class.forName("ru.zallevex.pocketgrove.client.ClientPayloadHandler");
                            client.getMethod("handleHud", GroveHudPayload.class, IPayloadContext.class)
                                    .invoke(null, payload, ctx);
                        } catch (Exception ignored) {
                        }
                    }
                }));
    }

    public static void broadcastNewDimension(MinecraftServer server, Identifier dimId) {
        // With add=true, clients learn the new id; players who join later are not reached by this
        // loop.
        UpdateDimensionsPayload payload = new UpdateDimensionsPayload(dimId.toString(), true);
        for (ServerPlayer p : server.getPlayerList().getPlayers())
            PacketDistributor.sendToPlayer(p, payload);
    }

    public static void broadcastRemoveDimension(MinecraftServer server, Identifier dimId) {
        // Sends the same packet type with add=false, to mark the dimension as removed.
        UpdateDimensionsPayload payload = new UpdateDimensionsPayload(dimId.toString(), false);
        for (ServerPlayer p : server.getPlayerList().getPlayers())
            PacketDistributor.sendToPlayer(p, payload);
    }

    public static void sendHud(ServerPlayer player, String name, int level, long points, long next, double balance) {
        PacketDistributor.sendToPlayer(player, new GroveHudPayload(name, level, points, next, balance));
    }
}
