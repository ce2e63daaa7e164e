/*
 * Registers the grove HUD layer when the client's GUI layer registration event fires.
 */
package ru.zallevex.pocketgrove.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;

@EventBusSubscriber(modid = "pocketgrove", value = Dist.CLIENT)
public final class GroveClient {

    private GroveClient() {}

    @SubscribeEvent
    public static void registerLayers(RegisterGuiLayersEvent event) {
        GroveHudOverlay.registerLayers(event);
    }
}
