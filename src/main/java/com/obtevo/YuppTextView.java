/*
 * TextView that loads "Roboto-Regular.ttf" straight from assets. It skips this in the layout
 * editor.
 */
package com.obtevo;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class YuppTextView extends TextView {

    public YuppTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode())
            init(attrs);
    }

    public YuppTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode())
            init(attrs);
    }

    public YuppTextView(Context context) {
        super(context);
        if (!isInEditMode())
            init(null);
    }

    private void init(AttributeSet attrs) {
        // The code-only constructor passes null, so those views keep the default typeface. Each
        // view built with attributes creates its own Typeface from the asset.
        if (attrs != null) {
            setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "Roboto-Regular.ttf"));
        }
    }

}
