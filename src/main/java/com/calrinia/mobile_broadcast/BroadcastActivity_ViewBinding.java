/*
 * Connects BroadcastActivity's view fields to views found under a root view, and sends taps on six
 * of those views to the activity's onSingleClick. The constructor looks up each view by id, casts
 * it to the field's type and keeps each click view in a private field. unbind later clears the
 * activity's fields and detaches those listeners. So the object must be built after the layout is
 * in place, and it can be unbound only once.
 */
package com.calrinia.mobile_broadcast;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtevo.StreamPreviewData;
import com.cyvazo.pro.R;

public class BroadcastActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, and that is how a second unbind
   * is detected.
   */
  private BroadcastActivity target;

  /**
   * Each view7f0a field holds one click target so unbind can remove its listener. One of these
   * views has no activity field, so the activity alone could not reach it.
   */
  private View view7f0a00ce;

  private View view7f0a00db;

  private View view7f0a00ae;

  private View view7f0a0160;

  private View view7f0a00ed;

  private View view7f0a00e6;

  public BroadcastActivity_ViewBinding(BroadcastActivity target) {
    // Uses the window's decor view as the root, so the activity must already have set its content
    // view or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public BroadcastActivity_ViewBinding(final BroadcastActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws when the id is missing under source or the view is not the
    // field's type. The quoted text only names the field or method in that error.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rotateCamera, "field 'rotateCamera' and method 'onSingleClick'");
    target.rotateCamera = Utils.castView(view, R.id.rotateCamera, "field 'rotateCamera'", ImageView.class);
    view7f0a00ce = view;
    // DebouncingOnClickListener ignores further taps until the main thread has handled the
    // previous one. Every listener here passes the tapped view to the same onSingleClick, which
    // must tell the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
    target.relative_layout_up_link = Utils.findRequiredViewAsType(source, R.id.relative_layout_up_link, "field 'relative_layout_up_link'", RelativeLayout.class);
    target.textView_up_link = Utils.findRequiredViewAsType(source, R.id.textView_up_link_value, "field 'textView_up_link'", TextView.class);
    target.textView_connection = Utils.findRequiredViewAsType(source, R.id.textView_connection_value, "field 'textView_connection'", TextView.class);
    target.textView_quality = Utils.findRequiredViewAsType(source, R.id.textView_quality_value, "field 'textView_quality'", TextView.class);
    target.timerData = Utils.findRequiredViewAsType(source, R.id.timerData, "field 'timerData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.info, "field 'info' and method 'onSingleClick'");
    target.info = Utils.castView(view, R.id.info, "field 'info'", ImageView.class);
    view7f0a00db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.closePage, "field 'closePage' and method 'onSingleClick'");
    target.closePage = Utils.castView(view, R.id.closePage, "field 'closePage'", ImageView.class);
    view7f0a00ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_golive, "field 'startLive' and method 'onSingleClick'");
    target.startLive = Utils.castView(view, R.id.textView_golive, "field 'startLive'", TextView.class);
    view7f0a0160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flashCamera, "field 'flashCamera' and method 'onSingleClick'");
    target.flashCamera = Utils.castView(view, R.id.flashCamera, "field 'flashCamera'", ImageView.class);
    view7f0a00ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
    target.surface = Utils.findRequiredViewAsType(source, R.id.surface, "field 'surface'", StreamPreviewData.class);
    // This view gets a click listener but no activity field, so only view7f0a00e6 lets unbind
    // reach it.
    view = Utils.findRequiredView(source, R.id.img_btn_go_live, "method 'onSingleClick'");
    view7f0a00e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BroadcastActivity target = this.target;
    // A second unbind fails here, before it can reach the view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
    target.rotateCamera = null;
    target.relative_layout_up_link = null;
    target.textView_up_link = null;
    target.textView_connection = null;
    target.textView_quality = null;
    target.timerData = null;
    target.info = null;
    target.closePage = null;
    target.startLive = null;
    target.flashCamera = null;
    target.surface = null;

    // Removing each listener releases the activity captured by the anonymous listener. The stored
    // view is then cleared so this object holds no views.
    view7f0a00ce.setOnClickListener(null);
    view7f0a00ce = null;
    view7f0a00db.setOnClickListener(null);
    view7f0a00db = null;
    view7f0a00ae.setOnClickListener(null);
    view7f0a00ae = null;
    view7f0a0160.setOnClickListener(null);
    view7f0a0160 = null;
    view7f0a00ed.setOnClickListener(null);
    view7f0a00ed = null;
    view7f0a00e6.setOnClickListener(null);
    view7f0a00e6 = null;
  }
}
