// Stand-in for Minecraft: only the members PocketGrove and its host call, in plain form.
package net.minecraft.world.item;

import java.util.function.Function;

/** The dyed variants of a block or item that PocketGrove uses. */
public record ColoredVariants<T>(T white, T gray, T lightGray) {
    public static <T> ColoredVariants<T> of(Function<String, T> make) {
        return new ColoredVariants<>(make.apply("white"), make.apply("gray"), make.apply("light_gray"));
    }
}
