/*
 * Shows a chest-style screen of four oak species and assigns the clicked one to a pending grove
 * position. The constructor reads the viewer's grove once to colour each icon grey or in its
 * species colour and to show the required level and an n/1 count. clicked re-reads the grove and
 * PENDING, checks the total-oak, per-species and level limits, then records the tree, saves the
 * store and spends one grove mark. Nothing in the top grid can be taken or placed, and
 * shift-clicks move nothing.
 */
package ru.zallevex.pocketgrove.game;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.level.block.Block;

import ru.zallevex.pocketgrove.block.PGBlocks;
import ru.zallevex.pocketgrove.data.GroveData;
import ru.zallevex.pocketgrove.data.GroveStore;
import ru.zallevex.pocketgrove.data.TreeType;
import ru.zallevex.pocketgrove.registry.PGItems;

/** Read-only oak species selection UI. */
public final class OakSelectionMenu extends AbstractContainerMenu {
    /**
     * Maps a player UUID to the position a choice will be stored under; this class only reads and
     * removes entries, removing a player's entry after a successful choice.
     */
    public static final Map<UUID, BlockPos> PENDING = new ConcurrentHashMap<>();
    private final ServerPlayer viewer;

    public OakSelectionMenu(int id, Inventory inventory, ServerPlayer player) {
        super(MenuType.GENERIC_9x3, id);
        this.viewer = player;
        // The grove is looked up by the viewer's own UUID; with no grove every icon shows level 0
        // and a 0/1 count.
        GroveData grove = GroveStore.get(player.level().getServer()).get(player.getUUID());
        int level = grove != null ? grove.level() : 0;
        long overworldCount = grove != null ? grove.trees.values().stream().filter(t -> t == TreeType.OAK_OVERWORLD).count() : 0;
        long netherCount = grove != null ? grove.trees.values().stream().filter(t -> t == TreeType.OAK_NETHER).count() : 0;
        long endCount = grove != null ? grove.trees.values().stream().filter(t -> t == TreeType.OAK_END).count() : 0;
        long timeCount = grove != null ? grove.trees.values().stream().filter(t -> t == TreeType.OAK_TIME).count() : 0;

        // All 27 top slots are read-only and start empty; slot i sits at column i%9, row i/9, so
        // slots 10, 12, 14 and 16 are columns 1, 3, 5 and 7 of the middle row.
        for (int i = 0; i < 27; i++) addSlot(new ReadOnlySlot(i, 8 + (i % 9) * 18, 18 + (i / 9) * 18, ItemStack.EMPTY));

        // Slot 10 — Oak Overworld (color by availability, and counter)
        ItemStack overworld = new ItemStack(Items.GRASS_BLOCK);
        // An icon turns grey when one of its species already exists or the level is too low; the
        // colour is display only, since clicked repeats the checks.
        boolean overworldLocked = overworldCount >= 1 || level < 5;
        overworld.set(DataComponents.CUSTOM_NAME, Component.translatable("gui.pocketgrove.oak_overworld").withStyle(overworldLocked ? ChatFormatting.GRAY : ChatFormatting.GREEN));
        overworld.set(DataComponents.LORE, new ItemLore(List.of(
                Component.translatable("message.pocketgrove.oak_level_required", 5, level).withStyle(ChatFormatting.GRAY),
                Component.literal(overworldCount + "/1").withStyle(ChatFormatting.YELLOW)
        )));
        ((ReadOnlySlot) getSlot(10)).setStack(overworld);

        // Slot 12 — Oak Nether (color by availability, and counter)
        ItemStack nether = new ItemStack(Items.NETHERRACK);
        boolean netherLocked = netherCount >= 1 || level < 15;
        nether.set(DataComponents.CUSTOM_NAME, Component.translatable("gui.pocketgrove.oak_nether").withStyle(netherLocked ? ChatFormatting.GRAY : ChatFormatting.RED));
        nether.set(DataComponents.LORE, new ItemLore(List.of(
                Component.translatable("message.pocketgrove.oak_level_required", 15, level).withStyle(ChatFormatting.GRAY),
                Component.literal(netherCount + "/1").withStyle(ChatFormatting.YELLOW)
        )));
        ((ReadOnlySlot) getSlot(12)).setStack(nether);

        // Slot 14 — Oak End (color by availability, and counter)
        ItemStack end = new ItemStack(Items.END_STONE);
        boolean endLocked = endCount >= 1 || level < 30;
        end.set(DataComponents.CUSTOM_NAME, Component.translatable("gui.pocketgrove.oak_end").withStyle(endLocked ? ChatFormatting.GRAY : ChatFormatting.DARK_PURPLE));
        end.set(DataComponents.LORE, new ItemLore(List.of(
                Component.translatable("message.pocketgrove.oak_level_required", 30, level).withStyle(ChatFormatting.GRAY),
                Component.literal(endCount + "/1").withStyle(ChatFormatting.YELLOW)
        )));
        ((ReadOnlySlot) getSlot(14)).setStack(end);

        // Slot 16 — Time Oak (color by availability, and counter)
        ItemStack time = new ItemStack(PGBlocks.TIME_OAK_SAPLING.get().asItem());
        // The Time Oak needs level 20, between the Nether's 15 and the End's 30, and is the only
        // icon with a third lore line.
        boolean timeLocked = timeCount >= 1 || level < 20;
        time.set(DataComponents.CUSTOM_NAME, Component.translatable("gui.pocketgrove.oak_time").withStyle(timeLocked ? ChatFormatting.GRAY : ChatFormatting.LIGHT_PURPLE));
        time.set(DataComponents.LORE, new ItemLore(List.of(
                Component.translatable("message.pocketgrove.oak_level_required", 20, level).withStyle(ChatFormatting.GRAY),
                Component.literal(timeCount + "/1").withStyle(ChatFormatting.YELLOW),
                Component.translatable("tier.pocketgrove.eternal").withStyle(ChatFormatting.DARK_PURPLE)
        )));
        ((ReadOnlySlot) getSlot(16)).setStack(time);

        // Player inventory slots 9 to 35 become menu slots 27 to 53, and hotbar slots 0 to 8
        // become menu slots 54 to 62.
        for (int r=0;r<3;r++) for (int c=0;c<9;c++) addSlot(new Slot(inventory, c+r*9+9, 8+c*18, 86+r*18));
        for (int c=0;c<9;c++) addSlot(new Slot(inventory, c, 8+c*18, 144));
    }

    @Override
    public void clicked(int slotId, int button, ContainerInput clickType, Player player) {
        if (player instanceof ServerPlayer sp) {
            GroveData grove = GroveStore.get(sp.level().getServer()).get(sp.getUUID()); BlockPos base = PENDING.get(sp.getUUID());
            // With no grove or no pending position the click gets default handling, where the
            // read-only top slots refuse it.
            if (grove == null || base == null) { super.clicked(slotId, button, clickType, player); return; }
            // Only ids 10, 12, 14 and 16 map to a species; any other id leaves chosen null and
            // falls through to default handling.
            TreeType chosen = null; if (slotId==10) chosen = TreeType.OAK_OVERWORLD; else if (slotId==12) chosen = TreeType.OAK_NETHER; else if (slotId==14) chosen = TreeType.OAK_END; else if (slotId==16) chosen = TreeType.OAK_TIME;
            if (chosen != null) {
                final TreeType finalChosen = chosen;

                // Check limit of 1 per tree type, and max of 4 Oaks total
                long count = grove.trees.values().stream().filter(t -> t == finalChosen).count();
                // These levels match the constructor's icons: 5 overworld, 15 nether, 30 end, and
                // 20 for the remaining OAK_TIME.
                int need = finalChosen == TreeType.OAK_OVERWORLD ? 5 : finalChosen == TreeType.OAK_NETHER ? 15 : finalChosen == TreeType.OAK_END ? 30 : 20;

                long totalOak = grove.trees.values().stream().filter(TreeType::isOak).count();
                // Checks run total, then per species, then level: a grove holding 4 oaks of any
                // kind gets the limit message even on a species it lacks.
                if (totalOak >= 4) {
                    sp.sendSystemMessage(Component.translatable("message.pocketgrove.limit_oak", 4));
                } else if (count >= 1) {
                    sp.sendSystemMessage(Component.translatable("message.pocketgrove.limit_oak", 4));
                } else if (grove.level() < need) {
                    sp.sendSystemMessage(Component.translatable("message.pocketgrove.oak_level_required", need, grove.level()));
                } else {
                    // The pending position is mapped to the species and the store marked dirty so
                    // the change is saved; the message key ends in the lower-case enum name.
                    grove.trees.put(base, finalChosen); GroveStore.get(sp.level().getServer()).setDirty(); sp.sendSystemMessage(Component.translatable("message.pocketgrove.mark_assigned."+finalChosen.name().toLowerCase(Locale.ROOT)));
                    // Outside creative mode one item is taken from the first inventory stack
                    // holding a grove mark; if none is found nothing is taken and the assignment
                    // still stands.
                    if (!sp.getAbilities().instabuild) { for (int i=0;i<sp.getInventory().getContainerSize();i++) { ItemStack s = sp.getInventory().getItem(i); if (s.is(PGItems.GROVE_MARK.get())) { s.shrink(1); break; } } }
                    PENDING.remove(sp.getUUID());
                    sp.closeContainer();
                }
                // A species click never reaches super.clicked, whether it succeeded or not.
                return;
            }
        }
        super.clicked(slotId, button, clickType, player);
    }
    @Override public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }
    /**
     * Only the player the menu was built for may keep it open, compared by reference.
     */
    @Override public boolean stillValid(Player player) { return player == viewer; }

    /**
     * Shows a stack kept in its own field instead of the backing one-slot container; set does
     * nothing and pickup and placing are refused, so only setStack changes what is shown.
     */
    private static final class ReadOnlySlot extends Slot { private ItemStack stack; ReadOnlySlot(int idx,int x,int y,ItemStack s){super(new SimpleContainer(1),0,x,y);stack=s;} @Override public ItemStack getItem(){return stack;} void setStack(ItemStack s){stack=s;} @Override public void set(ItemStack s){} @Override public boolean mayPickup(Player p){return false;} @Override public boolean mayPlace(ItemStack s){return false;} }
}
