/*
 * Binds WhatisPairingActivity's register text to its field and wires it and both back controls to
 * onSingleClick; unbind reverses both steps.
 */
package com.calrinia.pro_what;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvazo.pro.R;

public class WhatisPairingActivity_ViewBinding implements Unbinder {
  private WhatisPairingActivity target;

  private View view2131296341;

  private View view2131296340;

  private View view2131297000;

  public WhatisPairingActivity_ViewBinding(WhatisPairingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WhatisPairingActivity_ViewBinding(final WhatisPairingActivity target, View source) {
    this.target = target;

    View view;
    // The register text needs one lookup for both the field and the click listener; castView
    // throws an IllegalStateException naming the field if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.textView_register, "field 'textView_register' and method 'onSingleClick'");
    target.textView_register = Utils.castView(view, R.id.textView_register, "field 'textView_register'", TextView.class);
    view2131297000 = view;
    // Each listener is a DebouncingOnClickListener, which ignores further clicks arriving in quick
    // succession before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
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
    // The local copy keeps the activity reachable for nulling its field after this.target is
    // cleared; a second call throws because target is already null.
    WhatisPairingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView_register = null;

    view2131297000.setOnClickListener(null);
    view2131297000 = null;
    view2131296341.setOnClickListener(null);
    view2131296341 = null;
    view2131296340.setOnClickListener(null);
    view2131296340 = null;
  }
}
