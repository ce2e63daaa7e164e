/*
 * Holds a grove's protection flags and its weather, time and mob mode strings, saved under the
 * field names. load fills any missing key with the same default as the field initializers, so a
 * partial tag yields defaults for the rest.
 */
package ru.zallevex.pocketgrove.data;

import net.minecraft.nbt.CompoundTag;

/** Protection settings of a grove. */
public final class GroveSettings {
    public boolean invitedOnly = true;
    public boolean explosions = false;
    public boolean fireSpread = false;
    public boolean pvp = false;
    /**
     * These strings are stored and loaded as given, without any validation here.
     */
    public String weather = "clear";
    public String time = "day";
    public String mobs = "passive";

    public CompoundTag save() {
        CompoundTag t = new CompoundTag();
        t.putBoolean("invitedOnly", invitedOnly); t.putBoolean("explosions", explosions);
        t.putBoolean("fireSpread", fireSpread); t.putBoolean("pvp", pvp);
        t.putString("weather", weather); t.putString("time", time); t.putString("mobs", mobs);
        return t;
    }

    public static GroveSettings load(CompoundTag t) {
        GroveSettings s = new GroveSettings();
        s.invitedOnly = t.getBooleanOr("invitedOnly", true);
        s.explosions = t.getBooleanOr("explosions", false);
        s.fireSpread = t.getBooleanOr("fireSpread", false);
        s.pvp = t.getBooleanOr("pvp", false);
        s.weather = t.getStringOr("weather", "clear");
        s.time = t.getStringOr("time", "day");
        s.mobs = t.getStringOr("mobs", "passive");
        return s;
    }
}
