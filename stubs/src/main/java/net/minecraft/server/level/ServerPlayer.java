// Stand-in for Minecraft: only the members PocketGrove and its host call, in plain form.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    private final boolean op;
    private float yRot;
    private float xRot;
    private int menuCounter;
    private AbstractContainerMenu containerMenu;
    private Component menuTitle;

    /** A player of an offline-mode game: the UUID comes from the name. */
    public ServerPlayer(ServerLevel level, String name, boolean op) {
        super(name, level);
        setUUID(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        this.op = op;
    }

    public boolean isOp() { return op; }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public AbstractContainerMenu getContainerMenu() { return containerMenu; }
    public Component getMenuTitle() { return menuTitle; }

    public void sendSystemMessage(Component message) {
        level.getServer().tell(getName().getString(), message);
    }

    /** Moves the player, into another level too; a change of level posts PlayerChangedDimensionEvent. */
    public void teleportTo(ServerLevel target, double x, double y, double z, Set<?> relatives, float yRot, float xRot, boolean resetCamera) {
        ServerLevel from = (ServerLevel) level;
        from.removeEntity(this);
        target.addFreshEntity(this);
        level = target;
        teleportTo(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
        if (from != target) NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, target.dimension()));
    }

    public void openMenu(SimpleMenuProvider provider) {
        // Only the menu and title are kept here; Minecraft's openMenu also closes an open menu and
        // sends the client an open-screen packet.
        containerMenu = provider.createMenu(++menuCounter, getInventory(), this);
        menuTitle = provider.getDisplayName();
    }

    public void closeContainer() {
        containerMenu = null;
        menuTitle = null;
    }

    public ItemEntity drop(ItemStack stack, boolean traceItem) {
        ItemEntity entity = new ItemEntity(level, getX(), getY(), getZ(), stack);
        level.addFreshEntity(entity);
        return entity;
    }

    /**
     * Does nothing here, whereas Minecraft sets the fall distance to zero.
     */
    public void resetFallDistance() {}
}
