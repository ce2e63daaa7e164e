// Stand-in for Minecraft: only the members PocketGrove and its host call, in plain form.
package net.minecraft.server.level;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.entity.LevelEntityGetter;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.LevelStorageSource;
import net.minecraft.world.level.storage.WorldData;

/** A level of the server. Its blocks and chests are kept in blocks.dat in its folder. */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final Path folder;
    private final long seed;
    private final WorldBorder worldBorder = new WorldBorder();
    private final GameRules gameRules = new GameRules();
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, Executor dispatcher, LevelStorageSource.LevelStorageAccess storage,
            WorldData levelData, ResourceKey<Level> dimension, LevelStem stem, boolean debug, long seed,
            List<?> customSpawners, boolean tickTime) {
        // The dispatcher, world data, stem, debug flag, spawners and tickTime are ignored here,
        // though Minecraft's level makes use of them.
        super(dimension, seed);
        this.server = server;
        this.seed = seed;
        this.folder = storage.getDimensionPath(dimension);
        this.dataStorage = new DimensionDataStorage(folder.resolve("data"));
        try {
            if (Files.exists(folder.resolve("blocks.dat"))) load(CompoundTag.readFile(folder.resolve("blocks.dat")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public MinecraftServer getServer() { return server; }

    public long getSeed() { return seed; }
    public WorldBorder getWorldBorder() { return worldBorder; }
    public GameRules getGameRules() { return gameRules; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }

    public LevelEntityGetter<Entity> getEntities() {
        return () -> List.copyOf(entities);
    }

    /**
     * All three arguments are ignored and blocks.dat is written each time, while Minecraft skips
     * saving chunks when skipSave is true.
     */
    public void save(Object progress, boolean flush, boolean skipSave) {
        CompoundTag root = new CompoundTag();
        ListTag blockList = new ListTag();
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            CompoundTag t = new CompoundTag();
            t.putLong("p", e.getKey().asLong());
            t.putString("b", e.getValue().getBlock().getId().toString());
            Container chest = getBlockEntity(e.getKey()) instanceof Container c ? c : null;
            for (int i = 0; chest != null && i < chest.getContainerSize(); i++) {
                if (!chest.getItem(i).isEmpty()) t.putString("slot" + i, chest.getItem(i).getCount() + " " + chest.getItem(i).getItem().getId());
            }
            blockList.add(t);
        }
        root.put("blocks", blockList);
        try {
            root.writeFile(folder.resolve("blocks.dat"));
            dataStorage.save();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void load(CompoundTag root) {
        for (Tag tag : root.getListOrEmpty("blocks")) {
            CompoundTag t = (CompoundTag) tag;
            Block block = Block.byName(t.getStringOr("b", "air"));
            BlockPos pos = BlockPos.of(t.getLongOr("p", 0L));
            if (block == null) continue;
            setBlock(pos, block.defaultBlockState(), 3);
            if (!(getBlockEntity(pos) instanceof Container chest)) continue;
            for (int i = 0; i < chest.getContainerSize(); i++) {
                String[] stack = t.getStringOr("slot" + i, "0 air").split(" ");
                if (Item.byName(stack[1]) != null) chest.setItem(i, new ItemStack(Item.byName(stack[1]), Integer.parseInt(stack[0])));
            }
        }
    }

    /**
     * Does nothing here; Minecraft's level closes its chunk source.
     */
    public void close() {}
}
