/*
 * Binds BoxSettingsActivity's settings screen. The constructor finds each view by resource id and
 * assigns it to the matching activity field. Each clickable entry gets a debouncing listener that
 * forwards to the activity's onClickL. Twenty views get listeners. Fourteen of those are also
 * stored in activity fields, while six (back, backButton, switchTheApp, appDefaultsDowpDown,
 * logoutData, defaultSettingsLinear) are reachable only through this object's click-view fields.
 * unbind may run once, after construction: it nulls the activity's fields, then detaches every
 * listener through the saved references.
 */
package com.calrinia.prosettings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtevo.HelveticaTextView;
import com.obtevo.YuppTextView;
import com.facebook.login.widget.ProfilePictureView;
import com.cyvazo.pro.R;

public class BoxSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to detect a repeated call.
   */
  private BoxSettingsActivity target;

  /**
   * There is one saved reference per attached listener; unbind reads these after it has cleared
   * the activity's fields, so they are its only way to reach the views.
   */
  private View settingsEventsYoutubeClickView;
  private View settingsEventsFacebookClickView;
  private View settingsEventstwitterClickView;
  private View logoLinearClickView;
  private View socialAccountsClickView;
  private View wifiHotspotPasswordLayoutClickView;
  private View wifibroadcastSettingsLinearClickView;
  private View qualitySettingsLinearClickView;
  private View boxInfoLinearClickView;
  private View helpLinearClickView;
  private View socialThingsClickView;

  private View alwaysAskTextClickView;
  private View alwaysAskTextCaptureClickView;


  private View alwaysAskTextProClickView;
  /**
   * These six have no matching activity field, because their lookups bind a method only, so
   * nothing outside this class holds them.
   */
  private View backClickView;
  private View backButtonClickView;
  private View switchTheAppClickView;
  private View appDefaultsDropDownClickView;
  private View logoutDataClickView;
  private View defaultSettingsLinearClickView;

  public BoxSettingsActivity_ViewBinding(BoxSettingsActivity target) {
    // Searches the whole window from the decor view, so it needs the activity's content view to be
    // set already; otherwise the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public BoxSettingsActivity_ViewBinding(final BoxSettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is absent
    // or the view is not an ImageView, so a mismatched layout fails at bind time.
    target.profileImageYoutube = Utils.findRequiredViewAsType(source, R.id.profileImageYoutube, "field 'profileImageYoutube'", ImageView.class);
    // The id here is profileImagetwitter while the field is profileImagePeriscope; the description
    // string carries the field name, so an error message names the field and not the id.
    target.profileImagePeriscope = Utils.findRequiredViewAsType(source, R.id.profileImagetwitter, "field 'profileImagePeriscope'", ImageView.class);
    // The view is looked up once as a plain View for the listener and then cast for the field;
    // both refer to the same object.
    view = Utils.findRequiredView(source, R.id.settingsEventsYoutube, "field 'settingsEventsYoutube' and method 'onClickL'");
    target.settingsEventsYoutube = Utils.castView(view, R.id.settingsEventsYoutube, "field 'settingsEventsYoutube'", TextView.class);
    settingsEventsYoutubeClickView = view;
    // The debounce drops a click that arrives before the previous click's re-enable is posted
    // back, so rapid taps reach onClickL once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this class forwards to the same onClickL, which has to branch on the
        // passed view's id to know which entry was tapped.
        target.onClickL(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settingsEventsFacebook, "field 'settingsEventsFacebook' and method 'onClickL'");
    target.settingsEventsFacebook = Utils.castView(view, R.id.settingsEventsFacebook, "field 'settingsEventsFacebook'", TextView.class);
    settingsEventsFacebookClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickL(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settingsEventstwitter, "field 'settingsEventstwitter' and method 'onClickL'");
    // Unlike the two entries above, this one is cast to HelveticaTextView; if the layout used a
    // plain TextView for this id, castView would throw here.
    target.settingsEventstwitter = Utils.castView(view, R.id.settingsEventstwitter, "field 'settingsEventstwitter'", HelveticaTextView.class);
    settingsEventstwitterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickL(p0);
      }
    });
    // This view must be the SDK's ProfilePictureView type, or binding fails with
    // IllegalStateException.
    target.profileImageFacebook = Utils.findRequiredViewAsType(source, R.id.profileImageFacebook, "field 'profileImageFacebook'", ProfilePictureView.class);
    target.loginTextViewFacebook = Utils.findRequiredViewAsType(source, R.id.loginTextViewFacebook, "field 'loginTextViewFacebook'", HelveticaTextView.class);
    target.loginTextViewYoutube = Utils.findRequiredViewAsType(source, R.id.loginTextViewYoutube, "field 'loginTextViewYoutube'", HelveticaTextView.class);
    target.loginTextViewPeriscope = Utils.findRequiredViewAsType(source, R.id.loginTextViewtwitter, "field 'loginTextViewPeriscope'", HelveticaTextView.class);
    view = Utils.findRequiredView(source, R.id.logoLinear, "field 'logoLinear' and method 'onClickL'");
    target.logoLinear = Utils.castView(view, R.id.logoLinear, "field 'logoLinear'", LinearLayout.class);
    logoLinearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickL(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.socialAccounts, "field 'socialAccounts' and method 'onClickL'");
    target.socialAccounts = Utils.castView(view, R.id.socialAccounts, "field 'socialAccounts'", LinearLayout.class);
    socialAccountsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickL(p0);
      }
    });
    target.twitterShare1 = Utils.findRequiredViewAsType(source, R.id.twitterShare1, "field 'twitterShare1'", LinearLayout.class);
    target.facebookShare1 = Utils.findRequiredViewAsType(source, R.id.facebookShare1, "field 'facebookShare1'", LinearLayout.class);
    target.youtubeShare1 = Utils.findRequiredViewAsType(source, R.id.youtubeShare1, "field 'youtubeShare1'", LinearLayout.class);
    // The field boxHotsPot_layout is bound to id wifiHotspotPasswordLayout, and its click-view
    // field is named after the id, not the field.
    view = Utils.findRequiredView(source, R.id.wifiHotspotPasswordLayout, "field 'boxHotsPot_layout' and method 'onClickL'");
    target.boxHotsPot_layout = Utils.castView(view, R.id.wifiHotspotPasswordLayout, "field 'boxHotsPot_layout'", LinearLayout.class);
    wifiHotspotPasswordLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickL(p0);
      }
    });
    target.appDefaultsThings = Utils.findRequiredViewAsType(source, R.id.appDefaultsThings, "field 'appDefaultsThings'", LinearLayout.class);
    // Despite the relative_layout_ prefix, castView checks against LinearLayout, so this id must
    // be a LinearLayout in the layout or binding throws.
    view = Utils.findRequiredView(source, R.id.wifibroadcastSettingsLinear, "field 'relative_layout_box_wifi' and method 'onClickL'");
    target.relative_layout_box_wifi = Utils.castView(view, R.id.wifibroadcastSettingsLinear, "field 'relative_layout_box_wifi'", LinearLayout.class);
    wifibroadcastSettingsLinearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickL(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qualitySettingsLinear, "field 'relative_layout_box_quality_setting' and method 'onClickL'");
    target.relative_layout_box_quality_setting = Utils.castView(view, R.id.qualitySettingsLinear, "field 'relative_layout_box_quality_setting'", LinearLayout.class);
    qualitySettingsLinearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickL(p0);
      }
    });
    // Same pattern again: the field name carries a relative_layout_ prefix, but the required type
    // is LinearLayout.
    view = Utils.findRequiredView(source, R.id.boxInfoLinear, "field 'relative_layout_boxInfoLinear' and method 'onClickL'");
    target.relative_layout_boxInfoLinear = Utils.castView(view, R.id.boxInfoLinear, "field 'relative_layout_boxInfoLinear'", LinearLayout.class);
    boxInfoLinearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickL(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.helpLinear, "field 'helpLinear' and method 'onClickL'");
    target.helpLinear = Utils.castView(view, R.id.helpLinear, "field 'helpLinear'", LinearLayout.class);
    helpLinearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickL(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.socialThings, "field 'socialThings' and method 'onClickL'");
    target.socialThings = Utils.castView(view, R.id.socialThings, "field 'socialThings'", LinearLayout.class);
    socialThingsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickL(p0);
      }
    });
    // device is required to be a YuppTextView; it gets no listener, so its value can only change
    // through the activity's own code.
    target.device = Utils.findRequiredViewAsType(source, R.id.device, "field 'device'", YuppTextView.class);
    // The three alwaysAsk text views are both fields and click targets, so unbind clears them in
    // both places.
    view = Utils.findRequiredView(source, R.id.alwaysAskText, "field 'alwaysAskText' and method 'onClickL'");
    target.alwaysAskText = Utils.castView(view, R.id.alwaysAskText, "field 'alwaysAskText'", TextView.class);
    alwaysAskTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickL(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alwaysAskTextCapture, "field 'alwaysAskTextCapture' and method 'onClickL'");
    target.alwaysAskTextCapture = Utils.castView(view, R.id.alwaysAskTextCapture, "field 'alwaysAskTextCapture'", TextView.class);
    alwaysAskTextCaptureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickL(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alwaysAskTextPro, "field 'alwaysAskTextPro' and method 'onClickL'");
    target.alwaysAskTextPro = Utils.castView(view, R.id.alwaysAskTextPro, "field 'alwaysAskTextPro'", TextView.class);
    alwaysAskTextProClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickL(p0);
      }
    });
    target.boxQualitySettingsText = Utils.findRequiredViewAsType(source, R.id.boxQualitySettingsText, "field 'boxQualitySettingsText'", TextView.class);
    target.appDefaultsText_Value = Utils.findRequiredViewAsType(source, R.id.appDefaultsText_Value, "field 'appDefaultsText_Value'", TextView.class);
    target.brandingImageView = Utils.findRequiredViewAsType(source, R.id.logoImage, "field 'brandingImageView'", ImageView.class);
    target.swicthTextView = Utils.findRequiredViewAsType(source, R.id.swicthTextView, "field 'swicthTextView'", TextView.class);
    // The description names only a method, so the view is not stored on the activity;
    // backClickView is its sole reference for later detaching.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClickL'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickL(p0);
      }
    });
    // back and backButton both forward to onClickL, so any shared handling depends on onClickL
    // recognising both ids.
    view = Utils.findRequiredView(source, R.id.backButton, "method 'onClickL'");
    backButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickL(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switchTheApp, "method 'onClickL'");
    switchTheAppClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickL(p0);
      }
    });
    // The resource id is spelled appDefaultsDowpDown while the saved field uses DropDown; a rename
    // must keep the id reference exactly as the layout declares it.
    view = Utils.findRequiredView(source, R.id.appDefaultsDowpDown, "method 'onClickL'");
    appDefaultsDropDownClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickL(p0);
      }
    });
    // logoutData is bound by method only; unbind reaches it solely through logoutDataClickView.
    view = Utils.findRequiredView(source, R.id.logoutData, "method 'onClickL'");
    logoutDataClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickL(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.defaultSettingsLinear, "method 'onClickL'");
    defaultSettingsLinearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickL(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BoxSettingsActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 29 activity fields are nulled first; the listeners are detached afterwards through the
    // saved click views, which is why those references are kept.
    target.profileImageYoutube = null;
    target.profileImagePeriscope = null;
    target.settingsEventsYoutube = null;
    target.settingsEventsFacebook = null;
    target.settingsEventstwitter = null;
    target.profileImageFacebook = null;
    target.loginTextViewFacebook = null;
    target.loginTextViewYoutube = null;
    target.loginTextViewPeriscope = null;
    target.logoLinear = null;
    target.socialAccounts = null;
    target.twitterShare1 = null;
    target.facebookShare1 = null;
    target.youtubeShare1 = null;
    target.boxHotsPot_layout = null;
    target.appDefaultsThings = null;
    target.relative_layout_box_wifi = null;
    target.relative_layout_box_quality_setting = null;
    target.relative_layout_boxInfoLinear = null;
    target.helpLinear = null;
    target.socialThings = null;
    target.device = null;
    target.alwaysAskText = null;
    target.alwaysAskTextCapture = null;
    target.alwaysAskTextPro = null;
    target.boxQualitySettingsText = null;
    target.appDefaultsText_Value = null;
    target.brandingImageView = null;
    target.swicthTextView = null;

    // Detaching matters because each anonymous listener captures target, so a view that outlives
    // the activity would otherwise keep it reachable.
    settingsEventsYoutubeClickView.setOnClickListener(null);
    settingsEventsYoutubeClickView = null;
    settingsEventsFacebookClickView.setOnClickListener(null);
    settingsEventsFacebookClickView = null;
    settingsEventstwitterClickView.setOnClickListener(null);
    settingsEventstwitterClickView = null;
    logoLinearClickView.setOnClickListener(null);
    logoLinearClickView = null;
    socialAccountsClickView.setOnClickListener(null);
    socialAccountsClickView = null;
    wifiHotspotPasswordLayoutClickView.setOnClickListener(null);
    wifiHotspotPasswordLayoutClickView = null;
    wifibroadcastSettingsLinearClickView.setOnClickListener(null);
    wifibroadcastSettingsLinearClickView = null;
    qualitySettingsLinearClickView.setOnClickListener(null);
    qualitySettingsLinearClickView = null;
    boxInfoLinearClickView.setOnClickListener(null);
    boxInfoLinearClickView = null;
    helpLinearClickView.setOnClickListener(null);
    helpLinearClickView = null;
    socialThingsClickView.setOnClickListener(null);
    socialThingsClickView = null;
    alwaysAskTextClickView.setOnClickListener(null);
    alwaysAskTextClickView = null;


    // Same detach-then-null step for the two remaining alwaysAsk click targets.
    alwaysAskTextCaptureClickView.setOnClickListener(null);
    alwaysAskTextCaptureClickView = null;
    alwaysAskTextProClickView.setOnClickListener(null);
    alwaysAskTextProClickView = null;

    // These six views have no activity field, so only these saved references allow their listeners
    // to be removed.
    backClickView.setOnClickListener(null);
    backClickView = null;
    backButtonClickView.setOnClickListener(null);
    backButtonClickView = null;
    switchTheAppClickView.setOnClickListener(null);
    switchTheAppClickView = null;
    appDefaultsDropDownClickView.setOnClickListener(null);
    appDefaultsDropDownClickView = null;
    logoutDataClickView.setOnClickListener(null);
    logoutDataClickView = null;
    defaultSettingsLinearClickView.setOnClickListener(null);
    defaultSettingsLinearClickView = null;
  }
}
