/*
 * Connects StatisticsActivity to its layout. The constructor looks up four required views and
 * stores them in the activity's fields, and it sends clicks on both back views to onSingleClick
 * through debouncing listeners. unbind reverses this and may run only once, because a second call
 * throws.
 */
package com.calrinia.statistics;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvazo.pro.R;
import com.speedviewlib.DeluxeSpeedViewOptimized;

public class StatisticsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private StatisticsActivity target;

  /**
   * Kept so unbind can detach the listener from the backButton view.
   */
  private View view7f090055;

  private View view7f090054;

  public StatisticsActivity_ViewBinding(StatisticsActivity target) {
    // With no explicit root, views are searched in the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public StatisticsActivity_ViewBinding(final StatisticsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing view or a wrong type fails here instead of leaving a null
    // field.
    target.qualityTitle = Utils.findRequiredViewAsType(source, R.id.qualityTitle, "field 'qualityTitle'", TextView.class);
    target.uplinkSpeed = Utils.findRequiredViewAsType(source, R.id.uplinkSpeed, "field 'uplinkSpeed'", TextView.class);
    target.textView_bitrate_value = Utils.findRequiredViewAsType(source, R.id.textView_bitrate_value, "field 'textView_bitrate_value'", TextView.class);
    target.speedView = Utils.findRequiredViewAsType(source, R.id.speedView, "field 'speedView'", DeluxeSpeedViewOptimized.class);
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onSingleClick'");
    view7f090055 = view;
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
    StatisticsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qualityTitle = null;
    target.uplinkSpeed = null;
    target.textView_bitrate_value = null;
    target.speedView = null;

    // Clearing the listeners drops their captured reference to the activity.
    view7f090055.setOnClickListener(null);
    view7f090055 = null;
    view7f090054.setOnClickListener(null);
    view7f090054 = null;
  }
}
