/*
 * Connects PairingActivity to its layout. The constructor finds each view by resource id, stores
 * typed references in the activity's fields and sends clicks on five views to the activity's
 * single onSingleClick handler. It also keeps those five clickable views itself so that unbind can
 * detach their listeners and clear every field it set. The binding must be built once and unbound
 * once; a second unbind throws.
 */
package com.calrinia.pairing.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvazo.pro.R;

public class PairingActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, which uses null to detect a repeat call.
     */
    private PairingActivity target;

    /**
     * Views holding click listeners, kept here because two of them, find-more-devices and
     * register, have no activity field to reach them through.
     */
    private View boundButtonConnect;
    private View boundWhatIsPairId;
    private View boundImagePass;
    private View boundFindMoreDevices;
    private View boundRegister;

    /**
     * Searches the window's decor view, so the activity's content view must already be set or the
     * required lookups fail.
     */
    public PairingActivity_ViewBinding(PairingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PairingActivity_ViewBinding(final PairingActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws an exception quoting the given field text if the id is absent
        // from source or the view is not of the requested type.
        target.textViewPairingNameHeading = Utils.findRequiredViewAsType(source, R.id.header_textView, "field 'textViewPairingNameHeading'", TextView.class);
        target.edittextPairingID = Utils.findRequiredViewAsType(source, R.id.editText_pairId, "field 'edittextPairingID'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'buttonConnect' and method 'onSingleClick'");
        target.buttonConnect = Utils.castView(view, R.id.btn_next, "field 'buttonConnect'", Button.class);
        boundButtonConnect = view;
        // The debouncing listener calls doClick for the first click and drops quick repeats. All
        // five views funnel into onSingleClick, which must tell them apart by the view it
        // receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSingleClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.textView_whatIsPairId, "field 'textView_whatIsPairId' and method 'onSingleClick'");
        target.textView_whatIsPairId = Utils.castView(view, R.id.textView_whatIsPairId, "field 'textView_whatIsPairId'", TextView.class);
        boundWhatIsPairId = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSingleClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.errorImage, "field 'imagepass' and method 'onSingleClick'");
        target.imagepass = Utils.castView(view, R.id.errorImage, "field 'imagepass'", ImageView.class);
        boundImagePass = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSingleClick(p0);
            }
        });
        // Only a listener is bound here; the activity gets no field for this view.
        view = Utils.findRequiredView(source, R.id.textView_findMoreDevices, "method 'onSingleClick'");
        boundFindMoreDevices = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSingleClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.register, "method 'onSingleClick'");
        boundRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSingleClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PairingActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields below, marking the binding as spent.
        this.target = null;

        target.textViewPairingNameHeading = null;
        target.edittextPairingID = null;
        target.buttonConnect = null;
        target.textView_whatIsPairId = null;
        target.imagepass = null;

        // Dropping the listeners releases the anonymous classes that hold the activity, so the
        // views no longer keep it reachable.
        boundButtonConnect.setOnClickListener(null);
        boundButtonConnect = null;
        boundWhatIsPairId.setOnClickListener(null);
        boundWhatIsPairId = null;
        boundImagePass.setOnClickListener(null);
        boundImagePass = null;
        boundFindMoreDevices.setOnClickListener(null);
        boundFindMoreDevices = null;
        boundRegister.setOnClickListener(null);
        boundRegister = null;
    }
}
