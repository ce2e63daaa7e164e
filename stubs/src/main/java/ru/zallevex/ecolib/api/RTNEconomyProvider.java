// Stand-in for the economy mod ru.zallevex.ecolib, which no registry serves: its provider with the
// members PocketGrove's bridge calls, keeping balances in memory.
package ru.zallevex.ecolib.api;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class RTNEconomyProvider {
    private static final RTNEconomyProvider INSTANCE = new RTNEconomyProvider();

    private final Map<UUID, Double> balances = new ConcurrentHashMap<>();

    public static RTNEconomyProvider get() { return INSTANCE; }

    public double getBalance(UUID player) { return balances.getOrDefault(player, 0.0); }

    /** Refused when the amount is negative or more than the balance. */
    public Result withdraw(UUID player, double amount, String reason) {
        double balance = getBalance(player);
        if (amount < 0 || amount > balance) return new Result(false);
        balances.put(player, balance - amount);
        return new Result(true);
    }

    public Result deposit(UUID player, double amount, String reason) {
        if (amount < 0) return new Result(false);
        balances.merge(player, amount, Double::sum);
        return new Result(true);
    }

    public String format(double amount) { return String.format("%.2f coins", amount); }

    public record Result(boolean success) {}
}
