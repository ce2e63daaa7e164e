package ru.zallevex.pocketgrove.api;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

import ru.zallevex.pocketgrove.data.GroveData;
import ru.zallevex.pocketgrove.data.GroveStore;

/** API for other mods to query grove data. */
public final class PocketGroveAPI {
    /**
     * Static-only holder; never instantiated.
     */
    private PocketGroveAPI() {}

    /** Returns whether the player has a grove. */
    public static boolean hasGrove(MinecraftServer server, UUID player) {
        // A player has a grove exactly when the store returns a non-null record for the UUID.
        return GroveStore.get(server).get(player) != null;
    }

    /**
     * Returns the grove snapshot for the player.
     * Implementation: reads grove state from {@link GroveStore}.
     */
    public static Optional<GroveSnapshot> get(MinecraftServer server, UUID player) {
        GroveData d = GroveStore.get(server).get(player);
        // Empty when there is no record. The snapshot holds values read at call time, so later
        // grove changes do not show up in it.
        return d == null ? Optional.empty() : Optional.of(snapshot(d));
    }

    /**
     * Returns the current grove level.
     * Returns 0 if the player has no grove.
     */
    public static int getLevel(MinecraftServer server, UUID player) {
        GroveData d = GroveStore.get(server).get(player);
        return d == null ? 0 : d.level();
    }

    /**
     * Returns the accumulated points for the grove.
     */
    public static long getPoints(MinecraftServer server, UUID player) {
        GroveData d = GroveStore.get(server).get(player);
        // Also 0 for a missing grove, so zero points cannot be told apart from no grove; use
        // hasGrove for that.
        return d == null ? 0 : d.points;
    }

    /**
     * Returns points required for the next grove level.
     */
    public static long getPointsForNextLevel(MinecraftServer server, UUID player) {
        GroveData d = GroveStore.get(server).get(player);
        return d == null ? 0 : d.nextLevelPoints();
    }

    /**
     * Returns whether the dimension belongs to the player's grove.
     */
    public static boolean isInOwnGrove(MinecraftServer server, UUID player, ResourceKey<Level> dim) {
        GroveData d = GroveStore.get(server).get(player);
        // False when the player has no grove. Otherwise true only if the stored dimension
        // identifier matches this key's identifier.
        return d != null && d.dimensionId().equals(dim.identifier());
    }

    private static GroveSnapshot snapshot(GroveData d) {
        return new GroveSnapshot(d.owner, d.level(), d.points, d.nextLevelPoints());
    }

    /** Immutable snapshot of grove data for external consumers. */
    public record GroveSnapshot(UUID owner, int level, long points, long pointsForNextLevel) {}
}
