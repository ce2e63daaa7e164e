// Stand-in for Minecraft: only the members PocketGrove and its host call, in plain form.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
    /** Every registered item by its registry name, and each block's item. */
    public static final Map<Identifier, Item> BY_ID = new LinkedHashMap<>();
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    private Identifier id;

    public Item(Properties properties) {}

    public static <T extends Item> T register(Identifier id, T item) {
        ((Item) item).id = id;
        BY_ID.put(id, item);
        if (item instanceof BlockItem blockItem) BY_BLOCK.put(blockItem.getBlock(), blockItem);
        return item;
    }

    /** Looks an item up by name; a bare name means minecraft:. */
    public static Item byName(String name) {
        Items.AIR.getId();
        return BY_ID.get(Identifier.parse(name));
    }

    public Identifier getId() { return id; }

    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }

    @Override
    public Item asItem() { return this; }

    @Override
    public String toString() { return String.valueOf(id); }

    public static class Properties {
        public Properties stacksTo(int max) { return this; }
    }
}
