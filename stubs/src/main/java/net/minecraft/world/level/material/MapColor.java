// Stand-in for Minecraft: only the members PocketGrove and its host call, in plain form.
package net.minecraft.world.level.material;

public record MapColor(int id) {
    public static final MapColor COLOR_PURPLE = new MapColor(24);
    public static final MapColor DEEPSLATE = new MapColor(59);
    public static final MapColor COLOR_MAGENTA = new MapColor(16);
    public static final MapColor COLOR_BROWN = new MapColor(26);
}
