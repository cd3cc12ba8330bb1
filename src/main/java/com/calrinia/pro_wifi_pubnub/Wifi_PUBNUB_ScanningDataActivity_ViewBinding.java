/*
 * Looks up the scanning screen's list, swipe-refresh layout, empty-state text and heading views
 * through ButterKnife and stores them in the activity's fields. It also routes both back controls
 * to the activity's onSingleClick. All views are resolved in the constructor. unbind clears the
 * fields and listeners, and it may run only once.
 */
package com.calrinia.pro_wifi_pubnub;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtevo.YuppTextView;
import com.cyvazo.pro.R;

public class Wifi_PUBNUB_ScanningDataActivity_ViewBinding implements Unbinder {
  private Wifi_PUBNUB_ScanningDataActivity target;

  private View view7f0b0759;

  private View view7f0b0177;

  /**
   * Binds against the window's decor view, so setContentView must already have run.
   */
  public Wifi_PUBNUB_ScanningDataActivity_ViewBinding(
      Wifi_PUBNUB_ScanningDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Wifi_PUBNUB_ScanningDataActivity_ViewBinding(
      final Wifi_PUBNUB_ScanningDataActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and the quoted text
    // names the field in that error.
    target.mTvNoDataFound = Utils.findRequiredViewAsType(source, R.id.noInternetTextView, "field 'mTvNoDataFound'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.headingTextView = Utils.findRequiredViewAsType(source, R.id.headingTextView, "field 'headingTextView'", YuppTextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onSingleClick'");
    view7f0b0759 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls onSingleClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onSingleClick'");
    view7f0b0177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulls target first, so a second call fails with IllegalStateException instead of clearing
    // twice.
    Wifi_PUBNUB_ScanningDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNoDataFound = null;
    target.mListView = null;
    target.swipeRefreshLayout = null;
    target.headingTextView = null;

    // Detaching the listeners stops a released view from calling back into the activity.
    view7f0b0759.setOnClickListener(null);
    view7f0b0759 = null;
    view7f0b0177.setOnClickListener(null);
    view7f0b0177 = null;
  }
}
