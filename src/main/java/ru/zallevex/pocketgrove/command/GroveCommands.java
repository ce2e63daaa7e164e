/*
 * Registers the player-facing grove commands and routes each subcommand to a static handler that
 * reads or changes the per-player grove record, the per-player dimension and the moderation
 * history. Most handlers first resolve the calling player and then look up the caller's own grove
 * by UUID through own, which aborts the command when none exists. Creating and deleting a grove
 * touch three stores in a fixed order: GroveStore, GroveDimensionManager and GroveModerationData.
 * The moderation history also blocks re-creation while a cooldown runs. Two admin-only branches
 * reset a grove or a moderation history, finding the player by name or UUID through resolveUUID.
 */
package ru.zallevex.pocketgrove.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.SimpleMenuProvider;

import ru.zallevex.pocketgrove.challenge.ChallengesMenu;
import ru.zallevex.pocketgrove.data.GroveData;
import ru.zallevex.pocketgrove.data.GroveModerationData;
import ru.zallevex.pocketgrove.data.GroveRole;
import ru.zallevex.pocketgrove.data.GroveStore;
import ru.zallevex.pocketgrove.dimension.GroveDimensionManager;
import ru.zallevex.pocketgrove.game.GroveSettingsMenu;
import ru.zallevex.pocketgrove.game.GroveWorld;

/**
 * Static-only holder for the command tree and its handlers; the private constructor keeps it from
 * being instantiated.
 */
public final class GroveCommands {
    private GroveCommands() {}

    /**
     * The same tree is registered under two roots, so "grove" and "is" accept identical
     * subcommands and behave the same.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(root("grove"));
        dispatcher.register(root("is"));
    }

    /**
     * The bare root runs home, which creates a grove when the caller has none. "delete" alone only
     * warns, and "delete confirm" deletes. The player-targeting subcommands use EntityArgument, so
     * the target must be online. The admin branches take a plain word instead, so offline players
     * can be named. Their requires checks hide those branches from sources without admin
     * permission.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> root(String name) {
        return Commands.literal(name)
                .executes(ctx -> home(ctx.getSource()))
                .then(Commands.literal("create").executes(ctx -> create(ctx.getSource())))
                .then(Commands.literal("home").executes(ctx -> home(ctx.getSource())))
                .then(Commands.literal("level").executes(ctx -> level(ctx.getSource())))
                .then(Commands.literal("challenges").executes(ctx -> challenges(ctx.getSource())))
                .then(Commands.literal("settings").executes(ctx -> settings(ctx.getSource())))
                .then(Commands.literal("help").executes(ctx -> help(ctx.getSource())).then(Commands.literal("levels").executes(ctx -> levelsHelp(ctx.getSource()))))
                .then(Commands.literal("visit")
                        .then(Commands.argument("player", EntityArgument.player())
                                .executes(ctx -> visit(ctx.getSource(), EntityArgument.getPlayer(ctx, "player")))))
                .then(Commands.literal("invite")
                        .then(Commands.argument("player", EntityArgument.player())
                                .executes(ctx -> member(ctx.getSource(), EntityArgument.getPlayer(ctx, "player"), GroveRole.GUEST))))
                .then(Commands.literal("trust")
                        .then(Commands.argument("player", EntityArgument.player())
                                .executes(ctx -> member(ctx.getSource(), EntityArgument.getPlayer(ctx, "player"), GroveRole.TRUSTED))))
                .then(Commands.literal("kick")
                        .then(Commands.argument("player", EntityArgument.player())
                                .executes(ctx -> kick(ctx.getSource(), EntityArgument.getPlayer(ctx, "player"), false))))
                .then(Commands.literal("ban")
                        .then(Commands.argument("player", EntityArgument.player())
                                .executes(ctx -> kick(ctx.getSource(), EntityArgument.getPlayer(ctx, "player"), true))))
                .then(Commands.literal("members").executes(ctx -> members(ctx.getSource())))
                .then(Commands.literal("delete").executes(ctx -> deleteWarning(ctx.getSource())).then(Commands.literal("confirm").executes(ctx -> delete(ctx.getSource()))))
                .then(Commands.literal("reset").requires(src -> src.permissions().hasPermission(Permissions.COMMANDS_ADMIN))
                        .then(Commands.argument("player", StringArgumentType.word())
                                .executes(ctx -> adminReset(ctx.getSource(), StringArgumentType.getString(ctx, "player")))))
                .then(Commands.literal("cooldown").requires(src -> src.permissions().hasPermission(Permissions.COMMANDS_ADMIN))
                        .then(Commands.literal("reset")
                                .then(Commands.argument("player", StringArgumentType.word())
                                        .executes(ctx -> adminCooldownReset(ctx.getSource(), StringArgumentType.getString(ctx, "player"))))));
    }

    private static ServerPlayer player(CommandSourceStack source) throws CommandSyntaxException {
        return source.getPlayerOrException();
    }

    /**
     * Returns the grove keyed by the caller's UUID. When there is none, it throws the dispatcher's
     * generic unknown-argument error, so callers stop with that error rather than a translated
     * message.
     */
    private static GroveData own(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer p = player(source);
        GroveData grove = GroveStore.get(p.level().getServer()).get(p.getUUID());
        if (grove == null) throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownArgument().create();
        return grove;
    }

    private static int create(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = player(source);
        MinecraftServer server = player.level().getServer();
        GroveStore store = GroveStore.get(server);
        GroveData grove = store.get(player.getUUID());
        GroveModerationData.History history = GroveModerationData.get(server).history(player.getUUID());
        // This is zero or negative once the cooldown has passed, or when cooldownUntil was never
        // set.
        long remaining = history.cooldownUntil - System.currentTimeMillis();
        // The cooldown only blocks creating a new grove; a player who still has one falls through
        // to the teleport.
        if (grove == null && remaining > 0) {
            // Rounds the remaining time up to whole hours. For example, 90 minutes is 5,400,000
            // ms, and (5,400,000 + 3,599,999) / 3,600,000 = 2; a single remaining millisecond
            // gives 1.
            long hours = Math.max(1, (remaining + 3_599_999L) / 3_600_000L);
            source.sendFailure(Component.translatable("message.pocketgrove.cooldown", hours));
            return 0;
        }
        // The record is created first, then the dimension is fetched or made, and the island is
        // built into it. Creation is recorded in moderation data only after that.
        if (grove == null) {
            grove = store.create(player.getUUID());
            ServerLevel lvl = GroveDimensionManager.getOrCreate(server, player.getUUID());
            GroveWorld.createIsland(lvl, grove);
            GroveModerationData mod = GroveModerationData.get(server);
            long now = System.currentTimeMillis();
            mod.markCreated(player.getUUID(), now);
            GroveModerationData.History h = mod.history(player.getUUID());
            // A bedrock-box sanction starts its timer at creation and expires DAY_MS after now.
            if (h.sanction == GroveModerationData.Sanction.BEDROCK_BOX) h.bedrockBoxUntil = now + GroveModerationData.DAY_MS;
            // The history object was changed in place, so the moderation data has to be marked
            // dirty or the change would not be saved.
            mod.setDirty();
            GroveWorld.applySanction(lvl, grove, h.sanction);
        }
        // Both a newly created grove and an existing one end with the same teleport and welcome
        // messages.
        return teleportHome(player, grove);
    }

    private static int home(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = player(source);
        GroveData grove = GroveStore.get(player.level().getServer()).get(player.getUUID());
        return grove == null ? create(source) : teleportHome(player, grove);
    }

    /**
     * Loads the dimension of grove.owner, not of the player, so visitors land on the owner's
     * island. The sanction notice comes from the teleported player's own history, not the owner's.
     * This always returns 1.
     */
    private static int teleportHome(ServerPlayer player, GroveData grove) {
        ServerLevel lvl = GroveDimensionManager.getOrCreate(player.level().getServer(), grove.owner);
        GroveWorld.safeTeleport(player, lvl, grove);
        GroveModerationData.Sanction sanction = GroveModerationData.get(player.level().getServer()).history(player.getUUID()).sanction;
        if (sanction != GroveModerationData.Sanction.NONE) player.sendSystemMessage(Component.translatable("message.pocketgrove.sanction_active"));
        player.sendSystemMessage(Component.translatable("message.pocketgrove.welcome"));
        return 1;
    }

    private static int level(CommandSourceStack source) throws CommandSyntaxException {
        GroveData grove = own(source);
        source.sendSuccess(() -> Component.translatable("message.pocketgrove.level_info", grove.level(), grove.points, grove.nextLevelPoints()), false);
        return 1;
    }

    /**
     * own is called only so that a caller without a grove is rejected before the menu opens.
     */
    private static int challenges(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = player(source);
        own(source);
        player.openMenu(new SimpleMenuProvider((id, inv, p) -> new ChallengesMenu(id, inv, player), Component.translatable("gui.pocketgrove.challenges_title")));
        return 1;
    }

    /**
     * Looks the grove up directly instead of calling own, so a missing grove gets the translated
     * no_grove message instead of the generic error.
     */
    private static int settings(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer p = player(source);
        GroveData grove = GroveStore.get(p.level().getServer()).get(p.getUUID());
        if (grove == null) { source.sendFailure(Component.translatable("message.pocketgrove.no_grove")); return 0; }
        if (!grove.owner.equals(p.getUUID())) { source.sendFailure(Component.translatable("message.pocketgrove.only_owner")); return 0; }
        p.openMenu(new SimpleMenuProvider((id,inv,pl)->new GroveSettingsMenu(id,inv,p,grove), Component.translatable("gui.pocketgrove.settings_title")));
        return 1;
    }

    private static int help(CommandSourceStack source) { source.sendSuccess(() -> Component.translatable("message.pocketgrove.help"), false); return 1; }
    private static int levelsHelp(CommandSourceStack source) { source.sendSuccess(() -> Component.translatable("message.pocketgrove.help_levels"), false); return 1; }

    /**
     * Uses the target's grove. A missing grove and a refusal from allowed give the same denial
     * message, so the caller cannot tell them apart.
     */
    private static int visit(CommandSourceStack source, ServerPlayer target) throws CommandSyntaxException {
        ServerPlayer player = player(source);
        GroveData grove = GroveStore.get(player.level().getServer()).get(target.getUUID());
        if (grove != null && grove.allowed(player.getUUID())) return teleportHome(player, grove);
        source.sendFailure(Component.translatable("message.pocketgrove.visit_denied"));
        return 0;
    }

    /**
     * Only the owner can add members. put replaces any existing role, so running trust on an
     * invited guest upgrades them rather than adding a second entry.
     */
    private static int member(CommandSourceStack source, ServerPlayer target, GroveRole role) throws CommandSyntaxException {
        GroveData grove = own(source);
        ServerPlayer player = player(source);
        if (!grove.owner.equals(player.getUUID())) return noOwner(source);
        grove.members.put(target.getUUID(), role);
        GroveStore.get(player.level().getServer()).setDirty();
        // The inviter's name is passed twice, filling two placeholders in the translation.
        target.sendSystemMessage(Component.translatable("message.pocketgrove.invited", player.getName().getString(), role.name(), player.getName().getString()));
        source.sendSuccess(() -> Component.translatable("message.pocketgrove.invited_success", target.getName().getString(), role.name()), false);
        return 1;
    }

    /**
     * Removes the membership, and also adds the target to the banned set when ban is true. An
     * owner cannot target themselves.
     */
    private static int kick(CommandSourceStack source, ServerPlayer target, boolean ban) throws CommandSyntaxException {
        GroveData grove = own(source);
        ServerPlayer player = player(source);
        if (!grove.owner.equals(player.getUUID())) return noOwner(source);
        if (target.getUUID().equals(player.getUUID())) { source.sendFailure(Component.translatable("message.pocketgrove.cannot_kick_self")); return 0; }
        grove.members.remove(target.getUUID());
        if (ban) grove.banned.add(target.getUUID());
        GroveStore.get(player.level().getServer()).setDirty();
        // A kicked player is moved to the overworld at (0.5, 100, 0.5) only when they are standing
        // in this grove's dimension; elsewhere they stay put.
        if (target.level().dimension().identifier().equals(grove.dimensionId())) target.teleportTo(player.level().getServer().overworld(), .5, 100, .5, Set.of(), 0, 0, true);
        source.sendSuccess(() -> Component.translatable(ban ? "message.pocketgrove.ban_success" : "message.pocketgrove.kick_success", target.getName().getString()), false);
        return 1;
    }

    /**
     * Reports only the size of the members map, in untranslated literal text.
     */
    private static int members(CommandSourceStack source) throws CommandSyntaxException {
        GroveData grove = own(source);
        source.sendSuccess(() -> Component.literal("Members: " + grove.members.size()), false);
        return 1;
    }

    /**
     * Sends a failure and returns 0 so that nothing is deleted. The real deletion needs the
     * "confirm" child. own ensures the warning is only shown to someone who has a grove.
     */
    private static int deleteWarning(CommandSourceStack source) throws CommandSyntaxException {
        own(source);
        source.sendFailure(Component.translatable("message.pocketgrove.delete_warning"));
        return 0;
    }

    /**
     * The island blocks are cleared only if the dimension is already loaded. Then the dimension
     * data is removed and the record deleted. Moderation data then records the deletion, and
     * recordDeletion returns the count shown to the player. The player is moved out last, keeping
     * their current rotation.
     */
    private static int delete(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = player(source);
        GroveData grove = own(source);
        if (!grove.owner.equals(player.getUUID())) return noOwner(source);
        MinecraftServer server = player.level().getServer();
        ServerLevel lvl = GroveDimensionManager.getExisting(server, player.getUUID());
        if (lvl != null) GroveWorld.deleteIsland(lvl, grove);
        GroveDimensionManager.deleteDimensionData(server, player.getUUID());
        GroveStore.get(server).delete(player.getUUID());
        long now = System.currentTimeMillis();
        GroveModerationData mod = GroveModerationData.get(server);
        mod.markDeleted(player.getUUID(), now);
        int deletions = mod.recordDeletion(player.getUUID(), now);
        player.teleportTo(server.overworld(), .5, 100, .5, Set.of(), player.getYRot(), player.getXRot(), true);
        source.sendSuccess(() -> Component.translatable("message.pocketgrove.deleted", deletions), false);
        return 1;
    }

    /**
     * Removes the grove and its dimension but leaves the moderation history untouched, so any
     * cooldown or sanction still applies. The player is not told; the success message also goes to
     * other operators because broadcast is true.
     */
    private static int adminReset(CommandSourceStack source, String playerName) {
        MinecraftServer server = source.getServer();
        UUID uuid = resolveUUID(server, playerName);
        if (uuid == null) { source.sendFailure(Component.translatable("message.pocketgrove.player_not_found")); return 0; }
        GroveStore store = GroveStore.get(server);
        GroveData grove = store.get(uuid);
        if (grove != null) {
            ServerLevel lvl = GroveDimensionManager.getExisting(server, uuid);
            if (lvl != null) GroveWorld.deleteIsland(lvl, grove);
            GroveDimensionManager.deleteDimensionData(server, uuid);
            store.delete(uuid);
        }
        // The online player is checked even when no grove record was found, so someone left inside
        // a stale grove dimension is still moved to the overworld.
        ServerPlayer online = server.getPlayerList().getPlayer(uuid);
        // Uses the static dimensionId built from the UUID, which still works after the record has
        // been deleted.
        if (online != null && online.level().dimension().identifier().equals(GroveData.dimensionId(uuid))) {
            online.teleportTo(server.overworld(), .5, 100, .5, Set.of(), 0, 0, true);
        }
        source.sendSuccess(() -> Component.translatable("message.pocketgrove.reset_success", playerName), true);
        return 1;
    }

    /**
     * Clears the whole moderation history: cooldown, deletion times, sanction and bedrock-box
     * expiry. This lets the player create a grove again at once, without a sanction.
     */
    private static int adminCooldownReset(CommandSourceStack source, String playerName) {
        MinecraftServer server = source.getServer();
        UUID uuid = resolveUUID(server, playerName);
        if (uuid == null) { source.sendFailure(Component.translatable("message.pocketgrove.player_not_found")); return 0; }
        GroveModerationData mod = GroveModerationData.get(server);
        GroveModerationData.History h = mod.history(uuid);
        h.cooldownUntil = 0L;
        h.deleteTimes.clear();
        h.sanction = GroveModerationData.Sanction.NONE;
        h.bedrockBoxUntil = 0L;
        mod.setDirty();
        source.sendSuccess(() -> Component.translatable("message.pocketgrove.cooldown_reset_success", playerName), true);
        return 1;
    }

    /**
     * Tries an online player with the exact name first, then the server's name-to-UUID cache, then
     * the text parsed as a UUID. It returns null when all three fail.
     */
    private static UUID resolveUUID(MinecraftServer server, String name) {
        ServerPlayer online = server.getPlayerList().getPlayerByName(name);
        if (online != null) return online.getUUID();
        try {
            var cache = server.services().nameToIdCache();
            java.util.Optional<net.minecraft.server.players.NameAndId> opt = cache.get(name);
            if (opt.isPresent()) return opt.get().id();
        } catch (Exception ignored) {}
        // UUID.fromString throws on text that is not in UUID form; the catch turns that into the
        // null "player not found" result.
        try { return UUID.fromString(name); } catch (Exception ignored) {}
        return null;
    }

    /**
     * Shared failure used by the owner-only handlers; it returns 0 so the command reports no
     * success.
     */
    private static int noOwner(CommandSourceStack source) { source.sendFailure(Component.translatable("message.pocketgrove.only_owner")); return 0; }
}
