/*
 * Blends two ARGB colors linearly. The constructor splits both colors into alpha, red, green and
 * blue once. interpolate then mixes each channel by position / steps.
 */
package com.selsanix.buy.util;

import android.graphics.Color;

public class ColorGradient {

    private int startColor;

    private int endColor;

    private int steps;


    private int[] startComponents;

    private int[] endComponents;


    public ColorGradient (int startColor, int endColor, int steps) {
        this.startColor = startColor;

        this.endColor = endColor;

        this.steps = steps;

        startComponents = toArgbComponents(startColor);

        endComponents = toArgbComponents(endColor);

    }

    private int[] toArgbComponents(int color) {

        int[] components = new int[4];

        components[0] = Color.alpha(color);

        components[1] = Color.red(color);

        components[2] = Color.green(color);

        components[3] = Color.blue(color);

        return components;

    }

    /**
     * Each channel is start + (end - start) / steps * position, truncated by the int cast, so
     * position 0 gives startColor exactly. For example, alpha 0 to 255 over 10 steps at position 5
     * gives 127.5, stored as 127.
     */
    public int interpolate(int position) {

        int[] resultComponents = new int[4];

        for (int i = 0; i < endComponents.length; i++) {

            resultComponents[i] = (int) (startComponents[i] + (endComponents[i] - startComponents[i]) * 1.0 / steps * position);

        }

        return Color.argb(resultComponents[0], resultComponents[1], resultComponents[2], resultComponents[3]);

    }
}
