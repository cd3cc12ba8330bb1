/*
 * Connects DeviceInfoActivity to its layout. It looks up the five display fields by ID with a
 * required type, and it gives both back controls debounced click listeners that call
 * onSingleClick. The lookups throw when an ID is absent, so binding must happen after the content
 * view is set. unbind clears the fields and listeners and can run only once.
 */
package com.calrinia.pro_deviceinfo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtevo.HelveticaTextView;
import com.cyvazo.pro.R;

public class DeviceInfoActivity_ViewBinding implements Unbinder {
  private DeviceInfoActivity target;

  /**
   * Each clicked view is kept so unbind can remove its listener later.
   */
  private View view7f090055;

  private View view7f090054;

  public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target) {
    // The one-argument form uses the window's decor view as the search root, so every ID in the
    // activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceInfoActivity_ViewBinding(final DeviceInfoActivity target, View source) {
    this.target = target;

    View view;
    target.appVerionTextView = Utils.findRequiredViewAsType(source, R.id.appVerionTextView, "field 'appVerionTextView'", TextView.class);
    target.boxIdTextView = Utils.findRequiredViewAsType(source, R.id.boxIdTextView, "field 'boxIdTextView'", TextView.class);
    target.macAddressTextView = Utils.findRequiredViewAsType(source, R.id.macAddressTextView, "field 'macAddressTextView'", TextView.class);
    target.buildNumberTextView = Utils.findRequiredViewAsType(source, R.id.buildNumberTextView, "field 'buildNumberTextView'", TextView.class);
    target.mobieAppVersion = Utils.findRequiredViewAsType(source, R.id.mobieAppVersion, "field 'mobieAppVersion'", HelveticaTextView.class);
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
    DeviceInfoActivity target = this.target;
    // A second call finds target already null and throws, so a binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appVerionTextView = null;
    target.boxIdTextView = null;
    target.macAddressTextView = null;
    target.buildNumberTextView = null;
    target.mobieAppVersion = null;

    view7f090055.setOnClickListener(null);
    view7f090055 = null;
    view7f090054.setOnClickListener(null);
    view7f090054 = null;
  }
}
