// Stand-in for Minecraft: only the members PocketGrove and its host call, in plain form.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private final ItemStack item;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super("item", level);
        this.item = item;
        teleportTo(x, y, z);
    }

    public ItemStack getItem() { return item; }

    @Override
    public String toString() { return "item " + item + " at " + String.format("%.1f %.1f %.1f", getX(), getY(), getZ()); }
}
