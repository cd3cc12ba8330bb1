/*
 * Connects the back controls of WhatisRtmpUrlActivity to its onSingleClick through debounced
 * listeners and detaches them again in unbind.
 */
package com.calrinia.pro_what;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvazo.pro.R;

public class WhatisRtmpUrlActivity_ViewBinding implements Unbinder {
  private WhatisRtmpUrlActivity target;

  private View view2131296341;

  private View view2131296340;

  public WhatisRtmpUrlActivity_ViewBinding(WhatisRtmpUrlActivity target) {
    // Uses the window's decor view as the search root, which holds the views only once
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public WhatisRtmpUrlActivity_ViewBinding(final WhatisRtmpUrlActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw an IllegalStateException with this description, so
    // the failure shows when binding, not on first tap.
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onSingleClick'");
    view2131296341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onSingleClick'");
    view2131296340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Only one unbind is allowed: target is set to null next, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296341.setOnClickListener(null);
    view2131296341 = null;
    view2131296340.setOnClickListener(null);
    view2131296340 = null;
  }
}
