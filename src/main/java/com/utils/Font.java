/*
 * Loads a bundled font file from the app's assets once per Font and applies it to TextViews. Only
 * the three shared instances exist because the constructor is private.
 */
package com.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class Font {

    public final static Font Lato_Medium = new Font("Lato-Medium.ttf");
    public final static Font Lato_Light = new Font("Lato-Light.ttf");
    public final static Font Lato_Regular = new Font("Lato-Regular.ttf");


    private final String assetName;
    /**
     * Volatile, so a thread that sees a non-null value also sees the fully built Typeface.
     */
    private volatile Typeface typeface;

    private Font(String assetName) {
        this.assetName = assetName;
    }

    public void apply(Context context, TextView textView) {
        if (typeface == null) {
            // Double-checked locking: concurrent first calls create the Typeface only once, and
            // later calls skip the lock.
            synchronized (this) {
                if (typeface == null) {
                    // The Context is used only on this first load; later calls reuse the cached
                    // Typeface.
                    typeface = Typeface.createFromAsset(context.getAssets(), assetName);
                }
            }
        }
        textView.setTypeface(typeface);
    }

}
