/*
 * Connects ImageOverlayActivity to its layout: finds the toggle and stores it in the activity's
 * field. It routes clicks on the save and back buttons to onSingleClick. unbind reverses all of
 * this.
 */
package com.calrinia.overlay;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvazo.pro.R;

import it.beppi.tristatetogglebutton_library.TriStateToggleButton;

public class ImageOverlayActivity_ViewBinding implements Unbinder {
  private ImageOverlayActivity target;

  /**
   * The clicked views are kept only so unbind can detach their listeners.
   */
  private View view7f090244;

  private View view7f090055;

  public ImageOverlayActivity_ViewBinding(ImageOverlayActivity target) {
    // With no root given, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ImageOverlayActivity_ViewBinding(final ImageOverlayActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups throw when the id is absent or the view has the wrong type,
    // so a layout mismatch fails at bind time.
    target.triStateToggleButton = Utils.findRequiredViewAsType(source, R.id.tstb_1, "field 'triStateToggleButton'", TriStateToggleButton.class);
    view = Utils.findRequiredView(source, R.id.save, "method 'onSingleClick'");
    view7f090244 = view;
    // The debouncing listener filters rapid repeat clicks, so one tap on save sends one request.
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
  }

  @Override
  public void unbind() {
    ImageOverlayActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.triStateToggleButton = null;

    view7f090244.setOnClickListener(null);
    view7f090244 = null;
    view7f090055.setOnClickListener(null);
    view7f090055 = null;
  }
}
