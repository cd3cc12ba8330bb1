/*
 * Connects FacebookPagesActivity's bound view fields and its click handler to the inflated layout,
 * and undoes this on unbind. The constructor looks up each view under source and throws if one is
 * missing or has the wrong type. Clicks on btn_next and imageView_back are sent to onSingleClick.
 * Both button views are kept in fields so unbind can remove their listeners.
 */
package com.calrinia.fb_pages;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvazo.pro.R;

public class FacebookPagesActivity_ViewBinding implements Unbinder {
  private FacebookPagesActivity target;

  private View view7f090072;

  private View view7f09015d;

  public FacebookPagesActivity_ViewBinding(FacebookPagesActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public FacebookPagesActivity_ViewBinding(final FacebookPagesActivity target, View source) {
    this.target = target;

    View view;
    target.spinnerTimeLine_Pages = Utils.findRequiredViewAsType(source, R.id.spinnerTimeLinePages, "field 'spinnerTimeLine_Pages'", Spinner.class);
    target.spinnerPages = Utils.findRequiredViewAsType(source, R.id.spinnerPages, "field 'spinnerPages'", Spinner.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView_facebook_page, "field 'textView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onSingleClick'");
    view7f090072 = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before it calls onSingleClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSingleClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_back, "method 'onSingleClick'");
    view7f09015d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSingleClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FacebookPagesActivity target = this.target;
    // Setting target to null makes a second unbind throw instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinnerTimeLine_Pages = null;
    target.spinnerPages = null;
    target.textView = null;

    view7f090072.setOnClickListener(null);
    view7f090072 = null;
    view7f09015d.setOnClickListener(null);
    view7f09015d = null;
  }
}
