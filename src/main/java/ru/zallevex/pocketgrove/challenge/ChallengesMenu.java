/*
 * Shows a player's grove challenges in a 9x6 chest-style menu and lets them claim a challenge by
 * clicking its icon. The constructor fills the 54 display slots with tier headers, glass-pane
 * separators and one icon per challenge. It records which slot holds which challenge, then appends
 * the player's inventory and hotbar. On the server, a click on a mapped slot calls
 * ChallengeService.claim and redraws that icon from freshly loaded GroveData. Display slots refuse
 * pickup and placement, and shift-click moves nothing.
 */
package ru.zallevex.pocketgrove.challenge;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.level.block.Blocks;

import ru.zallevex.pocketgrove.data.GroveData;
import ru.zallevex.pocketgrove.data.GroveStore;

public final class ChallengesMenu extends AbstractContainerMenu {

    /**
     * stillValid compares against this exact ServerPlayer instance, so the menu stays open only
     * for the player it was built for.
     */
    private final ServerPlayer viewer;
    /**
     * Keys are menu slot indices and only challenge slots are present, so clicked can tell a claim
     * click from any other click with one lookup.
     */
    private final Map<Integer, GroveChallenge> slotToChallenge = new HashMap<>();

    public ChallengesMenu(int containerId, Inventory playerInv, ServerPlayer viewer) {
        super(MenuType.GENERIC_9x6, containerId);
        this.viewer = viewer;

        // The player may have no stored GroveData; icon treats null as nothing completed or
        // claimed.
        GroveData data = GroveStore.get(viewer.level().getServer()).get(viewer.getUUID());
        GroveChallenge[] all = GroveChallenge.values();

        // Adding these first makes menu indices 0-53 the display grid, with 18 px spacing; for
        // example slot 20 is column 2, row 2, drawn at x 44, y 54.
        for (int i = 0; i < 54; i++) {
            addSlot(new ReadOnlySlot(i, 8 + (i % 9) * 18, 18 + (i / 9) * 18, ItemStack.EMPTY));
        }

        // Headers sit in the first column of rows 0, 2 and 4, and rows 1, 3 and 5 become
        // separators below.
        setHeader(0, GroveChallenge.Tier.AWAKENING, data);
        setHeader(18, GroveChallenge.Tier.AGES, data);
        setHeader(36, GroveChallenge.Tier.ETERNAL, data);

        ItemStack pane = new ItemStack(Blocks.STAINED_GLASS_PANE.lightGray().asItem());
        pane.set(DataComponents.CUSTOM_NAME, Component.literal(" "));
        for (int s = 9; s <= 17; s++) ((ReadOnlySlot) getSlot(s)).setStack(pane);
        for (int s = 27; s <= 35; s++) ((ReadOnlySlot) getSlot(s)).setStack(pane);
        for (int s = 45; s <= 53; s++) ((ReadOnlySlot) getSlot(s)).setStack(pane);

        // idx walks the enum in declaration order across three rows of eight slots without
        // checking each challenge's tier. The rows match their headers only while the enum lists
        // eight challenges per tier in tier order, and any constant past the 24th gets no slot.
        int idx = 0;

        for (int s = 1; s <= 8 && idx < all.length; s++, idx++) {
            setChallenge(s, all[idx], data);
        }
        for (int s = 19; s <= 26 && idx < all.length; s++, idx++) {
            setChallenge(s, all[idx], data);
        }
        for (int s = 37; s <= 44 && idx < all.length; s++, idx++) {
            setChallenge(s, all[idx], data);
        }

        // Main inventory slots 9-35 become menu slots 54-80 below the grid, starting at y 140.
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 9; c++) {
                addSlot(new Slot(playerInv, c + r * 9 + 9, 8 + c * 18, 140 + r * 18));
            }
        }

        // Hotbar inventory slots 0-8 become menu slots 81-89 at y 198.
        for (int c = 0; c < 9; c++) {
            addSlot(new Slot(playerInv, c, 8 + c * 18, 198));
        }
    }

    /**
     * AWAKENING and AGES get their own items, and every other tier falls through to the nether
     * star.
     */
    private void setHeader(int slot, GroveChallenge.Tier tier, GroveData data) {
        ItemStack stack;
        if (tier == GroveChallenge.Tier.AWAKENING) {
            stack = new ItemStack(Items.OAK_SAPLING);
        } else if (tier == GroveChallenge.Tier.AGES) {
            stack = new ItemStack(Items.BONE_MEAL);
        } else {
            stack = new ItemStack(Items.NETHER_STAR);
        }
        stack.set(DataComponents.CUSTOM_NAME, Component.translatable(tier.translationKey()).withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD));
        ((ReadOnlySlot) getSlot(slot)).setStack(stack);
    }

    /**
     * Recording the slot here is what makes an icon claimable in clicked.
     */
    private void setChallenge(int slot, GroveChallenge ch, GroveData data) {
        ((ReadOnlySlot) getSlot(slot)).setStack(icon(ch, data));
        slotToChallenge.put(slot, ch);
    }

    /**
     * Claimed outranks completed in the status line, while the name turns green on completion
     * alone. For example, completed but unclaimed gives a green name and the yellow claim prompt.
     */
    private static ItemStack icon(GroveChallenge ch, GroveData data) {
        boolean done = data != null && data.completed.contains(ch.name());
        boolean claimed = data != null && data.claimed.contains(ch.name());
        ItemStack stack = new ItemStack(ch.icon);
        Component statusComponent;
        if (claimed) {
            statusComponent = Component.translatable("gui.pocketgrove.challenge_claimed").withStyle(ChatFormatting.GREEN);
        } else if (done) {
            statusComponent = Component.translatable("gui.pocketgrove.challenge_done_claim").withStyle(ChatFormatting.YELLOW);
        } else {
            statusComponent = Component.translatable("gui.pocketgrove.challenge_not_done").withStyle(ChatFormatting.GRAY);
        }
        stack.set(DataComponents.CUSTOM_NAME, Component.translatable(ch.translationKey()).withStyle(done ? ChatFormatting.GREEN : ChatFormatting.WHITE));
        stack.set(DataComponents.LORE, new ItemLore(List.of(Component.translatable(ch.tier.translationKey()).withStyle(ChatFormatting.DARK_GREEN), Component.translatable(ch.descTranslationKey()).withStyle(ChatFormatting.GRAY), statusComponent)));
        return stack;
    }

    @Override
    public void clicked(int slotId, int button, ContainerInput type, Player player) {
        // Claims run only on the server side. Client-side clicks and clicks on unmapped slots fall
        // through to the default handling.
        if (player instanceof ServerPlayer sp) {
            GroveChallenge ch = slotToChallenge.get(slotId);
            if (ch != null) {
                // The icon is rebuilt from newly loaded data so its status reflects whatever claim
                // recorded. Returning skips the default click handling for challenge slots.
                ChallengeService.claim(sp, ch);
                GroveData data = GroveStore.get(sp.level().getServer()).get(sp.getUUID());
                if (data != null) {
                    Slot s = getSlot(slotId);
                    if (s instanceof ReadOnlySlot ros) ros.setStack(icon(ch, data));
                }
                return;
            }
        }
        super.clicked(slotId, button, type, player);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Returning an empty stack means shift-click never moves items in either direction.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return player == viewer;
    }

    // Display-only slot: ignores writes, cannot be picked up from or placed into.
    private static final class ReadOnlySlot extends Slot {

        /**
         * Holds the displayed item directly, so getItem never reads the backing container.
         */
        private ItemStack stack;

        ReadOnlySlot(int idx, int x, int y, ItemStack stack) {
            // Each slot gets its own single-slot container, which only satisfies the Slot
            // constructor.
            super(new SimpleContainer(1), 0, x, y);
            this.stack = stack;
        }

        @Override
        public ItemStack getItem() {
            return stack;
        }

        /**
         * Only menu code changes what is shown; the overridden set below ignores every other
         * write.
         */
        void setStack(ItemStack s) {
            this.stack = s;
        }

        @Override
        public void set(ItemStack stack) {
        }

        @Override
        public boolean mayPickup(Player player) {
            return false;
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            return false;
        }
    }
}
