// Stand-in for Fabric Loader: the launcher (Knot), which boots Mixin, applies the mod's mixin configs and starts the game.
package net.fabricmc.loader.launch;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Launcher {
    private static final String MIXIN_ANNOTATION = "Lorg/spongepowered/asm/mixin/Mixin;";

    private Launcher() {}

    public static void main(String[] args) throws Throwable {
        ClassLoader parent = Launcher.class.getClassLoader();
        List<String> configs = new ArrayList<>();
        JsonObject modJson = readJson(parent, "fabric.mod.json");
        // Only this one fabric.mod.json is read; Knot collects the mixin configs of every loaded
        // mod.
        if (modJson.has("mixins")) modJson.getAsJsonArray("mixins").forEach(e -> configs.add(e.getAsString()));

        MixinBootstrap.init();
        configs.forEach(Mixins::addConfiguration);
        // The side is fixed to CLIENT; Knot takes it from the launch environment.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        LauncherMixinService.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = LauncherMixinService.transformerFactory.createTransformer();
        MixinExtrasBootstrap.init();

        GameClassLoader loader = new GameClassLoader(parent, transformer);
        Thread.currentThread().setContextClassLoader(loader);

        // Load every mixin target now, so that a mixin that does not apply stops the start with Mixin's own error.
        for (String config : configs) {
            // Knot loads no targets up front, so there a mixin that fails shows only when its
            // target is first loaded.
            for (String target : mixinTargets(parent, config)) Class.forName(target, false, loader);
        }

        try {
            // The main class is fixed here; Knot gets the entry class from its game provider.
            Class.forName("net.minecraft.client.main.Main", true, loader)
                    .getMethod("main", String[].class).invoke(null, (Object) args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    private static JsonObject readJson(ClassLoader loader, String resource) throws IOException {
        try (InputStream in = loader.getResourceAsStream(resource)) {
            if (in == null) throw new IOException(resource + " not found on the class path");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The classes named by the @Mixin annotation of each mixin the config lists. */
    private static List<String> mixinTargets(ClassLoader loader, String configName) throws IOException {
        JsonObject config = readJson(loader, configName);
        String pkg = config.get("package").getAsString();
        List<String> targets = new ArrayList<>();
        for (String list : new String[] {"mixins", "client"}) {
            if (!config.has(list)) continue;
            for (JsonElement mixin : config.getAsJsonArray(list)) {
                String mixinName = pkg + "." + mixin.getAsString();
                byte[] bytes = GameClassLoader.readClassBytes(loader, mixinName);
                if (bytes == null) throw new IOException("mixin class " + mixinName + " not found");
                ClassNode node = new ClassNode();
                new ClassReader(bytes).accept(node, ClassReader.SKIP_CODE);
                List<AnnotationNode> annotations = new ArrayList<>();
                if (node.invisibleAnnotations != null) annotations.addAll(node.invisibleAnnotations);
                if (node.visibleAnnotations != null) annotations.addAll(node.visibleAnnotations);
                for (AnnotationNode annotation : annotations) {
                    if (!MIXIN_ANNOTATION.equals(annotation.desc) || annotation.values == null) continue;
                    for (int i = 0; i < annotation.values.size(); i += 2) {
                        Object key = annotation.values.get(i), values = annotation.values.get(i + 1);
                        if (key.equals("value")) ((List<?>) values).forEach(t -> targets.add(((Type) t).getClassName()));
                        if (key.equals("targets")) ((List<?>) values).forEach(t -> targets.add(((String) t).replace('/', '.')));
                    }
                }
            }
        }
        return targets;
    }
}
