// Stand-in for Minecraft: only the members PocketGrove and its host call, in plain form.
package net.minecraft.world.item;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    private Items() {}

    public static final Item AIR = item("air");
    public static final Item ARROW = item("arrow");
    public static final Item BEETROOT_SEEDS = item("beetroot_seeds");
    public static final Item BONE = item("bone");
    public static final Item BONE_MEAL = item("bone_meal");
    public static final Item BOOK = item("book");
    public static final Item BOOKSHELF = item("bookshelf");
    public static final Item BOW = item("bow");
    public static final Item CLOCK = item("clock");
    public static final Item COAL = item("coal");
    public static final Item COMPARATOR = item("comparator");
    public static final Item COMPASS = item("compass");
    public static final Item COOKED_BEEF = item("cooked_beef");
    public static final Item DIAMOND = item("diamond");
    public static final Item DIAMOND_PICKAXE = item("diamond_pickaxe");
    public static final Item DRAGON_HEAD = item("dragon_head");
    public static final Item ELYTRA = item("elytra");
    public static final Item EMERALD = item("emerald");
    public static final Item END_STONE = item("end_stone");
    public static final Item FLINT_AND_STEEL = item("flint_and_steel");
    public static final Item GLOWSTONE_DUST = item("glowstone_dust");
    public static final Item GOLDEN_PICKAXE = item("golden_pickaxe");
    public static final Item GOLD_INGOT = item("gold_ingot");
    public static final Item IRON_BOOTS = item("iron_boots");
    public static final Item IRON_CHESTPLATE = item("iron_chestplate");
    public static final Item IRON_HELMET = item("iron_helmet");
    public static final Item IRON_INGOT = item("iron_ingot");
    public static final Item IRON_LEGGINGS = item("iron_leggings");
    public static final Item IRON_SWORD = item("iron_sword");
    public static final Item LAVA_BUCKET = item("lava_bucket");
    public static final Item LEATHER_BOOTS = item("leather_boots");
    public static final Item LEATHER_CHESTPLATE = item("leather_chestplate");
    public static final Item LEATHER_HELMET = item("leather_helmet");
    public static final Item LEATHER_LEGGINGS = item("leather_leggings");
    public static final Item MELON_SEEDS = item("melon_seeds");
    public static final Item NETHERITE_INGOT = item("netherite_ingot");
    public static final Item NETHERRACK = item("netherrack");
    public static final Item NETHER_STAR = item("nether_star");
    public static final Item OAK_DOOR = item("oak_door");
    public static final Item PAPER = item("paper");
    public static final Item QUARTZ = item("quartz");
    public static final Item QUARTZ_BLOCK = item("quartz_block");
    public static final Item REPEATER = item("repeater");
    public static final Item ROTTEN_FLESH = item("rotten_flesh");
    public static final Item SHULKER_BOX = item("shulker_box");
    public static final Item SPIDER_EYE = item("spider_eye");
    public static final Item STONE_AXE = item("stone_axe");
    public static final Item STONE_HOE = item("stone_hoe");
    public static final Item STONE_PICKAXE = item("stone_pickaxe");
    public static final Item STONE_SHOVEL = item("stone_shovel");
    public static final Item STONE_SWORD = item("stone_sword");
    public static final Item STRING = item("string");
    public static final Item TNT = item("tnt");
    public static final Item TORCH = item("torch");
    public static final Item WATER_BUCKET = item("water_bucket");
    public static final Item WHEAT = item("wheat");
    public static final Item ZOMBIE_HEAD = item("zombie_head");
    /**
     * These block items come from Block.asItem, which makes and registers one on its first call
     * under the block's name; Minecraft's Items registers each block item itself.
     */
    public static final Item COBBLESTONE = Blocks.COBBLESTONE.asItem();
    public static final Item CRAFTING_TABLE = Blocks.CRAFTING_TABLE.asItem();
    public static final Item OAK_SAPLING = Blocks.OAK_SAPLING.asItem();
    public static final Item BIRCH_SAPLING = Blocks.BIRCH_SAPLING.asItem();
    public static final Item SPRUCE_SAPLING = Blocks.SPRUCE_SAPLING.asItem();
    public static final Item SUGAR_CANE = Blocks.SUGAR_CANE.asItem();
    public static final Item OBSIDIAN = Blocks.OBSIDIAN.asItem();
    public static final Item ENCHANTING_TABLE = Blocks.ENCHANTING_TABLE.asItem();
    public static final Item BEACON = Blocks.BEACON.asItem();
    public static final Item HOPPER = Blocks.HOPPER.asItem();
    public static final Item GRASS_BLOCK = Blocks.GRASS_BLOCK.asItem();
    public static final Item OAK_PLANKS = Blocks.OAK_PLANKS.asItem();
    public static final ColoredVariants<Item> BED = new ColoredVariants<>(Blocks.BED.white().asItem(), Blocks.BED.gray().asItem(), Blocks.BED.lightGray().asItem());

    /**
     * Every plain item gets the same default properties here, so per-item settings Minecraft
     * gives, such as stack sizes or durability, are absent.
     */
    private static Item item(String name) {
        return Item.register(Identifier.withDefaultNamespace(name), new Item(new Item.Properties()));
    }
}
