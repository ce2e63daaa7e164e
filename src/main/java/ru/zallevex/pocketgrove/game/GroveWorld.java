/*
 * Builds, clears and resets the layered island inside a player's pocket dimension, and teleports
 * players onto it with a short spell of invulnerability. createIsland lays a 17x17 column of
 * surface, dirt, stone and deepslate with shuffled ores, then adds a stocked chest, water,
 * saplings and carpets; deleteIsland wipes a wider box back to air. applySanction and safeTeleport
 * both rework the inner 11x11 zone around the grove origin and draw from the same SAFE_ZONE_RANDOM
 * palette. safeTeleport records an entry in TELEPORT_IMMUNITY, which tickTeleportImmunity expires
 * by server tick count, restoring each player's earlier invulnerable flag.
 */
package ru.zallevex.pocketgrove.game;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRules;

import ru.zallevex.pocketgrove.block.PGBlocks;
import ru.zallevex.pocketgrove.data.GroveData;
import ru.zallevex.pocketgrove.data.GroveModerationData;
import ru.zallevex.pocketgrove.data.GroveStore;
import ru.zallevex.pocketgrove.dimension.GroveDimensionManager;
import ru.zallevex.pocketgrove.registry.PGItems;

/** Plain-superflat island generation inside each player's dimension. */
public final class GroveWorld {

    private GroveWorld() {}

    /**
     * Resolves the level through getExisting, unlike the two-argument safeTeleport, which goes
     * through getOrCreate.
     */
    public static ServerLevel level(MinecraftServer server, UUID owner) {
        // Existing grove levels only.
        return GroveDimensionManager.getExisting(server, owner);
    }

    /** Returns a grove only for positions inside a pocket dimension managed by this mod. */
    public static GroveData at(MinecraftServer server, ServerLevel level, BlockPos ignored) {
        // Any non-pocket dimension gives null before the store is consulted; the position plays no
        // part, so every block of a pocket dimension maps to the same grove.
        if (!GroveDimensionManager.isPocketDimension(level.dimension())) return null;
        // Groves are matched by the dimension's identifier, and no match gives null rather than an
        // empty Optional.
        return GroveStore.get(server).findByDimension(level.dimension().identifier()).orElse(null);
    }

    public static void createIsland(ServerLevel level, GroveData grove) {
        // Random tick speed is set to 5 in this level, above the vanilla default of 3, so growth
        // driven by random ticks runs faster; any exception from setting the rule is swallowed so
        // island building still goes on.
        try { level.getGameRules().set(GameRules.RANDOM_TICK_SPEED, 5, level.getServer()); } catch (Exception ignored) {}
        BlockPos origin = grove.origin();
        RandomSource random = level.getRandom();
        // Surface: random safe blocks in the inner 11x11 zone, grass around it.
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                // Positions with both |x| and |z| up to 5 form the inner 11x11 zone (121 blocks),
                // each drawn from the four safe states; the other 168 of the 289 positions become
                // grass.
                BlockState surface = Math.abs(x) <= 5 && Math.abs(z) <= 5
                        ? SAFE_ZONE_RANDOM[random.nextInt(SAFE_ZONE_RANDOM.length)]
                        : Blocks.GRASS_BLOCK.defaultBlockState();
                // Flag 3 both notifies neighbours and sends the change to clients, as in every
                // setBlock here.
                level.setBlock(origin.offset(x, 0, z), surface, 3);
            }
        }
        // Dirt sits one block below the surface over the same 17x17 footprint.
        for (int x = -8; x <= 8; x++) for (int z = -8; z <= 8; z++)
            level.setBlock(origin.offset(x, -1, z), Blocks.DIRT.defaultBlockState(), 3);
        // Stone stratum: Y=98..93 (6 layers)
        for (int y = 98; y >= 93; y--)
            for (int x = -8; x <= 8; x++) for (int z = -8; z <= 8; z++)
                level.setBlock(new BlockPos(origin.getX()+x, y, origin.getZ()+z),
                    Blocks.STONE.defaultBlockState(), 3);
        // Random ores in stone stratum: 13 iron, 2 diamond, 1 fossilized ore
        // No ore candidates at x=0, z=0, y=95 and y=97
        ArrayList<BlockPos> oreCandidates = new ArrayList<>();
        // Unlike the surface and dirt, the stone and deepslate layers use absolute Y with the
        // origin's X and Z, so they sit directly under the dirt only when the origin is at Y=100.
        // Six layers of 289 cells, minus the two skipped centre cells, give 1732 candidates.
        for (int y = 93; y <= 98; y++)
            for (int x = -8; x <= 8; x++) for (int z = -8; z <= 8; z++) {
                // These two cells are where origin.below(5) and origin.below(3) land when the
                // origin is at Y=100, so keeping ore out of them keeps the ore counts exact once
                // the obsidian and lava are set later.
                if (x == 0 && z == 0 && (y == 95 || y == 97)) continue;
                oreCandidates.add(new BlockPos(origin.getX()+x, y, origin.getZ()+z));
            }
        // Shuffling with a Random seeded from the level's RandomSource picks distinct cells: the
        // first 13 shuffled positions become iron, the next 2 diamond and the 16th fossilized ore,
        // so no two ores share a cell.
        Collections.shuffle(oreCandidates, new Random(random.nextLong()));
        int idx = 0;
        for (int i = 0; i < 13 && idx < oreCandidates.size(); i++, idx++)
            level.setBlock(oreCandidates.get(idx), Blocks.IRON_ORE.defaultBlockState(), 3);
        for (int i = 0; i < 2  && idx < oreCandidates.size(); i++, idx++)
            level.setBlock(oreCandidates.get(idx), Blocks.DIAMOND_ORE.defaultBlockState(), 3);
        if (idx < oreCandidates.size()) {
            level.setBlock(oreCandidates.get(idx++), PGBlocks.FOSSILIZED_ORE.get().defaultBlockState(), 3);
        }
        // Deepslate stratum: Y=92..90 (3 layers)
        for (int y = 92; y >= 90; y--)
            for (int x = -8; x <= 8; x++) for (int z = -8; z <= 8; z++)
                level.setBlock(new BlockPos(origin.getX()+x, y, origin.getZ()+z),
                    Blocks.DEEPSLATE.defaultBlockState(), 3);
        // Deep ores: 1 deepslate diamond, 2 deepslate iron, 1 fossilized deepslate ore
        ArrayList<BlockPos> deepCandidates = new ArrayList<>();
        // Three deepslate layers give 867 candidates with no exclusions; after a fresh shuffle the
        // first becomes deepslate diamond, the next two deepslate iron and the fourth fossilized
        // deepslate ore.
        for (int y = 90; y <= 92; y++)
            for (int x = -8; x <= 8; x++) for (int z = -8; z <= 8; z++)
                deepCandidates.add(new BlockPos(origin.getX()+x, y, origin.getZ()+z));
        Collections.shuffle(deepCandidates, new Random(random.nextLong()));
        // idx restarts because it now indexes the separate deep list.
        idx = 0;
        if (idx < deepCandidates.size()) level.setBlock(deepCandidates.get(idx++), Blocks.DEEPSLATE_DIAMOND_ORE.defaultBlockState(), 3);
        for (int i = 0; i < 2 && idx < deepCandidates.size(); i++, idx++)
            level.setBlock(deepCandidates.get(idx), Blocks.DEEPSLATE_IRON_ORE.defaultBlockState(), 3);
        if (idx < deepCandidates.size()) level.setBlock(deepCandidates.get(idx++), PGBlocks.DEEPSLATE_FOSSILIZED_ORE.get().defaultBlockState(), 3);
        // Obsidian and lava buried below the spawn point
        level.setBlock(origin.below(5), Blocks.OBSIDIAN.defaultBlockState(), 3);
        // Both blocks are set after the ore passes, so they overwrite whatever was there; with the
        // origin at Y=100 lava lands at Y=97 and obsidian at Y=95.
        level.setBlock(origin.below(3), Blocks.LAVA.defaultBlockState(), 3);
        // Starter chest and water source in the corners
        BlockPos chestPos = origin.offset(-7,1,-7);
        level.setBlock(chestPos, Blocks.CHEST.defaultBlockState(), 3);
        // The chest block must be placed first, because the block entity that fillStarterChest
        // fills only exists once the block is there.
        fillStarterChest(level, chestPos);
        level.setBlock(origin.offset(7,1,-7), Blocks.WATER.defaultBlockState(), 3);
        // Three vanilla saplings, each advanced once after placing
        plant(level, origin.offset(-7,1,7), Blocks.SPRUCE_SAPLING);
        plant(level, origin.offset(7,1,7), Blocks.BIRCH_SAPLING);
        // All three saplings stand one block above the surface, at the two south corners and the
        // middle of the north edge.
        plant(level, origin.offset(0,1,-7), Blocks.OAK_SAPLING);
        // Moss carpet on the island corners
        BlockState c = Blocks.MOSS_CARPET.defaultBlockState();
        // The four extreme corners of the 17x17 surface get moss carpet one block up.
        level.setBlock(origin.offset(-8,1,-8), c, 3);
        level.setBlock(origin.offset(-8,1,8), c, 3);
        level.setBlock(origin.offset(8,1,-8), c, 3);
        level.setBlock(origin.offset(8,1,8), c, 3);
    }

    public static void deleteIsland(ServerLevel level, GroveData grove) {
        BlockPos origin = grove.origin();
        // Clears 65x65 columns from origin Y-40 to origin Y+60, 101 layers; with the origin at
        // Y=100 that is absolute Y 60 to 160, covering every layer createIsland writes, in
        // 65*65*101 = 426,725 setBlock calls.
        for (int x = -32; x <= 32; x++) for (int z = -32; z <= 32; z++)
            for (int y = 60; y <= 160; y++) level.setBlock(origin.offset(x,y-100,z), Blocks.AIR.defaultBlockState(), 3);
    }

    private static void fillStarterChest(ServerLevel level, BlockPos pos) {
        // If the block at pos holds no chest entity the method returns and nothing is filled.
        if (!(level.getBlockEntity(pos) instanceof ChestBlockEntity chest)) return;
        chest.setItem(0, new ItemStack(Items.WATER_BUCKET));
        chest.setItem(1, new ItemStack(Items.LAVA_BUCKET));
        chest.setItem(2, new ItemStack(Items.COOKED_BEEF, 16));
        chest.setItem(3, new ItemStack(Items.BONE_MEAL, 16));
        chest.setItem(4, new ItemStack(Items.OAK_SAPLING));
        chest.setItem(5, new ItemStack(Items.BIRCH_SAPLING));
        chest.setItem(6, new ItemStack(Items.SPRUCE_SAPLING));
        chest.setItem(7, new ItemStack(Items.TORCH, 2));
        chest.setItem(8, new ItemStack(Items.LEATHER_HELMET));
        chest.setItem(9, new ItemStack(Items.LEATHER_CHESTPLATE));
        chest.setItem(10, new ItemStack(Items.LEATHER_LEGGINGS));
        chest.setItem(11, new ItemStack(Items.LEATHER_BOOTS));
        chest.setItem(12, new ItemStack(Items.STONE_SWORD));
        chest.setItem(13, new ItemStack(PGItems.FOSSILIZED_SHARD.get(), 4));
        chest.setItem(14, new ItemStack(PGBlocks.FOSSILIZED_ORE.get().asItem(), 2));
        // Slots 0 to 14 all fit within a single chest's 27 slots; setChanged marks the entity so
        // its new contents are saved.
        chest.setChanged();
    }

    public static void applySanction(ServerLevel level, GroveData grove, GroveModerationData.Sanction sanction) {
        BlockPos origin = grove.origin();
        RandomSource random = level.getRandom();
        // NONE rerolls only the y=0 floor of the inner 11x11 zone from the safe palette; blocks
        // above the floor are left untouched.
        if (sanction == GroveModerationData.Sanction.NONE) {
            for (int x = -5; x <= 5; x++) {
                for (int z = -5; z <= 5; z++) {
                    BlockState surface = SAFE_ZONE_RANDOM[random.nextInt(SAFE_ZONE_RANDOM.length)];
                    level.setBlock(origin.offset(x, 0, z), surface, 3);
                }
            }
            return;
        }
        // Only the two bedrock sanctions use bedrock; every other non-NONE sanction gets obsidian.
        boolean bedrock = sanction == GroveModerationData.Sanction.BEDROCK_BOX || sanction == GroveModerationData.Sanction.BEDROCK_FLOOR;
        BlockState material = (bedrock ? Blocks.BEDROCK : Blocks.OBSIDIAN).defaultBlockState();
        for (int x = -5; x <= 5; x++) {
            for (int z = -5; z <= 5; z++) level.setBlock(origin.offset(x, 0, z), material, 3);
        }
        boolean box = sanction == GroveModerationData.Sanction.OBSIDIAN_BOX || sanction == GroveModerationData.Sanction.BEDROCK_BOX;
        if (box) {
            // Walls along the edge of the 11x11 floor and a ceiling three blocks up.
            for (int x = -5; x <= 5; x++) {
                for (int z = -5; z <= 5; z++) {
                    for (int y = 1; y <= 3; y++) {
                        // Of the 11*11*3 = 363 cells above the floor this fills the 40 edge cells
                        // at y=1 and at y=2 plus all 121 ceiling cells at y=3, 201 blocks in all.
                        if (Math.abs(x) == 5 || Math.abs(z) == 5 || y == 3) {
                            level.setBlock(origin.offset(x, y, z), material, 3);
                        }
                    }
                }
            }
        }
    }

    private static void plant(ServerLevel level, BlockPos pos, Block block) {
        BlockState state = block.defaultBlockState();
        level.setBlock(pos, state, 3);
        // Only SaplingBlock instances are advanced; any other block passed in is just placed.
        if (block instanceof SaplingBlock sapling) sapling.advanceTree(level, pos, state, level.getRandom());
    }

    public static void safeTeleport(ServerPlayer player, ServerLevel level, GroveData grove) {
        // A null level is ignored: no blocks change and the player is not moved.
        if (level == null) return;
        BlockPos origin = grove.origin();
        // The sanction belongs to the grove, so it is looked up by the grove owner, whoever is
        // teleported.
        GroveModerationData.Sanction sanction = GroveModerationData.get(player.level().getServer())
                .history(grove.owner).sanction;
        // Box sanctions are detected so the clearing below keeps their walls; their y=3 ceiling
        // lies outside the cleared range either way.
        boolean preserveBox = sanction == GroveModerationData.Sanction.OBSIDIAN_BOX
                || sanction == GroveModerationData.Sanction.BEDROCK_BOX;
        // Clear two layers above the 11x11 floor. Box sanctions keep their walls.
        for (int y = 1; y <= 2; y++) {
            for (int x = -5; x <= 5; x++) {
                for (int z = -5; z <= 5; z++) {
                    if (preserveBox && (Math.abs(x) == 5 || Math.abs(z) == 5)) continue;
                    // Clearing y=1 and y=2 leaves two blocks of headroom over the floor for the
                    // arriving player.
                    level.setBlock(origin.offset(x, y, z), Blocks.AIR.defaultBlockState(), 3);
                }
            }
        }
        // Replace air, fluids and hazardous floor blocks in the 11x11 zone with random safe blocks.
        // Other floor blocks are left as is.
        for (int x = -5; x <= 5; x++) {
            for (int z = -5; z <= 5; z++) {
                BlockPos ground = origin.offset(x, 0, z);
                BlockState state = level.getBlockState(ground);
                if (state.isAir()
                        || !state.getFluidState().isEmpty()
                        || state.is(Blocks.CACTUS)
                        || state.is(Blocks.MAGMA_BLOCK)
                        || state.is(Blocks.COBWEB)
                        || state.is(Blocks.FIRE)) {
                    BlockState replacement = SAFE_ZONE_RANDOM[level.getRandom().nextInt(SAFE_ZONE_RANDOM.length)];
                    level.setBlock(ground, replacement, 3);
                }
            }
        }
        player.resetFallDistance();
        // The target Y of 101.0 is absolute, one block above the floor only when the origin is at
        // Y=100; the 0.5 offsets centre the player on the origin block.
        player.teleportTo(level, origin.getX() + 0.5, 101.0, origin.getZ() + 0.5,
                java.util.Set.of(), player.getYRot(), player.getXRot(), true);
        // Fall distance is reset on both sides of the teleport so none carried across it turns
        // into fall damage on arrival.
        player.resetFallDistance();
        grantTeleportImmunity(player);
    }

    public static void safeTeleport(ServerPlayer player, GroveData grove) {
        ServerLevel lvl = GroveDimensionManager.getOrCreate(player.level().getServer(), grove.owner);
        safeTeleport(player, lvl, grove);
    }

    /** Keeps the player alive for two seconds after a private-dimension teleport. */
    private static void grantTeleportImmunity(ServerPlayer player) {
        // The previous invulnerable flag is stored so tickTeleportImmunity can restore it instead
        // of always clearing it. A grant made while one is still running keeps the first's flag.
        ImmunityState running = TELEPORT_IMMUNITY.get(player.getUUID());
        // untilTick is the current tick plus 40, so a player teleported at tick 1000 is protected
        // until tick 1040.
        TELEPORT_IMMUNITY.put(player.getUUID(), new ImmunityState(
                player.level().getServer().getTickCount() + TELEPORT_IMMUNITY_TICKS,
                running != null ? running.wasInvulnerable() : player.isInvulnerable()));
        player.setInvulnerable(true);
    }

    public static void tickTeleportImmunity(MinecraftServer server) {
        int tick = server.getTickCount();
        // At tick 1039 the example entry above is kept; from tick 1040 it is removed and the
        // stored flag restored once the player is found online.
        TELEPORT_IMMUNITY.entrySet().removeIf(entry -> {
            ImmunityState state = entry.getValue();
            if (tick < state.untilTick()) return false;
            ServerPlayer p = server.getPlayerList().getPlayer(entry.getKey());
            // An entry stays until its player is online, so the flag is always restored before
            // the entry is removed.
            if (p == null) return false;
            p.setInvulnerable(state.wasInvulnerable());
            return true;
        });
    }

    /**
     * 40 ticks, two seconds at 20 ticks per second.
     */
    private static final int TELEPORT_IMMUNITY_TICKS = 2 * 20;
    /**
     * Keyed by player UUID; entries are written by grantTeleportImmunity and pruned by
     * tickTeleportImmunity.
     */
    private static final Map<UUID, ImmunityState> TELEPORT_IMMUNITY = new HashMap<>();
    private record ImmunityState(int untilTick, boolean wasInvulnerable) {}
    /**
     * Palette for every randomized inner-zone floor; each of the four states is picked with odds
     * of 1 in 4.
     */
    private static final BlockState[] SAFE_ZONE_RANDOM = {
            Blocks.MOSSY_COBBLESTONE.defaultBlockState(),
            Blocks.MOSSY_STONE_BRICKS.defaultBlockState(),
            Blocks.STONE.defaultBlockState(),
            Blocks.MOSS_BLOCK.defaultBlockState()
    };
}
