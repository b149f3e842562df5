package com.example.myclient;

import net.minecraft.class_1109;
import net.minecraft.class_3414;

/**
 * Hit Sound: plays a short, crisp cue the moment you hit an entity, using one
 * of the custom sounds from {@link ModSounds}, played as a non-positional sound.
 *
 * A hit is detected when {@link AttackTracker}'s last hit time changes. The
 * optional Combo Pitch raises the pitch for consecutive recent hits,
 * osu-style, so a fast combo rises in tone.
 */
public class HitSoundModule extends HudElement {
    private final ChoiceSetting soundSetting;
    private final SliderSetting volumeSetting;
    private final SliderSetting pitchSetting;
    private final BooleanSetting comboPitchSetting;
    private final SliderSetting pitchStepSetting;

    private static final long COMBO_WINDOW_MS = 2000;
    private static final float MAX_PITCH = 2.0f;
    private static final float MIN_PITCH = 0.5f;

    private long lastHitTime;
    private int comboCount;

    public HitSoundModule() {
        super("HitSound", "Hit Sound", "Plays a crisp sound the moment you hit an entity.", Category.COMBAT);

        soundSetting = addSetting(new ChoiceSetting("Sound", "Tick", "Tick", "Bell", "Pop"));
        volumeSetting = addSetting(new SliderSetting("Volume", 1.0, 0.0, 2.0, 0.05));
        pitchSetting = addSetting(new SliderSetting("Pitch", 1.0, 0.5, 2.0, 0.05));
        comboPitchSetting = addSetting(new BooleanSetting("Combo Pitch", true));
        pitchStepSetting = addSetting(new SliderSetting("Pitch Step", 0.05, 0.0, 0.5, 0.01));

        soundSetting.setDescription("Which clean custom sound to play on each hit");
        volumeSetting.setDescription("Loudness of the hit sound (0 = silent, 2 = double)");
        pitchSetting.setDescription("Base pitch of the hit sound");
        comboPitchSetting.setDescription("osu-style: raise the pitch slightly for each consecutive recent hit");
        pitchStepSetting.setDescription("How much the pitch rises per hit while Combo Pitch is on");
        pitchStepSetting.setVisibleWhen(comboPitchSetting::getValue);
    }

    @Override
    public void onEnable() {
        // Baseline at the current hit time so pre-enable hits don't play.
        lastHitTime = AttackTracker.getLastHitTime();
        comboCount = 0;
    }

    @Override
    public void onTick() {
        long hit = AttackTracker.getLastHitTime();
        // Only a changed timestamp counts, so several hits sharing one timestamp play once.
        if (hit == lastHitTime) return; // no new hit this tick
        lastHitTime = hit;

        // Maintain a consecutive-hit window: a long gap resets the combo.
        if (AttackTracker.getHitGap() > COMBO_WINDOW_MS) {
            comboCount = 0;
        }
        // There is no upper bound on the count; the pitch clamp below limits its effect.
        comboCount++;

        playHitSound();
    }

    private void playHitSound() {
        // With no sound manager nothing plays, but the combo has already advanced.
        if (client.method_1483() == null) return;
        class_3414 event = getSelectedSound();
        if (event == null) return;

        float pitch = pitchSetting.getFloatValue();
        if (comboPitchSetting.getValue()) {
            // The first hit uses the base pitch. With base 1.0 and step 0.05, hit 5 plays at 1.2,
            // and hit 21 reaches the 2.0 cap.
            pitch += (comboCount - 1) * pitchStepSetting.getFloatValue();
        }
        pitch = Math.max(MIN_PITCH, Math.min(MAX_PITCH, pitch));

        client.method_1483().method_4873(class_1109.method_4757(event, pitch, volumeSetting.getFloatValue()));
    }

    private class_3414 getSelectedSound() {
        return switch (soundSetting.getValue()) {
            case "Bell" -> ModSounds.hitBell;
            case "Pop" -> ModSounds.hitPop;
            // Any unrecognised choice falls back to Tick.
            default -> ModSounds.hitTick;
        };
    }
}
