/*
 * Fills WifiScanningDataActivity's list, swipe-refresh, empty-state text and heading fields from
 * the view tree. It also makes the back and backButton controls call the activity's onSingleClick.
 * All lookups happen in the constructor and fail fast on a missing or mistyped view. unbind
 * reverses every assignment.
 */
package com.calrinia.prowifi;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtevo.YuppTextView;
import com.cyvazo.pro.R;

/**
 * Binds the views and click handlers of WifiScanningDataActivity. Each instance binds
 * once and is released once through unbind().
 */
public class WifiScanningDataActivity_ViewBinding implements Unbinder {
  private WifiScanningDataActivity target;

  private View view7f0b0759;

  private View view7f0b0177;

  public WifiScanningDataActivity_ViewBinding(
      WifiScanningDataActivity target) {
    // Binds from the decor view, which holds the content only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public WifiScanningDataActivity_ViewBinding(
      final WifiScanningDataActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description appears in the exception thrown when the id is absent or the view
    // type does not match.
    target.mTvNoDataFound = Utils.findRequiredViewAsType(source, R.id.noInternetTextView, "field 'mTvNoDataFound'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.headingTextView = Utils.findRequiredViewAsType(source, R.id.headingTextView, "field 'headingTextView'", YuppTextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onSingleClick'");
    view7f0b0759 = view;
    // Both controls call the same onSingleClick with the clicked view, and debouncing drops quick
    // repeat taps.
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
    WifiScanningDataActivity target = this.target;
    // target doubles as the bound flag, where null means already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNoDataFound = null;
    target.mListView = null;
    target.swipeRefreshLayout = null;
    target.headingTextView = null;

    // Removing the listeners drops their references to the activity.
    view7f0b0759.setOnClickListener(null);
    view7f0b0759 = null;
    view7f0b0177.setOnClickListener(null);
    view7f0b0177 = null;
  }
}
