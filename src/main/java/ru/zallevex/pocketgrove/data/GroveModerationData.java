/*
 * Keeps a per-player record of grove creations and deletions in world saved data, and escalates a
 * sanction as deletions accumulate within a rolling 30-day window. history creates an entry lazily
 * for any UUID, and every mutator calls setDirty so the data gets written. The codec round-trips
 * the map through a "histories" list of compounds. All times are millisecond longs supplied by
 * callers; none of these methods read a clock themselves.
 */
package ru.zallevex.pocketgrove.data;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public final class GroveModerationData extends SavedData {
    public static final long DAY_MS = 24L * 60L * 60L * 1000L;
    public static final long MONTH_MS = 30L * DAY_MS;
    /**
     * A sanction can be lifted once 20 days have passed since the last deletion.
     */
    public static final long FORGIVENESS_MS = 20L * DAY_MS;

    /**
     * recordDeletion compares these constants by ordinal, so reordering them changes how
     * escalation behaves.
     */
    public enum Sanction { NONE, OBSIDIAN_FLOOR, OBSIDIAN_BOX, BEDROCK_BOX, BEDROCK_FLOOR }

    public static final class History {
        public boolean hasGrove;
        public long createdAt;
        public long cooldownUntil;
        public long lastDeletionAt;
        public long bedrockBoxUntil;
        public Sanction sanction = Sanction.NONE;
        public final List<Long> deleteTimes = new ArrayList<>();
    }

    private final Map<UUID, History> histories = new HashMap<>();

    public static final Codec<GroveModerationData> CODEC = CompoundTag.CODEC.xmap(
        tag -> { GroveModerationData d = new GroveModerationData(); d.loadFromTag(tag); return d; },
        d -> d.saveToTag()
    );

    public static final SavedDataType<GroveModerationData> TYPE = new SavedDataType<>(
        Identifier.fromNamespaceAndPath("pocketgrove", "grove_moderation"),
        GroveModerationData::new,
        CODEC,
        null
    );

    public static GroveModerationData get(MinecraftServer server) {
        // Stored in the overworld's data storage, giving one shared instance per server save.
        return server.overworld().getDataStorage().computeIfAbsent(TYPE);
    }

    /**
     * A lookup creates an empty history even on read-only queries, so any player who is queried
     * gets saved.
     */
    public History history(UUID player) { return histories.computeIfAbsent(player, k -> new History()); }

    public void markCreated(UUID player, long now) {
        History h = history(player);
        h.hasGrove = true;
        h.createdAt = now;
        setDirty();
    }

    public void markDeleted(UUID player, long now) {
        History h = history(player);
        h.hasGrove = false;
        h.lastDeletionAt = now;
        setDirty();
    }

    /**
     * Old entries are pruned before the new time is added, and a 24-hour cooldown is set. At 10 or
     * more recent deletions the sanction becomes BEDROCK_BOX whatever its current value. At 6 to 9
     * it is raised to OBSIDIAN_BOX only if currently lower. At 3 to 5 it becomes OBSIDIAN_FLOOR
     * only from NONE. For example, a third deletion within 30 days returns 3 and sets
     * OBSIDIAN_FLOOR.
     */
    public int recordDeletion(UUID player, long now) {
        History h = history(player);
        prune(h, now);
        h.deleteTimes.add(now);
        h.cooldownUntil = now + DAY_MS;
        h.lastDeletionAt = now;
        int count = h.deleteTimes.size();
        if (count >= 10) h.sanction = Sanction.BEDROCK_BOX;
        else if (count >= 6 && h.sanction.ordinal() < Sanction.OBSIDIAN_BOX.ordinal()) h.sanction = Sanction.OBSIDIAN_BOX;
        else if (count >= 3 && h.sanction == Sanction.NONE) h.sanction = Sanction.OBSIDIAN_FLOOR;
        setDirty();
        return count;
    }

    public int recentDeletionCount(UUID player, long now) {
        History h = history(player);
        prune(h, now);
        // Marked dirty because prune may have removed entries.
        setDirty();
        return h.deleteTimes.size();
    }

    public boolean forgiveIfEligible(UUID player, long now) {
        History h = history(player);
        // Requires that a deletion has been recorded, that 20 or more days have passed since it,
        // and that a sanction is active. The deletion times and the cooldown are left unchanged.
        if (h.lastDeletionAt > 0L && now - h.lastDeletionAt >= FORGIVENESS_MS && h.sanction != Sanction.NONE) {
            h.sanction = Sanction.NONE;
            h.bedrockBoxUntil = 0L;
            setDirty();
            return true;
        }
        return false;
    }

    private static void prune(History h, long now) {
        // A deletion exactly 30 days old counts as expired.
        h.deleteTimes.removeIf(t -> now - t >= MONTH_MS);
    }

    private void loadFromTag(CompoundTag root) {
        histories.clear();
        for (Tag tag : root.getListOrEmpty("histories")) {
            if (!(tag instanceof CompoundTag e)) continue;
            History h = new History();
            h.hasGrove = e.getBooleanOr("hasGrove", false);
            h.createdAt = e.getLongOr("createdAt", 0L);
            h.cooldownUntil = e.getLongOr("cooldown", 0L);
            h.lastDeletionAt = e.getLongOr("lastDeletion", 0L);
            h.bedrockBoxUntil = e.getLongOr("boxUntil", 0L);
            // An unknown sanction name loads as NONE.
            try { h.sanction = Sanction.valueOf(e.getStringOr("sanction", "NONE")); }
            catch (IllegalArgumentException ignored) { h.sanction = Sanction.NONE; }
            for (Tag t : e.getListOrEmpty("deletes")) {
                if (t instanceof LongTag lt) h.deleteTimes.add(lt.value());
                else try { h.deleteTimes.add(Long.parseLong(t.toString())); } catch (Exception ignored) {}
            }
            try {
                String ps = e.getStringOr("player", "");
                // The history is parsed before this point, then discarded if it has no valid
                // player UUID.
                if (!ps.isEmpty()) {
                    UUID uuid = UUID.fromString(ps);
                    histories.put(uuid, h);
                }
            } catch (Exception ignored) {}
        }
    }

    private CompoundTag saveToTag() {
        CompoundTag root = new CompoundTag();
        ListTag entries = new ListTag();
        histories.forEach((uuid, h) -> {
            CompoundTag e = new CompoundTag();
            e.putString("player", uuid.toString());
            e.putBoolean("hasGrove", h.hasGrove);
            e.putLong("createdAt", h.createdAt);
            e.putLong("cooldown", h.cooldownUntil);
            e.putLong("lastDeletion", h.lastDeletionAt);
            e.putLong("boxUntil", h.bedrockBoxUntil);
            e.putString("sanction", h.sanction.name());
            ListTag dates = new ListTag();
            for (long date : h.deleteTimes) dates.add(LongTag.valueOf(date));
            e.put("deletes", dates);
            entries.add(e);
        });
        root.put("histories", entries);
        return root;
    }
}
