/*
 * Connects ScreenLargeActivity to its layout: stores the marquee view in the activity's field and
 * routes clicks on the close button to onSingleClick. unbind clears both.
 */
package com.calrinia.overlay;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtevo.MyMarqueeView;
import com.cyvazo.pro.R;

public class ScreenLargeActivity_ViewBinding implements Unbinder {
  private ScreenLargeActivity target;

  private View view7f0900a1;

  public ScreenLargeActivity_ViewBinding(ScreenLargeActivity target) {
    // The window's decor view acts as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ScreenLargeActivity_ViewBinding(final ScreenLargeActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout lacks this id or the view is not a MyMarqueeView.
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.myMarqueeView, "field 'marqueeView'", MyMarqueeView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'onSingleClick'");
    view7f0900a1 = view;
    // Debounced so rapid repeated taps on close produce one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScreenLargeActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.marqueeView = null;

    view7f0900a1.setOnClickListener(null);
    view7f0900a1 = null;
  }
}
