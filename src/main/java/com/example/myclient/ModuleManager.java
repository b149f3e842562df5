/*
 * Owns the registered modules in a list, which sets tick and render order, and in a map keyed by
 * lower-cased name for lookups. registerModules fills both through addModule. onClientTick runs
 * AttackTracker.tick, toggles modules whose bound key was just pressed, then calls onTick on
 * enabled modules. onRenderHud calls onRender on enabled HUD-category modules. Each module call
 * has its own try/catch, so a failure is logged and the loop goes on to the next module.
 */
package com.example.myclient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1041;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3675;

public final class ModuleManager {
    private final List<HudElement> modules = new ArrayList<>();
    /**
     * LinkedHashMap keeps insertion order, and its keys are lower-cased so lookups ignore case.
     */
    private final Map<String, HudElement> modulesByName = new LinkedHashMap<>();

    /**
     * This order is the order in which modules tick, render and appear in getModules; ArrayListHud
     * sorts its own copy by width, so there this order only breaks ties. A second call adds every
     * module to the list again.
     */
    public void registerModules() {
        addModule(new FpsDisplay());
        addModule(new CoordinatesModule());
        addModule(new ClockModule());
        addModule(new PingHud());
        addModule(new CpsModule());
        addModule(new ArrayListHud());
        addModule(new KeystrokesModule());
        addModule(new PotionHud());
        addModule(new ArmorHud());
        addModule(new SpeedHud());
        addModule(new TargetHudModule());
        addModule(new SessionHud());
        addModule(new DayCounter());
        addModule(new DirectionHud());
        addModule(new MemoryModule());
        addModule(new WatermarkModule());
        addModule(new ReachHud());
        addModule(new TotemHudModule());
        addModule(new ComboCounterModule());
        addModule(new BiomeHud());
        addModule(new ServerInfoHud());
        addModule(new EntityCounter());
        addModule(new LookingAtModule());
        addModule(new MouseTrackerModule());
        addModule(new BlockInfoHud());
        addModule(new SpotifyHud());
        addModule(new FriendsModule());
        addModule(new ServerTpsHud());

        addModule(new FovChanger());
        addModule(new HitColorModule());
        addModule(new SmallSwordModule());
        addModule(new SwingSpeedModule());
        addModule(new HitSoundModule());

        addModule(new AutoSprint());
        addModule(new SprintToggleModule());
        addModule(new SneakToggleModule());
        addModule(new FreecamModule());
        addModule(new FreelookModule());

        addModule(new FullBrightModule());
        addModule(new ClearWater());
        addModule(new ClearLava());
        addModule(new NoHurtCamModule());
        addModule(new NoFogModule());
        addModule(new SmallItemsModule());
        addModule(new OldAnimationsModule());
        addModule(new CrosshairModule());
        addModule(new BlockHighlight());
        addModule(new NoBobModule());
        addModule(new ItemScaleModule());
        addModule(new ShulkerViewModule());
        addModule(new TotemPopSizeModule());

        addModule(new CustomSky());
        addModule(new NoCrystalExplosionModule());

        addModule(new HealthBarModule());
        addModule(new HitboxModule());
        addModule(new DamageIndicator());

        addModule(new CustomHotbarModule());
        addModule(new CustomInventoryModule());

        addModule(new ModSettings());
        addModule(new ZoomModule());
        addModule(new CozyMenuModule());
        addModule(new ScoreboardCleanerModule());

        addModule(new FpsBooster());
        addModule(new RawInputModule());
        addModule(new DiscordRpc());

        addModule(new SettingsModule());
    }

    /**
     * A later module with the same lower-cased name is added to the list too, but it replaces the
     * earlier one in the map, so getModule returns the later one.
     */
    public void addModule(HudElement module) {
        modules.add(module);
        modulesByName.put(module.getName().toLowerCase(), module);
    }

    public List<HudElement> getModules() { return modules; }

    public HudElement getModule(String name) {
        // A null name gives null; other names are lower-cased first, so armorHud finds the module
        // named ArmorHUD.
        return name == null ? null : modulesByName.get(name.toLowerCase());
    }

    /**
     * Builds a new list on each call, in registration order; it is empty when no module has that
     * category.
     */
    public List<HudElement> getModulesByCategory(Category category) {
        List<HudElement> result = new ArrayList<>();
        for (int i = 0; i < modules.size(); i++) {
            HudElement m = modules.get(i);
            if (m.getCategory() == category) result.add(m);
        }
        return result;
    }

    public void onClientTick() {
        class_310 client = class_310.method_1551();
        // When method_22683 returns null, the whole tick is skipped, including AttackTracker and
        // every onTick call.
        if (client.method_22683() == null) return;
        class_1041 window = client.method_22683();
        // Key binds only toggle while no screen is open
        boolean bindingsAllowed = client.field_1755 == null;

        try { AttackTracker.tick(); } catch (Exception e) {
            MyClient.LOGGER.error("[{}] Error in AttackTracker.tick()", "BossClient", e);
        }

        for (int i = 0; i < modules.size(); i++) {
            HudElement module = modules.get(i);
            int key = module.getKeyBind().getKey();
            // Keys of 0 or below count as unbound, which includes the default -1.
            if (key <= 0) continue;

            boolean isDown = class_3675.method_15987(window, key);
            // Toggle on the press edge only
            if (isDown && !module.keyDown && bindingsAllowed) {
                try { module.toggle(); } catch (Exception e) {
                    MyClient.LOGGER.error("[{}] Error toggling module {}", "BossClient", module.getName(), e);
                }
            }
            // keyDown is updated for every bound module, whether or not it toggled.
            module.keyDown = isDown;
        }

        // This pass runs after all toggles, so a module switched on by a key this tick gets onTick
        // in the same tick, and a module switched off does not.
        for (int i = 0; i < modules.size(); i++) {
            HudElement module = modules.get(i);
            if (!module.isEnabled()) continue;
            try { module.onTick(); } catch (Exception e) {
                MyClient.LOGGER.error("[{}] Error in {}.onTick()", "BossClient", module.getName(), e);
            }
        }
    }

    public void onRenderHud(class_332 context, float tickDelta) {
        for (int i = 0; i < modules.size(); i++) {
            HudElement module = modules.get(i);
            // Only enabled modules in the HUD category render here; modules in other categories
            // never get onRender from this loop.
            if (!module.isEnabled() || !module.isHud()) continue;
            try { module.onRender(context, tickDelta); } catch (Exception e) {
                MyClient.LOGGER.error("[{}] Error rendering HUD module {}", "BossClient", module.getName(), e);
            }
        }
    }
}
