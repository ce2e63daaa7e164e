// Stand-in for Minecraft: only the members PocketGrove and its host call, in plain form.
package net.minecraft.world.level.block;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ColoredVariants;

public final class Blocks {
    private Blocks() {}

    /**
     * Each block here is a bare Block with no properties, where Minecraft gives many their own
     * class and settings, such as LiquidBlock for water and lava or ChestBlock for chest.
     */
    public static final Block AIR = reg("air", new Block(null));
    public static final Block STONE = reg("stone", new Block(null));
    public static final Block DEEPSLATE = reg("deepslate", new Block(null));
    public static final Block AMETHYST_BLOCK = reg("amethyst_block", new Block(null));
    public static final Block OAK_LOG = reg("oak_log", new Block(null));
    public static final Block SPRUCE_LOG = reg("spruce_log", new Block(null));
    public static final Block BIRCH_LOG = reg("birch_log", new Block(null));
    public static final Block OAK_LEAVES = reg("oak_leaves", new Block(null));
    public static final Block SPRUCE_LEAVES = reg("spruce_leaves", new Block(null));
    public static final Block BIRCH_LEAVES = reg("birch_leaves", new Block(null));
    public static final Block GRASS_BLOCK = reg("grass_block", new Block(null));
    public static final Block DIRT = reg("dirt", new Block(null));
    public static final Block IRON_ORE = reg("iron_ore", new Block(null));
    public static final Block DIAMOND_ORE = reg("diamond_ore", new Block(null));
    public static final Block DEEPSLATE_DIAMOND_ORE = reg("deepslate_diamond_ore", new Block(null));
    public static final Block DEEPSLATE_IRON_ORE = reg("deepslate_iron_ore", new Block(null));
    public static final Block OBSIDIAN = reg("obsidian", new Block(null));
    public static final Block LAVA = reg("lava", new Block(null));
    public static final Block WATER = reg("water", new Block(null));
    public static final Block CHEST = reg("chest", new Block(null));
    public static final Block MOSS_CARPET = reg("moss_carpet", new Block(null));
    public static final Block BEDROCK = reg("bedrock", new Block(null));
    public static final Block CACTUS = reg("cactus", new Block(null));
    public static final Block MAGMA_BLOCK = reg("magma_block", new Block(null));
    public static final Block COBWEB = reg("cobweb", new Block(null));
    public static final Block FIRE = reg("fire", new Block(null));
    public static final Block MOSSY_COBBLESTONE = reg("mossy_cobblestone", new Block(null));
    public static final Block MOSSY_STONE_BRICKS = reg("mossy_stone_bricks", new Block(null));
    public static final Block MOSS_BLOCK = reg("moss_block", new Block(null));
    public static final Block COBBLESTONE = reg("cobblestone", new Block(null));
    public static final Block CRAFTING_TABLE = reg("crafting_table", new Block(null));
    public static final Block FURNACE = reg("furnace", new Block(null));
    public static final Block ENCHANTING_TABLE = reg("enchanting_table", new Block(null));
    public static final Block HOPPER = reg("hopper", new Block(null));
    public static final Block SUGAR_CANE = reg("sugar_cane", new Block(null));
    public static final Block BEACON = reg("beacon", new Block(null));
    public static final Block PODZOL = reg("podzol", new Block(null));
    public static final Block MYCELIUM = reg("mycelium", new Block(null));
    public static final Block FARMLAND = reg("farmland", new Block(null));
    public static final Block SAND = reg("sand", new Block(null));
    public static final Block GRAVEL = reg("gravel", new Block(null));
    public static final Block SANDSTONE = reg("sandstone", new Block(null));
    public static final Block OAK_PLANKS = reg("oak_planks", new Block(null));
    public static final Block SPRUCE_PLANKS = reg("spruce_planks", new Block(null));
    public static final Block BIRCH_PLANKS = reg("birch_planks", new Block(null));
    public static final Block BRICKS = reg("bricks", new Block(null));
    public static final Block GLASS = reg("glass", new Block(null));
    public static final Block POLISHED_ANDESITE = reg("polished_andesite", new Block(null));
    public static final Block POLISHED_DIORITE = reg("polished_diorite", new Block(null));
    public static final Block POLISHED_GRANITE = reg("polished_granite", new Block(null));
    public static final Block BARREL = reg("barrel", new Block(null));
    public static final Block BLAST_FURNACE = reg("blast_furnace", new Block(null));
    public static final Block SMOKER = reg("smoker", new Block(null));
    public static final Block ANVIL = reg("anvil", new Block(null));
    public static final Block BREWING_STAND = reg("brewing_stand", new Block(null));
    public static final Block IRON_BLOCK = reg("iron_block", new Block(null));
    public static final Block GOLD_BLOCK = reg("gold_block", new Block(null));
    public static final Block EMERALD_BLOCK = reg("emerald_block", new Block(null));
    public static final Block DIAMOND_BLOCK = reg("diamond_block", new Block(null));
    public static final Block NETHERITE_BLOCK = reg("netherite_block", new Block(null));
    /**
     * Unlike Minecraft's, whose saplings take a tree grower, these take a log and leaves block and
     * grow a fixed column of them.
     */
    public static final Block OAK_SAPLING = reg("oak_sapling", new SaplingBlock(OAK_LOG, OAK_LEAVES));
    public static final Block SPRUCE_SAPLING = reg("spruce_sapling", new SaplingBlock(SPRUCE_LOG, SPRUCE_LEAVES));
    public static final Block BIRCH_SAPLING = reg("birch_sapling", new SaplingBlock(BIRCH_LOG, BIRCH_LEAVES));
    public static final ColoredVariants<Block> STAINED_GLASS_PANE = ColoredVariants.of(c -> reg(c + "_stained_glass_pane", new Block(null)));
    public static final ColoredVariants<Block> WOOL = ColoredVariants.of(c -> reg(c + "_wool", new Block(null)));
    public static final ColoredVariants<Block> BED = ColoredVariants.of(c -> reg(c + "_bed", new BedBlock()));

    private static <T extends Block> T reg(String name, T block) {
        return Block.register(Identifier.withDefaultNamespace(name), block);
    }
}
