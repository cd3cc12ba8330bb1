/*
 * Button that, in each of its three constructors, sets the typeface FontCache returns for
 * "Roboto-Medium.ttf". Buttons inflated from XML and buttons built in code therefore get the same
 * font.
 */
package com.obtevo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class CustomButtonRoboto extends Button {
    public CustomButtonRoboto(Context context, AttributeSet attri) {
        super(context, attri);
        init(context);
    }

    public CustomButtonRoboto(Context context) {
        super(context);
        init(context);
    }

    public CustomButtonRoboto(Context context, AttributeSet attri, int defStyle) {
        super(context, attri, defStyle);
        init(context);
    }

    private void init(Context context) {
        setTypeface(FontCache.getTypeface("Roboto-Medium.ttf", context));
    }

}
