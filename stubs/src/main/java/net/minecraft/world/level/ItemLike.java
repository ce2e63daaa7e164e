// Stand-in for Minecraft: only the members PocketGrove and its host call, in plain form.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item asItem();
}
