/*
 * Reaches an external economy API through reflection alone, so this mod compiles and loads without
 * that library present. Each public method resolves the provider again through api(), looks up the
 * needed method by name and parameter types, and invokes it with the player's UUID. When the class
 * or method cannot be found, it returns a neutral value instead of throwing: false, 0, or a plain
 * number string.
 */
package ru.zallevex.pocketgrove.integration;

import java.lang.reflect.Method;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public final class RTNEconomyBridge {
    private RTNEconomyBridge() {}

    /**
     * Loads the provider class by name and calls its static get(). If the class or method is
     * missing, this throws a ReflectiveOperationException, which every caller catches.
     */
    private static Object api() throws ReflectiveOperationException {
        Class<?> provider = Class.forName("ru.zallevex.ecolib.api.RTNEconomyProvider");
        return provider.getMethod("get").invoke(null);
    }

    /**
     * True only when the provider class resolves and get() completes without a reflective
     * exception.
     */
    public static boolean available() {
        try {
            api();
            return true;
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    public static double balance(ServerPlayer player) {
        try {
            Object api = api();
            Method m = api.getClass().getMethod("getBalance", UUID.class);
            // The result is read as any Number, so an int, long or double return type all work
            // here.
            return ((Number) m.invoke(api, player.getUUID())).doubleValue();
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    public static double balance(UUID uuid) {
        try {
            Object api = api();
            Method m = api.getClass().getMethod("getBalance", UUID.class);
            return ((Number) m.invoke(api, uuid)).doubleValue();
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    public static boolean withdraw(ServerPlayer player, double amount, String reason) {
        try {
            Object api = api();
            Method m = api.getClass().getMethod("withdraw", UUID.class, double.class, String.class);
            Object res = m.invoke(api, player.getUUID(), amount, reason);
            // The API's withdraw and deposit return a result object rather than a boolean, and its
            // success() accessor decides the answer.
            return (Boolean) res.getClass().getMethod("success").invoke(res);
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    public static boolean deposit(ServerPlayer player, double amount, String reason) {
        try {
            Object api = api();
            Method m = api.getClass().getMethod("deposit", UUID.class, double.class, String.class);
            Object res = m.invoke(api, player.getUUID(), amount, reason);
            return (Boolean) res.getClass().getMethod("success").invoke(res);
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    public static String format(double amount) {
        try {
            Object api = api();
            Method m = api.getClass().getMethod("format", double.class);
            return (String) m.invoke(api, amount);
        } catch (ReflectiveOperationException e) {
            // The fallback rounds to a whole number with no currency text, so 12.6 becomes "13".
            return String.format("%.0f", amount);
        }
    }
}
