// Stand-in for Minecraft: only the members PocketGrove and its host call, in plain form.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class EnderDragon extends LivingEntity {
    public EnderDragon(Level level) {
        super("ender_dragon", level);
    }
}
