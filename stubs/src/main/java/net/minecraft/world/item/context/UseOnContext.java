// Stand-in for Minecraft: only the members PocketGrove and its host call, in plain form.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A player using the stack in hand on the block at a position. */
public class UseOnContext {
    private final Player player;
    private final ItemStack itemInHand;
    private final BlockPos clickedPos;

    public UseOnContext(Player player, ItemStack itemInHand, BlockPos clickedPos) {
        this.player = player;
        this.itemInHand = itemInHand;
        this.clickedPos = clickedPos;
    }

    public Level getLevel() { return player.level(); }
    public Player getPlayer() { return player; }
    public ItemStack getItemInHand() { return itemInHand; }
    public BlockPos getClickedPos() { return clickedPos; }
}
