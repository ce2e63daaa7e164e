// Stand-in for Minecraft: only the members PocketGrove and its host call, in plain form.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Keeps entries by identifier in insertion order; unlike the game's registry, register here does
 * not reject one value added under a second key.
 */
public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> entries = new LinkedHashMap<>();
    private boolean frozen;

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    public void freeze() { frozen = true; }

    public void unfreeze(boolean clearTags) { frozen = false; }

    public Holder.Reference<T> register(ResourceKey<T> entryKey, T value, RegistrationInfo info) {
        if (frozen) throw new IllegalStateException("Registry is already frozen (trying to add key " + entryKey.identifier() + ")");
        if (entries.containsKey(entryKey.identifier())) throw new IllegalStateException("Adding duplicate key '" + entryKey.identifier() + "' to registry");
        Holder.Reference<T> holder = new Holder.Reference<>(entryKey, value);
        entries.put(entryKey.identifier(), holder);
        return holder;
    }

    @Override
    public Holder.Reference<T> getOrThrow(ResourceKey<T> entryKey) {
        Holder.Reference<T> holder = entries.get(entryKey.identifier());
        if (holder == null) throw new IllegalStateException("Missing key in " + key.identifier() + ": " + entryKey.identifier());
        return holder;
    }

    @Override
    public boolean containsKey(Identifier id) { return entries.containsKey(id); }

    @Override
    public T getValue(Identifier id) {
        Holder.Reference<T> holder = entries.get(id);
        return holder == null ? null : holder.value();
    }
}
