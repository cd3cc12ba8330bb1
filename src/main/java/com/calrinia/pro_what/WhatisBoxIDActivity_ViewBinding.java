/*
 * Looks up the back controls of WhatisBoxIDActivity in its window and routes their clicks to
 * onSingleClick; unbind later detaches both listeners and drops the activity reference.
 */
package com.calrinia.pro_what;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvazo.pro.R;

public class WhatisBoxIDActivity_ViewBinding implements Unbinder {
  private WhatisBoxIDActivity target;

  private View view2131296341;

  private View view2131296340;

  public WhatisBoxIDActivity_ViewBinding(WhatisBoxIDActivity target) {
    // The decor view is the window's root, so both ids resolve only after setContentView has
    // inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  public WhatisBoxIDActivity_ViewBinding(final WhatisBoxIDActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException carrying this description if the id is
    // absent, so a layout without the control fails at bind time.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call fail the check above.
    target = null;

    view2131296341.setOnClickListener(null);
    view2131296341 = null;
    view2131296340.setOnClickListener(null);
    view2131296340 = null;
  }
}
