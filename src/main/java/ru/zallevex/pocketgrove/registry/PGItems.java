/*
 * Declares the mod's items in one deferred register under the "pocketgrove" namespace, so each
 * entry is built during NeoForge's registry event rather than when this class loads. Plain items,
 * a custom mark item and block items for PGBlocks entries share this register.
 */
package ru.zallevex.pocketgrove.registry;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import ru.zallevex.pocketgrove.block.PGBlocks;
import ru.zallevex.pocketgrove.game.GroveMarkItem;

public final class PGItems {
    /**
     * Entries only resolve once this register is attached to the mod event bus.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("pocketgrove");

    /**
     * The factory receives the properties NeoForge builds for this id, so the stack cap of 16 is
     * set before GroveMarkItem is constructed.
     */
    public static final DeferredItem<GroveMarkItem> GROVE_MARK = ITEMS.registerItem(
            "grove_mark",
            properties -> new GroveMarkItem(properties.stacksTo(16))
    );
    /**
     * The identity lambda keeps default properties, so this stacks to 64.
     */
    public static final DeferredItem<Item> FOSSILIZED_SHARD = ITEMS.registerSimpleItem("fossilized_shard", properties -> properties);
    public static final DeferredItem<Item> FOSSILIZED_HEART = ITEMS.registerSimpleItem("fossilized_heart", properties -> properties.stacksTo(1));
    public static final DeferredItem<Item> ANCIENT_SEED_POUCH = ITEMS.registerSimpleItem("ancient_seed_pouch", properties -> properties);
    /**
     * Each block item takes its id from the block holder's name, so item and block share one id.
     */
    public static final DeferredItem<BlockItem> FOSSILIZED_ORE_ITEM = ITEMS.registerSimpleBlockItem(PGBlocks.FOSSILIZED_ORE);
    public static final DeferredItem<BlockItem> DEEPSLATE_FOSSILIZED_ORE_ITEM = ITEMS.registerSimpleBlockItem(PGBlocks.DEEPSLATE_FOSSILIZED_ORE);
    public static final DeferredItem<BlockItem> FOSSILIZED_HEART_BLOCK_ITEM = ITEMS.registerSimpleBlockItem(PGBlocks.FOSSILIZED_HEART_BLOCK);
    public static final DeferredItem<BlockItem> FOSSILIZED_LOG_ITEM = ITEMS.registerSimpleBlockItem(PGBlocks.FOSSILIZED_LOG);
    public static final DeferredItem<BlockItem> FOSSILIZED_LEAVES_ITEM = ITEMS.registerSimpleBlockItem(PGBlocks.FOSSILIZED_LEAVES);
    public static final DeferredItem<BlockItem> TIME_OAK_SAPLING_ITEM = ITEMS.registerSimpleBlockItem(PGBlocks.TIME_OAK_SAPLING);
}
