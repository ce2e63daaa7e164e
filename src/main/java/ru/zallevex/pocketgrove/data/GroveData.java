/*
 * Holds the state of one grove: owner, points, member roles, bans, planted trees, completion and
 * claim string sets, a progress counter map, settings and saved return positions. It converts that
 * state to and from an NBT compound. save writes each field under a short key, and load reads the
 * same keys back, skipping malformed entries and falling back to defaults. Level, dimension id and
 * dimension key are not stored; they are derived on demand from points and owner. The constructor
 * registers the owner as OWNER, but load clears that entry and rebuilds members from the tag
 * alone.
 */
package ru.zallevex.pocketgrove.data;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/** Pure data model for one Pocket Grove. Playing field is its own dimension. */
public final class GroveData {
    public final UUID owner;
    public long points;
    public final Map<UUID, GroveRole> members = new HashMap<>();
    public final Set<UUID> banned = new HashSet<>();
    public final Map<BlockPos, TreeType> trees = new HashMap<>();
    public final Set<String> completed = new HashSet<>();
    public final Set<String> claimed = new HashSet<>();
    public final Map<String, Integer> progress = new HashMap<>();
    public GroveSettings settings = new GroveSettings();
    public BlockPos lastOverworldPos = null;
    public ResourceKey<Level> lastOverworldDim = Level.OVERWORLD;
    public long lastOverworldTime = 0L;
    /** Location of the grove's trader. */
    public BlockPos traderPos = null;
    /** Last recorded death position. */
    public BlockPos lastDeathPos = null;
    public ResourceKey<Level> lastDeathDim = null;

    public GroveData(UUID owner) { this.owner = owner; members.put(owner, GroveRole.OWNER); }

    /**
     * Level is floor(sqrt(points / 50)) + 1, with negative points clamped to 0. For example, 0 or
     * 49 points give level 1, 50 gives 2, and 200 gives floor(sqrt(4)) + 1 = 3.
     */
    public int level() { return (int) Math.floor(Math.sqrt(Math.max(0, points) / 50.0)) + 1; }
    /**
     * Returns 50 * level^2, the point total at which the next level begins. At 120 points the
     * level is 2, so this returns 200, the same value as pointsForLevel(3).
     */
    public long nextLevelPoints() { long n = level(); return 50L * n * n; }
    /** Points required to reach the given level ((level - 1)^2 * 50). */
    public long pointsForLevel(int target) { if (target <= 1) return 0; long n = target - 1; return 50L * n * n; }
    public GroveRole role(UUID u) { return members.get(u); }
    /**
     * A member who has a role but is also in the banned set is refused, and a non-member is
     * refused even when not banned.
     */
    public boolean allowed(UUID u) { return !banned.contains(u) && role(u) != null; }
    public static Identifier dimensionId(UUID owner) {
        // The path is "pg_" followed by the owner UUID with its hyphens turned into underscores,
        // so each owner maps to exactly one fixed dimension id. GroveStore.findByDimension relies
        // on this mapping.
        return Identifier.fromNamespaceAndPath("pocketgrove", "pg_" + owner.toString().replace("-", "_"));
    }
    public Identifier dimensionId() { return dimensionId(owner); }
    public ResourceKey<Level> dimensionKey() { return ResourceKey.create(Registries.DIMENSION, dimensionId()); }
    /**
     * Every grove returns the same origin, (0, 100, 0).
     */
    public BlockPos origin() { return new BlockPos(0, 100, 0); }

    public CompoundTag save() {
        CompoundTag t = new CompoundTag();
        t.putString("owner", owner.toString());
        t.putLong("points", points);
        ListTag ms = new ListTag();
        // Each member becomes a compound of "u" (UUID text) and "r" (enum name). load parses the
        // name back with valueOf, so renaming a GroveRole constant makes stored entries with the
        // old name be skipped.
        members.forEach((u, r) -> { CompoundTag e = new CompoundTag(); e.putString("u", u.toString()); e.putString("r", r.name()); ms.add(e); });
        t.put("members", ms);
        ListTag bannedList = new ListTag();
        for (UUID u : banned) bannedList.add(StringTag.valueOf(u.toString()));
        t.put("banned", bannedList);
        ListTag ts = new ListTag();
        // Tree positions are packed into a single long with asLong and restored with BlockPos.of.
        trees.forEach((p, k) -> { CompoundTag e = new CompoundTag(); e.putLong("p", p.asLong()); e.putString("t", k.name()); ts.add(e); });
        t.put("trees", ts);
        t.put("done", strings(completed));
        t.put("claimed", strings(claimed));
        CompoundTag pr = new CompoundTag();
        // Progress is saved as a compound whose keys are the progress keys and whose values are
        // ints.
        progress.forEach(pr::putInt);
        t.put("progress", pr);
        t.put("settings", settings.save());
        // lastPos and lastDim are written only when a position is set, and load decides whether to
        // restore them by checking for lastPos.
        if (lastOverworldPos != null) {
            t.putLong("lastPos", lastOverworldPos.asLong());
            t.putString("lastDim", lastOverworldDim.identifier().toString());
        }
        if (traderPos != null) t.putLong("trader", traderPos.asLong());
        if (lastDeathPos != null) {
            t.putLong("lastDeathPos", lastDeathPos.asLong());
            // The death dimension is only written together with a death position, and is skipped
            // if it is null.
            if (lastDeathDim != null) t.putString("lastDeathDim", lastDeathDim.identifier().toString());
        }
        return t;
    }
    private static ListTag strings(Set<String> s) { ListTag l = new ListTag(); for (String x : s) l.add(StringTag.valueOf(x)); return l; }

    public static GroveData load(CompoundTag t) {
        UUID ownerId;
        // A missing or unparsable owner falls back to a random UUID, which also gives the grove a
        // new dimension id.
        try { ownerId = UUID.fromString(t.getStringOr("owner", "")); }
        catch (Exception e) { ownerId = UUID.randomUUID(); }
        GroveData d = new GroveData(ownerId);
        d.points = t.getLongOr("points", 0L);
        // This removes the OWNER entry the constructor added. If the tag has no members list, the
        // loaded owner ends up with no role and allowed() returns false for them.
        d.members.clear();
        for (Tag tag : t.getListOrEmpty("members")) {
            if (tag instanceof CompoundTag e) {
                try {
                    UUID u = UUID.fromString(e.getStringOr("u", ""));
                    // A missing "r" key defaults to GUEST. An unknown role name or a bad UUID
                    // throws, and the whole entry is dropped.
                    GroveRole r = GroveRole.valueOf(e.getStringOr("r", "GUEST"));
                    d.members.put(u, r);
                } catch (Exception ex) {
                    // Ignore malformed member
                }
            }
        }
        d.banned.clear();
        // Banned entries are accepted as string tags, as compounds holding a "value" key, or as
        // the text form of any other tag. Surrounding quotes are stripped before parsing, and
        // empty or unparsable values are skipped.
        for (Tag tag : t.getListOrEmpty("banned")) {
            try {
                String s = "";
                if (tag instanceof StringTag st) {
                    s = st.value();
                } else if (tag instanceof CompoundTag ct) {
                    s = ct.getStringOr("value", "");
                } else {
                    s = tag.toString();
                }
                if (!s.isEmpty()) {
                    if (s.startsWith("\"") && s.endsWith("\"")) {
                        s = s.substring(1, s.length() - 1);
                    }
                    d.banned.add(UUID.fromString(s));
                }
            } catch (Exception ex) {
                // Ignore malformed banned entry
            }
        }
        d.trees.clear();
        for (Tag tag : t.getListOrEmpty("trees")) {
            if (tag instanceof CompoundTag e) {
                try {
                    BlockPos p = BlockPos.of(e.getLongOr("p", 0L));
                    // A missing type defaults to SPRUCE_GUARDIAN, and a missing position decodes
                    // from 0. An unknown type name drops the entry.
                    TreeType tt = TreeType.valueOf(e.getStringOr("t", "SPRUCE_GUARDIAN"));
                    d.trees.put(p, tt);
                } catch (Exception ex) {
                    // Ignore malformed tree entry
                }
            }
        }
        d.completed.clear();
        read(t, "done", d.completed);
        d.claimed.clear();
        read(t, "claimed", d.claimed);
        d.progress.clear();
        CompoundTag pr = t.getCompoundOrEmpty("progress");
        if (pr != null) {
            for (String key : pr.keySet()) {
                d.progress.put(key, pr.getIntOr(key, 0));
            }
        }
        CompoundTag sett = t.getCompoundOrEmpty("settings");
        // A missing or empty settings compound keeps the defaults from GroveSettings' field
        // initializers.
        if (sett != null && !sett.isEmpty()) {
            d.settings = GroveSettings.load(sett);
        }
        if (t.contains("lastPos")) {
            d.lastOverworldPos = BlockPos.of(t.getLongOr("lastPos", 0L));
            try {
                // If the stored dimension text fails to parse, the dimension falls back to the
                // overworld while the position is still kept.
                String dimStr = t.getStringOr("lastDim", "minecraft:overworld");
                d.lastOverworldDim = ResourceKey.create(Registries.DIMENSION, Identifier.parse(dimStr));
            } catch (Exception ignored) {
                d.lastOverworldDim = Level.OVERWORLD;
            }
        }
        if (t.contains("trader")) {
            d.traderPos = BlockPos.of(t.getLongOr("trader", 0L));
        }
        if (t.contains("lastDeathPos")) {
            d.lastDeathPos = BlockPos.of(t.getLongOr("lastDeathPos", 0L));
            // lastDeathDim stays null when it is absent or unparsable, even though lastDeathPos
            // has been restored.
            if (t.contains("lastDeathDim")) {
                try {
                    String dimStr = t.getStringOr("lastDeathDim", "minecraft:overworld");
                    d.lastDeathDim = ResourceKey.create(Registries.DIMENSION, Identifier.parse(dimStr));
                } catch (Exception ignored) {}
            }
        }
        return d;
    }
    /**
     * Leaves the set untouched if the key is absent. Non-string tags are read through toString
     * with surrounding quotes removed, and duplicates collapse because the target is a set.
     */
    private static void read(CompoundTag t, String key, Set<String> out) {
        if (!t.contains(key)) return;
        for (Tag tag : t.getListOrEmpty(key)) {
            String val = "";
            if (tag instanceof StringTag st) {
                val = st.value();
            } else {
                try {
                    val = tag.toString();
                } catch (Exception e) { continue; }
            }
            if (val.startsWith("\"") && val.endsWith("\"")) {
                val = val.substring(1, val.length() - 1);
            }
            out.add(val);
        }
    }
}
