/*
 * Connects ForgetPairingActivity to its layout. The email field, the register link and the Next
 * button are each looked up once and serve both as fields and as click sources. The not-registered
 * text is a field only, and the two back controls take clicks only. Each listener is a debounced
 * wrapper that passes the clicked view to onSingleClick, which branches on its ID. unbind nulls
 * the four fields, removes all five listeners, and can run only once.
 */
package com.calrinia.pro_forget_pairing;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvazo.pro.R;

public class ForgetPairingActivity_ViewBinding implements Unbinder {
  private ForgetPairingActivity target;

  /**
   * Holds each clicked view so unbind can remove its listener; there is one per bound click
   * target.
   */
  private View view7f0900ed;

  private View view7f0900f2;

  private View view7f090072;

  private View view7f090055;

  private View view7f090054;

  public ForgetPairingActivity_ViewBinding(ForgetPairingActivity target) {
    // Searches from the window's decor view, so every ID in the activity's content is reachable.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPairingActivity_ViewBinding(final ForgetPairingActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves two roles: the raw view gets the click listener, and castView checks that
    // it is an EditText before the field is assigned, throwing if the layout holds another type.
    view = Utils.findRequiredView(source, R.id.edittextEmail, "field 'editTextEmail' and method 'onSingleClick'");
    target.editTextEmail = Utils.castView(view, R.id.edittextEmail, "field 'editTextEmail'", EditText.class);
    view7f0900ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
    // notReg takes no clicks, so no view or listener is stored for it.
    target.notReg = Utils.findRequiredViewAsType(source, R.id.notReg, "field 'notReg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.emailNotRegi, "field 'emailNotRegi' and method 'onSingleClick'");
    target.emailNotRegi = Utils.castView(view, R.id.emailNotRegi, "field 'emailNotRegi'", TextView.class);
    view7f0900f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'buttonConnect' and method 'onSingleClick'");
    target.buttonConnect = Utils.castView(view, R.id.btn_next, "field 'buttonConnect'", Button.class);
    view7f090072 = view;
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
    view = Utils.findRequiredView(source, R.id.back, "method 'onSingleClick'");
    view7f090054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPairingActivity target = this.target;
    // A second call finds target already null and throws, so the binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextEmail = null;
    target.notReg = null;
    target.emailNotRegi = null;
    target.buttonConnect = null;

    // Removing the listeners stops clicks from reaching onSingleClick after the fields have been
    // nulled.
    view7f0900ed.setOnClickListener(null);
    view7f0900ed = null;
    view7f0900f2.setOnClickListener(null);
    view7f0900f2 = null;
    view7f090072.setOnClickListener(null);
    view7f090072 = null;
    view7f090055.setOnClickListener(null);
    view7f090055 = null;
    view7f090054.setOnClickListener(null);
    view7f090054 = null;
  }
}
