// Stand-in for Minecraft: only the members PocketGrove and its host call, in plain form.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** A menu of slots; the stand-in moves no items on a click. */
public abstract class AbstractContainerMenu {
    private final MenuType type;
    private final List<Slot> slots = new ArrayList<>();

    protected AbstractContainerMenu(MenuType type, int containerId) {
        this.type = type;
    }

    public MenuType getType() { return type; }

    protected Slot addSlot(Slot slot) {
        slots.add(slot);
        return slot;
    }

    public Slot getSlot(int index) { return slots.get(index); }

    public void clicked(int slotId, int button, ContainerInput input, Player player) {}

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);
}
