/*
 * Shows a grove's settings as named icons in a 9x3 chest-style menu and edits them in place when
 * the viewer clicks. The constructor adds 27 display-only slots first (seven setting icons, an
 * emerald at index 8, gray panes elsewhere), then the player's 36 inventory slots. As a result,
 * container slot ids 0–26 in clicked match the icon indices. clicked flips a boolean or advances a
 * string setting on the shared GroveData, marks the GroveStore dirty and redraws just that icon.
 * Slot 8 closes the menu.
 */
package ru.zallevex.pocketgrove.game;

import java.util.List;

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

/**
 * Grove settings GUI. Each setting is shown as an icon; clicking it cycles
 * or toggles its value and saves the grove. The emerald closes the menu.
 */
public final class GroveSettingsMenu extends AbstractContainerMenu {
    /**
     * Only this exact player object keeps the menu valid, through stillValid.
     */
    private final ServerPlayer viewer;
    /**
     * Held by reference, so clicks change this GroveData directly rather than a copy.
     */
    private final GroveData grove;

    public GroveSettingsMenu(int containerId, Inventory inventory, ServerPlayer viewer, GroveData grove) {
        super(MenuType.GENERIC_9x3, containerId);
        this.viewer = viewer;
        this.grove = grove;

        // 27 slots: 0-6 setting icons, 8 save button, the rest filler panes
        for (int i = 0; i < 27; i++) {
            // Each slot sits at x = 8 + column*18 and y = 18 + row*18. For example, i = 8 is
            // column 8, row 0, giving (152, 18). Index 7 fails both tests and gets a filler pane.
            if (i < 7) {
                addSlot(new ReadOnlySlot(i, 8 + (i % 9) * 18, 18 + (i / 9) * 18, getIconFor(i)));
            } else if (i == 8) {
                ItemStack save = new ItemStack(Items.EMERALD);
                save.set(DataComponents.CUSTOM_NAME, Component.translatable("gui.pocketgrove.settings_save")
                        .withStyle(ChatFormatting.GREEN, ChatFormatting.BOLD));
                save.set(DataComponents.LORE, new ItemLore(
                        List.of(Component.translatable("gui.pocketgrove.settings_save_lore")
                                .withStyle(ChatFormatting.GRAY))));
                addSlot(new ReadOnlySlot(i, 8 + (i % 9) * 18, 18 + (i / 9) * 18, save));
            } else {
                // Fillers are named with a single space so their tooltip shows no item name.
                ItemStack empty = new ItemStack(Blocks.STAINED_GLASS_PANE.gray().asItem());
                empty.set(DataComponents.CUSTOM_NAME, Component.literal(" "));
                addSlot(new ReadOnlySlot(i, 8 + (i % 9) * 18, 18 + (i / 9) * 18, empty));
            }
        }

        // Player inventory
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Main inventory indices 9–35 fill three rows below the grove panel. For example,
                // row 2, col 8 maps to inventory index 35 at (152, 122).
                addSlot(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 86 + row * 18));
            }
        }
        // Hotbar indices 0–8 go on the bottom row at y = 144.
        for (int col = 0; col < 9; col++) addSlot(new Slot(inventory, col, 8 + col * 18, 144));
    }

    /**
     * Reads the current grove.settings on every call, so the same method builds the initial icons
     * and rebuilds one after a click. The string settings become translation-key suffixes, e.g.
     * weather "rain" gives "setting.pocketgrove.weather.rain". Icons 4–6 carry no click-to-change
     * lore.
     */
    private ItemStack getIconFor(int index) {
        return switch (index) {
            case 0 -> {
                ItemStack i = new ItemStack(Items.OAK_DOOR);
                String valKey = grove.settings.invitedOnly ? "setting.pocketgrove.guest.forbidden" : "setting.pocketgrove.guest.invite";
                i.set(DataComponents.CUSTOM_NAME, Component.translatable("setting.pocketgrove.guest").append(": ")
                        .append(Component.translatable(valKey)).withStyle(ChatFormatting.YELLOW));
                i.set(DataComponents.LORE, new ItemLore(List.of(
                        Component.translatable("gui.pocketgrove.click_to_change").withStyle(ChatFormatting.GRAY))));
                yield i;
            }
            case 1 -> {
                ItemStack i = new ItemStack(Items.WATER_BUCKET);
                String key = "setting.pocketgrove.weather." + grove.settings.weather;
                i.set(DataComponents.CUSTOM_NAME, Component.translatable("setting.pocketgrove.weather").append(": ")
                        .append(Component.translatable(key)).withStyle(ChatFormatting.AQUA));
                i.set(DataComponents.LORE, new ItemLore(List.of(
                        Component.translatable("gui.pocketgrove.click_to_change").withStyle(ChatFormatting.GRAY))));
                yield i;
            }
            case 2 -> {
                ItemStack i = new ItemStack(Items.CLOCK);
                String key = "setting.pocketgrove.time." + grove.settings.time;
                i.set(DataComponents.CUSTOM_NAME, Component.translatable("setting.pocketgrove.time").append(": ")
                        .append(Component.translatable(key)).withStyle(ChatFormatting.GOLD));
                i.set(DataComponents.LORE, new ItemLore(List.of(
                        Component.translatable("gui.pocketgrove.click_to_change").withStyle(ChatFormatting.GRAY))));
                yield i;
            }
            case 3 -> {
                ItemStack i = new ItemStack(Items.ZOMBIE_HEAD);
                String key = "setting.pocketgrove.mobs." + grove.settings.mobs;
                i.set(DataComponents.CUSTOM_NAME, Component.translatable("setting.pocketgrove.mobs").append(": ")
                        .append(Component.translatable(key)).withStyle(ChatFormatting.RED));
                i.set(DataComponents.LORE, new ItemLore(List.of(
                        Component.translatable("gui.pocketgrove.click_to_change").withStyle(ChatFormatting.GRAY))));
                yield i;
            }
            case 4 -> {
                ItemStack i = new ItemStack(Items.TNT);
                String key = grove.settings.explosions ? "setting.pocketgrove.bool.on" : "setting.pocketgrove.bool.off";
                i.set(DataComponents.CUSTOM_NAME, Component.translatable("setting.pocketgrove.explosions").append(": ")
                        .append(Component.translatable(key)).withStyle(ChatFormatting.DARK_RED));
                yield i;
            }
            case 5 -> {
                ItemStack i = new ItemStack(Items.FLINT_AND_STEEL);
                String key = grove.settings.fireSpread ? "setting.pocketgrove.bool.on" : "setting.pocketgrove.bool.off";
                i.set(DataComponents.CUSTOM_NAME, Component.translatable("setting.pocketgrove.fire").append(": ")
                        .append(Component.translatable(key)).withStyle(ChatFormatting.GOLD));
                yield i;
            }
            case 6 -> {
                ItemStack i = new ItemStack(Items.IRON_SWORD);
                String key = grove.settings.pvp ? "setting.pocketgrove.bool.on" : "setting.pocketgrove.bool.off";
                i.set(DataComponents.CUSTOM_NAME, Component.translatable("setting.pocketgrove.pvp").append(": ")
                        .append(Component.translatable(key)).withStyle(ChatFormatting.DARK_PURPLE));
                yield i;
            }
            // The constructor only asks for indices 0–6, so this branch is not reached from it.
            default -> new ItemStack(Items.AIR);
        };
    }

    /**
     * Array order is the cycle order that next walks through for each string setting.
     */
    private static final String[] WEATHER_OPTIONS = {"clear", "rain", "thunder", "as_overworld"};
    private static final String[] TIME_OPTIONS    = {"day", "night", "noon", "midnight", "sunrise", "sunset", "synchronized"};
    private static final String[] MOBS_OPTIONS    = {"all", "passive", "none"};

    @Override
    public void clicked(int slotId, int button, ContainerInput input, Player player) {
        // Only clicks by a server-side player on icons 0–6 change settings. Other clicks on these
        // slots fall through to the default handling further down.
        if (slotId >= 0 && slotId < 7 && player instanceof ServerPlayer sp) {
            switch (slotId) {
                case 0 -> grove.settings.invitedOnly = !grove.settings.invitedOnly;
                case 1 -> grove.settings.weather = next(grove.settings.weather, WEATHER_OPTIONS);
                case 2 -> grove.settings.time    = next(grove.settings.time,    TIME_OPTIONS);
                case 3 -> grove.settings.mobs    = next(grove.settings.mobs,     MOBS_OPTIONS);
                case 4 -> grove.settings.explosions  = !grove.settings.explosions;
                case 5 -> grove.settings.fireSpread  = !grove.settings.fireSpread;
                case 6 -> grove.settings.pvp         = !grove.settings.pvp;
            }
            // Runs after every branch of the switch, so each single click is recorded on its own
            // without waiting for the emerald.
            GroveStore.get(sp.level().getServer()).setDirty();
            // The container slots were added first, so getSlot(slotId) returns the icon slot for
            // this same setting.
            Slot s = getSlot(slotId);
            if (s instanceof ReadOnlySlot ros) {
                // The refreshed stack goes through setStack because ReadOnlySlot ignores set.
                ros.setStack(getIconFor(slotId));
            }
            sp.sendSystemMessage(Component.translatable("message.pocketgrove.settings_saved"));
            return;
        }
        // The emerald only closes the menu. Every earlier setting click already marked the store
        // dirty, so nothing is written here.
        if (slotId == 8 && player instanceof ServerPlayer spServer) {
            spServer.closeContainer();
            return;
        }
        // Panes, inventory slots and clicks outside the grid (negative ids) all get the default
        // container behaviour.
        super.clicked(slotId, button, input, player);
    }

    /**
     * Returns the option after current, wrapping at the end. For example, "synchronized" is index
     * 6 of TIME_OPTIONS, and (6 + 1) % 7 = 0 gives "day". A value not in the array, including
     * null, resets to options[0].
     */
    private static String next(String current, String[] options) {
        for (int i = 0; i < options.length; i++) {
            if (options[i].equals(current)) return options[(i + 1) % options.length];
        }
        return options[0];
    }

    /**
     * Returning EMPTY makes shift-clicking move nothing, in either direction.
     */
    @Override public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }
    @Override public boolean stillValid(Player player) { return player == viewer; }

    /** Read-only slot that displays a preset icon and refuses interaction. */
    private static final class ReadOnlySlot extends Slot {
        /**
         * The shown stack lives in this field rather than in the backing container; getItem
         * returns it.
         */
        private ItemStack stack;
        ReadOnlySlot(int idx, int x, int y, ItemStack stack) {
            // The one-slot SimpleContainer only satisfies the Slot constructor, and the idx
            // argument is not used.
            super(new SimpleContainer(1), 0, x, y);
            this.stack = stack;
        }
        @Override public ItemStack getItem() { return stack; }
        void setStack(ItemStack s) { this.stack = s; }
        /**
         * A no-op set means menu synchronisation cannot overwrite the icon; only setStack changes
         * it.
         */
        @Override public void set(ItemStack s) { }
        @Override public boolean mayPickup(Player player) { return false; }
        @Override public boolean mayPlace(ItemStack s) { return false; }
    }
}
