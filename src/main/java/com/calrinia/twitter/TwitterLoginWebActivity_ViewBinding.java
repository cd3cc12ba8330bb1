/*
 * Connects TwitterLoginWebActivity to its layout. The constructor finds the required topData and
 * webview views for the activity's fields, and it sends clicks on both back views to onSingleClick
 * through debouncing listeners. unbind clears the fields and listeners once; a second call throws
 * IllegalStateException.
 */
package com.calrinia.twitter;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvazo.pro.R;

public class TwitterLoginWebActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is checked to reject a second unbind.
   */
  private TwitterLoginWebActivity target;

  private View view7f090054;

  private View view7f090055;

  public TwitterLoginWebActivity_ViewBinding(TwitterLoginWebActivity target) {
    // Uses the window's decor view as the search root, which holds these views only once the
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public TwitterLoginWebActivity_ViewBinding(final TwitterLoginWebActivity target, View source) {
    this.target = target;

    View view;
    target.topData = Utils.findRequiredViewAsType(source, R.id.topData, "field 'topData'", RelativeLayout.class);
    // A missing view or a wrong view type fails here, not later at first use.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onSingleClick'");
    view7f090054 = view;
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
    TwitterLoginWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topData = null;
    target.webView = null;

    // Removing the listeners stops clicks from reaching the activity and releases their hold on
    // it.
    view7f090054.setOnClickListener(null);
    view7f090054 = null;
    view7f090055.setOnClickListener(null);
    view7f090055 = null;
  }
}
