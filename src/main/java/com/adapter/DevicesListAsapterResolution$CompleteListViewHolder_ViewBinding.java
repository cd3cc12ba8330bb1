/*
 * Binds the row holder's textViewFollower field to the view with that id, and clears it again on
 * unbind. The constructor fails at once if the row has no such view or if the view is not a
 * TextView.
 */
package com.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvazo.pro.R;

public class DevicesListAsapterResolution$CompleteListViewHolder_ViewBinding implements Unbinder {
  private DevicesListAsapterResolution.CompleteListViewHolder target;

  public DevicesListAsapterResolution$CompleteListViewHolder_ViewBinding(DevicesListAsapterResolution.CompleteListViewHolder target,
      View source) {
    this.target = target;

    target.textViewFollower = Utils.findRequiredViewAsType(source, R.id.textViewFollower, "field 'textViewFollower'", TextView.class);
  }

  @Override
  public void unbind() {
    DevicesListAsapterResolution.CompleteListViewHolder target = this.target;
    // unbind nulls target before clearing the field, so a second call finds null and throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewFollower = null;
  }
}
