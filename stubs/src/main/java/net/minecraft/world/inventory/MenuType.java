// Stand-in for Minecraft: only the members PocketGrove and its host call, in plain form.
package net.minecraft.world.inventory;

/** A chest-like menu of rows of nine slots. */
public record MenuType(int rows) {
    public static final MenuType GENERIC_9x3 = new MenuType(3);
    public static final MenuType GENERIC_9x6 = new MenuType(6);
}
