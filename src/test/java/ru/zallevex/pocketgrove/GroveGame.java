/*
 * Base for every test class here: each test gets a new game in its own temporary save folder,
 * commands are typed as text lines, and the helpers look up players, groves, histories and grove
 * levels through the running server by player name.
 */
package ru.zallevex.pocketgrove;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import ru.zallevex.pocketgrove.data.GroveData;
import ru.zallevex.pocketgrove.data.GroveModerationData;
import ru.zallevex.pocketgrove.data.GroveStore;
import ru.zallevex.pocketgrove.dimension.GroveDimensionManager;

/** Boots the host in a fresh save folder and types lines into it, as the launcher does. */
abstract class GroveGame {
    /**
     * JUnit creates a new empty folder for each test, so saves never carry over between tests,
     * while a restart inside one test reuses the folder.
     */
    @TempDir
    Path saves;
    Main game;

    @BeforeEach
    void boot() throws Exception {
        // Printed lines are dropped here; run collects them from the return value of each call
        // instead.
        game = new Main(saves, line -> {});
    }

    /** Runs the lines and returns all they printed. */
    String run(String... lines) {
        StringBuilder out = new StringBuilder();
        // Each line's output is appended in order with newlines, so a test can search across the
        // output of several commands.
        for (String line : lines) game.run(line).forEach(l -> out.append(l).append('\n'));
        return out.toString();
    }

    void assertPrinted(String output, String... expected) {
        // The message lambda builds the full output only when the assertion fails.
        for (String e : expected) assertTrue(output.contains(e), () -> "expected \"" + e + "\" in:\n" + output);
    }

    /**
     * Searches only players who are online, so the named player must have joined since the last
     * restart.
     */
    ServerPlayer player(String name) {
        return game.server().getPlayerList().getPlayerByName(name);
    }

    /**
     * Gives null when the player owns no grove.
     */
    GroveData grove(String owner) {
        return GroveStore.get(game.server()).get(player(owner).getUUID());
    }

    GroveModerationData.History history(String name) {
        return GroveModerationData.get(game.server()).history(player(name).getUUID());
    }

    /**
     * Gives null while the player has no grove dimension, as the delete and reset tests check.
     */
    ServerLevel groveLevel(String owner) {
        return GroveDimensionManager.getExisting(game.server(), player(owner).getUUID());
    }

    Block block(ServerLevel level, int x, int y, int z) {
        return level.getBlockState(new BlockPos(x, y, z)).getBlock();
    }
}
