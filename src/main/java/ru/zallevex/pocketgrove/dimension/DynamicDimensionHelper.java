/*
 * Gives reflective access to the MinecraftServer internals that runtime dimension creation needs,
 * plus a helper that writes into a frozen registry. getter and getterByType resolve a Field once
 * and return a Function that reads it from any instance, wrapping access errors as
 * RuntimeException. ServerAccess builds its static readers from them when the class is first
 * initialized. getLevelsMap tries a public forgeGetWorldMap method, then the LEVELS_MAP reader,
 * and finally builds a fresh map from getAllLevels.
 */
package ru.zallevex.pocketgrove.dimension;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.Function;

import net.minecraft.core.Holder;
import net.minecraft.core.LayeredRegistryAccess;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistrationInfo;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelStorageSource;
import net.neoforged.fml.util.ObfuscationReflectionHelper;

public final class DynamicDimensionHelper {
    private DynamicDimensionHelper() {}

    // Ищет поле по имени, при неудаче — первое поле подходящего типа
    private static <H, T> Function<H, T> getter(Class<H> holder, String name, Class<T> type) {
        try {
            // The name lookup is tried first, and any exception from it, not only a missing field,
            // switches to the type scan below.
            Field f = ObfuscationReflectionHelper.findField(holder, name);
            f.setAccessible(true);
            return instance -> {
                try {
                    return type.cast(f.get(instance));
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            };
        } catch (Exception e) {
            // getDeclaredFields returns fields in no particular order, so when several fields
            // match, the chosen one depends on the JVM; only fields declared on holder itself are
            // scanned, not inherited ones.
            for (Field f : holder.getDeclaredFields()) {
                if (type.isAssignableFrom(f.getType())) {
                    f.setAccessible(true);
                    return instance -> {
                        try {
                            return type.cast(f.get(instance));
                        } catch (IllegalAccessException ex) {
                            throw new RuntimeException(ex);
                        }
                    };
                }
            }
            throw new RuntimeException("Cannot find field " + name + " in " + holder.getName(), e);
        }
    }

    /**
     * This is the same type scan as the fallback in getter, with no name to try first; a field
     * whose type is a subtype of type also matches.
     */
    private static <H, T> Function<H, T> getterByType(Class<H> holder, Class<T> type) {
        for (Field f : holder.getDeclaredFields()) {
            if (type.isAssignableFrom(f.getType())) {
                f.setAccessible(true);
                return instance -> {
                    try {
                        return type.cast(f.get(instance));
                    } catch (IllegalAccessException ex) {
                        throw new RuntimeException(ex);
                    }
                };
            }
        }
        throw new RuntimeException("Cannot find field of type " + type.getName() + " in " + holder.getName());
    }

    /**
     * The steps run in order and the first non-null result wins. Only the maps from steps 1 and 2
     * can be the server's own map; the step 3 map is new, so callers that put or remove entries
     * change the server only when an earlier step succeeded.
     */
    @SuppressWarnings("unchecked")
    public static Map<ResourceKey<Level>, ServerLevel> getLevelsMap(MinecraftServer server) {
        try {
            // 1) NeoForge runtime-aware переход
            try {
                // getMethod sees only public methods; a missing method, an access error or an
                // exception thrown inside it all fall through to step 2.
                Method method = server.getClass().getMethod("forgeGetWorldMap");
                return (Map<ResourceKey<Level>, ServerLevel>) method.invoke(server);
            } catch (Exception ignored) {
            }

            // 2) runtime reflection (первое поле типа Map)
            try {
                // LEVELS_MAP yields null when MinecraftServer declares no Map field, which moves
                // on to step 3.
                Map<ResourceKey<Level>, ServerLevel> m = ServerAccess.LEVELS_MAP.apply(server);
                if (m != null) return m;
            } catch (Exception ex) {
                // continue to fallback
            }

        } catch (Exception e) {
            // ignore
        }

        // 3) Fallback — collect current levels from server.getAllLevels()
        // (не даст попасть в private Map, но хотя бы покажет существующие уровни)
        Map<ResourceKey<Level>, ServerLevel> map = new HashMap<>();
        for (ServerLevel lvl : server.getAllLevels()) {
            map.put(lvl.dimension(), lvl);
        }
        return map;
    }

    /**
     * Registers entry under id in the registry's own key space with built-in registration info;
     * the registry is not frozen again here, so later calls can add more entries.
     */
    @SuppressWarnings("unchecked")
    public static <T> Holder.Reference<T> registerUnfreeze(MappedRegistry<T> registry, Identifier id, T entry) {
        registry.unfreeze(false);
        ResourceKey<T> registryKey = ResourceKey.<T>create(registry.key(), id);
        return registry.register(registryKey, entry, RegistrationInfo.BUILT_IN);
    }

    /**
     * Readers are resolved once, when this class is first initialized, so a lookup that fails
     * throws during initialization rather than on each call.
     */
    public static final class ServerAccess {
        public static final Function<MinecraftServer, Executor> EXECUTOR =
                DynamicDimensionHelper.getterByType(MinecraftServer.class, Executor.class);

        public static final Function<MinecraftServer, LevelStorageSource.LevelStorageAccess> STORAGE =
                DynamicDimensionHelper.getter(MinecraftServer.class, "storageSource", LevelStorageSource.LevelStorageAccess.class);

        public static final Function<MinecraftServer, LayeredRegistryAccess> REGISTRIES =
                DynamicDimensionHelper.getterByType(MinecraftServer.class, LayeredRegistryAccess.class);

        // LEVELS_MAP — функция, вернёт Map или null (если не удалось)
        public static final Function<MinecraftServer, Map<ResourceKey<Level>, ServerLevel>> LEVELS_MAP;
        static {
            Function<MinecraftServer, Map<ResourceKey<Level>, ServerLevel>> tmp;
            try {
                // сначала попытаться через field reflection
                Field f = null;
                // Every Map field is made accessible, but only the first one met in the
                // declared-fields array is kept; its value is cast unchecked, so the key and value
                // types are not verified.
                for (Field field : MinecraftServer.class.getDeclaredFields()) {
                    if (Map.class.isAssignableFrom(field.getType())) {
                        field.setAccessible(true);
                        if (f == null) f = field;
                    }
                }
                Field finalF = f;
                tmp = finalF == null ? srv -> null : srv -> {
                    try {
                        return (Map<ResourceKey<Level>, ServerLevel>) finalF.get(srv);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                };
            } catch (Exception ex) {
                // Any failure while scanning, such as setAccessible being refused, leaves a reader
                // that always returns null.
                tmp = srv -> null;
            }
            LEVELS_MAP = tmp;
        }
    }
}
