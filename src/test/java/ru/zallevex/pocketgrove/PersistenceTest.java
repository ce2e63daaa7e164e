/*
 * Checks that grove state survives saving and loading: across a full server restart with players,
 * an island and moderation history; through GroveData's save and load; past malformed entries in a
 * saved tag; and through the codec of the moderation data. Some state is set by game input and
 * some by writing fields directly.
 */
package ru.zallevex.pocketgrove;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

import ru.zallevex.pocketgrove.data.GroveData;
import ru.zallevex.pocketgrove.data.GroveModerationData;
import ru.zallevex.pocketgrove.data.GroveRole;
import ru.zallevex.pocketgrove.data.GroveSettings;
import ru.zallevex.pocketgrove.data.TreeType;

class PersistenceTest extends GroveGame {
    @Test
    void grovesHistoriesAndIslandsComeBackAfterARestart() {
        // Clicking slot 4 of the settings menu turns explosions on. The default is false, so the
        // check after the restart shows that the toggle was saved.
        run("join alice", "join bob", "alice /grove create", "alice /grove invite bob", "alice /grove settings", "alice click 4");
        grove("alice").points = 60;
        history("alice").deleteTimes.add(123L);
        // Saved data is written only when marked dirty, and adding to deleteTimes directly cannot
        // mark it, so without this call the time would be lost.
        GroveModerationData.get(game.server()).setDirty();
        UUID alice = player("alice").getUUID();
        // The restarted server has no players online, so both players join again before acting.
        run("restart");
        // The dimension is loaded before its owner joins, and a fresh GroveData for the same owner
        // yields its key.
        assertNotNull(game.server().getLevel(new GroveData(alice).dimensionKey()));
        // 60 points is at least 50 and below 200, which gives level 2 with 200 as the next
        // threshold. The chest, the obsidian and the member count all come from the saved world.
        assertPrinted(run("join alice", "join bob", "alice /grove level", "alice /grove home", "alice look -7 101 -7", "alice look 0 95 0", "alice /grove members"),
                "Grove level 2: 60 / 200 points", "minecraft:chest", "contents: 15 stacks", "minecraft:obsidian", "Members: 2");
        assertEquals(true, grove("alice").settings.explosions);
        assertEquals(List.of(123L), history("alice").deleteTimes);
        assertEquals(Blocks.SPRUCE_LOG, block(groveLevel("alice"), -7, 101, 7));
    }

    @Test
    void groveDataReadsBackAsSaved() {
        UUID owner = UUID.randomUUID(), guest = UUID.randomUUID(), banned = UUID.randomUUID();
        GroveData d = new GroveData(owner);
        d.points = 1234;
        d.members.put(guest, GroveRole.GUEST);
        d.banned.add(banned);
        d.trees.put(new BlockPos(-7, 101, 7), TreeType.SPRUCE_GUARDIAN);
        // Large and negative coordinates must read back unchanged too.
        d.trees.put(new BlockPos(-300, -64, 2000), TreeType.OAK_TIME);
        d.completed.add("FIRST_ECHO");
        d.claimed.add("FIRST_ECHO");
        d.progress.put("hoppers", 7);
        d.settings.pvp = true;
        d.settings.weather = "thunder";
        d.lastOverworldPos = new BlockPos(1, 2, 3);
        d.lastOverworldDim = Level.NETHER;
        d.traderPos = new BlockPos(4, 5, 6);
        d.lastDeathPos = new BlockPos(7, 8, 9);
        d.lastDeathDim = Level.END;

        GroveData r = GroveData.load(d.save());
        assertEquals(owner, r.owner);
        assertEquals(1234, r.points);
        // The owner is present as OWNER although only the guest was put in, so a new GroveData
        // lists its owner itself.
        assertEquals(Map.of(owner, GroveRole.OWNER, guest, GroveRole.GUEST), r.members);
        assertEquals(Set.of(banned), r.banned);
        assertEquals(d.trees, r.trees);
        assertEquals(Set.of("FIRST_ECHO"), r.completed);
        assertEquals(Set.of("FIRST_ECHO"), r.claimed);
        assertEquals(Map.of("hoppers", 7), r.progress);
        // time was never set, so "day" here is the default surviving the round trip.
        assertEquals(List.of(true, "thunder", "day"), List.of(r.settings.pvp, r.settings.weather, r.settings.time));
        assertEquals(List.of(d.lastOverworldPos, Level.NETHER, d.traderPos, d.lastDeathPos, Level.END),
                List.of(r.lastOverworldPos, r.lastOverworldDim, r.traderPos, r.lastDeathPos, r.lastDeathDim));
    }

    @Test
    void malformedEntriesAreSkippedAndMissingSettingsKeepTheDefaults() {
        CompoundTag t = new GroveData(UUID.randomUUID()).save();
        // The bad entries go into the lists that save() wrote, so load() meets them. A role that
        // is no GroveRole and a banned entry that is no UUID are each dropped without failing the
        // load.
        ListTag members = t.getListOrEmpty("members");
        CompoundTag bad = new CompoundTag();
        bad.putString("u", UUID.randomUUID().toString());
        bad.putString("r", "KING");
        members.add(bad);
        t.getListOrEmpty("banned").add(StringTag.valueOf("not-a-uuid"));
        t.put("settings", new CompoundTag());
        GroveData r = GroveData.load(t);
        assertEquals(1, r.members.size());
        assertEquals(0, r.banned.size());
        GroveSettings s = GroveSettings.load(new CompoundTag());
        // An empty settings tag yields the defaults: invited only, no explosions, clear weather,
        // day and passive mobs.
        assertEquals(List.of(true, false, "clear", "day", "passive"), List.of(s.invitedOnly, s.explosions, s.weather, s.time, s.mobs));
    }

    @Test
    void moderationHistoryReadsBackThroughItsCodec() {
        GroveModerationData data = new GroveModerationData();
        UUID id = UUID.randomUUID();
        GroveModerationData.History h = data.history(id);
        h.hasGrove = true;
        h.createdAt = 10L;
        h.cooldownUntil = 20L;
        h.lastDeletionAt = 30L;
        h.bedrockBoxUntil = 40L;
        h.sanction = GroveModerationData.Sanction.OBSIDIAN_BOX;
        h.deleteTimes.addAll(List.of(1L, 2L));
        // Encodes and then decodes the whole data, so every History field must pass through the
        // codec both ways.
        GroveModerationData.History r = GroveModerationData.CODEC.decode(GroveModerationData.CODEC.encode(data)).history(id);
        assertEquals(List.of(true, 10L, 20L, 30L, 40L, GroveModerationData.Sanction.OBSIDIAN_BOX, List.of(1L, 2L)),
                List.of(r.hasGrove, r.createdAt, r.cooldownUntil, r.lastDeletionAt, r.bedrockBoxUntil, r.sanction, r.deleteTimes));
    }
}
