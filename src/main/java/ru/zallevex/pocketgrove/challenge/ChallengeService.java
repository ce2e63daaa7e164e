/*
 * Awards and pays out grove challenges recorded in a player's GroveData from the store. tick
 * checks inventory, equipment, level and tree conditions, placed reacts to block placement using
 * per-key counters, and onVisit and onDragonKill handle single events. Every award funnels into
 * complete, which records the challenge name once and notifies the player. claim later turns a
 * completed, unclaimed challenge into dropped reward items. tick, placed, onVisit, onDragonKill
 * and claim all ignore players with no GroveData.
 */
package ru.zallevex.pocketgrove.challenge;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import ru.zallevex.pocketgrove.block.PGBlocks;
import ru.zallevex.pocketgrove.data.GroveData;
import ru.zallevex.pocketgrove.data.GroveStore;
import ru.zallevex.pocketgrove.registry.PGItems;

public final class ChallengeService {
    private ChallengeService() {}

    /** Проверяет состояние игрока и инвентаря для автоматических испытаний. */
    public static void tick(ServerPlayer p) {
        // The store is reached through the player's server and keyed by UUID; a null result ends
        // the check with nothing awarded.
        GroveData g = GroveStore.get(p.level().getServer()).get(p.getUUID());
        if (g == null) return;
        // Counts are summed across all stacks, so two stacks of 40 cobblestone total 80 and pass
        // the 64 threshold.
        if (count(p, Items.COBBLESTONE) >= 64) complete(p, g, GroveChallenge.STOCKPILE_ECHO);
        if (count(p, Items.OBSIDIAN) >= 16) complete(p, g, GroveChallenge.ABYSS_TEAR);
        if (count(p, PGItems.FOSSILIZED_SHARD.get()) >= 16) complete(p, g, GroveChallenge.HEART_OF_DEPTHS);
        if (has(p, Items.DIAMOND_PICKAXE)) complete(p, g, GroveChallenge.HEART_OF_DEPTHS);
        if (has(p, Items.STONE_PICKAXE) && has(p, Items.STONE_AXE) && has(p, Items.STONE_SHOVEL) && has(p, Items.STONE_HOE)) complete(p, g, GroveChallenge.ANCESTRAL_TOOLS);
        if (p.getItemBySlot(EquipmentSlot.HEAD).is(Items.IRON_HELMET) && p.getItemBySlot(EquipmentSlot.CHEST).is(Items.IRON_CHESTPLATE) && p.getItemBySlot(EquipmentSlot.LEGS).is(Items.IRON_LEGGINGS) && p.getItemBySlot(EquipmentSlot.FEET).is(Items.IRON_BOOTS)) complete(p, g, GroveChallenge.ECHO_ARMOR);
        // The level checks are independent, so a grove at level 30 completes both TENTH_ECHO and
        // THIRTY_ECHOES in one call; complete makes the repeats harmless.
        if (g.level() >= 10) complete(p, g, GroveChallenge.TENTH_ECHO);
        if (g.level() >= 30) complete(p, g, GroveChallenge.THIRTY_ECHOES);
        if (g.level() >= 50) complete(p, g, GroveChallenge.ECHO_LEGEND);
        if (g.trees.size() >= 13) complete(p, g, GroveChallenge.TIMELESS_GROVE);
        // distinct compares the trees map's values with equals, so the values A, A, B, C count as
        // 3 types.
        long uniqueTreeTypes = g.trees.values().stream().distinct().count();
        if (uniqueTreeTypes >= 3) complete(p, g, GroveChallenge.AWAKENING_KEEPER);
        // All four item counts must reach 64 at the same time in the inventory.
        if (count(p, Items.ROTTEN_FLESH) >= 64 && count(p, Items.BONE) >= 64 && count(p, Items.STRING) >= 64 && count(p, Items.SPIDER_EYE) >= 64) complete(p, g, GroveChallenge.SHADOW_TROPHIES);
        if (count(p, PGItems.FOSSILIZED_SHARD.get()) >= 32) complete(p, g, GroveChallenge.SEED_OF_TIME);
    }

    /** Обрабатывает размещение блока для блочных испытаний. */
    public static void placed(ServerPlayer p, Block b) {
        GroveData g = GroveStore.get(p.level().getServer()).get(p.getUUID());
        if (g == null) return;
        if (b == Blocks.COBBLESTONE) complete(p, g, GroveChallenge.FIRST_ECHO);
        // Placing a crafting table and a furnace, in either order, raises both counters above
        // zero, and the second of the two placements completes FORGE_ECHO.
        if (b == Blocks.CRAFTING_TABLE || b == Blocks.FURNACE) {
            increment(g, b == Blocks.CRAFTING_TABLE ? "crafting" : "furnace");
            if (g.progress.getOrDefault("crafting",0) > 0 && g.progress.getOrDefault("furnace",0) > 0) complete(p, g, GroveChallenge.FORGE_ECHO);
        }
        if (b instanceof BedBlock) complete(p, g, GroveChallenge.SHELTER_WANDERER);
        if (b == Blocks.ENCHANTING_TABLE) complete(p, g, GroveChallenge.RUNE_CIRCLE);
        // Because of &&, the hopper counter advances only when a hopper is placed; the 15th hopper
        // makes increment return 15.
        if (b == Blocks.HOPPER && increment(g, "hoppers") >= 15) complete(p, g, GroveChallenge.MECHANISM_EPOCHS);
        if (b == Blocks.SUGAR_CANE && increment(g, "reeds") >= 10) complete(p, g, GroveChallenge.REED_WHISPER);
        if (b == Blocks.BEACON) complete(p, g, GroveChallenge.BEACON_OF_MEMORY);
        if (b == PGBlocks.FOSSILIZED_HEART_BLOCK.get()) complete(p, g, GroveChallenge.TIMELESS_GROVE);
    }

    /** Завершает испытание посещения измерения. */
    public static void onVisit(ServerPlayer p, String dimension) {
        GroveData g = GroveStore.get(p.level().getServer()).get(p.getUUID());
        if (g == null) return;
        // Any dimension string other than these three matches no case and does nothing.
        switch (dimension) {
            case "overworld" -> complete(p, g, GroveChallenge.GATE_OF_LIGHT);
            case "nether" -> complete(p, g, GroveChallenge.FLAME_OF_PAST);
            case "end" -> complete(p, g, GroveChallenge.CALL_OF_VOID);
        }
    }

    /** Завершает испытание убийства дракона. */
    public static void onDragonKill(ServerPlayer p) {
        GroveData g = GroveStore.get(p.level().getServer()).get(p.getUUID());
        if (g != null) complete(p, g, GroveChallenge.LAST_DRAGON_ECHO);
    }

    /**
     * Reads the counter with 0 as the default, stores the incremented value and returns it, so the
     * first call for a key yields 1.
     */
    private static int increment(GroveData g, String key) {
        int value = g.progress.getOrDefault(key,0)+1;
        g.progress.put(key, value);
        return value;
    }

    private static boolean has(ServerPlayer p, Item item) {
        return count(p, item) > 0;
    }

    /**
     * Walks every slot index below getContainerSize and adds the stack size of each stack that is
     * the given item; empty slots don't match and add nothing.
     */
    private static int count(ServerPlayer p, Item item) {
        int n = 0;
        Inventory inv = p.getInventory();
        for (int i=0;i<inv.getContainerSize();i++) {
            ItemStack s = inv.getItem(i);
            if (s.is(item)) n += s.getCount();
        }
        return n;
    }

    /** Отмечает испытание завершённым и отправляет игроку сообщение. */
    public static void complete(ServerPlayer p, GroveData g, GroveChallenge c) {
        // add reports whether the name was newly added, so the store is marked dirty and the
        // message is sent only the first time a challenge completes.
        if (g.completed.add(c.name())) {
            GroveStore.get(p.level().getServer()).setDirty();
            p.sendSystemMessage(Component.translatable("message.pocketgrove.challenge_complete", Component.translatable(c.translationKey())));
        }
    }

    /** Выдаёт награду за завершённое испытание. */
    public static void claim(ServerPlayer p, GroveChallenge c) {
        GroveData g = GroveStore.get(p.level().getServer()).get(p.getUUID());
        // claimed.add is tested last, so a challenge is recorded as claimed only once it is
        // completed; a second claim fails the add and returns before any items drop.
        if (g == null || !g.completed.contains(c.name()) || !g.claimed.add(c.name())) return;
        // Rewards are dropped as item entities from the player rather than inserted into the
        // inventory, and each stack is copied before being handed over.
        for (ItemStack s : rewards(c)) p.drop(s.copy(), false);
        GroveStore.get(p.level().getServer()).setDirty();
        p.sendSystemMessage(Component.translatable("message.pocketgrove.reward_claimed", Component.translatable(c.translationKey())));
    }

    private static List<ItemStack> rewards(GroveChallenge c) {
        // A switch expression over the enum with no default must cover every constant, so adding a
        // GroveChallenge value without a case here fails to compile.
        return switch (c) {
            case FIRST_ECHO -> List.of(new ItemStack(Items.OAK_PLANKS,16), new ItemStack(Items.COAL,8));
            case STOCKPILE_ECHO -> List.of(new ItemStack(Items.IRON_INGOT,4));
            case FORGE_ECHO -> List.of(new ItemStack(Items.COOKED_BEEF,16));
            case SEED_OF_TIME -> List.of(new ItemStack(Items.BEETROOT_SEEDS,2), new ItemStack(Items.MELON_SEEDS,2));
            case ANCESTRAL_TOOLS -> List.of(new ItemStack(Items.IRON_INGOT,8));
            case AWAKENING_KEEPER -> List.of(new ItemStack(Items.BONE_MEAL,32));
            case SPRING_OF_MEMORY -> List.of(new ItemStack(Items.LAVA_BUCKET,2));
            case SHELTER_WANDERER -> List.of(new ItemStack(Items.COMPASS), new ItemStack(Items.CLOCK));
            case ECHO_ARMOR -> List.of(new ItemStack(Items.GOLD_INGOT,16));
            case REED_WHISPER -> List.of(new ItemStack(Items.PAPER,16), new ItemStack(Items.BOOK,4));
            case SHADOW_TROPHIES -> List.of(new ItemStack(Items.BOW), new ItemStack(Items.ARROW,32));
            case ABYSS_TEAR -> List.of(new ItemStack(Items.DIAMOND,8));
            case RUNE_CIRCLE -> List.of(new ItemStack(Items.BOOKSHELF,15));
            case TENTH_ECHO -> List.of(new ItemStack(Items.BEACON));
            case MECHANISM_EPOCHS -> List.of(new ItemStack(Items.COMPARATOR,4), new ItemStack(Items.REPEATER,4));
            case HEART_OF_DEPTHS -> List.of(new ItemStack(PGItems.FOSSILIZED_SHARD.get(),8));
            case GATE_OF_LIGHT -> List.of(new ItemStack(Items.QUARTZ_BLOCK,16));
            case FLAME_OF_PAST -> List.of(new ItemStack(Items.GLOWSTONE_DUST,32), new ItemStack(Items.QUARTZ,16));
            case CALL_OF_VOID -> List.of(new ItemStack(Items.SHULKER_BOX,4));
            case LAST_DRAGON_ECHO -> List.of(new ItemStack(Items.ELYTRA));
            case THIRTY_ECHOES -> List.of(new ItemStack(Items.NETHERITE_INGOT));
            case TIMELESS_GROVE -> List.of(new ItemStack(Items.BONE_MEAL,64), new ItemStack(PGBlocks.TIME_OAK_SAPLING.get().asItem(),1));
            case BEACON_OF_MEMORY -> List.of(new ItemStack(Items.GOLDEN_PICKAXE));
            case ECHO_LEGEND -> List.of(new ItemStack(Items.NETHER_STAR), new ItemStack(PGItems.FOSSILIZED_HEART.get(),1));
        };
    }
}
