/*
 * Wires three TextViews of a LauncherUIActivity to views found under a root view, and routes
 * clicks on the tryAgain view to the activity's onSingleClick. The binding keeps the activity and
 * the clicked view so that unbind can later null the activity's fields and detach the listener.
 * unbind may run only once; a second call throws IllegalStateException.
 */
package com.calrinia.launcher;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.R;

public class LauncherUIActivity_ViewBinding implements Unbinder {
  private LauncherUIActivity target;

  private View view7f090313;

  /**
   * Uses the activity window's decor view as the root, so the activity's layout must already be
   * set or the required-view lookups fail.
   */
  public LauncherUIActivity_ViewBinding(LauncherUIActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LauncherUIActivity_ViewBinding(final LauncherUIActivity target, View source) {
    this.target = target;

    View view;
    target._message = Utils.findRequiredViewAsType(source, R.id.message, "field '_message'", TextView.class);
    view = Utils.findRequiredView(source, com.cyvazo.pro.R.id.tryAgain, "field '_tryAgain' and method 'onSingleClick'");
    target._tryAgain = Utils.castView(view, com.cyvazo.pro.R.id.tryAgain, "field '_tryAgain'", TextView.class);
    // Kept so that unbind can remove this listener.
    view7f090313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
    target._versionView = Utils.findRequiredViewAsType(source, com.cyvazo.pro.R.id.version, "field '_versionView'", TextView.class);
  }

  @Override
  public void unbind() {
    LauncherUIActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._message = null;
    target._tryAgain = null;
    target._versionView = null;

    view7f090313.setOnClickListener(null);
    view7f090313 = null;
  }
}
