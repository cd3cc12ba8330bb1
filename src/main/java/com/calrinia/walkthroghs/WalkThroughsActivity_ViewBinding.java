/*
 * Stores the activity's container FrameLayout, looked up by id, in its field, and unbind sets the
 * field back to null. The one-argument constructor searches the window's decor view. A second
 * unbind throws IllegalStateException.
 */
package com.calrinia.walkthroghs;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvazo.pro.R;

public class WalkThroughsActivity_ViewBinding implements Unbinder {
    private WalkThroughsActivity target;

    public WalkThroughsActivity_ViewBinding(WalkThroughsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WalkThroughsActivity_ViewBinding(WalkThroughsActivity target, View source) {
        this.target = target;

        // Throws if no FrameLayout with this id exists under source.
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        WalkThroughsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
    }
}
