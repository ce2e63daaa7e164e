/*
 * Bootstraps the mod when the loader builds it with the mod event bus. The constructor first
 * attaches the block and item deferred registers, then subscribes two mod-bus listeners for
 * network payloads and creative tabs, and finally registers two handler objects on the NeoForge
 * game bus. Deferred registers have to be attached during construction, before the registries
 * fire.
 */
package ru.zallevex.pocketgrove;

import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import ru.zallevex.pocketgrove.block.PGBlocks;
import ru.zallevex.pocketgrove.dimension.GroveDimensionManager;
import ru.zallevex.pocketgrove.game.GroveEvents;
import ru.zallevex.pocketgrove.network.GrovePayloads;
import ru.zallevex.pocketgrove.registry.PGItems;

@Mod(PocketGrove.MOD_ID)
public final class PocketGrove {
    public static final String MOD_ID = "pocketgrove";
    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

    public PocketGrove(IEventBus modBus, ModContainer container) {
        PGBlocks.BLOCKS.register(modBus);
        PGItems.ITEMS.register(modBus);
        modBus.addListener(this::registerPayloads);
        modBus.addListener(this::addCreative);
        // These instances go on the game bus rather than the mod bus, so their handlers receive
        // game-time events, not loading events.
        NeoForge.EVENT_BUS.register(new GroveEvents());
        NeoForge.EVENT_BUS.register(new GroveDimensionManager());
    }

    private void registerPayloads(RegisterPayloadHandlersEvent event) {
        GrovePayloads.registerCommon(event);
    }

    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        // The event fires once per tab, so each check is independent and items are added only to
        // the tab whose key matches. Calling get() on the holders works here because registries
        // are already populated when this event fires.
        if (event.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
            event.accept(PGItems.GROVE_MARK.get());
            event.accept(PGItems.FOSSILIZED_SHARD.get());
            event.accept(PGItems.FOSSILIZED_HEART.get());
        }
        if (event.getTabKey() == CreativeModeTabs.NATURAL_BLOCKS) {
            event.accept(PGBlocks.FOSSILIZED_ORE.get());
            event.accept(PGBlocks.DEEPSLATE_FOSSILIZED_ORE.get());
            event.accept(PGBlocks.TIME_OAK_SAPLING.get());
        }
        if (event.getTabKey() == CreativeModeTabs.BUILDING_BLOCKS) {
            event.accept(PGBlocks.FOSSILIZED_HEART_BLOCK.get());
            event.accept(PGBlocks.FOSSILIZED_LOG.get());
            event.accept(PGBlocks.FOSSILIZED_LEAVES.get());
        }
    }
}
