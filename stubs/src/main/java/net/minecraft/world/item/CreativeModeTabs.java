// Stand-in for Minecraft: only the members PocketGrove and its host call, in plain form.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Only three tab keys here, while Minecraft has many more tabs and its tabs() returns the tabs
 * themselves.
 */
public final class CreativeModeTabs {
    private CreativeModeTabs() {}

    private static final ResourceKey<Registry<CreativeModeTab>> REGISTRY = ResourceKey.createRegistryKey("creative_mode_tab");
    public static final ResourceKey<CreativeModeTab> BUILDING_BLOCKS = ResourceKey.create(REGISTRY, Identifier.withDefaultNamespace("building_blocks"));
    public static final ResourceKey<CreativeModeTab> NATURAL_BLOCKS = ResourceKey.create(REGISTRY, Identifier.withDefaultNamespace("natural_blocks"));
    public static final ResourceKey<CreativeModeTab> TOOLS_AND_UTILITIES = ResourceKey.create(REGISTRY, Identifier.withDefaultNamespace("tools_and_utilities"));

    public static List<ResourceKey<CreativeModeTab>> tabs() {
        return List.of(BUILDING_BLOCKS, NATURAL_BLOCKS, TOOLS_AND_UTILITIES);
    }
}
