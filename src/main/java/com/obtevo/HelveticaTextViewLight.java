/*
 * TextView that sets the typeface FontCache returns for "Roboto-Light.ttf". Every constructor
 * calls applyCustomFont after super, so views inflated from XML and views built in code match.
 */
package com.obtevo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class HelveticaTextViewLight extends TextView {
    public HelveticaTextViewLight(Context context) {
        super(context);
        applyCustomFont(context);
    }

    public HelveticaTextViewLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public HelveticaTextViewLight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context);
    }

    private void applyCustomFont(Context context) {
        setTypeface(FontCache.getTypeface("Roboto-Light.ttf", context));
    }

}
