// Stand-in for Minecraft: only the members PocketGrove and its host call, in plain form.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    HEAD, CHEST, LEGS, FEET
}
