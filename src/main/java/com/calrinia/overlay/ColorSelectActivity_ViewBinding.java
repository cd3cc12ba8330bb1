/*
 * Fills ColorSelectActivity's four view fields from a root view and sends taps on the save and
 * back views to its onSingleClick. unbind undoes both and may run only once.
 */
package com.calrinia.overlay;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtevo.colorpicker.MyColorPicker;
import com.obtevo.colorpicker.slider.LightnessSlider;
import com.cyvazo.pro.R;

public class ColorSelectActivity_ViewBinding implements Unbinder {
  private ColorSelectActivity target;

  private View view7f0a0216;

  private View view7f0a014b;

  public ColorSelectActivity_ViewBinding(ColorSelectActivity target) {
    // Binds against the decor view, so setContentView must come first or the required lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  public ColorSelectActivity_ViewBinding(final ColorSelectActivity target, View source) {
    this.target = target;

    View view;
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.pickColorText = Utils.findRequiredViewAsType(source, R.id.device, "field 'pickColorText'", TextView.class);
    target.picker = Utils.findRequiredViewAsType(source, R.id.viewColor1, "field 'picker'", MyColorPicker.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.bg1, "field 'linearLayout'", LightnessSlider.class);
    // Save and back have no activity field. The two stored views are what let unbind detach their
    // listeners.
    view = Utils.findRequiredView(source, R.id.save, "method 'onSingleClick'");
    view7f0a0216 = view;
    // Both listeners call the same onSingleClick, which picks the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onSingleClick'");
    view7f0a014b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ColorSelectActivity target = this.target;
    // Calling unbind twice throws here, before the already cleared fields are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.pickColorText = null;
    target.picker = null;
    target.linearLayout = null;

    // Detaching each listener releases the activity it captured.
    view7f0a0216.setOnClickListener(null);
    view7f0a0216 = null;
    view7f0a014b.setOnClickListener(null);
    view7f0a014b = null;
  }
}
