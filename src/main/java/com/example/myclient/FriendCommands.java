/*
 * Registers a client-side /friend command. Its add and remove subcommands change FriendStore and
 * report the outcome. Its list subcommand prints every stored name, marked by whether that name
 * appears in the current connection's player list. A bare /friend prints usage. Presence is
 * matched without regard to case, because both the stored names and the player-list names are
 * lower-cased with Locale.ROOT. Every handler returns 1 even on failure, so a rejected add or
 * remove shows up only as an error message, not as a failed command result.
 */
package com.example.myclient;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_640;

/**
 * /friend add|remove|list client commands backed by FriendStore.
 *
 * <p>{@code /friend list} reports a friend as online only when the name appears in this
 * server's tab list; presence on other servers cannot be seen.
 */
public final class FriendCommands {

    private FriendCommands() {}

    /** Registers /friend with add / remove / list subcommands. */
    public static void register() {
        // The callback builds the tree add <name>, remove <name>, list, plus an executes on the
        // root literal for usage. StringArgumentType.word() accepts a single unquoted token, so a
        // name containing spaces cannot be entered.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) ->
                dispatcher.register(
                        ClientCommandManager.literal("friend")
                                .then(ClientCommandManager.literal("add")
                                        .then(ClientCommandManager
                                                .argument("name", StringArgumentType.word())
                                                .executes(FriendCommands::addFriend)))
                                .then(ClientCommandManager.literal("remove")
                                        .then(ClientCommandManager
                                                .argument("name", StringArgumentType.word())
                                                .executes(FriendCommands::removeFriend)))
                                .then(ClientCommandManager.literal("list")
                                        .executes(FriendCommands::listFriends))
                                .executes(FriendCommands::showUsage)));
    }

    private static int addFriend(CommandContext<FabricClientCommandSource> ctx) {
        String name = StringArgumentType.getString(ctx, "name");
        // A false result from FriendStore.add is reported as an error.
        if (FriendStore.add(name)) {
            ctx.getSource().sendFeedback(class_2561.method_43470(
                    "[BossClient] Added friend: " + name));
        } else {
            ctx.getSource().sendError(class_2561.method_43470(
                    "[BossClient] " + name + " is already a friend (or invalid)."));
        }
        // Brigadier treats this as one successful execution, whatever branch ran above.
        return 1;
    }

    private static int removeFriend(CommandContext<FabricClientCommandSource> ctx) {
        String name = StringArgumentType.getString(ctx, "name");
        if (FriendStore.remove(name)) {
            ctx.getSource().sendFeedback(class_2561.method_43470(
                    "[BossClient] Removed friend: " + name));
        } else {
            ctx.getSource().sendError(class_2561.method_43470(
                    "[BossClient] " + name + " is not on your friends list."));
        }
        return 1;
    }

    private static int listFriends(CommandContext<FabricClientCommandSource> ctx) {
        FabricClientCommandSource source = ctx.getSource();
        List<String> names = FriendStore.getNames();
        // With no stored names, the player list is never read.
        if (names.isEmpty()) {
            source.sendFeedback(class_2561.method_43470(
                    "[BossClient] No friends yet. Add one with /friend add <name>"));
            return 1;
        }

        // The set is built once per listing, so each friend costs one hash lookup instead of a
        // scan of the player list.
        Set<String> online = onlinePlayerNames();
        int presentCount = 0;
        source.sendFeedback(class_2561.method_43470("[BossClient] Friends ("
                + names.size() + ") — online = on THIS server only:"));
        for (String name : names) {
            // The stored name is lower-cased to match the set. For example, a stored "Steve"
            // matches a listed "STEVE".
            boolean present = online.contains(name.toLowerCase(Locale.ROOT));
            if (present) {
                presentCount++;
            }
            source.sendFeedback(class_2561.method_43470("  " + (present ? "* " : "- ") + name
                    + (present ? "  (online here)" : "  (offline/other server)")));
        }
        source.sendFeedback(class_2561.method_43470("[BossClient] " + presentCount + " of "
                + names.size() + " on this server. (No cross-server backend — others can't be seen.)"));
        return 1;
    }

    private static int showUsage(CommandContext<FabricClientCommandSource> ctx) {
        ctx.getSource().sendFeedback(class_2561.method_43470(
                "[BossClient] Usage: /friend add <name> | /friend remove <name> | /friend list"));
        return 1;
    }

    /** The player names currently in this server's tab list, lower-cased for the presence test. */
    private static Set<String> onlinePlayerNames() {
        Set<String> names = new HashSet<>();
        class_634 connection = class_310.method_1551().method_1562();
        // When there is no connection, the empty set makes every friend show as not present.
        if (connection == null) {
            return names;
        }
        for (class_640 entry : connection.method_2880()) {
            GameProfile profile = entry.method_2966();
            String name = profile == null ? null : profile.name();
            // Entries with a null profile, a null name or an empty name are skipped rather than
            // added as blanks.
            if (name != null && !name.isEmpty()) {
                names.add(name.toLowerCase(Locale.ROOT));
            }
        }
        return names;
    }
}
