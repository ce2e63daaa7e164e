// Stand-in for Minecraft: only the members PocketGrove and its host call, in plain form.
package net.minecraft.core;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public interface Registry<T> {
    Holder.Reference<T> getOrThrow(ResourceKey<T> key);

    boolean containsKey(Identifier id);

    T getValue(Identifier id);
}
