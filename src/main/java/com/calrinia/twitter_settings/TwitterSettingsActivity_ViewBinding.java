/*
 * Connects TwitterSettingsActivity to its layout: it looks up each view by id, stores five of them
 * in the activity's fields, and sends clicks on seven views to the activity's onSingleClick. Each
 * clickable view is also kept in a field here so that unbind can remove its listener. unbind
 * clears the activity's fields and the listeners, and it may run only once.
 */
package com.calrinia.twitter_settings;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtevo.HelveticaTextView;
import com.cyvazo.pro.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class TwitterSettingsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private TwitterSettingsActivity target;

    /**
     * These seven fields each hold one view that got a click listener, so unbind can detach it
     * later.
     */
    private View view7f090216;

    private View view7f0901a1;

    private View view7f09002b;

    private View view7f090054;

    private View view7f090055;

    private View view7f0900d8;

    private View view7f090141;

    public TwitterSettingsActivity_ViewBinding(TwitterSettingsActivity target) {
        // Uses the window's decor view as the search root, so ids are looked up across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    public TwitterSettingsActivity_ViewBinding(final TwitterSettingsActivity target, View source) {
        this.target = target;

        View view;
        // The title field and, further down, the checkbox are only stored; they get no click
        // listener.
        target.editTextTitle_eventName = Utils.findRequiredViewAsType(source, R.id.editTextTitle, "field 'editTextTitle_eventName'", MaterialEditText.class);
        // The description string only appears in the error that findRequiredView throws when the
        // id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.profile_Image_Facebook, "field 'profileImageview' and method 'onSingleClick'");
        target.profileImageview = Utils.castView(view, R.id.profile_Image_Facebook, "field 'profileImageview'", ImageView.class);
        view7f090216 = view;
        // DebouncingOnClickListener filters rapid repeated clicks before doClick forwards the view
        // to onSingleClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSingleClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.loginTextViewFacebook, "field 'loginTextViewFacebook' and method 'onSingleClick'");
        target.loginTextViewFacebook = Utils.castView(view, R.id.loginTextViewFacebook, "field 'loginTextViewFacebook'", HelveticaTextView.class);
        view7f0901a1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSingleClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.accountDisconnect, "field 'accountDisconnect' and method 'onSingleClick'");
        target.accountDisconnect = Utils.castView(view, R.id.accountDisconnect, "field 'accountDisconnect'", HelveticaTextView.class);
        view7f09002b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSingleClick(p0);
            }
        });
        target.checkBoxIstweet = Utils.findRequiredViewAsType(source, R.id.checkBoxTweet, "field 'checkBoxIstweet'", CheckBox.class);
        // back, backButton, done and headingTextView have no activity field; they only forward
        // clicks.
        view = Utils.findRequiredView(source, R.id.back, "method 'onSingleClick'");
        view7f090054 = view;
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
        view = Utils.findRequiredView(source, R.id.done, "method 'onSingleClick'");
        view7f0900d8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSingleClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.headingTextView, "method 'onSingleClick'");
        view7f090141 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSingleClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TwitterSettingsActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to the views.
        target.editTextTitle_eventName = null;
        target.profileImageview = null;
        target.loginTextViewFacebook = null;
        target.accountDisconnect = null;
        target.checkBoxIstweet = null;

        // Removing each listener breaks the view-to-activity reference held by the anonymous
        // listener classes.
        view7f090216.setOnClickListener(null);
        view7f090216 = null;
        view7f0901a1.setOnClickListener(null);
        view7f0901a1 = null;
        view7f09002b.setOnClickListener(null);
        view7f09002b = null;
        view7f090054.setOnClickListener(null);
        view7f090054 = null;
        view7f090055.setOnClickListener(null);
        view7f090055 = null;
        view7f0900d8.setOnClickListener(null);
        view7f0900d8 = null;
        view7f090141.setOnClickListener(null);
        view7f090141 = null;
    }
}
