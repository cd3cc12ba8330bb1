/*
 * Connects CustomRtmpActivity's four text fields and four clickable views for ButterKnife. The
 * constructor fills the fields and gives back, btn_next, backButton and getRtmpUrl each a
 * debouncing listener that calls onSingleClick, which then switches on the view id. unbind
 * reverses this, nulling the fields and removing each listener. The activity's onCreate reads
 * hostName and the other fields, so this binding must have run before those reads.
 */
package com.calrinia.customrtmp;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvazo.pro.R;

public class CustomRtmpActivity_ViewBinding implements Unbinder {
    private CustomRtmpActivity target;

    private View view7f090054;
    private View view7f090072;
    private View view7f090055;
    private View view7f09011f;

    public CustomRtmpActivity_ViewBinding(CustomRtmpActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CustomRtmpActivity_ViewBinding(final CustomRtmpActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not an EditText, so a
        // layout mismatch fails at bind time.
        target.hostName = Utils.findRequiredViewAsType(source, R.id.hostName, "field 'hostName'", EditText.class);
        target.streamName = Utils.findRequiredViewAsType(source, R.id.streamName, "field 'streamName'", EditText.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", EditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onSingleClick'");
        view7f090054 = view;
        // All four listeners call the same method and pass on the clicked view, so onSingleClick
        // can tell them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSingleClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'onSingleClick'");
        view7f090072 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSingleClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.backButton, "method 'onSingleClick'");
        view7f090055 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSingleClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.getRtmpUrl, "method 'onSingleClick'");
        view7f09011f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSingleClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads target into a local before clearing the field, so the EditText references can
        // still be nulled afterwards. A second call throws.
        CustomRtmpActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hostName = null;
        target.streamName = null;
        target.userName = null;
        target.password = null;

        view7f090054.setOnClickListener(null);
        view7f090054 = null;
        view7f090072.setOnClickListener(null);
        view7f090072 = null;
        view7f090055.setOnClickListener(null);
        view7f090055 = null;
        view7f09011f.setOnClickListener(null);
        view7f09011f = null;
    }
}
