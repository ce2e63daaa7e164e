// Stand-in for the Minecraft client: only the members PocketGrove and its host call, in plain form.
package net.minecraft.client.resources.language;

import net.minecraft.network.chat.Component;

public final class I18n {
    private I18n() {}

    public static String get(String key, Object... args) {
        return Component.translate(key, args);
    }
}
