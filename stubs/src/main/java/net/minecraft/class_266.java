// Stand-in for Minecraft 1.21.11 ScoreboardObjective: a sidebar title and its scores.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_266 {
    public final String title;
    /** Score holder name to score, drawn highest first. */
    public final Map<String, Integer> scores = new LinkedHashMap<>();

    public class_266(String title) { this.title = title; }
}
