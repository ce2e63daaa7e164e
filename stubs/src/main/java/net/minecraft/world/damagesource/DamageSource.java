// Stand-in for Minecraft: only the members PocketGrove and its host call, in plain form.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(Entity getEntity) {}
