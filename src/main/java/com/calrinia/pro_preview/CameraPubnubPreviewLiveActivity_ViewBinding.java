/*
 * Binds the preview screen's views to CameraPubnubPreviewLiveActivity's fields and sends clicks
 * from seven views to its single onSingleClick method; unbind reverses both. The constructor
 * searches a root view by id and stores typed views in the activity. It keeps each clickable view
 * in a private field so that unbind can detach its listener. Every lookup is required, so a layout
 * missing any of these ids throws at bind time, and unbind may run only once.
 */
package com.calrinia.pro_preview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvazo.pro.R;

public class CameraPubnubPreviewLiveActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind nulls it so that a second unbind call throws.
   */
  private CameraPubnubPreviewLiveActivity target;
  private View viewEditGraphics;
  private View viewSurfacePlayerLinear;
  private View viewImgBtnSettings;
  private View viewSettingsTextView;
  private View viewImgBtnAnalytics;
  private View viewImageViewBack;
  private View viewStatisticsDataTextView;

  public CameraPubnubPreviewLiveActivity_ViewBinding(CameraPubnubPreviewLiveActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CameraPubnubPreviewLiveActivity_ViewBinding(CameraPubnubPreviewLiveActivity target,
      View source) {
    this.target = target;

    View view;
    // The raw view serves two uses: castView throws unless it is a LinearLayout before storing it
    // in the field, and the same reference gets the listener.
    view = Utils.findRequiredView(source, R.id.editGraphics, "field 'editGraphics' and method 'onSingleClick'");
    target.editGraphics = Utils.castView(view, R.id.editGraphics, "field 'editGraphics'", LinearLayout.class);
    viewEditGraphics = view;
    // The debounce flag is shared by all DebouncingOnClickListener instances, so taps on two of
    // these views in quick succession reach onSingleClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSingleClick(clickedView);
      }
    });
    // This id comes from butterknife's R class, unlike every other id here, which comes from the
    // app's R; the layout's view must carry that id for the lookup to succeed.
    target.time = Utils.findRequiredViewAsType(source, butterknife.R.id.time, "field 'time'", TextView.class);
    target.mLinearLayoutAll = Utils.findRequiredViewAsType(source, R.id.linearLayout_all, "field 'mLinearLayoutAll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.surfacePlayerLinear, "field 'surfacePlayerLinear' and method 'onSingleClick'");
    target.surfacePlayerLinear = Utils.castView(view, R.id.surfacePlayerLinear, "field 'surfacePlayerLinear'", FrameLayout.class);
    viewSurfacePlayerLinear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSingleClick(clickedView);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    // Bound as plain View with no cast, so a view of any class with these ids satisfies the
    // binding.
    target.mViewLeftSide = Utils.findRequiredView(source, R.id.view_left_side, "field 'mViewLeftSide'");
    target.mViewRightSide = Utils.findRequiredView(source, R.id.view_right_side, "field 'mViewRightSide'");
    view = Utils.findRequiredView(source, R.id.img_btn_settings, "field 'img_btn_settings' and method 'onSingleClick'");
    target.img_btn_settings = Utils.castView(view, R.id.img_btn_settings, "field 'img_btn_settings'", ImageView.class);
    viewImgBtnSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSingleClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.settingstextview, "field 'settingstextview' and method 'onSingleClick'");
    target.settingstextview = Utils.castView(view, R.id.settingstextview, "field 'settingstextview'", TextView.class);
    viewSettingsTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSingleClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_analytics, "field 'img_btn_analytics' and method 'onSingleClick'");
    target.img_btn_analytics = Utils.castView(view, R.id.img_btn_analytics, "field 'img_btn_analytics'", ImageView.class);
    viewImgBtnAnalytics = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSingleClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_back, "field 'mIvBack' and method 'onSingleClick'");
    target.mIvBack = Utils.castView(view, R.id.imageView_back, "field 'mIvBack'", ImageView.class);
    viewImageViewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSingleClick(clickedView);
      }
    });
    target.qualityLayout = Utils.findRequiredViewAsType(source, R.id.qualityLayout, "field 'qualityLayout'", LinearLayout.class);
    // Bound for its click only; the activity has no field for it, so viewStatisticsDataTextView is
    // the only reference unbind can use to detach the listener.
    view = Utils.findRequiredView(source, R.id.stasticsDatatextview, "method 'onSingleClick'");
    viewStatisticsDataTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSingleClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading and clearing the field before releasing anything makes a repeated unbind hit the
    // null check and throw.
    CameraPubnubPreviewLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each nulled field lets the view tree be collected even if the activity object is still
    // referenced; activity code must not use these fields after unbind.
    target.editGraphics = null;
    target.time = null;
    target.mLinearLayoutAll = null;
    target.surfacePlayerLinear = null;
    target.mProgressBar = null;
    target.mViewLeftSide = null;
    target.mViewRightSide = null;
    target.img_btn_settings = null;
    target.settingstextview = null;
    target.img_btn_analytics = null;
    target.mIvBack = null;
    target.qualityLayout = null;

    // Each anonymous listener keeps the constructor's target parameter, so removing it is what
    // actually stops clicks from reaching the activity; nulling this.target alone would not.
    viewEditGraphics.setOnClickListener(null);
    viewEditGraphics = null;
    viewSurfacePlayerLinear.setOnClickListener(null);
    viewSurfacePlayerLinear = null;
    viewImgBtnSettings.setOnClickListener(null);
    viewImgBtnSettings = null;
    viewSettingsTextView.setOnClickListener(null);
    viewSettingsTextView = null;
    viewImgBtnAnalytics.setOnClickListener(null);
    viewImgBtnAnalytics = null;
    viewImageViewBack.setOnClickListener(null);
    viewImageViewBack = null;
    viewStatisticsDataTextView.setOnClickListener(null);
    viewStatisticsDataTextView = null;
  }
}
