/*
 * Checks the startup report the game logs when the mod loads: its blocks and items, its entries in
 * three vanilla creative tabs, two payload channels at version 1, the /grove and /is commands, and
 * a HUD layer above the chat.
 */
package ru.zallevex.pocketgrove;

import org.junit.jupiter.api.Test;

class StartTest extends GroveGame {
    @Test
    void theHostLoadsTheModWithItsBlocksItemsTabsChannelsCommandsAndHud() {
        // Reads the log from game start, where the load report is printed.
        String out = String.join("\n", game.log());
        assertPrinted(out,
                "pocketgrove blocks: fossilized_ore, deepslate_fossilized_ore, fossilized_heart_block, fossilized_log, fossilized_leaves, time_oak_sapling",
                "pocketgrove items: grove_mark, fossilized_shard, fossilized_heart, ancient_seed_pouch, fossilized_ore, deepslate_fossilized_ore, fossilized_heart_block, fossilized_log, fossilized_leaves, time_oak_sapling",
                "creative tab minecraft:tools_and_utilities: pocketgrove:grove_mark, pocketgrove:fossilized_shard, pocketgrove:fossilized_heart",
                "creative tab minecraft:natural_blocks: pocketgrove:fossilized_ore, pocketgrove:deepslate_fossilized_ore, pocketgrove:time_oak_sapling",
                "creative tab minecraft:building_blocks: pocketgrove:fossilized_heart_block, pocketgrove:fossilized_log, pocketgrove:fossilized_leaves",
                "payload channel pocketgrove:update_dims version 1",
                "payload channel pocketgrove:hud version 1",
                "commands: /grove, /is",
                "gui layer pocketgrove:hud_overlay above minecraft:chat");
    }
}
