/*
 * Looks up the views of BoxWithNoConnectivityActivity's layout by resource id and stores them in
 * the activity's fields. Clicks on the next button and on the Wi-Fi and Ethernet radio buttons are
 * sent to the activity's onSingleClick. The constructor needs the content view to be set first,
 * because every lookup is required. unbind undoes the binding once: it clears the fields, then
 * detaches the three listeners.
 */
package com.calrinia.pronointernet;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvazo.pro.R;

public class BoxWithNoConnectivityActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as the sign that bindings were
   * already cleared.
   */
  private BoxWithNoConnectivityActivity target;

  /**
   * unbind nulls the activity's fields before it detaches listeners, so these three saved
   * references are what it uses to reach the clickable views.
   */
  private View connectButtonClickView;
  private View wifiCheckBoxClickView;
  private View ethernetCheckBoxClickView;

  public BoxWithNoConnectivityActivity_ViewBinding(BoxWithNoConnectivityActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole window; if
    // setContentView has not run yet, the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public BoxWithNoConnectivityActivity_ViewBinding(final BoxWithNoConnectivityActivity target,
                                                   View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description when btn_next is absent,
    // so a layout without it fails here instead of with a later null dereference.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'connectButton' and method 'onSingleClick'");
    target.connectButton = Utils.castView(view, R.id.btn_next, "field 'connectButton'", Button.class);
    connectButtonClickView = view;
    // The debouncing listener drops a second click that arrives before the first click's re-enable
    // is posted back, so a quick double tap reaches onSingleClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onSingleClick, which has to tell the button and the
        // two radio buttons apart by the view passed in.
        target.onSingleClick(p0);
      }
    });
    target.mTvWifi = Utils.findRequiredViewAsType(source, R.id.box_textView, "field 'mTvWifi'", TextView.class);
    target.mIvWifi = Utils.findRequiredViewAsType(source, R.id.imageView_box, "field 'mIvWifi'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.check_box_device, "field 'mCheckBoxWifi' and method 'onSingleClick'");
    target.mCheckBoxWifi = Utils.castView(view, R.id.check_box_device, "field 'mCheckBoxWifi'", RadioButton.class);
    wifiCheckBoxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
    target.mTvEthernet = Utils.findRequiredViewAsType(source, R.id.box_textView_ethernet, "field 'mTvEthernet'", TextView.class);
    target.mIvEthernet = Utils.findRequiredViewAsType(source, R.id.imageView_box_ethernet, "field 'mIvEthernet'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.check_box_device_ethernet, "field 'mCheckBoxEthernet' and method 'onSingleClick'");
    target.mCheckBoxEthernet = Utils.castView(view, R.id.check_box_device_ethernet, "field 'mCheckBoxEthernet'", RadioButton.class);
    ethernetCheckBoxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
    target.mTvHeaderText = Utils.findRequiredViewAsType(source, R.id.header_textView, "field 'mTvHeaderText'", TextView.class);
    target.etherNetView = Utils.findRequiredView(source, R.id.ethernet_layout, "field 'etherNetView'");
    target.wifiView = Utils.findRequiredView(source, R.id.wifi_layout, "field 'wifiView'");
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
  }

  @Override
  public void unbind() {
    BoxWithNoConnectivityActivity target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.connectButton = null;
    target.mTvWifi = null;
    target.mIvWifi = null;
    target.mCheckBoxWifi = null;
    target.mTvEthernet = null;
    target.mIvEthernet = null;
    target.mCheckBoxEthernet = null;
    target.mTvHeaderText = null;
    target.etherNetView = null;
    target.wifiView = null;
    target.frameLayout = null;
    target.imageView2 = null;

    // Removing the listeners matters because each anonymous listener captures target, so a view
    // that outlives the activity would otherwise keep it reachable.
    connectButtonClickView.setOnClickListener(null);
    connectButtonClickView = null;
    wifiCheckBoxClickView.setOnClickListener(null);
    wifiCheckBoxClickView = null;
    ethernetCheckBoxClickView.setOnClickListener(null);
    ethernetCheckBoxClickView = null;
  }
}
