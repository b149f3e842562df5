/*
 * Finds, for each given name, the first server on a class_500 screen whose player lines contain
 * that name, ignoring case. It reads the screen's server list, walks each entry's class_2561
 * player lines, and maps the name as passed to the server's label. Any other screen, an empty name
 * list or a failure reading the list gives an empty map. Failures on single entries just skip
 * them.
 */
package com.example.myclient;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_2561;
import net.minecraft.class_437;
import net.minecraft.class_500;
import net.minecraft.class_641;
import net.minecraft.class_642;

public final class FriendServerFinder {
    private FriendServerFinder() {
    }

    public static Map<String, String> findFriendServers(class_437 screen, List<String> names) {
        Map<String, String> friendServers = new HashMap<>();

        if (!(screen instanceof class_500)) {
            return friendServers;
        }

        if (names == null || names.isEmpty()) {
            return friendServers;
        }

        class_641 serverList;
        try {
            serverList = ((class_500) screen).method_2529();
        } catch (Exception ignored) {
            return friendServers;
        }

        if (serverList == null) {
            return friendServers;
        }

        int totalServers;
        try {
            totalServers = serverList.method_2984();
        } catch (Exception ignored) {
            return friendServers;
        }

        for (String name : names) {
            if (name == null || name.isBlank()) {
                continue;
            }

            // Matching is a case-insensitive substring test, so "al" matches a line reading
            // "Alex". Lowering with Locale.ROOT gives the same result under any default locale.
            String target = name.toLowerCase(Locale.ROOT);

            // Servers are scanned in list order and the loop stops at the first match, so a name
            // seen on several servers maps to the earliest one.
            for (int index = 0; index < totalServers; index++) {
                class_642 serverInfo;
                try {
                    serverInfo = serverList.method_2982(index);
                } catch (Exception ignored) {
                    continue;
                }

                if (serverInfo == null) {
                    continue;
                }

                List<class_2561> players = serverInfo.field_3762;
                if (players == null || players.isEmpty()) {
                    continue;
                }

                boolean found = false;
                for (class_2561 component : players) {
                    if (component == null) {
                        continue;
                    }

                    String text;
                    try {
                        text = component.getString();
                    } catch (Exception ignored) {
                        continue;
                    }

                    if (text == null) {
                        continue;
                    }

                    String lowered = text.toLowerCase(Locale.ROOT);
                    if (lowered.equals(target) || lowered.contains(target)) {
                        found = true;
                        break;
                    }
                }

                if (found) {
                    // The key is the name as passed in, untrimmed and in its original case. Names
                    // with no match are left out of the map.
                    friendServers.put(name, serverLabel(serverInfo));
                    break;
                }
            }
        }

        return friendServers;
    }

    /**
     * Prefers field_3752, then field_3761, then the literal "server" when both are null or blank.
     */
    private static String serverLabel(class_642 serverInfo) {
        try {
            String name = serverInfo.field_3752;
            if (name != null && !name.isBlank()) {
                return name;
            }

            String address = serverInfo.field_3761;
            return (address == null || address.isBlank()) ? "server" : address;
        } catch (Exception ignored) {
            return "server";
        }
    }
}
