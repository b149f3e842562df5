/*
 * Writes a config.json with FPS off, a PvP profile with FPS on, and an active.txt naming ../PvP.
 * It then plays the profile footer of the menu and the HUD editor. Tests find frames by the chat
 * marker placed before each one and check both what was drawn and the profile files saved on disk.
 */
package com.example.myclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import com.google.gson.JsonObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Profiles from the menu's footer, the active one loaded at start by its sanitised name, config.json seeding Default; the HUD editor. */
class MenuProfilesTest {
    static String out;

    @BeforeAll
    static void play() throws Throwable {
        Play.clearConfig();
        Files.createDirectories(Play.CONFIG.resolve("profiles"));
        Files.writeString(Play.CONFIG.resolve("config.json"), "{\"modules\":{\"FPS\":{\"enabled\":false}}}");
        Files.writeString(Play.CONFIG.resolve("profiles/PvP.json"), "{\"modules\":{\"FPS\":{\"enabled\":true}}}");
        // The start frame must show PvP active with FPS on, so this name is reduced to PvP rather
        // than followed as a path.
        Files.writeString(Play.CONFIG.resolve("active.txt"), "../PvP");
        // The profile menu's rows end at y 396 (18 each, in name order); "+ New" sits at 420..466 x 400..418
        out = Play.run("window 1920 1080 2", "world", "open none", "key right_shift", "tick", "chat start", "frame", "sleep 100", "frame",
                "click 300 440", "frame", "type Build", "click 440 409", "chat created", "frame",
                "type Farm", "key enter", "chat entered", "frame",
                "click 350 350", "chat switched", "frame",
                "click 300 440", "frame", "click 458 330", "chat deleted", "frame", "key escape", "frame",
                // the HUD editor: Coordinates' box is 2..104 x 14..29, under ArrayList's 2..74 x 2..98
                "click 710 113", "frame", "press 90 20", "drag 190 100", "release 190 100", "chat dragged", "frame",
                "press 200 105", "drag 250 105", "release 250 105", "chat resized", "frame",
                "scroll 110 100 -1", "chat scrolled", "frame", "key r", "chat stacked", "frame",
                "press 10 20", "drag 110 130", "release 110 130", "frame", "click 920 10", "chat done", "frame",
                "key escape", "sleep 100", "frame", "sleep 100", "frame", "stop");
    }

    /**
     * The frame after the given chat marker, through MenuTest.after.
     */
    static String frame(String marker) {
        return MenuTest.after(out, marker);
    }

    @Test
    void theActiveProfileLoadsAtStartAndConfigJsonSeedsDefault() throws Exception {
        assertTrue(frame("start").contains("text \"FPS: 60\""), frame("start"));
        assertTrue(frame("start").contains("text \"PvP\""), frame("start"));
        // Switching to Default, which was seeded from config.json with FPS off, removes the FPS
        // line.
        assertFalse(frame("switched").contains("text \"FPS: 60\""), frame("switched"));
        assertTrue(frame("switched").contains("text \"Default\" 296 437"), frame("switched"));
    }

    @Test
    void aTypedNameCreatesAProfileByNewOrEnter() {
        assertTrue(frame("created").contains("text \"Build\" 296 437"), frame("created"));
        assertTrue(frame("entered").contains("text \"Farm\" 296 437"), frame("entered"));
        assertTrue(Files.exists(Play.CONFIG.resolve("profiles/Farm.json")));
    }

    @Test
    void switchingSavesTheCurrentProfileFirstAndDeleteRemovesOne() throws Exception {
        // Farm.json keeps FPS on because switching away wrote the current settings to it first.
        assertTrue(MenuTest.module(Play.CONFIG.resolve("profiles/Farm.json"), "FPS").get("enabled").getAsBoolean());
        assertFalse(Files.exists(Play.CONFIG.resolve("profiles/Build.json")));
        assertFalse(frame("deleted").contains("text \"Build\""), frame("deleted"));
        assertTrue(frame("deleted").contains("text \"PvP\""), frame("deleted"));
    }

    @Test
    void theHudEditorDragsResizesStacksAndSaves() throws Exception {
        // The drag moves the box from 2,14 by 100,80 to 102,94; the text is drawn 3 px inside it,
        // at 105 97.
        assertTrue(frame("dragged").contains("text \"XYZ: 0, 64, 0  S\" 105 97"), frame("dragged"));
        assertTrue(frame("resized").contains("text \"XYZ: 0, 64, 0  S\" 107 99"), frame("resized"));
        assertTrue(frame("scrolled").contains("text \"XYZ: 0, 64, 0  S\" 106 98"), frame("scrolled"));
        assertTrue(frame("stacked").contains("text \"XYZ: 0, 64, 0  S\" 5 17"), frame("stacked"));
        assertTrue(frame("done").contains("text \"EDIT HUD\""), frame("done"));
        JsonObject saved = MenuTest.module(Play.CONFIG.resolve("profiles/Default.json"), "Coordinates");
        // The last drag moves the stacked box from 2,14 by 100,110, so it is saved at 102,124.
        assertEquals(102, saved.get("x").getAsInt(), saved.toString());
        assertEquals(124, saved.get("y").getAsInt(), saved.toString());
    }
}
