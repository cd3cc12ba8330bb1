package com.obtevo.colorpicker.slider;

import android.graphics.Color;

/**
 * Colour helpers for the picker. Lightness is the HSV value, from 0 (black) to 1.
 */
public class Utils {

    public static int colorAtLightness(int color, float lightness) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = lightness;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    public static float lightnessOfColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return hsv[2];
    }

    /**
     * "#AARRGGBB" with showAlpha, else "#RRGGBB".
     */
    public static String getHexString(int color, boolean showAlpha) {
        return showAlpha ? String.format("#%08X", color) : String.format("#%06X", 0xFFFFFF & color);
    }
}
