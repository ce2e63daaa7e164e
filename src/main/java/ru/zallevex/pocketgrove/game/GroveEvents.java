/*
 * Handles server events for grove pocket dimensions. Block breaks and placements inside a grove
 * are checked against the player's membership and build role, with a protected square around the
 * grove origin. A server tick pass runs about once a second: it updates moderation sanctions,
 * sends a HUD packet to each player in a pocket dimension, and rescues or removes entities that
 * fell below Y 0. Dimension changes and dragon kills feed challenge progress, and guardian trees
 * reduce damage to nearby players. The handlers are instance methods and share the lastHudSync
 * map.
 */
package ru.zallevex.pocketgrove.game;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.item.ItemEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import ru.zallevex.pocketgrove.challenge.ChallengeService;
import ru.zallevex.pocketgrove.command.GroveCommands;
import ru.zallevex.pocketgrove.data.GroveData;
import ru.zallevex.pocketgrove.data.GroveModerationData;
import ru.zallevex.pocketgrove.data.GroveStore;
import ru.zallevex.pocketgrove.data.TreeType;
import ru.zallevex.pocketgrove.dimension.GroveDimensionManager;
import ru.zallevex.pocketgrove.integration.RTNEconomyBridge;
import ru.zallevex.pocketgrove.level.GroveLevelService;
import ru.zallevex.pocketgrove.network.GrovePayloads;

public final class GroveEvents {
    /**
     * Wall-clock millis of the last HUD packet sent to each player. A missing entry reads as 0, so
     * a player's first eligible pass sends at once.
     */
    private final Map<UUID, Long> lastHudSync = new HashMap<>();

    @SubscribeEvent
    public void commands(RegisterCommandsEvent event) {
        GroveCommands.register(event.getDispatcher());
    }

    @SubscribeEvent
    public void breakBlock(BlockEvent.BreakEvent event) {
        // Only server players breaking in a server level are checked; anything else passes
        // untouched.
        if (!(event.getPlayer() instanceof ServerPlayer player) || !(event.getLevel() instanceof ServerLevel level)) return;
        GroveData grove = GroveWorld.at(player.level().getServer(), level, event.getPos());
        // A null result means the position is in no grove, so normal rules apply.
        if (grove == null) return;
        // The player needs both membership and a role that can build. Cancelling here means
        // GroveLevelService never records the break.
        if (!grove.allowed(player.getUUID()) || !grove.role(player.getUUID()).canBuild()) { event.setCanceled(true); player.sendSystemMessage(Component.literal("§c⚠ У вас нет прав изменять эту Рощу.")); return; }
        GroveLevelService.broken(level, event.getPos(), event.getState());
    }

    @SubscribeEvent
    public void place(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !(event.getLevel() instanceof ServerLevel level)) return;
        GroveData grove = GroveWorld.at(player.level().getServer(), level, event.getPos());
        if (grove == null) return;
        // Unlike breaking, a refused placement is cancelled without a message.
        if (!grove.allowed(player.getUUID()) || !grove.role(player.getUUID()).canBuild()) { event.setCanceled(true); return; }

        // Защита зоны возрождения вокруг точки появления Рощи
        BlockPos origin = grove.origin();
        BlockPos pos = event.getPos();
        // The protected area is an 11x11 column around the origin, offsets -5 to 5 inclusive. With
        // origin X 0, X 5 is inside and X 6 is outside.
        if (Math.abs(pos.getX() - origin.getX()) <= 5 && Math.abs(pos.getZ() - origin.getZ()) <= 5) {
            // Inside that square, the two layers Y 101 and 102 stay free of blocks. Items rescued
            // from the void are also dropped at Y 101.
            if (pos.getY() >= 101 && pos.getY() <= 102) {
                event.setCanceled(true);
                player.sendSystemMessage(Component.literal("§c⚠ Нельзя строить в зоне возрождения Рощи."));
                return;
            }
            // Any block with a non-empty fluid state is refused at any height within the square.
            if (!event.getPlacedBlock().getFluidState().isEmpty()) {
                event.setCanceled(true);
                player.sendSystemMessage(Component.literal("§c⚠ Нельзя размещать жидкости в зоне возрождения Рощи."));
                return;
            }
        }

        // Reached only when no check cancelled, so level data and challenges see only real
        // placements.
        GroveLevelService.placed(level, event.getPos(), event.getPlacedBlock());
        ChallengeService.placed(player, event.getPlacedBlock().getBlock());
    }

    @SubscribeEvent
    public void tick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();
        // Teleport immunity is advanced every tick, before the 20-tick gate below.
        GroveWorld.tickTeleportImmunity(server);
        // Everything after this runs every 20th tick, about once a second at normal speed.
        if (server.getTickCount() % 20 != 0) return;
        // One timestamp is shared by all checks in this pass.
        long now = System.currentTimeMillis();

        GroveModerationData moderation = GroveModerationData.get(server);
        GroveStore store = GroveStore.get(server);
        for (GroveData grove : store.all()) {
            ServerLevel level = GroveDimensionManager.getExisting(server, grove.owner);
            // Groves whose dimension has no loaded level are skipped until it exists.
            if (level == null) continue;
            GroveModerationData.History history = moderation.history(grove.owner);
            // When forgiveness applies, the world is reset to the NONE sanction.
            if (moderation.forgiveIfEligible(grove.owner, now)) {
                GroveWorld.applySanction(level, grove, GroveModerationData.Sanction.NONE);
            }
            // A timed bedrock box is lowered to a bedrock floor once its deadline passes. A
            // bedrockBoxUntil of 0 means no deadline, so the box stays. With an until of 5000 and
            // now 5000, it is lowered.
            if (history.sanction == GroveModerationData.Sanction.BEDROCK_BOX
                    && history.bedrockBoxUntil > 0
                    && now >= history.bedrockBoxUntil) {
                history.sanction = GroveModerationData.Sanction.BEDROCK_FLOOR;
                history.bedrockBoxUntil = 0;
                // Marks the data dirty so the changed history is saved.
                moderation.setDirty();
                GroveWorld.applySanction(level, grove, history.sanction);
            }
        }

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // Challenges tick for every online player, whatever their dimension.
            ChallengeService.tick(player);
            
            // Отправка статистики на HUD каждую секунду
            if (player.level() instanceof ServerLevel sl && GroveDimensionManager.isPocketDimension(sl.dimension())) {
                long last = lastHudSync.getOrDefault(player.getUUID(), 0L);
                // This 1000 ms wall-clock limit is on top of the tick gate, so a player gets at
                // most one packet per second.
                if (now - last >= 1000L) {
                    lastHudSync.put(player.getUUID(), now);
                    // The grove is found by the player's dimension, not by position. No packet is
                    // sent if no grove owns that dimension.
                    Optional<GroveData> groveOpt = store.findByDimension(sl.dimension().identifier());
                    if (groveOpt.isPresent()) {
                        GroveData g = groveOpt.get();
                        double bal = RTNEconomyBridge.balance(player);
                        GrovePayloads.sendHud(player, player.getName().getString(), g.level(), g.points, g.nextLevelPoints(), bal);
                    }
                }
            }
        }

        for (GroveData grove : store.all()) {
            ServerLevel lvl = GroveDimensionManager.getExisting(server, grove.owner);
            if (lvl == null) continue;
            for (Entity entity : lvl.getEntities().getAll()) {
                // Only entities below Y 0 are handled.
                if (entity.getY() >= 0.0) continue;
                GroveData at = GroveWorld.at(server, lvl, entity.blockPosition());
                if (at == null) continue;
                // Players go through safeTeleport. Items move to the centre of the origin column
                // at Y 101, and any other entity is discarded.
                if (entity instanceof ServerPlayer sp) GroveWorld.safeTeleport(sp, lvl, at);
                else if (entity instanceof ItemEntity ie) ie.teleportTo(at.origin().getX() + 0.5, 101, at.origin().getZ() + 0.5);
                else entity.discard();
            }
        }
    }

    /**
     * Only minecraft-namespace dimensions are reported. A path without "the_", such as overworld,
     * passes unchanged.
     */
    @SubscribeEvent
    public void changedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        // minecraft:the_nether and minecraft:the_end count as "nether" and "end".
        if (event.getEntity() instanceof ServerPlayer player && event.getTo().identifier().getNamespace().equals("minecraft")) ChallengeService.onVisit(player, event.getTo().identifier().getPath().replace("the_", ""));
    }

    @SubscribeEvent
    public void death(LivingDeathEvent event) {
        // Counts only when the damage source's entity is a server player.
        if (event.getEntity() instanceof EnderDragon && event.getSource().getEntity() instanceof ServerPlayer player) ChallengeService.onDragonKill(player);
    }

    @SubscribeEvent
    public void damage(LivingDamageEvent.Pre event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !(player.level() instanceof ServerLevel level)) return;
        GroveData grove = GroveWorld.at(player.level().getServer(), level, player.blockPosition());
        if (grove == null) return;
        // Counts spruce guardian trees within 25 blocks of the player, as squared distance of at
        // most 625.
        long count = grove.trees.entrySet().stream().filter(entry -> entry.getValue() == TreeType.SPRUCE_GUARDIAN).filter(entry -> entry.getKey().distSqr(player.blockPosition()) <= 25 * 25).count();
        // Each tree cuts damage by 10%, capped at 50%, and only for attacks from a living entity.
        // With 3 trees, 10 damage becomes 7. With 7 trees the cap applies and 10 becomes 5.
        if (count > 0 && event.getSource().getEntity() instanceof LivingEntity) event.setNewDamage(event.getNewDamage() * (float) (1.0 - Math.min(0.5, count * 0.1)));
    }
}
