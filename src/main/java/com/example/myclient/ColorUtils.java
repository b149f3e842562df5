package com.example.myclient;

/**
 * Small, dependency-free color helpers.
 *
 * <p>All colors are packed ARGB integers ({@code 0xAARRGGBB}), the format the
 * GUI draw calls expect.</p>
 */
public final class ColorUtils {

    private ColorUtils() {
        // Static utility holder.
    }

    // ---------------------------------------------------------------------
    // ARGB packing / unpacking
    // ---------------------------------------------------------------------

    /**
     * Packs the four ARGB components into a single int.
     *
     * @param alpha 0-255
     * @param red   0-255
     * @param green 0-255
     * @param blue  0-255
     * @return the packed ARGB int
     */
    public static int argb(int alpha, int red, int green, int blue) {
        // Each component is masked to its low byte first, so out-of-range input wraps instead of
        // spilling into a neighbouring channel; red 256 packs as 0 and red -1 as 255.
        return ((alpha & 0xFF) << 24)
                | ((red & 0xFF) << 16)
                | ((green & 0xFF) << 8)
                | (blue & 0xFF);
    }

    /**
     * Replaces the alpha channel of an existing ARGB (or RGB) color.
     *
     * @param color ARGB/RGB color; the existing alpha byte is ignored
     * @param alpha new alpha, 0-255
     * @return the color with the new alpha applied
     */
    public static int withAlphaChannel(int color, int alpha) {
        // The mask drops any alpha byte the input carried, so an RGB value from hsvToRgb and an
        // ARGB value give the same result.
        return ((alpha & 0xFF) << 24) | (color & 0x00FFFFFF);
    }

    /**
     * @return the alpha channel (0-255) of a packed ARGB color
     */
    public static int getAlpha(int color) {
        // The alpha byte holds the int's sign bit; the final mask keeps the result in 0-255 either
        // way.
        return (color >>> 24) & 0xFF;
    }

    /**
     * @return the red channel (0-255) of a packed ARGB color
     */
    public static int getRed(int color) {
        return (color >> 16) & 0xFF;
    }

    /**
     * @return the green channel (0-255) of a packed ARGB color
     */
    public static int getGreen(int color) {
        return (color >> 8) & 0xFF;
    }

    /**
     * @return the blue channel (0-255) of a packed ARGB color
     */
    public static int getBlue(int color) {
        return color & 0xFF;
    }

    // ---------------------------------------------------------------------
    // Interpolation
    // ---------------------------------------------------------------------

    /**
     * Linearly interpolates between two ARGB colors on a per-channel basis.
     *
     * @param from start color (ARGB)
     * @param to   end color (ARGB)
     * @param t    interpolation factor; values outside [0, 1] are clamped
     * @return the interpolated ARGB color
     */
    public static int lerpColor(int from, int to, float t) {
        // Clamping t keeps every channel between its two endpoints, so the packed result cannot
        // wrap.
        float alpha = Math.max(0.0F, Math.min(1.0F, t));
        // Rounding rather than truncating makes the midpoint of 0 and 255 come out as 128 (127.5
        // rounds up).
        int a = Math.round(getAlpha(from) + ((getAlpha(to) - getAlpha(from)) * alpha));
        int r = Math.round(getRed(from) + ((getRed(to) - getRed(from)) * alpha));
        int g = Math.round(getGreen(from) + ((getGreen(to) - getGreen(from)) * alpha));
        int b = Math.round(getBlue(from) + ((getBlue(to) - getBlue(from)) * alpha));
        return argb(a, r, g, b);
    }

    // ---------------------------------------------------------------------
    // HSV <-> RGB
    // ---------------------------------------------------------------------

    /**
     * Converts an HSV color to a packed <em>0x00RRGGBB</em> color (no alpha).
     *
     * <p>The hue, saturation and value are each expected to be in the range
     * [0, 1]. Use {@link #hsvToArgb(float, float, float, int)} when an alpha
     * channel is required.</p>
     *
     * @param hue        hue in [0, 1], wraps as needed
     * @param saturation saturation in [0, 1]
     * @param value      value/brightness in [0, 1]
     * @return a 0x00RRGGBB color
     */
    public static int hsvToRgb(float hue, float saturation, float value) {
        // Java's % keeps the sign of the dividend, so adding 1 and taking % again maps negative
        // hues too: -0.25 becomes 0.75 and 1.25 becomes 0.25.
        float h = ((hue % 1.0F) + 1.0F) % 1.0F; // wrap into [0,1)
        float s = clamp01(saturation);
        float v = clamp01(value);

        float r;
        float g;
        float b;

        // sector 0-5 selects the 60-degree segment of the hue circle, and fraction is the position
        // within it.
        int sector = (int) (h * 6.0F);
        float fraction = (h * 6.0F) - sector;
        float p = v * (1.0F - s);
        float q = v * (1.0F - (fraction * s));
        // m rises from p to v across a sector while q falls from v to p; which one a case uses
        // sets the direction of the blend.
        float m = v * (1.0F - ((1.0F - fraction) * s));

        // For a hue just below 1, h * 6 can round to 6.0 in float; % 6 folds that back to sector
        // 0, where fraction is 0 and the result is the red end.
        switch (sector % 6) {
            case 0:
                r = v;
                g = m;
                b = p;
                break;
            case 1:
                r = q;
                g = v;
                b = p;
                break;
            case 2:
                r = p;
                g = v;
                b = m;
                break;
            case 3:
                r = p;
                g = q;
                b = v;
                break;
            case 4:
                r = m;
                g = p;
                b = v;
                break;
            default:
                r = v;
                g = p;
                b = q;
                break;
        }

        // Channels are non-negative here, so adding 0.5 before truncation rounds half up; v = 1
        // gives 255.5, which truncates to 255.
        int red = (int) ((r * 255.0F) + 0.5F);
        int green = (int) ((g * 255.0F) + 0.5F);
        int blue = (int) ((b * 255.0F) + 0.5F);
        // The top byte stays 0, so the result is fully transparent if passed as ARGB without
        // hsvToArgb.
        return (red << 16) | (green << 8) | blue;
    }

    /**
     * Converts an HSV color to a packed <em>0xAARRGGBB</em> color with the
     * supplied alpha.
     *
     * @param hue        hue in [0, 1]
     * @param saturation saturation in [0, 1]
     * @param value      value in [0, 1]
     * @param alpha      alpha, 0-255
     * @return the ARGB color
     */
    public static int hsvToArgb(float hue, float saturation, float value, int alpha) {
        return withAlphaChannel(hsvToRgb(hue, saturation, value), alpha);
    }

    /**
     * Scales the alpha channel of an ARGB color by a factor, leaving RGB intact.
     *
     * @param color  ARGB color
     * @param factor multiplier applied to the existing alpha; clamped to [0, 1]
     * @return the color with a scaled alpha
     */
    public static int scaleAlpha(int color, float factor) {
        // The existing alpha is at most 255 and the factor at most 1, so the result fits the top
        // byte; alpha 200 at factor 0.5 gives 100.
        int alpha = Math.round(getAlpha(color) * Math.max(0.0F, Math.min(1.0F, factor)));
        return (alpha << 24) | (color & 0x00FFFFFF);
    }

    /**
     * Converts an opaque RGB/ARGB color to its HSV components.
     *
     * @param rgb packed ARGB/RGB color; the alpha byte is ignored
     * @return a {@code float[3]} of {hue, saturation, value}, each in [0, 1]
     */
    public static float[] rgbToHsv(int rgb) {
        float red = ((rgb >> 16) & 0xFF) / 255.0F;
        float green = ((rgb >> 8) & 0xFF) / 255.0F;
        float blue = (rgb & 0xFF) / 255.0F;

        float max = Math.max(red, Math.max(green, blue));
        float min = Math.min(red, Math.min(green, blue));
        float delta = max - min;

        float hue;
        if (delta == 0.0F) {
            hue = 0.0F;
        } else if (max == red) {
            // This is negative when blue exceeds green, since % keeps the sign; the hue < 0 step
            // below wraps it. 0xFF0080 gives -0.502, then -0.084 after dividing by 6, then 0.916.
            hue = ((green - blue) / delta) % 6.0F;
        } else if (max == green) {
            hue = ((blue - red) / delta) + 2.0F;
        } else {
            hue = ((red - green) / delta) + 4.0F;
        }
        hue /= 6.0F;
        if (hue < 0.0F) {
            hue += 1.0F;
        }

        // Black has max 0; saturation is defined as 0 there instead of dividing by zero.
        float saturation = (max == 0.0F) ? 0.0F : (delta / max);
        return new float[] { hue, saturation, max };
    }

    /**
     * Clamps to [0, 1]; NaN fails both comparisons and is returned unchanged.
     */
    private static float clamp01(float value) {
        if (value < 0.0F) {
            return 0.0F;
        }
        if (value > 1.0F) {
            return 1.0F;
        }
        return value;
    }
}
