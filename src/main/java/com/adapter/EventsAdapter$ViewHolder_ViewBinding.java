/*
 * Binds the holder's textView field to the spinnerTextView view in the row, and clears it again on
 * unbind. Binding throws if that view is missing or is not a HelveticaTextView.
 */
package com.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtevo.HelveticaTextView;
import com.cyvazo.pro.R;

public class EventsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EventsAdapter.ViewHolder target;

  public EventsAdapter$ViewHolder_ViewBinding(EventsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.spinnerTextView, "field 'textView'", HelveticaTextView.class);
  }

  @Override
  public void unbind() {
    EventsAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
