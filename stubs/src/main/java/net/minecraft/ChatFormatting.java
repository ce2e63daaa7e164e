// Stand-in for Minecraft: only the members PocketGrove and its host call, in plain form.
package net.minecraft;

public enum ChatFormatting {
    GOLD, BOLD, GREEN, YELLOW, GRAY, WHITE, DARK_GREEN, AQUA, RED, DARK_RED, DARK_PURPLE, LIGHT_PURPLE
}
