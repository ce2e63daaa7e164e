/*
 * These are tree kinds stored by constant name in grove data; isOak groups the four OAK_ variants.
 */
package ru.zallevex.pocketgrove.data;

public enum TreeType {
    SPRUCE_GUARDIAN, BIRCH_SOURCE, OAK_OVERWORLD, OAK_NETHER, OAK_END, OAK_TIME;

    public boolean isOak() {
        return this == OAK_OVERWORLD || this == OAK_NETHER || this == OAK_END || this == OAK_TIME;
    }
}
