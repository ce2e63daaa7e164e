/*
 * Creates, looks up and deletes per-owner void dimensions while the server runs, each owner UUID
 * mapping to one identifier used as both level key and stem key. createDimension builds a flat
 * void generator and registers the LevelStem. It then constructs a ServerLevel from server
 * internals read through DynamicDimensionHelper, puts it into the server's level map, posts a load
 * event and notifies clients. onServerStarted loads or creates a level for each stored grove.
 * deleteDimensionData saves, unmaps and closes the level, deletes its folder and notifies clients.
 */
package ru.zallevex.pocketgrove.dimension;

import com.google.common.collect.ImmutableList;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.Executor;

import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings;
import net.minecraft.world.level.storage.DerivedLevelData;
import net.minecraft.world.level.storage.LevelStorageSource;
import net.minecraft.world.level.storage.WorldData;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

import org.apache.commons.io.FileUtils;

import ru.zallevex.pocketgrove.PocketGrove;
import ru.zallevex.pocketgrove.data.GroveData;
import ru.zallevex.pocketgrove.data.GroveStore;
import ru.zallevex.pocketgrove.network.GrovePayloads;

public final class GroveDimensionManager {

    /**
     * For example, owner 123e4567-e89b-12d3-a456-426614174000 gives
     * pocketgrove:pg_123e4567_e89b_12d3_a456_426614174000.
     */
    public static Identifier idFor(UUID owner) {
        return Identifier.fromNamespaceAndPath("pocketgrove", "pg_" + owner.toString().replace("-", "_"));
    }

    public static ResourceKey<Level> keyFor(UUID owner) {
        return ResourceKey.create(Registries.DIMENSION, idFor(owner));
    }

    public static ResourceKey<LevelStem> stemKeyFor(UUID owner) {
        return ResourceKey.create(Registries.LEVEL_STEM, idFor(owner));
    }

    /**
     * Only the namespace and the path prefix are checked, so any pocketgrove dimension whose path
     * starts with pg_ counts, whether or not idFor produced it.
     */
    public static boolean isPocketDimension(ResourceKey<Level> key) {
        return key.identifier().getNamespace().equals("pocketgrove")
                && key.identifier().getPath().startsWith("pg_");
    }

    public static boolean isPocketDimension(Level level) {
        return isPocketDimension(level.dimension());
    }

    /**
     * Only looks up a loaded level and returns null when there is none; it never creates one.
     */
    public static ServerLevel getExisting(MinecraftServer server, UUID owner) {
        return server.getLevel(keyFor(owner));
    }

    public static ServerLevel getExisting(MinecraftServer server, ResourceKey<Level> dimKey) {
        return server.getLevel(dimKey);
    }

    /**
     * A level is created only when the server has none under the owner's key, so repeated calls
     * return the same ServerLevel.
     */
    public static ServerLevel getOrCreate(MinecraftServer server, UUID owner) {
        ResourceKey<Level> key = keyFor(owner);
        ServerLevel level = server.getLevel(key);
        if (level != null) return level;
        return createDimension(server, owner);
    }

    private static ServerLevel createDimension(MinecraftServer server, UUID owner) {
        Identifier id = idFor(owner);
        ResourceKey<Level> levelKey = keyFor(owner);
        PocketGrove.LOGGER.info("Creating pocket dimension {} for player {}", id, owner);

        // 1. Получаем тип измерения
        Registry<DimensionType> dimTypeRegistry = server.registryAccess().lookupOrThrow(Registries.DIMENSION_TYPE);
        Holder.Reference<DimensionType> typeHolder;
        try {
            // пытаемся найти наш кастомный тип pocketgrove:grove
            ResourceKey<DimensionType> customTypeKey = ResourceKey.create(Registries.DIMENSION_TYPE,
                Identifier.fromNamespaceAndPath("pocketgrove", "grove"));
            // getOrThrow throws when pocketgrove:grove is absent, and the catch then uses the
            // overworld type so creation can continue.
            typeHolder = dimTypeRegistry.getOrThrow(customTypeKey);
        } catch (Exception e) {
            // fallback на overworld, если кастомный тип не загрузился
            typeHolder = dimTypeRegistry.getOrThrow(ResourceKey.create(Registries.DIMENSION_TYPE, Identifier.parse("minecraft:overworld")));
            PocketGrove.LOGGER.warn("Custom dimension type pocketgrove:grove not found, falling back to overworld type", e);
        }

        // 2. Void спецификация (флэт с воздухом)
        Registry<Biome> biomeRegistry = server.registryAccess().lookupOrThrow(Registries.BIOME);
        Holder.Reference<Biome> voidBiome = biomeRegistry.getOrThrow(Biomes.THE_VOID);

        // There are no structure overrides and the layer list is empty, so the generator places no
        // blocks and every chunk uses the void biome.
        FlatLevelGeneratorSettings flatSettings = new FlatLevelGeneratorSettings(
                Optional.empty(),
                voidBiome,
                List.of()
        );
        FlatLevelSource generator = new FlatLevelSource(flatSettings);

        // 3. Создаём LevelStem
        LevelStem stem = new LevelStem(typeHolder, generator);

        // 4. Пытаемся зарегистрировать в registry
        Registry<LevelStem> stemRegistry = server.registryAccess().lookupOrThrow(Registries.LEVEL_STEM);
        // Only a MappedRegistry can be unfrozen and written here; with any other registry the stem
        // stays unregistered, but the level is still built from it.
        if (stemRegistry instanceof MappedRegistry<LevelStem> mapped) {
            try {
                DynamicDimensionHelper.registerUnfreeze(mapped, id, stem);
                PocketGrove.LOGGER.info("Registered LevelStem {}", id);
            } catch (Exception ex) {
                PocketGrove.LOGGER.error("Failed to register LevelStem {}", id, ex);
                // fallback — пытаемся использовать то, что вернул registry если он уже содержит ключ
                if (stemRegistry.containsKey(id)) {
                    stem = stemRegistry.getValue(id);
                }
            }
        } else {
            PocketGrove.LOGGER.warn("Stem registry not MappedRegistry, cannot register dynamically");
        }

        // 5. Получаем необходимые приватные поля MinecraftServer через ServerAccess
        Executor executor;
        LevelStorageSource.LevelStorageAccess storageAccess;
        // A failure here ends creation after the stem is already registered, with no level added
        // to the server's map.
        try {
            executor = DynamicDimensionHelper.ServerAccess.EXECUTOR.apply(server);
            storageAccess = DynamicDimensionHelper.ServerAccess.STORAGE.apply(server);
        } catch (Exception ex) {
            throw new RuntimeException("Failed to access MinecraftServer private fields for dynamic dimension creation", ex);
        }

        // 6. Готовим DerivedLevelData и seed
        WorldData worldData = server.getWorldData();
        // The new level reads its level properties through the overworld's data instead of keeping
        // its own.
        DerivedLevelData derivedData =
            new DerivedLevelData(worldData, worldData.overworldData());
        long seed = server.overworld().getSeed();
        long obfuscated = BiomeManager.obfuscateSeed(seed);

        // 7. Создаём ServerLevel
        ServerLevel newLevel;
        try {
            newLevel = new ServerLevel(
                server,
                executor,
                storageAccess,
                derivedData,
                levelKey,
                stem,
                worldData.isDebugWorld(),
                obfuscated,
                ImmutableList.of(),
                false
            );
        } catch (Exception ex) {
            // Construction errors are logged with the id and rethrown, so callers such as
            // onServerStarted see the failure.
            PocketGrove.LOGGER.error("Failed to construct ServerLevel for {}", id, ex);
            throw new RuntimeException(ex);
        }

        // 8. Настройка world border и регистрация уровня в servers map (используем helper для доступа к приватной Map)
        newLevel.getWorldBorder().setAbsoluteMaxSize(server.getAbsoluteMaxWorldSize());
        server.getPlayerList().addWorldborderListener(newLevel);

        // The level is ticked and found by server.getLevel only if this map is the server's live
        // map. markWorldsDirty then flags the server's cached level list for a rebuild.
        Map<ResourceKey<Level>, ServerLevel> levelsMap = DynamicDimensionHelper.getLevelsMap(server);
        levelsMap.put(levelKey, newLevel);
        server.markWorldsDirty();

        // 9. уведомляем моды / систему о загрузке уровня
        NeoForge.EVENT_BUS.post(new LevelEvent.Load(newLevel));

        // 10. уведомляем клиентов (пробуем через GrovePayloads helper)
        try {
            // A failed client broadcast is only logged; the level stays created and is returned.
            GrovePayloads.broadcastNewDimension(server, levelKey.identifier());
        } catch (Exception ex) {
            PocketGrove.LOGGER.warn("Failed to broadcast new dimension packet", ex);
        }

        PocketGrove.LOGGER.info("Pocket dimension {} created successfully", id);
        return newLevel;
    }

    /**
     * This is an instance method, so an instance of the class must be registered on the event bus
     * for it to run. Each failure is logged and skipped, and count also includes groves whose
     * level already existed.
     */
    @SubscribeEvent
    public void onServerStarted(ServerStartedEvent event) {
        MinecraftServer server = event.getServer();
        PocketGrove.LOGGER.info("Preloading PocketGrove dimensions...");
        var store = GroveStore.get(server);
        int count = 0;
        for (GroveData grove : store.all()) {
            try {
                getOrCreate(server, grove.owner);
                count++;
            } catch (Exception ex) {
                PocketGrove.LOGGER.error("Failed to preload grove for {}", grove.owner, ex);
            }
        }
        PocketGrove.LOGGER.info("Preloaded {} pocket dimensions", count);
    }

    /**
     * Runs in a fixed order: save, remove from the levels map, close, delete the folder, then
     * broadcast. The folder step runs even when no level is loaded, and it and the broadcast only
     * log their failures.
     */
    public static void deleteDimensionData(MinecraftServer server, UUID owner) {
        ResourceKey<Level> key = keyFor(owner);
        ServerLevel level = server.getLevel(key);

        if (level != null) {
            level.save(null, true, false);
            Map<ResourceKey<Level>, ServerLevel> map = DynamicDimensionHelper.getLevelsMap(server);
            map.remove(key);
            // attempt to close safely
            try {
                level.close();
            } catch (Exception ignored) {}
        }

        try {
            LevelStorageSource.LevelStorageAccess storage = DynamicDimensionHelper.ServerAccess.STORAGE.apply(server);
            // The existence check skips deletion for a dimension that was never written to disk.
            Path dimPath = storage.getDimensionPath(key);
            if (dimPath.toFile().exists()) {
                PocketGrove.LOGGER.info("Deleting dimension folder {}", dimPath);
                FileUtils.deleteDirectory(dimPath.toFile());
            }
        } catch (Exception ex) {
            PocketGrove.LOGGER.warn("Failed to delete dimension folder for {}", key.identifier(), ex);
        }

        try {
            GrovePayloads.broadcastRemoveDimension(server, key.identifier());
        } catch (Exception ex) {
            PocketGrove.LOGGER.warn("Failed to broadcast remove dimension", ex);
        }

        // This flags the server's cached level list for a rebuild after the removal above.
        server.markWorldsDirty();
    }
}
