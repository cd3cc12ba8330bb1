/*
 * Fills GraphicsActivity's six view fields from a root view and sends taps on six views to its
 * onSingleClick. Four views are both a field and a click target, while backButton and
 * textoverlayText only take clicks. Each click view is also kept here so that unbind, after
 * clearing the activity's fields, can detach its listener.
 */
package com.calrinia.overlay;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvazo.pro.R;

public class GraphicsActivity_ViewBinding implements Unbinder {
  private GraphicsActivity target;

  private View view7f0a021d;

  private View view7f0a021b;

  private View view7f0a0181;

  private View view7f0a0183;

  private View view7f0a014b;

  private View view7f0a021c;

  public GraphicsActivity_ViewBinding(GraphicsActivity target) {
    // Uses the decor view as the root, so the content view must be set first or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public GraphicsActivity_ViewBinding(final GraphicsActivity target, View source) {
    this.target = target;

    View view;
    target.logooverlayImage = Utils.findRequiredViewAsType(source, R.id.logooverlayImage, "field 'logooverlayImage'", ImageView.class);
    // findRequiredView throws if the id is absent, and castView throws if the view is not the
    // field's type. The quoted text names the field or method in that message.
    view = Utils.findRequiredView(source, R.id.textoverlayImageNext, "field 'textoverlayImageNext' and method 'onSingleClick'");
    target.textoverlayImageNext = Utils.castView(view, R.id.textoverlayImageNext, "field 'textoverlayImageNext'", ImageView.class);
    view7f0a021d = view;
    // Every listener forwards to the same onSingleClick. DebouncingOnClickListener ignores further
    // taps until the main thread has handled the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textoverlayImage, "field 'textoverlayImage' and method 'onSingleClick'");
    target.textoverlayImage = Utils.castView(view, R.id.textoverlayImage, "field 'textoverlayImage'", ImageView.class);
    view7f0a021b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logoOverLay, "field 'logoOverLay' and method 'onSingleClick'");
    target.logoOverLay = Utils.castView(view, R.id.logoOverLay, "field 'logoOverLay'", ConstraintLayout.class);
    view7f0a0181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textOverLay, "field 'textOverLay' and method 'onSingleClick'");
    target.textOverLay = Utils.castView(view, R.id.textOverLay, "field 'textOverLay'", ConstraintLayout.class);
    view7f0a0183 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
    // line is kept as a plain View, so no cast is needed.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // backButton and textoverlayText have listeners but no activity field, so only these stored
    // views let unbind reach them.
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onSingleClick'");
    view7f0a014b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textoverlayText, "method 'onSingleClick'");
    view7f0a021c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GraphicsActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logooverlayImage = null;
    target.textoverlayImageNext = null;
    target.textoverlayImage = null;
    target.logoOverLay = null;
    target.textOverLay = null;
    target.line = null;

    // Removing each listener releases the activity it captured. Each stored view is then cleared
    // so this object holds no views.
    view7f0a021d.setOnClickListener(null);
    view7f0a021d = null;
    view7f0a021b.setOnClickListener(null);
    view7f0a021b = null;
    view7f0a0181.setOnClickListener(null);
    view7f0a0181 = null;
    view7f0a0183.setOnClickListener(null);
    view7f0a0183 = null;
    view7f0a014b.setOnClickListener(null);
    view7f0a014b = null;
    view7f0a021c.setOnClickListener(null);
    view7f0a021c = null;
  }
}
