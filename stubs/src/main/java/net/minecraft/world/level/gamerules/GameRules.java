// Stand-in for Minecraft: only the members PocketGrove and its host call, in plain form.
package net.minecraft.world.level.gamerules;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public class GameRules {
    public static final String RANDOM_TICK_SPEED = "randomTickSpeed";

    private final Map<String, Integer> values = new HashMap<>(Map.of(RANDOM_TICK_SPEED, 3));

    public void set(String rule, int value, MinecraftServer server) { values.put(rule, value); }
}
