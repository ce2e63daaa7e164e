/*
 * Defines the 24 grove challenges, eight for each of three tiers, each with the item used as its
 * menu icon. Translation keys are derived from the constant name, for example FIRST_ECHO gives
 * challenge.pocketgrove.first_echo and challenge.pocketgrove.first_echo.desc. Declaration order
 * matters, because ChallengesMenu places icons by walking values() row by row. Renaming a constant
 * also changes its translation keys and the name that ChallengesMenu looks up in GroveData's
 * completed and claimed sets.
 */
package ru.zallevex.pocketgrove.challenge;

import java.util.Locale;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public enum GroveChallenge {
    FIRST_ECHO(Tier.AWAKENING, Items.COBBLESTONE),
    STOCKPILE_ECHO(Tier.AWAKENING, Items.COBBLESTONE),
    FORGE_ECHO(Tier.AWAKENING, Items.CRAFTING_TABLE),
    SEED_OF_TIME(Tier.AWAKENING, Items.WHEAT),
    ANCESTRAL_TOOLS(Tier.AWAKENING, Items.STONE_PICKAXE),
    AWAKENING_KEEPER(Tier.AWAKENING, Items.OAK_SAPLING),
    SPRING_OF_MEMORY(Tier.AWAKENING, Items.WATER_BUCKET),
    SHELTER_WANDERER(Tier.AWAKENING, Items.BED.white()),

    ECHO_ARMOR(Tier.AGES, Items.IRON_CHESTPLATE),
    REED_WHISPER(Tier.AGES, Items.SUGAR_CANE),
    SHADOW_TROPHIES(Tier.AGES, Items.BOW),
    ABYSS_TEAR(Tier.AGES, Items.OBSIDIAN),
    RUNE_CIRCLE(Tier.AGES, Items.ENCHANTING_TABLE),
    TENTH_ECHO(Tier.AGES, Items.BEACON),
    MECHANISM_EPOCHS(Tier.AGES, Items.HOPPER),
    HEART_OF_DEPTHS(Tier.AGES, Items.DIAMOND_PICKAXE),

    GATE_OF_LIGHT(Tier.ETERNAL, Items.GRASS_BLOCK),
    FLAME_OF_PAST(Tier.ETERNAL, Items.NETHERRACK),
    CALL_OF_VOID(Tier.ETERNAL, Items.END_STONE),
    LAST_DRAGON_ECHO(Tier.ETERNAL, Items.DRAGON_HEAD),
    THIRTY_ECHOES(Tier.ETERNAL, Items.NETHERITE_INGOT),
    TIMELESS_GROVE(Tier.ETERNAL, Items.OAK_SAPLING),
    BEACON_OF_MEMORY(Tier.ETERNAL, Items.BEACON),
    ECHO_LEGEND(Tier.ETERNAL, Items.NETHER_STAR);

    public final Tier tier;
    public final Item icon;

    GroveChallenge(Tier tier, Item icon) {
        this.tier = tier;
        this.icon = icon;
    }

    /**
     * Locale.ROOT keeps the lowercasing independent of the system locale, so keys stay stable on
     * every machine.
     */
    public String translationKey() {
        return "challenge.pocketgrove." + name().toLowerCase(Locale.ROOT);
    }

    public String descTranslationKey() {
        return "challenge.pocketgrove." + name().toLowerCase(Locale.ROOT) + ".desc";
    }

    /**
     * Tier keys follow the same pattern, for example AGES gives tier.pocketgrove.ages.
     */
    public enum Tier {
        AWAKENING,
        AGES,
        ETERNAL;

        public String translationKey() {
            return "tier.pocketgrove." + name().toLowerCase(Locale.ROOT);
        }
    }
}
