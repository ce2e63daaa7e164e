/*
 * Keeps every GroveData in one SavedData attached to the overworld, keyed by owner UUID. create
 * and delete mark the store dirty; create does so always, and delete only when something was
 * removed. The data is saved as a "groves" list built from GroveData.save. Loading re-keys each
 * entry by its loaded owner, so if two entries share an owner the later one wins.
 */
package ru.zallevex.pocketgrove.data;

import com.mojang.serialization.Codec;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/**
 * Holds all player Pocket Groves. One store per save; entries keyed by owner UUID.
 */
public final class GroveStore extends SavedData {
    private final Map<UUID, GroveData> groves = new HashMap<>();

    public static final Codec<GroveStore> CODEC = CompoundTag.CODEC.xmap(
        tag -> { GroveStore s = new GroveStore(); s.loadFromTag(tag); return s; },
        store -> store.saveToTag()
    );

    public static final SavedDataType<GroveStore> TYPE = new SavedDataType<>(
        Identifier.fromNamespaceAndPath("pocketgrove", "grove_store"),
        GroveStore::new,
        CODEC,
        null
    );

    public static GroveStore get(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(TYPE);
    }

    public GroveData get(UUID u) { return groves.get(u); }

    public GroveData create(UUID u) {
        // Overwrites any existing grove for the same UUID without a check.
        GroveData d = new GroveData(u); groves.put(u, d); setDirty(); return d;
    }

    public GroveData delete(UUID owner) {
        GroveData removed = groves.remove(owner);
        if (removed != null) setDirty();
        return removed;
    }

    /**
     * Returns the live values view. Changing a GroveData's fields does not call setDirty on the
     * store.
     */
    public Collection<GroveData> all() { return groves.values(); }

    /** Find the grove that owns the given dimension identifier. */
    public Optional<GroveData> findByDimension(Identifier dimId) {
        // Does a linear scan over all groves and returns the first one whose derived id matches.
        return groves.values().stream().filter(g -> g.dimensionId().equals(dimId)).findFirst();
    }

    private void loadFromTag(CompoundTag root) {
        groves.clear();
        if (root.contains("groves")) {
            for (Tag x : root.getListOrEmpty("groves")) {
                if (x instanceof CompoundTag ct) {
                    GroveData d = GroveData.load(ct);
                    // If an entry's owner failed to parse, GroveData.load gave it a random owner,
                    // so it is stored under a new key here.
                    groves.put(d.owner, d);
                }
            }
        }
    }

    private CompoundTag saveToTag() {
        CompoundTag root = new CompoundTag();
        ListTag l = new ListTag();
        for (GroveData d : groves.values()) l.add(d.save());
        root.put("groves", l);
        return root;
    }
}
