// Stand-in for what a server and a player's hands would set: the console host's commands for the world state the mod reads.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.minecraft.*;

public final class WorldCommands {
    /** A hostile mob (a Monster), like a zombie. */
    static final class Hostile extends class_1308 implements class_1569 {}

    /** Any other mob, like a cow. */
    static final class Passive extends class_1308 {}

    private static final Set<String> HOSTILE = Set.of("zombie", "husk", "drowned", "skeleton", "creeper", "spider", "enderman", "witch", "slime", "blaze", "pillager");
    private static final Map<String, float[]> SIZE = Map.of("player", new float[] {1.8F, 1.62F, 20}, "zombie", new float[] {1.95F, 1.74F, 20},
            "cow", new float[] {1.4F, 1.3F, 10});  // height, eye height, max health

    private static final Map<String, class_1792> ITEMS = new HashMap<>(Map.of("minecraft:totem_of_undying", class_1802.field_8288));
    private static final Map<String, class_2680> BLOCKS = new HashMap<>();
    private static final Map<String, class_1291> EFFECTS = new HashMap<>();
    private static final Map<String, Integer> EFFECT_COLOR = Map.ofEntries(Map.entry("speed", 0x33EBFF), Map.entry("slowness", 0x8BAFE0),
            Map.entry("haste", 0xD9C043), Map.entry("mining_fatigue", 0x4A4217), Map.entry("strength", 0xFFC700), Map.entry("jump_boost", 0xFDFF84),
            Map.entry("regeneration", 0xCD5CAB), Map.entry("resistance", 0x9146F0), Map.entry("fire_resistance", 0xFF9900),
            Map.entry("water_breathing", 0x98DAC0), Map.entry("invisibility", 0xF6F6F6), Map.entry("night_vision", 0xC2FF66),
            Map.entry("poison", 0x87A363), Map.entry("wither", 0x736156), Map.entry("weakness", 0x484D48), Map.entry("absorption", 0x2552A5));

    private static final Map<String, class_6862<class_1792>> KIND_TAG = Map.of("sword", class_3489.field_42611, "axe", class_3489.field_42612,
            "hoe", class_3489.field_42613, "pickaxe", class_3489.field_42614, "shovel", class_3489.field_42615, "boots", class_3489.field_48294,
            "leggings", class_3489.field_48295, "chestplate", class_3489.field_48296, "helmet", class_3489.field_48297);
    private static final Map<String, class_6862<class_2248>> MINES = Map.of("axe", class_3481.field_33713, "hoe", class_3481.field_33714,
            "pickaxe", class_3481.field_33715, "shovel", class_3481.field_33716);
    private static final Map<String, Integer> TOOL_DURABILITY = Map.of("wooden", 59, "stone", 131, "copper", 190, "iron", 250, "golden", 32,
            "diamond", 1561, "netherite", 2031);
    private static final Map<String, Integer> ARMOR_MULTIPLIER = Map.of("leather", 5, "chainmail", 15, "copper", 11, "iron", 15, "golden", 7,
            "diamond", 33, "netherite", 37, "turtle", 25);
    private static final Map<String, Integer> ARMOR_BASE = Map.of("helmet", 11, "chestplate", 16, "leggings", 15, "boots", 13);
    private static final Map<String, Integer> DURABILITY = Map.of("elytra", 432, "bow", 384, "crossbow", 465, "trident", 250, "mace", 500,
            "shears", 238, "flint_and_steel", 64, "shield", 336, "fishing_rod", 64);
    private static final Set<String> FOOD = Set.of("apple", "bread", "carrot", "golden_apple", "enchanted_golden_apple", "golden_carrot", "cookie",
            "melon_slice", "sweet_berries", "baked_potato", "pumpkin_pie", "beef", "porkchop", "chicken", "mutton");
    private static final String BLOCK_ITEM = ".*(_block|_log|_planks|_ore|_wool|_box|_leaves|stone|dirt|sand|gravel|glass|obsidian|netherrack|deepslate|bricks)"
            + "|chest|crafting_table|furnace|tnt|torch";

    private WorldCommands() {}

    /** Runs one world command; false when the command is not one of these. */
    public static boolean run(class_310 client, String[] w) {
        class_746 p = client.field_1724;
        class_638 world = client.field_1687;
        switch (w[0]) {
            case "world" -> enter(client, null);
            case "join" -> enter(client, new class_642(w.length > 2 ? w[2] : "Minecraft Server", w[1]));
            case "visit" -> visit(w[1], w[2]);
            case "leave" -> {
                client.field_1724 = null;
                client.field_1687 = null;
                client.networkHandler = null;
                client.serverEntry = null;
                client.server = null;
                client.field_1765 = null;
                client.field_1692 = null;
            }
            case "pos" -> p.method_5814(d(w[1]), d(w[2]), d(w[3]));
            case "rot" -> {
                p.method_36456((float) d(w[1]));
                p.method_36457((float) d(w[2]));
            }
            case "health" -> {
                p.health = (float) d(w[1]);
                if (w.length > 2) p.maxHealth = (float) d(w[2]);
            }
            case "food" -> p.food = Integer.parseInt(w[1]);
            case "armor" -> {
                class_1799 stack = stack(w, 2);
                p.inventory.stacks[36 + List.of("feet", "legs", "chest", "head").indexOf(w[1])] = stack;
            }
            case "hold" -> p.inventory.stacks[p.inventory.selectedSlot] = stack(w, 1);
            case "offhand" -> p.inventory.stacks[40] = stack(w, 1);
            case "select" -> p.inventory.selectedSlot = Integer.parseInt(w[1]);
            case "inv" -> p.inventory.stacks[Integer.parseInt(w[1])] = stack(w, 2);
            case "effect" -> {
                String id = path(w[1]);
                int seconds = w[3].equals("inf") ? -1 : Integer.parseInt(w[3]);
                if (seconds == 0) p.effects.remove(id);
                else p.effects.put(id, new class_1293(effect(id), seconds < 0 ? -1 : seconds * 20, Integer.parseInt(w[2])));
            }
            case "sneak" -> p.input.sneak = w[1].equals("on");
            case "use" -> {
                p.usingItem = w[1].equals("on");
                p.itemUseTimeLeft = p.usingItem ? p.method_6047().method_7935(p) : 0;
            }
            case "move" -> {
                p.input.forward = (float) d(w[1]);
                p.input.sideways = (float) d(w[2]);
            }
            case "velocity" -> p.method_18800(d(w[1]), d(w[2]), d(w[3]));
            case "entity" -> entity(client, w);
            case "target" -> {
                switch (w[1]) {
                    case "entity" -> {
                        client.field_1692 = world.method_8469(Integer.parseInt(w[2]));
                        client.field_1765 = new class_3966(client.field_1692);
                    }
                    case "block" -> {
                        class_2338 pos = new class_2338(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
                        if (w.length > 5) world.blocks.put(pos, block(w[5]));
                        client.field_1765 = new class_3965(pos);
                        client.field_1692 = null;
                    }
                    default -> {
                        client.field_1765 = null;
                        client.field_1692 = null;
                    }
                }
            }
            case "attack" -> {
                // Attacking a block target only swings the hand here; the game's attack also
                // starts breaking the block.
                if (client.field_1765 instanceof class_3966 hit) client.interactionManager.method_2918(p, hit.method_17782());
                p.swingHand();
            }
            case "time" -> world.timeOfDay = Long.parseLong(w[1]);
            case "rain" -> WorldRender.WORLD_RENDERER.weather.raining = w[1].equals("on");
            case "biome" -> world.biome = new class_5321<>(id(w[1]));
            case "dimension" -> world.dimension = new class_5321<>(id(w[1]));
            case "latency" -> client.networkHandler.method_2871(p.method_5667()).latency = Integer.parseInt(w[1]);
            case "tablist" -> {
                client.networkHandler.playerList.keySet().removeIf(id -> !id.equals(p.method_5667()));
                for (int i = 1; i < w.length; i++) addToTabList(client.networkHandler, profile(w[i]));
            }
            case "tps" -> {
                // A server running at TPS sends one world time packet each 20 of its ticks, 20000 / TPS ms apart.
                long gap = Math.round(20000.0D / d(w[1]));
                for (int i = w.length > 2 ? Integer.parseInt(w[2]) : 2; i > 0; i--) {
                    client.networkHandler.method_11079(new class_2761());
                    if (i > 1) sleep(gap);
                }
            }
            case "submerge" -> client.field_1773.method_19418().submersion = switch (w[1]) {
                case "water" -> class_5636.field_27886;
                case "lava" -> class_5636.field_27885;
                default -> class_5636.field_27888;
            };
            case "particle" -> {
                for (int i = w.length > 2 ? Integer.parseInt(w[2]) : 1; i > 0; i--) {
                    WorldRender.PARTICLES.method_3056(class_2398.effect(w[1]), p.method_23317(), p.method_23318(), p.method_23321(), 0.0D, 0.0D, 0.0D);
                }
            }
            case "totem" -> client.field_1773.overlayRenderer.show(new class_1799(class_1802.field_8288));
            case "sidebar" -> {
                client.inGameHud.sidebarObjective = w.length > 1 ? new class_266(w[1]) : null;
                for (int i = 2; i < w.length; i++) client.inGameHud.sidebarObjective.scores.put(w[i].split(":")[0], Integer.parseInt(w[i].split(":")[1]));
            }
            default -> {
                return false;
            }
        }
        return true;
    }

    /** Into a world at 0 64 0 with a connection whose tab list holds the player; a server entry means multiplayer. */
    private static void enter(class_310 client, class_642 server) {
        class_638 world = new class_638();
        class_746 player = new class_746(profile("Player"));
        player.method_5814(0.0D, 64.0D, 0.0D);
        world.entities.put(player.id, player);
        class_634 handler = new class_634();
        addToTabList(handler, player.method_7334());
        client.field_1687 = world;
        client.field_1724 = player;
        client.networkHandler = handler;
        client.serverEntry = server;
        client.server = server == null ? new class_1132(player.method_7334()) : null;
        client.field_1765 = null;
        client.field_1692 = null;
        client.method_1507(null);
    }

    /** entity add ID KIND X Y Z [HEALTH] [NAME] (item: entity add ID item X Y Z ITEM [COUNT]) | entity hurt ID AMOUNT | entity remove ID */
    private static void entity(class_310 client, String[] w) {
        class_638 world = client.field_1687;
        int id = Integer.parseInt(w[2]);
        switch (w[1]) {
            case "add" -> {
                String kind = w[3];
                class_1297 entity;
                if (kind.equals("item")) {
                    entity = new class_1542(stack(w, 7));
                } else {
                    // Kinds without an entry take the player's size and health, so a spider here
                    // is 1.8 tall with 20 health, unlike the game's.
                    float[] size = SIZE.getOrDefault(kind, SIZE.get("player"));
                    class_1309 living = kind.equals("player") ? new class_742(profile(w.length > 8 ? w[8] : "Player" + id)) {}
                            : HOSTILE.contains(kind) ? new Hostile() : new Passive();
                    if (!kind.equals("player")) living.name = w.length > 8 ? w[8] : title(kind);
                    living.height = size[0];
                    living.eyeHeight = size[1];
                    living.health = w.length > 7 ? (float) d(w[7]) : size[2];
                    living.maxHealth = Math.max(size[2], living.health);
                    entity = living;
                }
                entity.id = id;
                entity.method_5814(d(w[4]), d(w[5]), d(w[6]));
                world.entities.put(id, entity);
            }
            case "hurt" -> {
                class_1309 living = (class_1309) world.method_8469(id);
                living.health = Math.max(0.0F, living.health - (float) d(w[3]));
                living.hurtTime = 10;
            }
            case "remove" -> {
                class_1297 entity = world.entities.remove(id);
                if (client.field_1692 == entity) client.field_1692 = null;
                if (client.field_1765 instanceof class_3966 hit && hit.method_17782() == entity) client.field_1765 = null;
            }
            default -> throw new IllegalArgumentException("entity add|hurt|remove");
        }
    }

    /** A stack from words[at]: ITEM [COUNT], or for a container item ITEM CONTENTS (item:count,item:count,...); armor: ITEM [DAMAGE]. */
    private static class_1799 stack(String[] w, int at) {
        if (w[at].equals("none") || w[at].equals("air")) return class_1799.EMPTY;
        class_1799 stack = new class_1799(item(w[at]));
        if (w.length <= at + 1) return stack;
        String extra = w[at + 1];
        if (stack.method_57826(class_9334.field_49622) && !extra.matches("\\d+")) {
            List<class_1799> contents = new ArrayList<>();
            for (String entry : extra.split(",")) {
                int colon = entry.lastIndexOf(':');
                boolean counted = colon > 0 && entry.substring(colon + 1).matches("\\d+");
                contents.add(new class_1799(item(counted ? entry.substring(0, colon) : entry), counted ? Integer.parseInt(entry.substring(colon + 1)) : 1));
            }
            stack.components.put(class_9334.field_49622, new class_9288(contents));
        } else if (w[0].equals("armor")) {
            stack.damage = Integer.parseInt(extra);
        } else {
            stack.count = Integer.parseInt(extra);
        }
        return stack;
    }

    /** The item of a name, made once: its class, tags, components, durability and use time follow the game's for that name. */
    private static class_1792 item(String name) {
        return ITEMS.computeIfAbsent(name.contains(":") ? name : "minecraft:" + name, id -> {
            String n = path(id), kind = n.substring(n.lastIndexOf('_') + 1), material = n.contains("_") ? n.substring(0, n.indexOf('_')) : "";
            class_1792 item = switch (n) {
                case "bow" -> new class_1753(id, title(n));
                case "crossbow" -> new class_1764(id, title(n));
                case "trident" -> new class_1835(id, title(n));
                case "mace" -> new class_9362(id, title(n));
                case "shears" -> new class_1820(id, title(n));
                case "flint_and_steel" -> new class_1786(id, title(n));
                default -> kind.equals("axe") ? new class_1743(id, title(n)) : n.matches(BLOCK_ITEM) ? new class_1747(id, title(n)) : new class_1792(id, title(n));
            };
            if (KIND_TAG.containsKey(kind)) item.tags.add(KIND_TAG.get(kind));
            item.mines = MINES.get(kind);
            item.maxDamage = ARMOR_BASE.containsKey(kind) ? ARMOR_BASE.get(kind) * ARMOR_MULTIPLIER.getOrDefault(material, 0)
                    : KIND_TAG.containsKey(kind) ? TOOL_DURABILITY.getOrDefault(material, 0) : DURABILITY.getOrDefault(n, 0);
            if (ARMOR_BASE.containsKey(kind) || n.equals("elytra")) item.components.put(class_9334.field_54196, true);
            if (FOOD.contains(n) || n.startsWith("cooked_")) item.components.put(class_9334.field_50075, true);
            if (FOOD.contains(n) || n.startsWith("cooked_") || n.equals("potion") || n.equals("honey_bottle") || n.equals("milk_bucket")) {
                item.components.put(class_9334.field_53964, true);
                // Every consumable takes 32 ticks here, while the game's honey bottle takes 40.
                item.maxUseTime = 32;
            }
            if (Set.of("bow", "crossbow", "trident", "shield").contains(n)) item.maxUseTime = 72000;
            if (n.endsWith("shulker_box")) item.components.put(class_9334.field_49622, new class_9288(List.of()));
            return item;
        });
    }

    /** The block of a name, made once, with the mining tag the game gives blocks like it (a pickaxe block also needs the tool). */
    private static class_2680 block(String name) {
        return BLOCKS.computeIfAbsent(path(name), n -> {
            class_2248 block = new class_2248(title(n));
            block.air = n.endsWith("air");
            // The mining tag follows from the name's pattern here, whereas the game lists each
            // block in its mineable tags.
            class_6862<class_2248> tag = n.matches("dirt|grass_block|.*sand|gravel|clay|snow_block|mud|farmland|podzol|mycelium") ? class_3481.field_33716
                    : n.matches(".*_leaves|hay_block|sponge|moss_block|sculk|target") ? class_3481.field_33714
                    : n.matches(".*(_log|_planks|_wood)|chest|crafting_table|bookshelf|barrel|pumpkin|melon") ? class_3481.field_33713
                    : n.matches(".*(stone|_ore|deepslate|obsidian|netherrack|bricks|_block|furnace|anvil)") ? class_3481.field_33715 : null;
            if (tag != null) block.tags.add(tag);
            // Only pickaxe blocks need the tool here; in the game some others do too, such as the
            // snow block, which needs a shovel.
            block.toolRequired = tag == class_3481.field_33715;
            return new class_2680(block);
        });
    }

    private static class_1291 effect(String id) {
        return EFFECTS.computeIfAbsent(id, n -> new class_1291(title(n), EFFECT_COLOR.getOrDefault(n, 0xFFFFFF)));
    }

    /** visit HOST:PORT NAME: a player on another machine joins there with their name; each line the server sends them is printed. */
    private static void visit(String address, String name) {
        int colon = address.lastIndexOf(':');
        try {
            Socket socket = new Socket(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
            socket.getOutputStream().write((name + "\n").getBytes(StandardCharsets.UTF_8));
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            // The server's first line is awaited, so the player has joined when the command ends.
            socket.setSoTimeout(5000);
            Console.effect(name + " sees: " + in.readLine());
            socket.setSoTimeout(0);
            Thread reader = new Thread(() -> {
                try {
                    for (String line = in.readLine(); line != null; line = in.readLine()) Console.effect(name + " sees: " + line);
                } catch (IOException ignored) {
                }
            }, "Visitor " + name);
            reader.setDaemon(true);
            reader.start();
        } catch (IOException e) {
            Console.effect(name + " can't connect: " + e.getMessage());
        }
    }

    /** An offline-mode profile: the id follows from the name, as the game makes it. */
    private static GameProfile profile(String name) {
        return new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
    }

    private static void addToTabList(class_634 handler, GameProfile profile) {
        handler.playerList.put(profile.id(), new class_640(profile));
    }

    private static class_2960 id(String id) {
        return class_2960.method_60655(id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft", path(id));
    }

    private static String path(String id) {
        return id.substring(id.indexOf(':') + 1);
    }

    /** diamond_sword -> Diamond Sword; totem_of_undying -> Totem of Undying. */
    private static String title(String path) {
        StringBuilder out = new StringBuilder();
        for (String word : path.split("_")) {
            if (word.isEmpty()) continue;
            boolean small = out.length() > 0 && Set.of("of", "and", "the", "on", "a").contains(word);
            out.append(out.length() > 0 ? " " : "").append(small ? word : word.substring(0, 1).toUpperCase(Locale.ROOT) + word.substring(1));
        }
        return out.toString();
    }

    private static double d(String s) {
        return Double.parseDouble(s);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
