/*
 * Connects YoutubeSettingsActivity to its inflated layout: each required view is looked up, cast
 * and stored in the activity's field, and six clickable views get a debouncing listener that
 * forwards to onSingleClick. The clickable views are also kept here so unbind can detach their
 * listeners and null the activity's fields, after which this binding cannot be used again.
 */
package com.calrinia.youtube_settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtevo.HelveticaTextView;
import com.cyvazo.pro.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class YoutubeSettingsActivity_ViewBinding implements Unbinder {
  private YoutubeSettingsActivity target;

  private View clickProfileImage;

  private View clickLoginText;

  private View clickBackButton;

  private View clickBack;

  private View clickAccountDisconnect;

  private View clickDone;

  /**
   * Searches from the window's decor view, so it must run after setContentView has inflated the
   * layout.
   */
  public YoutubeSettingsActivity_ViewBinding(YoutubeSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YoutubeSettingsActivity_ViewBinding(final YoutubeSettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw when the id is absent or the view has
    // another type; the quoted text names the field or method in that error.
    target.editTextTitle = Utils.findRequiredViewAsType(source, R.id.editTextTitle, "field 'editTextTitle'", MaterialEditText.class);
    target.editTextDescription = Utils.findRequiredViewAsType(source, R.id.editTextDescription, "field 'editTextDescription'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.profile_Image_Facebook, "field 'profileImageview' and method 'onSingleClick'");
    target.profileImageview = Utils.castView(view, R.id.profile_Image_Facebook, "field 'profileImageview'", ImageView.class);
    // Kept only so unbind can remove the listener later.
    clickProfileImage = view;
    // DebouncingOnClickListener ignores further clicks on bound views until its re-enable runs on
    // the main thread, so a quick double tap reaches onSingleClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSingleClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginTextViewFacebook, "field 'loginTextViewFacebook' and method 'onSingleClick'");
    target.loginTextViewFacebook = Utils.castView(view, R.id.loginTextViewFacebook, "field 'loginTextViewFacebook'", HelveticaTextView.class);
    clickLoginText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSingleClick(clicked);
      }
    });
    // The spinner has no click handler, so it is bound as a field only.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.planets_spinner_youTub, "field 'spinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onSingleClick'");
    clickBackButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSingleClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onSingleClick'");
    clickBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSingleClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.accountDisconnect, "method 'onSingleClick'");
    clickAccountDisconnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSingleClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.done, "method 'onSingleClick'");
    clickDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSingleClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    YoutubeSettingsActivity target = this.target;
    // target is cleared first, so a second call fails here instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextTitle = null;
    target.editTextDescription = null;
    target.profileImageview = null;
    target.loginTextViewFacebook = null;
    target.spinner = null;

    // Removing the listeners stops these views from holding the anonymous classes that reference
    // the activity.
    clickProfileImage.setOnClickListener(null);
    clickProfileImage = null;
    clickLoginText.setOnClickListener(null);
    clickLoginText = null;
    clickBackButton.setOnClickListener(null);
    clickBackButton = null;
    clickBack.setOnClickListener(null);
    clickBack = null;
    clickAccountDisconnect.setOnClickListener(null);
    clickAccountDisconnect = null;
    clickDone.setOnClickListener(null);
    clickDone = null;
  }
}
