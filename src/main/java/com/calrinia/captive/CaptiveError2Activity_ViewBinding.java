/*
 * Binds the back and backButton views of CaptiveError2Activity to its onSingleClick, so both paths
 * end in setData, and detaches them on unbind.
 */
package com.calrinia.captive;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvazo.pro.R;

public class CaptiveError2Activity_ViewBinding implements Unbinder {
    private CaptiveError2Activity target;

    private View view7f090055;
    private View view7f090054;

    public CaptiveError2Activity_ViewBinding(CaptiveError2Activity target) {
        // Searches from the decor view. A required view missing from the layout makes the lookup
        // throw here rather than at click time.
        this(target, target.getWindow().getDecorView());
    }

    public CaptiveError2Activity_ViewBinding(final CaptiveError2Activity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.backButton, "method 'onSingleClick'");
        view7f090055 = view;
        // Debounced: repeated taps before the first is processed are ignored, so the result is set
        // and finish is called once per burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSingleClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onSingleClick'");
        view7f090054 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSingleClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Only one unbind is allowed. Listeners are cleared so the views no longer hold a
        // reference to the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        view7f090055.setOnClickListener(null);
        view7f090055 = null;
        view7f090054.setOnClickListener(null);
        view7f090054 = null;
    }
}
