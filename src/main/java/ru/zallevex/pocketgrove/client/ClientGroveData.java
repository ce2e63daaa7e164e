/*
 * Holds the client's latest copy of the HUD values the server sends, in static volatile fields
 * read by the overlay. Until the first update the defaults apply: level 1, 0 of 50 points and a
 * balance of 0.
 */
package ru.zallevex.pocketgrove.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import ru.zallevex.pocketgrove.network.GroveHudPayload;

@OnlyIn(Dist.CLIENT)
public final class ClientGroveData {

    private static volatile String playerName = "";
    private static volatile int level = 1;
    private static volatile long points = 0L;
    private static volatile long nextPoints = 50L;
    private static volatile double balance = 0.0;
    /**
     * lastUpdate starts at 0, so hasData is false until the first payload arrives.
     */
    private static volatile long lastUpdate = 0L;

    private ClientGroveData() {
    }

    public static void update(GroveHudPayload payload) {
        playerName = payload.playerName();
        level = payload.level();
        points = payload.points();
        nextPoints = payload.nextPoints();
        balance = payload.balance();
        lastUpdate = System.currentTimeMillis();
    }

    public static String playerName() {
        return playerName;
    }

    public static int level() {
        return level;
    }

    public static long points() {
        return points;
    }

    public static long nextPoints() {
        return nextPoints;
    }

    public static double balance() {
        return balance;
    }

    // Data is considered fresh for ten seconds after the last update.
    public static boolean hasData() {
        // For example, after an update at time t, the check is true at t+9999 ms and false from
        // t+10000 ms.
        return System.currentTimeMillis() - lastUpdate < 10_000L;
    }
}
