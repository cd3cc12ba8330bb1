/*
 * Resolves the refresh screen's header, network-name text and next button through ButterKnife. It
 * sends clicks on the next button and the find-more-devices text to the activity's onSingleClick.
 * Binding happens in the constructor. unbind clears the three fields and both listeners, and it
 * throws if called a second time.
 */
package com.calrinia.pro_wifi_refresh;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvazo.pro.R;

public class MobileBoxPubNubConnActivity_Refresh_ViewBinding implements Unbinder {
  private MobileBoxPubNubConnActivity_Refresh target;

  private View view7f0b00a5;

  private View view7f0b0fac;

  public MobileBoxPubNubConnActivity_Refresh_ViewBinding(
      MobileBoxPubNubConnActivity_Refresh target) {
    // Uses the decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public MobileBoxPubNubConnActivity_Refresh_ViewBinding(
      final MobileBoxPubNubConnActivity_Refresh target, View source) {
    this.target = target;

    View view;
    target.boxNameTextView = Utils.findRequiredViewAsType(source, R.id.header_textView, "field 'boxNameTextView'", TextView.class);
    target.boxConnectedWIfiName = Utils.findRequiredViewAsType(source, R.id.box_textView_midle, "field 'boxConnectedWIfiName'", TextView.class);
    // One lookup serves both the buttonWifi field and its click handler, and castView then checks
    // that the view is a Button.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'buttonWifi' and method 'onSingleClick'");
    target.buttonWifi = Utils.castView(view, R.id.btn_next, "field 'buttonWifi'", Button.class);
    view7f0b00a5 = view;
    // Debouncing drops rapid repeat taps, so one press sends one onSingleClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_findMoreDevices, "method 'onSingleClick'");
    view7f0b0fac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MobileBoxPubNubConnActivity_Refresh target = this.target;
    // A cleared target marks a finished unbind, so repeat calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.boxNameTextView = null;
    target.boxConnectedWIfiName = null;
    target.buttonWifi = null;

    // Removing the listeners drops their references to the activity.
    view7f0b00a5.setOnClickListener(null);
    view7f0b00a5 = null;
    view7f0b0fac.setOnClickListener(null);
    view7f0b0fac = null;
  }
}
