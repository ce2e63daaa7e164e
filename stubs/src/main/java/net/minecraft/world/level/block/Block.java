// Stand-in for Minecraft: only the members PocketGrove and its host call, in plain form.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour implements ItemLike {
    /** Every registered block by its registry name. */
    public static final Map<Identifier, Block> BY_ID = new LinkedHashMap<>();

    private Identifier id;
    private final BlockState defaultState = new BlockState(this);

    public Block(BlockBehaviour.Properties properties) {}

    public static <T extends Block> T register(Identifier id, T block) {
        ((Block) block).id = id;
        BY_ID.put(id, block);
        return block;
    }

    /** Looks a block up by name; a bare name means minecraft:. */
    public static Block byName(String name) {
        Blocks.AIR.getId();
        return BY_ID.get(Identifier.parse(name));
    }

    public Identifier getId() { return id; }
    public BlockState defaultBlockState() { return defaultState; }

    /** The block's item, made under the block's name when no mod registered one. */
    @Override
    public Item asItem() {
        Item item = Item.BY_BLOCK.get(this);
        return item != null ? item : Item.register(id, new BlockItem(this, new Item.Properties()));
    }

    @Override
    public String toString() { return String.valueOf(id); }
}
