/*
 * Covers the client side and the interfaces other code uses: the HUD overlay fed by grove data,
 * the client's level list kept in step with grove creation and removal, both network payload
 * codecs, the static query API, and the economy bridge. The HUD and the level list are read
 * through the running client, while the API and the bridge are called directly against the server.
 */
package ru.zallevex.pocketgrove;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

import ru.zallevex.pocketgrove.api.PocketGroveAPI;
import ru.zallevex.pocketgrove.integration.RTNEconomyBridge;
import ru.zallevex.pocketgrove.network.GroveHudPayload;
import ru.zallevex.pocketgrove.network.UpdateDimensionsPayload;

class ClientAndApiTest extends GroveGame {
    @Test
    void theHudShowsTheGrovesNumbersOnlyInsideAGrove() {
        run("join hudowner", "join guest");
        // Before any grove exists, the overlay draws nothing.
        assertPrinted(run("hud"), "hud pocketgrove:hud_overlay: nothing drawn");
        // The HUD is checked only after 20 ticks, and then shows the owner's 250 balance and the 1
        // point from the cobblestone.
        run("hudowner /grove create", "money hudowner 250", "hudowner place cobblestone 6 101 0", "guest /grove create", "tick 20");
        assertPrinted(run("hud"), "hud pocketgrove:hud_overlay: 5 lines\n  POCKET GROVE\n  Player: hudowner\n  Grove level: 1\n  Points: 1 / 50\n  Balance: 250\n");
        // The overlay draws only inside a grove: the nether and the overworld both blank it.
        assertPrinted(run("hudowner goto the_nether", "hud"), "nothing drawn");
        assertPrinted(run("hudowner goto overworld", "hud"), "nothing drawn");
    }

    @Test
    void creatingAndDeletingAGroveTellsTheClientsLevelList() {
        run("join alice op", "join bob", "bob /grove create");
        // The same set object is checked after each later change and shows each one, so it follows
        // the client's levels as they change.
        var levels = Minecraft.getInstance().player.connection.levels();
        var bobs = grove("bob").dimensionKey();
        assertTrue(levels.contains(bobs));
        assertPrinted(run("bob /grove delete confirm", "hud"), "client levels: minecraft:overworld, minecraft:the_end, minecraft:the_nether\n");
        assertFalse(levels.contains(bobs));
        // Deleting set a creation cooldown, which has to be cleared before bob can create again.
        run("/grove cooldown reset bob", "bob /grove create");
        assertTrue(levels.contains(bobs));
        // An operator's reset removes the dimension from the client's list just as deleting does.
        run("alice /grove reset bob");
        assertFalse(levels.contains(bobs));
    }

    @Test
    void bothPayloadCodecsReadBackWhatTheyWrite() {
        // Both payloads are written into one buffer and read back in the same order, so each codec
        // must consume exactly its own bytes; zero readable bytes at the end shows that nothing is
        // left over.
        ByteBuf buffer = Unpooled.buffer();
        // The values cover a non-ASCII name, a long above the int range, a negative long and a
        // fractional double.
        GroveHudPayload hud = new GroveHudPayload("Алиса", 300, 4_500_000_000L, -1L, 1234.5);
        GroveHudPayload.CODEC.encode(buffer, hud);
        UpdateDimensionsPayload dims = new UpdateDimensionsPayload("pocketgrove:pg_x", false);
        UpdateDimensionsPayload.CODEC.encode(buffer, dims);
        assertEquals(hud, GroveHudPayload.CODEC.decode(buffer));
        assertEquals(dims, UpdateDimensionsPayload.CODEC.decode(buffer));
        assertEquals(0, buffer.readableBytes());
    }

    @Test
    void theApiAnswersForPlayersWithAndWithoutAGrove() {
        run("join alice", "join bob", "alice /grove create");
        var server = game.server();
        UUID alice = player("alice").getUUID(), bob = player("bob").getUUID();
        grove("alice").points = 250;
        // 250 points lies between level 3's threshold of 200 and the next threshold of 450.
        assertEquals(Optional.of(new PocketGroveAPI.GroveSnapshot(alice, 3, 250, 450)), PocketGroveAPI.get(server, alice));
        assertEquals(List.of(true, 3, 250L, 450L, true), List.of(PocketGroveAPI.hasGrove(server, alice), PocketGroveAPI.getLevel(server, alice),
                PocketGroveAPI.getPoints(server, alice), PocketGroveAPI.getPointsForNextLevel(server, alice),
                PocketGroveAPI.isInOwnGrove(server, alice, player("alice").level().dimension())));
        assertFalse(PocketGroveAPI.isInOwnGrove(server, alice, Level.OVERWORLD));
        // A player without a grove gets false, an empty Optional and zeros, not an exception.
        assertEquals(List.of(false, Optional.empty(), 0, 0L, 0L, false), List.of(PocketGroveAPI.hasGrove(server, bob), PocketGroveAPI.get(server, bob),
                PocketGroveAPI.getLevel(server, bob), PocketGroveAPI.getPoints(server, bob), PocketGroveAPI.getPointsForNextLevel(server, bob),
                PocketGroveAPI.isInOwnGrove(server, bob, grove("alice").dimensionKey())));
    }

    @Test
    void theEconomyBridgeGoesThroughTheProvider() {
        run("join payer");
        ServerPlayer payer = player("payer");
        assertTrue(RTNEconomyBridge.available());
        assertTrue(RTNEconomyBridge.deposit(payer, 100, "test"));
        assertTrue(RTNEconomyBridge.withdraw(payer, 30, "test"));
        // Withdrawing 70.5 from a balance of 70 fails and leaves the balance unchanged.
        assertFalse(RTNEconomyBridge.withdraw(payer, 70.5, "test"));
        assertEquals(70.0, RTNEconomyBridge.balance(payer));
        assertEquals(70.0, RTNEconomyBridge.balance(payer.getUUID()));
        // The expected string uses the same default-locale formatting, so the check does not
        // depend on the decimal separator.
        assertEquals(String.format("%.2f coins", 12.5), RTNEconomyBridge.format(12.5));
    }
}
