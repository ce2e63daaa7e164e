// Stand-in for Minecraft: only the members PocketGrove and its host call, in plain form.
package net.minecraft.core;

public record RegistrationInfo(String source) {
    public static final RegistrationInfo BUILT_IN = new RegistrationInfo("built-in");
}
