// Stand-in for Minecraft: only the members PocketGrove and its host call, in plain form.
package net.minecraft.server.permissions;

import java.util.Set;

/** The permissions a command source holds. */
public record Permissions(Set<String> granted) {
    public static final String COMMANDS_ADMIN = "commands.admin";
    public static final Permissions ADMIN = new Permissions(Set.of(COMMANDS_ADMIN));
    public static final Permissions NONE = new Permissions(Set.of());

    public boolean hasPermission(String permission) { return granted.contains(permission); }
}
