/*
 * Builds a filter that turns every drawn pixel one solid colour while keeping its alpha.
 */
package com.lordevia.kbc2015.dialoganimation;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;

public class ColorUtils {

    public static ColorFilter getColorFilter(int color) {
        int r = (color & 0x00FF0000) / 65535;
        int g = (color & 0x0000FF00) / 255;
        int b = (color & 0x00000000FF);

        // The colour rows use only the offset column, so output RGB ignores the source; the fourth
        // row passes alpha through.
        float[] matrix = { 0, 0, 0, 0, r,
                           0, 0, 0, 0, g,
                           0, 0, 0, 0, b,
                           0, 0, 0, 1, 0 };
        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(matrix);
        return colorFilter;
    }

}
