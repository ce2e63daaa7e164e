// Stand-in for Minecraft: only the members PocketGrove and its host call, in plain form.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

/** Something with a type name and a position in a level. */
public class Entity {
    private final String type;
    protected Level level;
    private double x, y, z;
    private UUID uuid = UUID.randomUUID();
    private boolean invulnerable;

    public Entity(String type, Level level) {
        this.type = type;
        this.level = level;
    }

    public Level level() { return level; }
    public UUID getUUID() { return uuid; }
    protected void setUUID(UUID uuid) { this.uuid = uuid; }
    /**
     * Gives the type string as a literal, while Minecraft's Entity shows a custom name if one is
     * set, else the translated type name.
     */
    public Component getName() { return Component.literal(type); }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public void teleportTo(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void discard() { level.removeEntity(this); }

    public boolean isInvulnerable() { return invulnerable; }
    public void setInvulnerable(boolean invulnerable) { this.invulnerable = invulnerable; }

    @Override
    public String toString() { return type + " at " + String.format("%.1f %.1f %.1f", x, y, z); }
}
