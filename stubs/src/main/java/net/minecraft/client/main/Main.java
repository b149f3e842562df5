// Stand-in for Minecraft's main class: the console host. It runs the game loop on commands read from standard input and prints what a player would see and hear.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.*;
import org.lwjgl.glfw.GLFW;

public final class Main {
    private static final CommandDispatcher<FabricClientCommandSource> COMMANDS = new CommandDispatcher<>();
    private static int dragButton;
    /** The loading overlay (SplashOverlay) drawn over each frame, or none. */
    private static class_425 loading;

    public static void main(String[] args) throws Exception {
        Thread.currentThread().setName("Render thread");
        class_310 client = new class_310();
        // Only --username is read from the arguments; the game's main parses many more launch
        // options.
        for (int i = 0; i + 1 < args.length; i++) if (args[i].equals("--username")) client.session = new class_320(args[i + 1]);
        ((FabricLoaderImpl) FabricLoader.getInstance()).invokeClientEntrypoints();
        ClientCommandRegistrationCallback.EVENT.invoker().register(COMMANDS, null);
        client.method_1507(new class_442());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        // Lines of standard input drive each tick and frame here, while the game's main runs the
        // client's own loop until it stops.
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (line.equals("stop")) break;
            try {
                run(client, line);
            } catch (RuntimeException e) {
                Console.effect("error: " + e);
            }
        }
        ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(client);
        Console.effect("stopped");
    }

    private static void run(class_310 client, String line) throws InterruptedException {
        String[] w = line.split("\\s+");
        class_312 mouse = client.field_1729;
        class_437 screen = client.field_1755;
        switch (w[0]) {
            case "tick" -> {
                // Ticks run only on this command, never on a timer as in the game.
                for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) {
                    client.method_1574();
                    ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
                }
            }
            case "frame" -> frame(client, w.length > 1 && w[1].equals("all"));
            case "sleep" -> Thread.sleep(Long.parseLong(w[1]));
            case "fps" -> client.fps = Integer.parseInt(w[1]);
            case "rawmouse" -> client.field_1690.method_41807().method_41748(w[1].equals("on"));
            case "key" -> {
                int code = Keys.code(line.substring(4).replaceAll("\\s+(down|up)$", "").trim().replace(' ', '_'));
                if (!line.endsWith(" up")) key(client, code, true);
                if (!line.endsWith(" down")) key(client, code, false);
            }
            case "type" -> {
                if (screen != null) line.substring(Math.min(5, line.length())).codePoints().forEach(c -> screen.method_25400(new class_11905(c, 0)));
            }
            case "click", "press", "release" -> {
                mouse.x = Double.parseDouble(w[1]);
                mouse.y = Double.parseDouble(w[2]);
                dragButton = w.length > 3 ? Integer.parseInt(w[3]) : 0;
                if (!w[0].equals("release")) mouse.button(dragButton, true);
                if (!w[0].equals("press")) mouse.button(dragButton, false);
            }
            case "drag" -> {
                double x = Double.parseDouble(w[1]), y = Double.parseDouble(w[2]);
                double dx = x - mouse.x, dy = y - mouse.y;
                mouse.x = x;
                mouse.y = y;
                if (screen != null) screen.method_25403(new class_11909(x, y, new class_11910(dragButton, 0)), dx, dy);
            }
            case "scroll" -> {
                mouse.x = Double.parseDouble(w[1]);
                mouse.y = Double.parseDouble(w[2]);
                if (screen != null) screen.method_25401(mouse.x, mouse.y, 0, Double.parseDouble(w[3]));
            }
            case "look" -> {
                mouse.x += Double.parseDouble(w[1]);
                mouse.y += Double.parseDouble(w[2]);
                if (screen == null && client.field_1724 != null) client.field_1724.method_5872(Double.parseDouble(w[1]), Double.parseDouble(w[2]));
            }
            case "chat" -> chat(line.substring(5));
            case "open" -> client.method_1507(switch (w[1]) {
                case "title" -> new class_442();
                case "pause" -> new class_433(true);
                case "multiplayer" -> new class_500(new class_442());
                case "worlds" -> new class_526(new class_442());
                case "inventory" -> new class_490(client.field_1724.playerScreenHandler);
                default -> null;
            });
            case "show" -> show(client);
            case "window" -> {
                client.method_22683().resize(Integer.parseInt(w[1]), Integer.parseInt(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 0);
                if (screen != null) screen.method_25423(client, client.method_22683().method_4486(), client.method_22683().method_4502());
            }
            case "loading" -> {
                loading = w[1].equals("done") ? null : new class_425();
                if (loading != null) loading.setProgress(Float.parseFloat(w[1]));
            }
            default -> {
                if (!WorldCommands.run(client, w)) Console.effect("unknown command: " + w[0]);
            }
        }
    }

    /** A key goes to the open screen; with none, it presses the game's key bindings. */
    private static void key(class_310 client, int code, boolean down) {
        if (down) client.method_22683().keysDown.add(code);
        else client.method_22683().keysDown.remove(code);
        // Unlike the game, which also hands a release to the open screen, a release here skips the
        // screen and goes to the key bindings.
        if (down && client.field_1755 != null) {
            client.field_1755.method_25404(new class_11908(code, 0, 0));
            return;
        }
        List<class_304> bindings = new ArrayList<>(client.field_1690.allKeys);
        bindings.addAll(KeyBindingHelper.REGISTERED);
        for (class_304 binding : bindings) {
            if (binding.type == class_3675.class_307.field_1668 && binding.code == code) binding.method_23481(down);
        }
    }

    private static void chat(String text) {
        if (!text.startsWith("/")) {
            Console.effect("chat sent: " + text);
            return;
        }
        int result = COMMANDS.execute(text.substring(1), new FabricClientCommandSource() {
            public void sendFeedback(class_2561 message) { Console.effect("chat: " + message.getString()); }
            public void sendError(class_2561 message) { Console.effect("chat error: " + message.getString()); }
        });
        if (result == -1) Console.effect("chat error: Unknown or incomplete command");
    }

    /** One frame: the world, the HUD, the screen and the toasts; then what was drawn. */
    private static void frame(class_310 client, boolean all) {
        Console.frame.clear();
        Console.world.clear();
        class_332 context = new class_332(client);
        int mx = (int) client.field_1729.x, my = (int) client.field_1729.y;
        if (client.field_1687 != null) {
            WorldRender.render(client, 1.0F);
            WorldRender.renderHud(client, context, 1.0F);
        }
        class_437 screen = client.field_1755;
        if (screen != null) {
            screen.method_25420(context, mx, my, 1.0F);
            screen.method_25394(context, mx, my, 1.0F);
            ScreenEvents.afterRender(screen).invoker().afterRender(screen, context, mx, my, 1.0F);
        }
        if (loading != null) loading.method_25394(context, mx, my, 1.0F);
        client.toastManager.draw(context, client.method_22683().method_4486());
        Console.effect("frame");
        for (String line : Console.frame) {
            if (all || !(line.startsWith("fill ") || line.startsWith("gradient "))) Console.effect("  " + line);
        }
        for (String line : Console.world) Console.effect("  world " + line);
    }

    private static void show(class_310 client) {
        class_315 o = client.field_1690;
        Console.effect("options maxFps " + o.method_42524().method_41753() + " rawMouseInput " + o.method_41807().method_41753()
                + " perspective " + o.method_31044() + " gamma " + o.gamma.method_41753());
        List<String> held = new ArrayList<>();
        for (class_304 k : o.allKeys) if (k.method_1434()) held.add(k.id);
        Console.effect("window rawMouseMotion " + GLFW.glfwGetInputMode(client.method_22683().method_4490(), GLFW.GLFW_RAW_MOUSE_MOTION));
        Console.effect("keys held " + held);
        class_746 p = client.field_1724;
        if (p != null) {
            Console.effect(String.format("player pos %.2f %.2f %.2f yaw %.1f pitch %.1f sprinting %s sneaking %s health %.1f",
                    p.method_23317(), p.method_23318(), p.method_23321(), p.method_36454(), p.method_36455(), p.method_5624(), p.method_5715(), p.method_6032()) + " swing " + p.swingDuration());
        }
        Console.effect("screen " + (client.field_1755 == null ? "none" : client.field_1755.getClass().getSimpleName()));
    }
}
