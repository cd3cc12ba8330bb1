/*
 * Binds the holder's textView and imageView to the spinnerTextView and spinnerImages views in a
 * row, and clears both on unbind. Binding throws if either view is missing or has the wrong type.
 */
package com.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtevo.HelveticaTextView;
import com.cyvazo.pro.R;

public class SpinnerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SpinnerAdapter.ViewHolder target;

  public SpinnerAdapter$ViewHolder_ViewBinding(SpinnerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.spinnerTextView, "field 'textView'", HelveticaTextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.spinnerImages, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    SpinnerAdapter.ViewHolder target = this.target;
    // Clearing target first makes any later unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.imageView = null;
  }
}
