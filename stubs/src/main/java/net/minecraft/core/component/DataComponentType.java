// Stand-in for Minecraft: only the members PocketGrove and its host call, in plain form.
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {}
