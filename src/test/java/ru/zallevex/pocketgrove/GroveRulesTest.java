/*
 * Checks two rule sets on plain data objects, with no server: how grove points map to a level and
 * its next threshold, and how timed deletions in GroveModerationData raise a sanction, set a
 * cooldown and later allow forgiveness. Every timestamp is passed in explicitly, so no clock is
 * involved.
 */
package ru.zallevex.pocketgrove;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import ru.zallevex.pocketgrove.data.GroveData;
import ru.zallevex.pocketgrove.data.GroveModerationData;
import ru.zallevex.pocketgrove.data.GroveModerationData.Sanction;

class GroveRulesTest {
    @Test
    void levelsGrowWithTheSquareRootOfPoints() {
        GroveData d = new GroveData(UUID.randomUUID());
        // Each row is points, expected level and expected nextLevelPoints, and the rows fit a next
        // threshold of 50 × level². For 5000 points, 50 × 10² = 5000 is reached, so the level is
        // 11 and the next threshold is 50 × 11² = 6050. Negative points still give level 1.
        long[][] cases = {{-5, 1, 50}, {0, 1, 50}, {49, 1, 50}, {50, 2, 200}, {199, 2, 200}, {200, 3, 450}, {5000, 11, 6050}};
        for (long[] c : cases) {
            d.points = c[0];
            assertEquals(List.of(c[1], c[2]), List.of((long) d.level(), d.nextLevelPoints()), "points " + c[0]);
        }
        assertEquals(List.of(0L, 0L, 50L, 450L), List.of(d.pointsForLevel(0), d.pointsForLevel(1), d.pointsForLevel(2), d.pointsForLevel(4)));
    }

    @Test
    void deletionsWithinThirtyDaysRaiseTheSanctionAtThreeSixAndTen() {
        GroveModerationData m = new GroveModerationData();
        UUID id = UUID.randomUUID();
        long now = 100 * GroveModerationData.DAY_MS;
        // Entry i is the sanction after deletion i + 1: the third, sixth and tenth deletion inside
        // the window each raise it one step.
        Sanction[] expected = {Sanction.NONE, Sanction.NONE, Sanction.OBSIDIAN_FLOOR, Sanction.OBSIDIAN_FLOOR, Sanction.OBSIDIAN_FLOOR,
                Sanction.OBSIDIAN_BOX, Sanction.OBSIDIAN_BOX, Sanction.OBSIDIAN_BOX, Sanction.OBSIDIAN_BOX, Sanction.BEDROCK_BOX};
        for (int i = 0; i < 10; i++) {
            assertEquals(i + 1, m.recordDeletion(id, now + i));
            assertEquals(expected[i], m.history(id).sanction, "deletion " + (i + 1));
        }
        assertEquals(now + 9 + GroveModerationData.DAY_MS, m.history(id).cooldownUntil);
        // Exactly thirty days later all ten have dropped out, but the sanction is not lowered.
        assertEquals(1, m.recordDeletion(id, now + 9 + GroveModerationData.MONTH_MS));
        assertEquals(Sanction.BEDROCK_BOX, m.history(id).sanction);
        m.recordDeletion(id, now + 10 + GroveModerationData.MONTH_MS);
        // Three recent deletions alone would mean OBSIDIAN_FLOOR, yet BEDROCK_BOX stays, so a
        // falling count never lowers the sanction.
        assertEquals(3, m.recordDeletion(id, now + 11 + GroveModerationData.MONTH_MS));
        assertEquals(Sanction.BEDROCK_BOX, m.history(id).sanction);
        assertEquals(3, m.recentDeletionCount(id, now + 11 + GroveModerationData.MONTH_MS));
    }

    @Test
    void aSanctionIsForgivenTwentyDaysAfterTheLastDeletion() {
        GroveModerationData m = new GroveModerationData();
        UUID id = UUID.randomUUID();
        m.history(id).sanction = Sanction.OBSIDIAN_FLOOR;
        assertEquals(false, m.forgiveIfEligible(id, GroveModerationData.FORGIVENESS_MS));
        m.history(id).lastDeletionAt = 1000L;
        // The boundary is inclusive: one millisecond short of FORGIVENESS_MS after the last
        // deletion is refused, and exactly FORGIVENESS_MS is granted.
        assertEquals(false, m.forgiveIfEligible(id, 999L + GroveModerationData.FORGIVENESS_MS));
        assertEquals(true, m.forgiveIfEligible(id, 1000L + GroveModerationData.FORGIVENESS_MS));
        assertEquals(Sanction.NONE, m.history(id).sanction);
        // A repeat call finds the sanction already NONE and returns false, so true means a
        // sanction was actually lifted.
        assertEquals(false, m.forgiveIfEligible(id, 1000L + GroveModerationData.FORGIVENESS_MS));
    }
}
