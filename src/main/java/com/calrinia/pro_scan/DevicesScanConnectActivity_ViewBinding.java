/*
 * Sets the scan activity's view fields from its layout and hangs click listeners on seven of them
 * that all call onSingleClick. The constructor must run after the layout is in place. unbind must
 * run exactly once and clears every field and listener it set.
 */
package com.calrinia.pro_scan;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvazo.pro.R;

/**
 * Wires DevicesScanConnectActivity's ten fields and sends clicks from seven views to onSingleClick.
 * unbind undoes both.
 */
public class DevicesScanConnectActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a null here marks the bindings as already cleared.
     */
    private DevicesScanConnectActivity target;
    /**
     * Each clicked view is held so unbind can detach its listener.
     */
    private View boundBtnNext;
    private View boundHeaderNearby;
    private View boundHeaderSaved;
    private View boundLineNearby;
    private View boundLineSaved;
    private View boundFindMoreDevices;
    private View boundHeaderWhat;

    public DevicesScanConnectActivity_ViewBinding(DevicesScanConnectActivity target) {
        // Looks up ids in the whole window, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root searched for every id; each field is assigned in this order.
     */
    public DevicesScanConnectActivity_ViewBinding(final DevicesScanConnectActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent from the layout. The description text names the field and
        // method in that error.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_item, "field 'mListView'", RecyclerView.class);
        // The raw view is kept apart from the cast field so its listener can be removed later.
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onSingleClick'");
        target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
        boundBtnNext = view;
        // Butterknife's debouncing listener lets through one click and ignores the ones that
        // follow until it re-enables on the next main-thread pass.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSingleClick(p0);
            }
        });
        // Bound from the menuOptions id with no click listener.
        target.brandingImageView = Utils.findRequiredViewAsType(source, R.id.menuOptions, "field 'brandingImageView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.header_textView_nearby, "field 'header_textView_nearby' and method 'onSingleClick'");
        target.header_textView_nearby = Utils.castView(view, R.id.header_textView_nearby, "field 'header_textView_nearby'", TextView.class);
        boundHeaderNearby = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSingleClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.header_textView_saved, "field 'header_textView_saved' and method 'onSingleClick'");
        target.header_textView_saved = Utils.castView(view, R.id.header_textView_saved, "field 'header_textView_saved'", TextView.class);
        boundHeaderSaved = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSingleClick(p0);
            }
        });
        // Kept as a plain View, so no cast is done.
        view = Utils.findRequiredView(source, R.id.lineNearby, "field 'lineNearby' and method 'onSingleClick'");
        target.lineNearby = view;
        boundLineNearby = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSingleClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lineSaved, "field 'lineSaved' and method 'onSingleClick'");
        target.lineSaved = view;
        boundLineSaved = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSingleClick(p0);
            }
        });
        // The field named scan is bound to the findMoreDevices id.
        view = Utils.findRequiredView(source, R.id.textView_findMoreDevices, "field 'scan' and method 'onSingleClick'");
        target.scan = Utils.castView(view, R.id.textView_findMoreDevices, "field 'scan'", TextView.class);
        boundFindMoreDevices = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSingleClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.header_textView_What, "field 'header_textView_What' and method 'onSingleClick'");
        target.header_textView_What = Utils.castView(view, R.id.header_textView_What, "field 'header_textView_What'", TextView.class);
        boundHeaderWhat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSingleClick(p0);
            }
        });
        // Display-only, with no listener, so unbind only nulls it.
        target.nodevicedFound = Utils.findRequiredViewAsType(source, R.id.nodevicedFound, "field 'nodevicedFound'", TextView.class);
    }

    @Override
    public void unbind() {
        // A local copy is used because the field is nulled before the views are cleared.
        DevicesScanConnectActivity target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields read null, so code touching them after unbind gets
        // null.
        target.mListView = null;
        target.mBtnNext = null;
        target.brandingImageView = null;
        target.header_textView_nearby = null;
        target.header_textView_saved = null;
        target.lineNearby = null;
        target.lineSaved = null;
        target.scan = null;
        target.header_textView_What = null;
        target.nodevicedFound = null;

        // Clearing the listeners drops the views' references to the activity.
        boundBtnNext.setOnClickListener(null);
        boundBtnNext = null;
        boundHeaderNearby.setOnClickListener(null);
        boundHeaderNearby = null;
        boundHeaderSaved.setOnClickListener(null);
        boundHeaderSaved = null;
        boundLineNearby.setOnClickListener(null);
        boundLineNearby = null;
        boundLineSaved.setOnClickListener(null);
        boundLineSaved = null;
        boundFindMoreDevices.setOnClickListener(null);
        boundFindMoreDevices = null;
        boundHeaderWhat.setOnClickListener(null);
        boundHeaderWhat = null;
    }
}
