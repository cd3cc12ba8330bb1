/*
 * Connects AfterLiveStartedActivity to its layout. The constructor looks up sixteen views by
 * resource id, assigns typed references to the activity's fields and attaches one shared click
 * path to six of them, each ending in the activity's onSingleClick. Those six views are also kept
 * here so that unbind can strip their listeners after nulling every field. Construct once, unbind
 * once; a repeated unbind throws.
 */
package com.calrinia.pro_afterlive;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvazo.pro.R;

public class AfterLiveStartedActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which relies on null to reject a second call.
     */
    private AfterLiveStartedActivity target;

    /**
     * One entry per clickable view, needed later so that unbind can remove its listener.
     */
    private View boundShareLinear;
    private View boundInfo;
    private View boundStartStopVideo;
    private View boundEditGraphics;
    private View boundShareIcon;
    private View boundCreateEventImage;

    /**
     * Binds against the window decor view, which requires the activity's content view to be set
     * first.
     */
    public AfterLiveStartedActivity_ViewBinding(AfterLiveStartedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AfterLiveStartedActivity_ViewBinding(final AfterLiveStartedActivity target, View source) {
        this.target = target;

        View view;
        // Plain View references with no type check, so any view type with these ids is accepted.
        target.mViewLeftSide = Utils.findRequiredView(source, R.id.view_left_side, "field 'mViewLeftSide'");
        target.mViewRightSide = Utils.findRequiredView(source, R.id.view_right_side, "field 'mViewRightSide'");
        // Lookup, cast and listener use one shared view: findRequiredView fails on a missing id,
        // and castView fails if the view is not a LinearLayout.
        view = Utils.findRequiredView(source, R.id.shareLinear, "field 'mShareLinearLayout' and method 'onSingleClick'");
        target.mShareLinearLayout = Utils.castView(view, R.id.shareLinear, "field 'mShareLinearLayout'", LinearLayout.class);
        boundShareLinear = view;
        // Debounced, so a quick second click is dropped before reaching onSingleClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSingleClick(p0);
            }
        });
        target.mGoLiveRelativeLayout = Utils.findRequiredViewAsType(source, R.id.relative_layout_center, "field 'mGoLiveRelativeLayout'", RelativeLayout.class);
        // This id comes from butterknife.R instead of the app's R class used by every other lookup
        // here, so the layout's info view must resolve to that id.
        view = Utils.findRequiredView(source, butterknife.R.id.info, "field 'mIvInfo' and method 'onSingleClick'");
        target.mIvInfo = Utils.castView(view, butterknife.R.id.info, "field 'mIvInfo'", ImageView.class);
        boundInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSingleClick(p0);
            }
        });
        // Views bound as fields only, with no click handling.
        target.progressBarinsideText = Utils.findRequiredViewAsType(source, R.id.progressBarinsideText, "field 'progressBarinsideText'", TextView.class);
        target.surfacePlayerLinear = Utils.findRequiredViewAsType(source, R.id.surfacePlayerLinear, "field 'surfacePlayerLinear'", FrameLayout.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
        target.startStatusStream = Utils.findRequiredViewAsType(source, R.id.startStatusStream, "field 'startStatusStream'", LinearLayout.class);
        // The start/stop button shares the same onSingleClick as the other five clickable views,
        // so the handler must branch on the view it is passed.
        view = Utils.findRequiredView(source, R.id.img_btn_start_stop_video, "field 'img_btn_start_stop_video' and method 'onSingleClick'");
        target.img_btn_start_stop_video = Utils.castView(view, R.id.img_btn_start_stop_video, "field 'img_btn_start_stop_video'", ImageView.class);
        boundStartStopVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSingleClick(p0);
            }
        });
        target.textView_golive = Utils.findRequiredViewAsType(source, R.id.textView_golive, "field 'textView_golive'", TextView.class);
        target.textViewTime = Utils.findRequiredViewAsType(source, R.id.textViewTime, "field 'textViewTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.editGraphics, "field 'editGraphics' and method 'onSingleClick'");
        target.editGraphics = Utils.castView(view, R.id.editGraphics, "field 'editGraphics'", LinearLayout.class);
        boundEditGraphics = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSingleClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageViewShareIcon, "field 'imageViewShareIcon' and method 'onSingleClick'");
        target.imageViewShareIcon = Utils.castView(view, R.id.imageViewShareIcon, "field 'imageViewShareIcon'", ImageView.class);
        boundShareIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSingleClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.createEventImage, "field 'createEventImage' and method 'onSingleClick'");
        // Bound as a TextView even though its id and name refer to an image; the cast succeeds
        // only if the layout declares a TextView there.
        target.createEventImage = Utils.castView(view, R.id.createEventImage, "field 'createEventImage'", TextView.class);
        boundCreateEventImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSingleClick(p0);
            }
        });
        // Last lookup; any failure above throws before this point and leaves no bindings stored
        // for unbind.
        target.liveTextView = Utils.findRequiredViewAsType(source, R.id.live, "field 'liveTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so that the field can be nulled before the activity's fields are
        // cleared.
        AfterLiveStartedActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears each of the sixteen fields the constructor assigned, so the activity keeps no
        // references into the released layout.
        target.mViewLeftSide = null;
        target.mViewRightSide = null;
        target.mShareLinearLayout = null;
        target.mGoLiveRelativeLayout = null;
        target.mIvInfo = null;
        target.progressBarinsideText = null;
        target.surfacePlayerLinear = null;
        target.mProgressBar = null;
        target.startStatusStream = null;
        target.img_btn_start_stop_video = null;
        target.textView_golive = null;
        target.textViewTime = null;
        target.editGraphics = null;
        target.imageViewShareIcon = null;
        target.createEventImage = null;
        target.liveTextView = null;

        // Removing the listeners breaks the link from each view back to the activity held by its
        // anonymous listener.
        boundShareLinear.setOnClickListener(null);
        boundShareLinear = null;
        boundInfo.setOnClickListener(null);
        boundInfo = null;
        boundStartStopVideo.setOnClickListener(null);
        boundStartStopVideo = null;
        boundEditGraphics.setOnClickListener(null);
        boundEditGraphics = null;
        boundShareIcon.setOnClickListener(null);
        boundShareIcon = null;
        boundCreateEventImage.setOnClickListener(null);
        boundCreateEventImage = null;
    }
}
