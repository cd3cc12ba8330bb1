/*
 * Looks up each annotated view of FacebookSettingsActivity by id, stores it in the matching field,
 * and routes clicks on seven views to onSingleClick through debouncing listeners. Each clickable
 * view is also kept in a private field so unbind can detach its listener. unbind clears the
 * activity's fields and those listeners and may run only once.
 */
package com.calrinia.fb_settings;

import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtevo.HelveticaTextView;
import com.facebook.login.widget.ProfilePictureView;
import com.cyvazo.pro.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class FacebookSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, where null marks bindings that were already
   * cleared.
   */
  private FacebookSettingsActivity target;

  private View view7f090216;

  private View view7f0901a1;

  private View view7f090054;

  private View view7f090055;

  private View view7f0900d8;

  private View view7f09002b;

  private View view7f090141;

  /**
   * Binds against the window's decor view, so any view in the activity's content can be found.
   */
  public FacebookSettingsActivity_ViewBinding(FacebookSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FacebookSettingsActivity_ViewBinding(final FacebookSettingsActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call fails if the layout lacks that id or the view has another type, so
    // the layout and the fields must match.
    target.editTextDescription = Utils.findRequiredViewAsType(source, R.id.editTextDescription, "field 'editTextDescription'", MaterialEditText.class);
    target.editTextTitle_eventName = Utils.findRequiredViewAsType(source, R.id.editTextTitle_eventName, "field 'editTextTitle_eventName'", MaterialEditText.class);
    // The profile picture is both a bound field and a click source, so it is looked up once and
    // then cast to ProfilePictureView.
    view = Utils.findRequiredView(source, R.id.profile_Image_Facebook, "field 'profileImageview' and method 'onSingleClick'");
    target.profileImageview = Utils.castView(view, R.id.profile_Image_Facebook, "field 'profileImageview'", ProfilePictureView.class);
    // Kept so unbind can remove the listener, and the other view fields below serve the same
    // purpose.
    view7f090216 = view;
    // Debouncing drops a repeat click that arrives before the previous one has been handled, and
    // every clickable view leads into the one onSingleClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSingleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginTextViewFacebook, "field 'loginTextViewFacebook' and method 'onSingleClick'");
    target.loginTextViewFacebook = Utils.castView(view, R.id.loginTextViewFacebook, "field 'loginTextViewFacebook'", HelveticaTextView.class);
    view7f0901a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSingleClick(v);
      }
    });
    target.spinner = Utils.findRequiredViewAsType(source, R.id.planets_spinner1, "field 'spinner'", Spinner.class);
    // back, backButton, done, accountDisconnect and headingTextView are click sources only, with
    // no field on the activity.
    view = Utils.findRequiredView(source, R.id.back, "method 'onSingleClick'");
    view7f090054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSingleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onSingleClick'");
    view7f090055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSingleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.done, "method 'onSingleClick'");
    view7f0900d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSingleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.accountDisconnect, "method 'onSingleClick'");
    view7f09002b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSingleClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.headingTextView, "method 'onSingleClick'");
    view7f090141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSingleClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FacebookSettingsActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.editTextDescription = null;
    target.editTextTitle_eventName = null;
    target.profileImageview = null;
    target.loginTextViewFacebook = null;
    target.spinner = null;

    // Listeners are detached before the references are dropped, so the views no longer call into
    // the activity.
    view7f090216.setOnClickListener(null);
    view7f090216 = null;
    view7f0901a1.setOnClickListener(null);
    view7f0901a1 = null;
    view7f090054.setOnClickListener(null);
    view7f090054 = null;
    view7f090055.setOnClickListener(null);
    view7f090055 = null;
    view7f0900d8.setOnClickListener(null);
    view7f0900d8 = null;
    view7f09002b.setOnClickListener(null);
    view7f09002b = null;
    view7f090141.setOnClickListener(null);
    view7f090141 = null;
  }
}
