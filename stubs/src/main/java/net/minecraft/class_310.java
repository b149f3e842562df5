// Stand-in for Minecraft 1.21.11 MinecraftClient: the game's state, its tick and its screens.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;

import net.minecraft.client.main.Console;
import net.minecraft.client.main.WorldRender;

public class class_310 implements Executor {
    private static class_310 instance;

    public class_746 field_1724;  // player
    public class_638 field_1687;  // world
    public final class_315 field_1690 = new class_315();  // options
    public final class_327 field_1772 = new class_327();  // textRenderer
    public class_437 field_1755;  // currentScreen
    public class_239 field_1765;  // crosshairTarget
    public final class_757 field_1773 = new class_757();  // gameRenderer
    public final class_309 field_1774 = new class_309();  // keyboard
    public class_1297 field_1692;  // targetedEntity
    public final class_312 field_1729 = new class_312();  // mouse
    public class_320 session = new class_320("Player");  // the --username program argument

    // Stand-in state behind the getters below.
    public final class_1041 window = new class_1041();
    public final class_329 inGameHud = new class_329();
    public final class_636 interactionManager = new class_636();
    public final class_374 toastManager = new class_374();
    public final class_1144 soundManager = new class_1144();
    public final class_1060 textureManager = new class_1060();
    public class_634 networkHandler;
    public class_642 serverEntry;
    public class_1132 server;
    public int fps = 60;
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public class_310() { instance = this; }

    public static class_310 method_1551() { return instance; }  // getInstance

    /** setScreen: the screen gets the window's size and is initialised; null closes it. */
    public void method_1507(class_437 screen) {
        // The old screen is not told it is removed, and null always leaves no screen, while
        // Minecraft may open the title or death screen instead.
        field_1755 = screen;
        Console.effect("screen: " + (screen == null ? "none" : screen.getClass().getSimpleName()));
        if (screen != null) screen.method_25423(this, window.method_4486(), window.method_4502());
    }

    public class_320 method_1548() { return session; }  // getSession
    public class_1041 method_22683() { return window; }  // getWindow
    public class_1144 method_1483() { return soundManager; }  // getSoundManager
    public class_1060 method_1531() { return textureManager; }  // getTextureManager
    public boolean method_1542() { return server != null; }  // isInSingleplayer
    public class_642 method_1558() { return serverEntry; }  // getCurrentServerEntry
    public class_634 method_1562() { return networkHandler; }  // getNetworkHandler
    public class_374 method_1566() { return toastManager; }  // getToastManager
    public class_1132 method_1576() { return server; }  // getServer
    public int method_47599() { return fps; }  // getCurrentFps
    /**
     * Goes by the thread's name; Minecraft checks that the caller is the thread the client runs
     * on.
     */
    public boolean method_18854() { return Thread.currentThread().getName().equals("Render thread"); }  // isOnThread

    /** tick: runs queued tasks; the mod's module tick is injected at its tail. */
    public void method_1574() {
        if (field_1687 != null) {
            field_1687.tick();
            WorldRender.tick(this);
        }
        Runnable task;
        while ((task = poll()) != null) task.run();
    }

    private synchronized Runnable poll() { return tasks.poll(); }

    public synchronized void execute(Runnable task) { tasks.add(task); }
}
