// Stand-in for Minecraft 1.21.11 RenderPipelines.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public class class_10799 {
    /**
     * Carries only a name; Minecraft's pipeline also fixes shaders, vertex format and blending.
     */
    public static final RenderPipeline field_56883 = new RenderPipeline("minecraft:pipeline/gui_textured");  // GUI_TEXTURED
}
