/*
 * Binds the selection layout's views to SelectionActivity and sends their clicks to onSingleClick.
 * The constructor looks up seven views. It stores the two checkboxes and the Next label in the
 * activity's fields and keeps each view so unbind can detach its listener.
 */
package com.calrinia.promoboileselection;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvazo.pro.R;

public class SelectionActivity_ViewBinding implements Unbinder {
    private SelectionActivity target;
    private View view7f090211;
    private View view7f0901bb;
    private View view7f0901e1;
    private View view7f090067;
    private View view7f0901bc;
    private View view7f090117;
    private View view7f090118;

    /**
     * Uses the window's decor view as the root, so views are found anywhere in the content set by
     * setContentView.
     */
    public SelectionActivity_ViewBinding(SelectionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredView throws when an id is missing from the layout; the description string names
     * the field or method in that error.
     */
    public SelectionActivity_ViewBinding(final SelectionActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.proBox, "field 'proBox' and method 'onSingleClick'");
        target.proBox = Utils.castView(view, R.id.proBox, "field 'proBox'", CheckBox.class);
        view7f090211 = view;
        // Each listener debounces rapid repeat clicks before forwarding to onSingleClick, which
        // then runs its own double-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSingleClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mobile, "field 'mobile' and method 'onSingleClick'");
        target.mobile = Utils.castView(view, R.id.mobile, "field 'mobile'", CheckBox.class);
        view7f0901bb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override

            public void doClick(View p0) {
                target.onSingleClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.nextData, "field 'buttonNext' and method 'onSingleClick'");
        target.buttonNext = Utils.castView(view, R.id.nextData, "field 'buttonNext'", TextView.class);
        view7f0901e1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSingleClick(p0);
            }
        });
        // The width and frame views are bound only for clicks and get no field, since
        // onSingleClick tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.boxWidth, "method 'onSingleClick'");
        view7f090067 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override

            public void doClick(View p0) {
                target.onSingleClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mobileWidth, "method 'onSingleClick'");
        view7f0901bc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSingleClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.frame_layout, "method 'onSingleClick'");
        view7f090117 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override

            public void doClick(View p0) {
                target.onSingleClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.frame_layout1, "method 'onSingleClick'");
        view7f090118 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override

            public void doClick(View p0) {
                target.onSingleClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SelectionActivity target = this.target;
        // A second unbind throws instead of clearing the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.proBox = null;
        target.mobile = null;
        target.buttonNext = null;

        // Detaching each listener drops its reference to the activity, so the views no longer keep
        // it alive after unbinding.
        view7f090211.setOnClickListener(null);
        view7f090211 = null;
        view7f0901bb.setOnClickListener(null);
        view7f0901bb = null;
        view7f0901e1.setOnClickListener(null);
        view7f0901e1 = null;
        view7f090067.setOnClickListener(null);
        view7f090067 = null;
        view7f0901bc.setOnClickListener(null);
        view7f0901bc = null;
        view7f090117.setOnClickListener(null);
        view7f090117 = null;
        view7f090118.setOnClickListener(null);
        view7f090118 = null;
    }
}
