/*
 * TextView that sets the typeface FontCache returns for "Roboto-Regular.ttf". Every constructor
 * calls applyCustomFont after super, so inflated and code-built views match.
 */
package com.obtevo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class HelveticaTextView extends TextView {
    public HelveticaTextView(Context context) {
        super(context);
        applyCustomFont(context);
    }

    public HelveticaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public HelveticaTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context);
    }

    private void applyCustomFont(Context context) {
        setTypeface(FontCache.getTypeface("Roboto-Regular.ttf", context));
    }

}
