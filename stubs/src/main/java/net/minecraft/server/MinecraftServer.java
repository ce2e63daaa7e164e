// Stand-in for Minecraft: only the members PocketGrove and its host call, in plain form.
package net.minecraft.server;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.LayeredRegistryAccess;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistrationInfo;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.NameAndId;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings;
import net.minecraft.world.level.storage.LevelStorageSource;
import net.minecraft.world.level.storage.WorldData;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * The game's server in a save folder, with the overworld, the nether and the end. The first
 * declared Map field is its own map of levels.
 */
public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Executor executor = Runnable::run;
    private final LevelStorageSource.LevelStorageAccess storageSource;
    private final LayeredRegistryAccess registries = new LayeredRegistryAccess();
    private final WorldData worldData = new WorldData();
    private final PlayerList playerList = new PlayerList();
    private final Consumer<String> out;
    private int tickCount;

    /** The name cache lives beside the saves, so it outlasts a restart. */
    private static final Services SERVICES = new Services(new NameCache());

    /** Each mod's data/MODID/dimension_type/NAME.json is registered as the dimension type MODID:NAME. */
    public MinecraftServer(Path saveFolder, Consumer<String> out, List<String> modIds) throws IOException {
        this.out = out;
        this.storageSource = new LevelStorageSource.LevelStorageAccess(saveFolder);
        MappedRegistry<DimensionType> types = registries.add(new MappedRegistry<>(Registries.DIMENSION_TYPE));
        Holder.Reference<DimensionType> overworldType = types.register(ResourceKey.create(Registries.DIMENSION_TYPE, Identifier.withDefaultNamespace("overworld")), new DimensionType(), RegistrationInfo.BUILT_IN);
        for (String modId : modIds) {
            var folder = getClass().getClassLoader().getResource("data/" + modId + "/dimension_type/");
            // Dimension types are found only in folders on the class path, so a mod packed in a
            // jar gets none here; Minecraft loads them from data packs.
            if (folder == null || !folder.getProtocol().equals("file")) continue;
            try (Stream<Path> files = Files.list(Path.of(folder.getPath()))) {
                for (Path file : files.filter(f -> f.toString().endsWith(".json")).toList()) {
                    String name = file.getFileName().toString().replace(".json", "");
                    types.register(ResourceKey.create(Registries.DIMENSION_TYPE, Identifier.fromNamespaceAndPath(modId, name)), new DimensionType(), RegistrationInfo.BUILT_IN);
                }
            }
        }
        types.freeze();
        MappedRegistry<Biome> biomes = registries.add(new MappedRegistry<>(Registries.BIOME));
        Holder.Reference<Biome> theVoid = biomes.register(Biomes.THE_VOID, new Biome(), RegistrationInfo.BUILT_IN);
        MappedRegistry<LevelStem> stems = registries.add(new MappedRegistry<>(Registries.LEVEL_STEM));
        for (ResourceKey<Level> key : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) {
            // Every level here, the nether and the end too, gets the overworld type and a flat
            // void generator, unlike Minecraft's own dimensions.
            LevelStem stem = new LevelStem(overworldType, new FlatLevelSource(new FlatLevelGeneratorSettings(Optional.empty(), theVoid, List.of())));
            stems.register(ResourceKey.create(Registries.LEVEL_STEM, key.identifier()), stem, RegistrationInfo.BUILT_IN);
            levels.put(key, new ServerLevel(this, executor, storageSource, worldData, key, stem, false, 0L, List.of(), true));
        }
        stems.freeze();
    }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }
    public LayeredRegistryAccess registryAccess() { return registries; }
    public WorldData getWorldData() { return worldData; }
    public int getAbsoluteMaxWorldSize() { return 29999984; }
    public PlayerList getPlayerList() { return playerList; }
    public void markWorldsDirty() {}
    public int getTickCount() { return tickCount; }
    public Services services() { return SERVICES; }

    /**
     * Ticks no level and posts only ServerTickEvent.Post, where NeoForge's server posts
     * ServerTickEvent.Pre before the tick and Post after it.
     */
    public void tickServer() {
        tickCount++;
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }

    public void saveAll() {
        for (ServerLevel level : List.copyOf(levels.values())) level.save(null, true, false);
    }

    /** Shows a message that the named player (or the console) gets. */
    public void tell(String name, Component message) {
        out.accept("[" + name + "] " + message.getString());
    }

    public record Services(NameCache nameToIdCache) {}

    public static final class NameCache {
        private final Map<String, NameAndId> byName = new HashMap<>();

        public void add(NameAndId entry) { byName.put(entry.name().toLowerCase(Locale.ROOT), entry); }

        public Optional<NameAndId> get(String name) { return Optional.ofNullable(byName.get(name.toLowerCase(Locale.ROOT))); }
    }
}
