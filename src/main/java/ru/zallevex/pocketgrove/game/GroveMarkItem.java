package ru.zallevex.pocketgrove.game;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import ru.zallevex.pocketgrove.data.GroveData;
import ru.zallevex.pocketgrove.data.GroveStore;
import ru.zallevex.pocketgrove.data.TreeType;
import ru.zallevex.pocketgrove.dimension.GroveDimensionManager;

/**
 * Grove mark item. Clicking a vanilla spruce or birch log in a pocket grove
 * assigns that tree to the grove; clicking an oak log opens the
 * variant-selection GUI instead.
 * <p>
 * Validation: the log stack must stand on soil (grass, dirt, podzol, mycelium,
 * farmland, moss or mossy cobblestone), have leaves within 12 blocks above its
 * base, and the per-type tree limit must not be reached.
 */
public final class GroveMarkItem extends Item {
    public GroveMarkItem(Properties props) {
        super(props);
    }

    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        Level level = ctx.getLevel();
        // On the client this succeeds without any checks. Validation and grove changes run only on
        // the server.
        if (level.isClientSide()) return InteractionResult.SUCCESS;
        if (!(ctx.getPlayer() instanceof ServerPlayer player)) return InteractionResult.PASS;
        if (!(level instanceof ServerLevel sl)) return InteractionResult.PASS;
        if (!GroveDimensionManager.isPocketDimension(sl.dimension())) {
            player.sendSystemMessage(Component.translatable("message.pocketgrove.only_in_grove"));
            return InteractionResult.FAIL;
        }
        // The player's own grove is used only when it is this dimension's grove. Otherwise the grove
        // of this dimension is looked up, and the player must own it.
        GroveData gd = GroveStore.get(player.level().getServer()).get(player.getUUID());
        if (gd == null || !gd.dimensionId().equals(sl.dimension().identifier())) {
            // fall back to the grove of this dimension, which the player must own
            Identifier dim = sl.dimension().identifier();
            Optional<GroveData> byDim = GroveStore.get(player.level().getServer()).findByDimension(dim);
            if (byDim.isEmpty() || !byDim.get().owner.equals(player.getUUID())) {
                player.sendSystemMessage(Component.translatable("message.pocketgrove.only_owner_can_mark"));
                return InteractionResult.FAIL;
            }
            gd = byDim.get();
        }
        BlockPos clicked = ctx.getClickedPos();
        Block b = level.getBlockState(clicked).getBlock();

        // Determine type
        TreeType type = null;
        if (b == Blocks.SPRUCE_LOG) type = TreeType.SPRUCE_GUARDIAN;
        else if (b == Blocks.BIRCH_LOG) type = TreeType.BIRCH_SOURCE;
        else if (b == Blocks.OAK_LOG) type = TreeType.OAK_OVERWORLD;
        if (type == null) {
            player.sendSystemMessage(Component.translatable("message.pocketgrove.mark_invalid_log"));
            return InteractionResult.FAIL;
        }

        // Find the base: walk down while the block below is the same log
        BlockPos base = clicked;
        while (level.getBlockState(base.below()).is(b)) base = base.below();
        // The base is the lowest block of the unbroken column of the clicked log type. The soil
        // rule applies to the block under the base, not under the clicked block.
        Block blockBelow = level.getBlockState(base.below()).getBlock();
        if (blockBelow != Blocks.GRASS_BLOCK && blockBelow != Blocks.DIRT &&
            blockBelow != Blocks.PODZOL && blockBelow != Blocks.MYCELIUM &&
            blockBelow != Blocks.FARMLAND && blockBelow != Blocks.MOSS_BLOCK &&
            blockBelow != Blocks.MOSSY_COBBLESTONE) {
            player.sendSystemMessage(Component.translatable("message.pocketgrove.mark_must_be_growing"));
            return InteractionResult.FAIL;
        }

        // Scan up to 12 layers above the base for spruce, birch or oak leaves
        boolean hasCanopy = false;
        // This checks layers 1 to 12 above the base, e.g. base at y=64 checks y=65..76. Air is
        // skipped and the same log continues the scan. Any other block ends the scan. Leaves of
        // any of the three kinds count, whatever the log type.
        for (int i = 1; i <= 12; i++) {
            BlockPos up = base.above(i);
            BlockState bs = level.getBlockState(up);
            if (bs.isAir()) continue;
            if (bs.is(Blocks.SPRUCE_LEAVES) || bs.is(Blocks.BIRCH_LEAVES) || bs.is(Blocks.OAK_LEAVES)) {
                hasCanopy = true;
                break;
            }
            // another log — continue up
            if (!bs.is(b)) break;
        }
        if (!hasCanopy) {
            player.sendSystemMessage(Component.translatable("message.pocketgrove.mark_no_leaves"));
            return InteractionResult.FAIL;
        }

        // Enforce limits per type
        if (type == TreeType.SPRUCE_GUARDIAN) {
            // The count is taken before the put. With five spruce entries even a base already in
            // the map is refused. Below five, putting an existing base replaces it rather than
            // adding one.
            long count = gd.trees.values().stream().filter(t -> t == TreeType.SPRUCE_GUARDIAN).count();
            if (count >= 5) { player.sendSystemMessage(Component.translatable("message.pocketgrove.limit_spruce", 5)); return InteractionResult.FAIL; }
            gd.trees.put(base, TreeType.SPRUCE_GUARDIAN);
            // This marks the store for saving, because the map was changed in place.
            GroveStore.get(player.level().getServer()).setDirty();
            player.sendSystemMessage(Component.translatable("message.pocketgrove.mark_assigned.generic"));
            // One item is used up only outside creative mode.
            if (!player.getAbilities().instabuild) ctx.getItemInHand().shrink(1);
            return InteractionResult.CONSUME;
        }
        if (type == TreeType.BIRCH_SOURCE) {
            long count = gd.trees.values().stream().filter(t -> t == TreeType.BIRCH_SOURCE).count();
            if (count >= 5) { player.sendSystemMessage(Component.translatable("message.pocketgrove.limit_birch", 5)); return InteractionResult.FAIL; }
            gd.trees.put(base, TreeType.BIRCH_SOURCE);
            GroveStore.get(player.level().getServer()).setDirty();
            player.sendSystemMessage(Component.translatable("message.pocketgrove.mark_assigned.generic"));
            if (!player.getAbilities().instabuild) ctx.getItemInHand().shrink(1);
            return InteractionResult.CONSUME;
        }

        // Oak — open variant menu
        long total = gd.trees.values().stream().filter(TreeType::isOak).count();
        // All oak variants share one limit of four, counted with TreeType::isOak.
        if (total >= 4) { player.sendSystemMessage(Component.translatable("message.pocketgrove.limit_oak", 4)); return InteractionResult.FAIL; }

        // Store the pending base so the menu can attach after the user selects a variant
        OakSelectionMenu.PENDING.put(player.getUUID(), base);
        // No tree is written and no item is used up here. Only the base is left in PENDING under
        // the player's UUID for the menu.
        player.openMenu(new SimpleMenuProvider(
                (id, inv, pl) -> new OakSelectionMenu(id, inv, (ServerPlayer) pl),
                Component.translatable("gui.pocketgrove.oak_select")));
        return InteractionResult.CONSUME;
    }
}
