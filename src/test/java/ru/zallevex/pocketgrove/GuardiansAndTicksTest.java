/*
 * Plays scripted games to check grove effects that come from events and server ticks: spruce
 * guardians cutting damage from a living attacker, forgiveness and bedrock-box expiry on the
 * periodic check, recovery of what falls below y 0, and the dimension type of a new grove.
 * Moderation times are offset from System.currentTimeMillis().
 */
package ru.zallevex.pocketgrove;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.dimension.LevelStem;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

import org.junit.jupiter.api.Test;

import ru.zallevex.pocketgrove.data.GroveModerationData;
import ru.zallevex.pocketgrove.data.GroveModerationData.Sanction;
import ru.zallevex.pocketgrove.data.TreeType;

class GuardiansAndTicksTest extends GroveGame {
    @Test
    void spruceGuardiansWithin25BlocksCutALivingAttackersDamageUpToHalf() {
        run("join alice", "join bob", "alice /grove create", "tick 40");
        assertPrinted(run("alice hurt bob 10"), "alice takes 10.0 damage");
        var trees = grove("alice").trees;
        trees.put(new BlockPos(0, 101, 25), TreeType.SPRUCE_GUARDIAN);
        trees.put(new BlockPos(0, 101, 26), TreeType.SPRUCE_GUARDIAN);
        trees.put(new BlockPos(3, 101, 3), TreeType.BIRCH_SOURCE);
        // Only one of the three new trees counts, taking 10 to 9. The birch source is no guardian,
        // and the guardian at z 26 lies past the 25 blocks the test name sets.
        assertPrinted(run("alice hurt bob 10"), "alice takes 9.0 damage");
        for (int i = 0; i < 6; i++) trees.put(new BlockPos(i, 101, -3), TreeType.SPRUCE_GUARDIAN);
        // With seven guardians in range, the damage still stops at half, 5.0.
        assertPrinted(run("alice hurt bob 10"), "alice takes 5.0 damage");
        // Posted directly with no attacker in the source, the event keeps its full 10.
        float noAttacker = NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(player("alice"), new DamageSource(null), 10f)).getNewDamage();
        assertEquals(10f, noAttacker);
        assertPrinted(run("alice goto overworld", "alice hurt bob 10"), "alice takes 10.0 damage");
        // Back through /grove home the player is invulnerable, so the harness reports no damage
        // and posts no event.
        assertPrinted(run("alice /grove home", "alice hurt bob 10"), "alice takes no damage (invulnerable)");
    }

    @Test
    void aForgivenSanctionRestoresTheFloorAndAnExpiredBedrockBoxBecomesAFloor() {
        run("join alice", "join bob");
        history("alice").sanction = Sanction.OBSIDIAN_FLOOR;
        history("bob").sanction = Sanction.BEDROCK_BOX;
        run("alice /grove create", "bob /grove create");
        long now = System.currentTimeMillis();
        // This is one minute short of FORGIVENESS_MS, so the first 20 ticks must leave alice's
        // obsidian floor in place.
        history("alice").lastDeletionAt = now - GroveModerationData.FORGIVENESS_MS + 60_000L;
        history("bob").lastDeletionAt = now;
        run("tick 20");
        assertEquals(Blocks.OBSIDIAN, block(groveLevel("alice"), 0, 100, 0));
        // Now exactly FORGIVENESS_MS has passed and bob's box ended a millisecond ago. The next
        // check should clear alice's sanction and floor and turn bob's box into a bedrock floor,
        // with its end time reset to 0.
        history("alice").lastDeletionAt = now - GroveModerationData.FORGIVENESS_MS;
        history("bob").bedrockBoxUntil = now - 1;
        run("tick 20");
        assertEquals(Sanction.NONE, history("alice").sanction);
        for (int x = -5; x <= 5; x++) assertFalse(block(groveLevel("alice"), x, 100, x) == Blocks.OBSIDIAN);
        assertEquals(Sanction.BEDROCK_FLOOR, history("bob").sanction);
        assertEquals(0L, history("bob").bedrockBoxUntil);
        assertEquals(Blocks.BEDROCK, block(groveLevel("bob"), 0, 100, 0));
    }

    @Test
    void belowYZeroPlayersAndItemsComeBackAndOtherEntitiesGo() {
        // The diamond at y -1, the zombie at -5 and alice at -0.5 are all below zero, while the
        // cow at y 5 is above it.
        run("join alice", "alice /grove create", "alice drop diamond 3 -1 3", "alice spawn zombie 2 -5 2", "alice spawn cow 2 5 2", "alice tp 4 -0.5 4");
        String out = run("tick 20", "alice inv", "alice look 0 101 0", "alice look 2 -5 2", "alice look 2 5 2");
        // Alice and the diamond both end at 0.5 101.0 0.5 in a pocketgrove dimension, while the
        // cow stays where it was.
        assertPrinted(out, "alice in pocketgrove:pg_", "at 0.5 101.0 0.5", "entity: item 1 minecraft:diamond at 0.5 101.0 0.5", "entity: minecraft:cow");
        assertFalse(out.contains("zombie"));
        assertTrue(player("alice").isInvulnerable());
    }

    @Test
    void aNewGroveGetsTheModsOwnDimensionType() {
        run("join alice", "alice /grove create");
        LevelStem stem = game.server().registryAccess().lookupOrThrow(Registries.LEVEL_STEM).getValue(grove("alice").dimensionId());
        assertEquals(Identifier.fromNamespaceAndPath("pocketgrove", "grove"), ((net.minecraft.core.Holder.Reference<?>) stem.type()).key().identifier());
    }
}
