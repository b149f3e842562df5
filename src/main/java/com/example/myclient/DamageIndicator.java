package com.example.myclient;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

import org.joml.Matrix4f;

/**
 * Floats a damage number above entities that take damage. Hits on the same
 * entity in quick succession are summed into one number.
 */
public class DamageIndicator extends HudElement {

    /**
     * Also the expiry horizon: onTick drops a number once this many milliseconds have passed since
     * its last hit.
     */
    private final SliderSetting lifetimeMs = addSetting(new SliderSetting("Lifetime (ms)", 1000.0, 300.0, 3000.0, 50.0, true));
    private final SliderSetting textScale = addSetting(new SliderSetting("Scale", 1.0, 0.5, 3.0, 0.1));
    private final IntSetting color = addSetting(new IntSetting("Color", 0xFFFFFF55));
    private final BooleanSetting severityColor = addSetting(new BooleanSetting("Severity Color", true));
    private final BooleanSetting decimals = addSetting(new BooleanSetting("Decimals", false));
    private final BooleanSetting onlyLiving = addSetting(new BooleanSetting("Only Living", true));
    private final BooleanSetting onlyMyHits = addSetting(new BooleanSetting("Only My Hits", false));
    private final BooleanSetting seeThroughWalls = addSetting(new BooleanSetting("See Through Walls", true));
    private final SliderSetting heightOffset = addSetting(new SliderSetting("Height Offset", 0.5, 0.0, 3.0, 0.1));

    /**
     * Cap on live numbers; when full, the earliest-added entry is evicted even if it is still
     * fading.
     */
    private static final int MAX_NUMBERS = 40;
    /**
     * Damage at which the severity tint reaches full red; e.g. 6 damage gives t = 0.5, the
     * midpoint between base and red.
     */
    private static final float FULL_SEVERITY_DAMAGE = 12.0f;
    /** Base text scale (world units per pixel) before the {@link #textScale} multiplier. */
    private static final float BASE_SCALE = 0.025f;
    /** Vertical text offset from the anchor. */
    private static final int TEXT_Y_OFFSET = 0;

    static final class DamageNumber {
        final int entityId;     // -1 for position-anchored (dead entity)
        double posX, posY, posZ; // current world position to render at
        final double offsetX, offsetZ; // horizontal jitter
        float damage;
        long spawnTime;

        DamageNumber(int entityId, double posX, double posY, double posZ,
                     double offsetX, double offsetZ, float damage, long spawnTime) {
            this.entityId = entityId;
            this.posX = posX;
            this.posY = posY;
            this.posZ = posZ;
            this.offsetX = offsetX;
            this.offsetZ = offsetZ;
            this.damage = damage;
            this.spawnTime = spawnTime;
        }
    }

    private final List<DamageNumber> numbers = new ArrayList<>();

    public DamageIndicator() {
        super("DamageIndicator", "Damage Indicator", "Floating damage numbers above entities that take damage.", Category.RENDER);
        lifetimeMs.setDescription("How long each number stays on screen before it fully fades (ms)");
        textScale.setDescription("Multiplier on the base text size");
        color.setDescription("Base colour of the damage numbers (alpha is the starting opacity)");
        severityColor.setDescription("Tint big hits red and small hits toward the base colour");
        decimals.setDescription("Show one decimal (e.g. 3.5) instead of a rounded whole number");
        onlyLiving.setDescription("Only show numbers for living entities (skip armour stands, etc. when off)");
        onlyMyHits.setDescription("Only show numbers for the entity you most recently attacked");
        seeThroughWalls.setDescription("Draw the number through blocks and mobs so it's always readable (needed for big entities whose own model would otherwise hide it)");
        heightOffset.setDescription("Extra height above the entity's head where the number floats (blocks)");

        // The listener fires whatever the module state, so it checks isEnabled() itself.
        WorldRenderEvents.AFTER_ENTITIES.register(context -> {
            if (!isEnabled()) return;
            renderNumbers(context);
        });
    }

    @Override
    public void onTick() {
        long now = System.currentTimeMillis();
        long ttl = lifetimeMs.getIntValue();
        // Expire first so a hit never stacks into a number that has already run its lifetime.
        numbers.removeIf(n -> now - n.spawnTime >= ttl);

        for (AttackTracker.DamageEvent event : AttackTracker.getEvents()) {
            // "only my hits" gates on the most-recent-attack record.
            if (onlyMyHits.getValue() && event.getEntityId() != AttackTracker.getLastAttackedId()) continue;
            if (onlyLiving.getValue() && !isLivingEntity(event.getEntityId())) continue;

            // Stack another hit into the number still visible on this same
            // entity, so a multi-hit sticks as one growing total (like a combat
            // log) instead of flooding a new number per individual hit.
            DamageNumber existing = null;
            for (DamageNumber n : numbers) {
                // Only numbers anchored to an entity and hit within the last 250 ms absorb the
                // hit; position-anchored (-1) ones never do, so a hit after a death starts a new
                // number.
                if (n.entityId == event.getEntityId() && n.entityId != -1 && now - n.spawnTime < 250) {
                    existing = n; break;
                }
            }
            if (existing != null) {
                existing.damage += event.getDamage();
                // Refreshing spawnTime restarts the rise and the full lifetime from this hit.
                existing.spawnTime = now;
                continue;
            }

            // Index 0 is the earliest added; merged entries keep their slot, so a long combo can
            // be the one evicted.
            if (numbers.size() >= MAX_NUMBERS) numbers.remove(0);
            // A dead entity can't anchor — fix the number at its last known
            // position instead.
            int anchor = event.isDead() ? -1 : event.getEntityId();
            // Each axis gets an offset in [-0.25, 0.25) blocks so numbers on one entity don't
            // overlap exactly.
            double jx = (Math.random() - 0.5) * 0.5;
            double jz = (Math.random() - 0.5) * 0.5;
            numbers.add(new DamageNumber(anchor, event.getX(), event.getY(), event.getZ(),
                    jx, jz, event.getDamage(), now));
        }
    }

    private boolean isLivingEntity(int id) {
        // With no world loaded every event counts as non-living and is dropped while Only Living
        // is on.
        if (client.field_1687 == null) return false;
        return client.field_1687.method_8469(id) instanceof net.minecraft.class_1309;
    }

    @Override
    public void onDisable() {
        // Cleared so re-enabling doesn't show numbers left from before.
        numbers.clear();
    }

    /**
     * Draws all active damage numbers using the world render context.
     * Uses {@link WorldRenderContext#consumers()} for text rendering.
     */
    private void renderNumbers(WorldRenderContext context) {
        if (numbers.isEmpty() || client.field_1687 == null) return;

        net.minecraft.class_4184 camera = client.field_1773.method_19418();
        class_4587 matrices = context.matrices();
        class_4597 consumers = context.consumers();
        if (camera == null || matrices == null || consumers == null) return;

        class_327 tr = client.field_1772;
        net.minecraft.class_243 camPos = camera.method_71156();
        long now = System.currentTimeMillis();
        float ttl = lifetimeMs.getIntValue();
        float scale = textScale.getFloatValue();
        int  baseColor = color.getValue();

        for (int i = 0; i < numbers.size(); i++) {
            DamageNumber n = numbers.get(i);
            float elapsed = now - n.spawnTime;
            // Guards against spawnTime being later than now if the wall clock steps backwards.
            if (elapsed < 0) elapsed = 0;
            float progress = elapsed / ttl; // 0.0 -> 1.0
            // Expired entries stay in the list until the next tick's removeIf, so they are skipped
            // here.
            if (progress >= 1.0f) continue;

            // Resolve the render position. A live entity is read each frame so
            // the number tracks it; a dead one falls back to its last position.
            double baseX = n.posX, baseY = n.posY, baseZ = n.posZ;
            if (n.entityId != -1) {
                net.minecraft.class_1297 entity = client.field_1687.method_8469(n.entityId);
                // If the entity is no longer found, the number stays at the position recorded with
                // the hit.
                if (entity != null) {
                    baseX = entity.method_23317();
                    baseY = entity.method_23318() + entity.method_17682(); // top of hitbox
                    baseZ = entity.method_23321();
                }
            }

            // Smooth Y rise: damage numbers float upward over time
            double renderX = baseX + n.offsetX;
            double renderZ = baseZ + n.offsetZ;
            // The number rises 0.6 blocks over its lifetime above the height offset; e.g. the
            // default 0.5 at half life puts it 0.8 above the base.
            double renderY = baseY + (heightOffset.getValue() + progress * 0.6);

            // Format the damage text
            String text = formatDamage(n.damage);

            // If severity-based coloring is on, use a continuous gradient that
            // blends from the base color toward red as damage increases. Map
            // the damage to a 0..1 t-value and lerp between the base color and
            // a bright red so small -> big transitions are smooth.
            int rgb;
            if (severityColor.getValue()) {
                rgb = severityTint(n.damage, baseColor);
            } else {
                rgb = baseColor & 0x00FFFFFF;
            }
            // Starting opacity always comes from the Color setting's alpha; both RGB branches drop
            // their own alpha.
            int alpha255 = (baseColor >>> 24) & 0xFF;
            // Fade out after the first 40% of the lifetime
            float fade = progress < 0.4f ? 1.0f : 1.0f - ((progress - 0.4f) / 0.6f);
            int argb = ColorUtils.withAlphaChannel(rgb, alpha255);
            argb = ColorUtils.scaleAlpha(argb, fade); // fade over the number's lifetime

            // With the default Scale, 0.025 world units per pixel: a 40-pixel-wide number spans
            // one block.
            float mcScale = BASE_SCALE * scale; // world units per text pixel

            matrices.method_22903();
            matrices.method_22904(renderX - camPos.field_1352, renderY - camPos.field_1351, renderZ - camPos.field_1350); // camera-relative position

            // Make it face the camera: rotate so the text quad plane points at the viewer.
            matrices.method_22907(camera.method_23767()); // Rotate to face camera


            // Scale into world units: the module's Scale times the base size.
            matrices.method_22905(mcScale, -mcScale, mcScale); // Y-flip + appropriate world-unit scale
            Matrix4f posMat = matrices.method_23760().method_23761();

            // Negative half width centres the text horizontally on the anchor.
            float textX = -tr.method_1727(text) / 2.0f;
            float textY = TEXT_Y_OFFSET;

            // Draw the text horizontally centred on the anchor, at full brightness
            tr.method_27521(text, textX, textY,
                    argb, false, posMat, consumers,
                    seeThroughWalls.getValue() ? class_327.class_6415.field_33994 : class_327.class_6415.field_33993,
                    0, 15728880);

            matrices.method_22909();
        }
    }

    private String formatDamage(float dmg) {
        // Formats with the default locale, so the decimal separator may be a comma.
        if (decimals.getValue()) return String.format("%.1f", dmg);
        // Math.round rounds halves up: 2.5 shows 3, 2.4 shows 2.
        return Integer.toString(Math.round(dmg));
    }

    /**
     * Shift the base colour toward red as damage grows. dmg of 0 → base colour;
     * dmg >= FULL_SEVERITY_DAMAGE → the red tint. Done by lerping in full ARGB.
     */
    private static int severityTint(float dmg, int baseRgb) {
        // Clamped to 0..1: zero or negative damage gives the base colour, 12 or more gives full
        // red.
        float t = Math.max(0f, Math.min(1f, dmg / FULL_SEVERITY_DAMAGE));
        // Forced opaque so only the colour blends; the alpha is masked off on return and applied
        // by the caller.
        int base = 0xFF000000 | (baseRgb & 0x00FFFFFF);
        int red  = 0xFFFF3030; // bright red, fully opaque in ARGB
        return ColorUtils.lerpColor(base, red, t) & 0x00FFFFFF;
    }
}
