/*
 * Wires the two back controls of CaptiveError1Activity to its onSingleClick through ButterKnife
 * debouncing listeners, and unbind removes them again. Each required view is looked up from the
 * given source view, so the layout must already be set; a missing view throws during construction.
 */
package com.calrinia.captive;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvazo.pro.R;

public class CaptiveError1Activity_ViewBinding implements Unbinder {
    private CaptiveError1Activity target;

    private View view7f090055;
    private View view7f090054;

    public CaptiveError1Activity_ViewBinding(CaptiveError1Activity target) {
        // Uses the window's decor view as the root, so the lookups search the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public CaptiveError1Activity_ViewBinding(final CaptiveError1Activity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.backButton, "method 'onSingleClick'");
        view7f090055 = view;
        // The debouncing listener drops a second click that arrives before the first is handled,
        // so a double tap does not enter onSingleClick twice.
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
        // A second unbind throws instead of passing silently. Clearing target first marks this
        // binding as spent.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        view7f090055.setOnClickListener(null);
        view7f090055 = null;
        view7f090054.setOnClickListener(null);
        view7f090054 = null;
    }
}
