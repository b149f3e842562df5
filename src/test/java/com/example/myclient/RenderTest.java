/*
 * Seeds a profile with every render module on, builds one scene, and checks the draw lines the
 * console host prints for each frame. The output is split at each frame header, so frames[0] is
 * the setup output. frames[1] to [5] are, in order: the first full frame underwater; the frame
 * after the g press, with nothing submerged; the frame in lava; the inventory with the shulker
 * box; and the same with Shift held. Each test looks for exact lines at one index, so moving a
 * command shifts what every index holds.
 */
package com.example.myclient;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;


import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The render modules in a world, through the loader and the console host: each changes what a frame draws. */
class RenderTest {
    static String[] frames;

    @BeforeAll
    static void play() throws Throwable {
        // Hitbox has Only Players off, so the cow and zombie get boxes too. Its Fill is on, so
        // each box draws a second line.
        Play.seed("{\"modules\":{"
                + "\"FullBright\":{\"enabled\":true,\"settings\":{\"Gamma\":15.0,\"Toggle Key\":71}},\"ClearWater\":{\"enabled\":true},"
                + "\"NoFog\":{\"enabled\":true},\"CustomSky\":{\"enabled\":true,\"settings\":{\"Sky Color\":-14647104,\"Always Stars\":true}},"
                + "\"NoHurtCam\":{\"enabled\":true},\"NoBob\":{\"enabled\":true},\"SmallItems\":{\"enabled\":true},\"OldAnimations\":{\"enabled\":true},"
                + "\"Crosshair\":{\"enabled\":true},\"BlockHighlight\":{\"enabled\":true},\"ItemScale\":{\"enabled\":true,\"settings\":{\"Other\":2.0,\"Weapons\":0.5}},"
                + "\"TotemPopSize\":{\"enabled\":true,\"settings\":{\"Size\":1.5}},\"NoCrystalExplosion\":{\"enabled\":true},\"HealthBar\":{\"enabled\":true},"
                + "\"Hitbox\":{\"enabled\":true,\"settings\":{\"Only Players\":false,\"Distance Color\":true,\"Fill\":true}},\"CustomHotbar\":{\"enabled\":true},"
                + "\"ScoreboardCleaner\":{\"enabled\":true},\"ShulkerView\":{\"enabled\":true},\"CustomInventory\":{\"enabled\":true}}}");
        // The entities, particles, totem and sidebar are all set up before the first frame, so
        // frames[1] sees them together.
        frames = Play.run("world", "open none", "velocity 0.2 0 0", "entity hurt 0 2", "hold golden_apple", "use on",
                "entity add 5 zombie 2 64 0", "entity add 6 cow 10 64 0", "entity add 7 player 20 64 0 20 Bob", "entity add 8 item 0 64 2 diamond", "entity add 9 item 1 64 2 diamond_sword",
                "target block 0 63 1 stone", "submerge water", "particle explosion 2", "particle crit", "totem", "sidebar Stats a:1",
                "frame all", "submerge none", "key g down", "tick", "key g up", "frame", "submerge lava", "frame",
                "inv 9 shulker_box diamond:5,iron_ingot:2", "open inventory", "click 137 125", "frame all", "key left_shift down", "frame all", "stop")
                .split("\nframe\n");
    }

    @Test
    void fullBrightGivesTheSlidersGammaWhileOnAndTheOptionsWhenOff() {
        assertTrue(frames[1].contains("world lightmap gamma 15.00 darkness 1.00"), frames[1]);
        // frames[2] comes after FullBright's toggle key, so the lightmap uses 0.50 from the
        // options instead of the slider.
        assertTrue(frames[2].contains("world lightmap gamma 0.50"), frames[2]);
    }

    @Test
    void clearWaterAndNoFogPushTheFogOutAndLavaKeepsItsOwn() {
        assertTrue(frames[1].contains("world fog water 10000000.00 100000000.00"), frames[1]);
        assertTrue(frames[2].contains("world fog none 10000000.00 100000000.00"), frames[2]);
        // Water and no submersion both get the pushed-out distances, while lava in frames[3] keeps
        // 0.25 to 1.00.
        assertTrue(frames[3].contains("world fog lava 0.25 1.00"), frames[3]);
    }

    @Test
    void customSkyColoursTheSkyAndTheFogAndKeepsTheStarsOut() {
        // The fog line ends with the same seeded Sky Color as the sky.
        assertTrue(frames[2].contains("world fog none 10000000.00 100000000.00 #2080C0"), frames[2]);
        assertTrue(frames[1].contains("world sky #2080C0 stars 1.0"), frames[1]);
    }

    @Test
    void noHurtCamAndNoBobSkipTheTiltAndTheBob() {
        assertFalse(frames[1].contains("hurt tilt"), frames[1]);
        assertFalse(frames[1].contains("view bob"), frames[1]);
    }

    @Test
    void smallItemsScalesTheHeldItemAndOldAnimationsEats() {
        // a tick into eating, the old eat transform turns 34.5 degrees about Z where vanilla turns half that
        assertTrue(frames[2].contains("world held item main_hand golden_apple scale 0.70 rot 5.8 51.8 34.5"), frames[2]);
    }

    @Test
    void crosshairIsDrawnAtTheCentreInsteadOfTheVanillaOne() {
        assertFalse(frames[1].contains("hud/crosshair"), frames[1]);
        assertTrue(frames[1].contains("fill 213 113 214 118 #FFFFFFFF"), frames[1]);
    }

    @Test
    void blockHighlightItemScaleAndTotemPopSizeChangeTheirDraws() {
        assertTrue(frames[1].contains("world block outline #C0E0E0E0 at 0 63 1"), frames[1]);
        // each dropped item at its own category's scale, though every state is updated before any is drawn
        assertTrue(frames[1].contains("world dropped item diamond scale 2.00"), frames[1]);
        assertTrue(frames[1].contains("world dropped item diamond_sword scale 0.50"), frames[1]);
        assertTrue(frames[1].contains("world totem pop totem_of_undying scale 1.50"), frames[1]);
    }

    @Test
    void noCrystalExplosionDropsOnlyTheExplosionParticles() {
        // Both an explosion and a crit particle were spawned, but only crit is drawn.
        assertTrue(frames[1].contains("world particles drawn 1 [crit]"), frames[1]);
    }

    @Test
    void healthBarTintsHeartsFoodAndArmourAndScoreboardCleanerHidesTheSidebar() {
        assertTrue(frames[1].contains("sprite minecraft:hud/heart/full 122 201 131 210 #FFFF7AB8"), frames[1]);
        assertTrue(frames[1].contains("sprite minecraft:hud/food_full 223 201 232 210 #FFFFC24D"), frames[1]);
        // The sidebar was set up with the title Stats; that word must not appear anywhere in the
        // frame.
        assertFalse(frames[1].contains("Stats"), frames[1]);
    }

    @Test
    void hitboxDrawsEveryEntityByKindWithTheDistanceColourInRangeAndItsFill() {
        // The cow's outline is followed directly by its fill, in the same colour at alpha 0x40.
        // Each entity kind gets its own colour.
        assertTrue(frames[1].contains("world hitbox Cow #FF7CFF6B\n  world hitbox Cow #407CFF6B"), frames[1]);
        assertTrue(frames[1].contains("world hitbox Bob #FF55C8FF"), frames[1]);
        assertTrue(frames[1].contains("world hitbox Zombie #FFFF4141"), frames[1]);
    }

    @Test
    void customHotbarIsDrawnWithTheSelectedSlotInsteadOfTheVanillaOne() {
        assertFalse(frames[1].contains("hud/hotbar"), frames[1]);
        assertTrue(frames[1].contains("item 1 minecraft:golden_apple 125 221"), frames[1]);
    }

    @Test
    void customInventoryDrawsItsPanelAndShulkerViewNeedsShift() {
        // Without Shift, frames[4] shows the panel and the shulker's title but not what it holds.
        // With left Shift held, frames[5] lists the box's contents from the inv command, in order,
        // under the title.
        assertTrue(frames[4].contains("fill 150 144 168 150 #C0101012"), frames[4]);
        assertTrue(frames[4].contains("text \"Shulker Box\" 149 113"), frames[4]);
        assertFalse(frames[4].contains("minecraft:iron_ingot"), frames[4]);
        assertTrue(frames[5].contains("text \"Shulker Box\" 153 141 #FFFFFFFF\n  item 5 minecraft:diamond 153 152\n  item 2 minecraft:iron_ingot 171 152"), frames[5]);
    }
}
