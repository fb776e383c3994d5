/*
 * Applies one of the typefaces to a text view, loading it from assets on first use and caching it
 * on the constant.
 */
package com.lordevia.kbc2015.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The app's fonts, each read from assets/fonts/<name>.ttf.
 */
public enum Font {

    QuicksandRegular,
    RobotoRegular,
    Fontawsome;

    private Typeface typeface;

    public void apply(Context context, TextView textView) {
        if (typeface == null) {
            // The constant's name picks the file, so RobotoRegular reads fonts/RobotoRegular.ttf.
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + name() + ".ttf");
        }
        textView.setTypeface(typeface);
    }
}
