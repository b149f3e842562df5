package com.example.myclient;

/**
 * Scoreboard Cleaner — hides the sidebar scoreboard while the module is enabled.
 */
public class ScoreboardCleanerModule extends HudElement {

    /**
     * Last constructed module. isActive() is false while it is null or disabled.
     */
    private static ScoreboardCleanerModule instance;

    public ScoreboardCleanerModule() {
        super("ScoreboardCleaner", "Scoreboard Cleaner",
            "Hides the scoreboard sidebar.",
            Category.MISC);
        instance = this;
    }

    /** True when the sidebar scoreboard must be suppressed. */
    public static boolean isActive() {
        return instance != null && instance.isEnabled();
    }
}
