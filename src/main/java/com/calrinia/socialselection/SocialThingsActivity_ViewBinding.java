/*
 * Connects a SocialThingsActivity to the views of its layout and later disconnects it. The
 * constructor looks up 32 views by resource id, checks each one's type and writes it into a field
 * of the activity. Nineteen of those views also get a debounced click listener that passes the
 * clicked view to the activity's single onSingleClick method. Those 19 views are also kept in
 * fields of the binding so that unbind can remove their listeners. unbind is meant to run once
 * after the constructor; it clears every activity field it set and then detaches the listeners,
 * and a second call throws.
 */
package com.calrinia.socialselection;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtevo.HelveticaTextView;
import com.cyvazo.pro.R;

/**
 * Holds the bound activity and one reference per clickable view; an instance covers a single bind
 * and a single unbind.
 */
public class SocialThingsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind recognizes that the
   * bindings were already released.
   */
  private SocialThingsActivity target;

  /**
   * This and the following View fields keep the 19 views that got click listeners, so unbind can
   * still reach them after the activity's own fields have been nulled.
   */
  private View facebookShare1View;

  private View youtubeShare1View;

  private View periscopeShare1View;

  private View rtmpUrlShare1View;

  private View boxSettingsView;

  private View profileImageFacebookView;

  private View profileImageYoutubeView;

  private View youtubeSuccessImageViewView;

  private View facebookSuccessImageViewView;

  private View perisccopeSuccessImageViewView;

  private View customSuccessImageViewView;

  private View settingsEventsYoutubeView;

  private View settingsEventsFacebookView;

  private View settingsEventsCustomView;

  private View settingsEventsPeriscopeView;

  private View buttonConnectView;

  private View loginTextViewFacebookView;

  private View loginTextViewYoutubeView;

  private View imageViewLogoutView;

  /**
   * Binds against the activity window's decor view, so the activity's content view must already be
   * set; otherwise the first required lookup finds nothing and throws.
   */
  public SocialThingsActivity_ViewBinding(SocialThingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup here searches under source and throws IllegalStateException, with the quoted
   * description in its message, if the id is absent; castView and findRequiredViewAsType also
   * throw if the view is not of the expected class. A failure partway leaves the earlier activity
   * fields already assigned.
   */
  public SocialThingsActivity_ViewBinding(final SocialThingsActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the activity field, remembered
    // in the matching binding field, then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.facebookShare1, "field 'facebookShare1' and method 'onSingleClick'");
    target.facebookShare1 = Utils.castView(view, R.id.facebookShare1, "field 'facebookShare1'", RelativeLayout.class);
    facebookShare1View = view;
    // All 19 listeners call the same onSingleClick with the clicked view, so the activity must
    // tell the views apart by the view passed in, for example by its id. DebouncingOnClickListener
    // ignores further clicks until a re-enable it posts to the main thread has run, so a quick
    // double tap leads to one doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
    // Same four steps as above for the YouTube row; the Periscope and RTMP rows that follow use
    // the identical pattern.
    view = Utils.findRequiredView(source, R.id.youtubeShare1, "field 'youtubeShare1' and method 'onSingleClick'");
    target.youtubeShare1 = Utils.castView(view, R.id.youtubeShare1, "field 'youtubeShare1'", RelativeLayout.class);
    youtubeShare1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.periscopeShare1, "field 'periscopeShare1' and method 'onSingleClick'");
    target.periscopeShare1 = Utils.castView(view, R.id.periscopeShare1, "field 'periscopeShare1'", RelativeLayout.class);
    periscopeShare1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtmpUrlShare1, "field 'rtmpUrlShare1' and method 'onSingleClick'");
    target.rtmpUrlShare1 = Utils.castView(view, R.id.rtmpUrlShare1, "field 'rtmpUrlShare1'", RelativeLayout.class);
    rtmpUrlShare1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
    // These four card views get no listener, so they are only looked up and cast, and no binding
    // field keeps them.
    target.cardViewFB = Utils.findRequiredViewAsType(source, R.id.cardViewFB, "field 'cardViewFB'", CardView.class);
    target.cardViewYT = Utils.findRequiredViewAsType(source, R.id.cardViewYT, "field 'cardViewYT'", CardView.class);
    target.cardViewPS = Utils.findRequiredViewAsType(source, R.id.cardViewPS, "field 'cardViewPS'", CardView.class);
    target.cardViewCR = Utils.findRequiredViewAsType(source, R.id.cardViewCR, "field 'cardViewCR'", CardView.class);
    // boxSettings is clickable, while the four share rows after it, whose names lack the trailing
    // 1, are bound without listeners.
    view = Utils.findRequiredView(source, R.id.boxSettings, "field 'boxSettings' and method 'onSingleClick'");
    target.boxSettings = Utils.castView(view, R.id.boxSettings, "field 'boxSettings'", RelativeLayout.class);
    boxSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
    target.rtmpUrlShare = Utils.findRequiredViewAsType(source, R.id.rtmpUrlShare, "field 'rtmpUrlShare'", RelativeLayout.class);
    target.periscopeShare = Utils.findRequiredViewAsType(source, R.id.periscopeShare, "field 'periscopeShare'", RelativeLayout.class);
    target.facebookShare = Utils.findRequiredViewAsType(source, R.id.facebookShare, "field 'facebookShare'", RelativeLayout.class);
    target.youtubeShare = Utils.findRequiredViewAsType(source, R.id.youtubeShare, "field 'youtubeShare'", RelativeLayout.class);
    target.headingSocial = Utils.findRequiredViewAsType(source, R.id.headingSocial, "field 'headingSocial'", TextView.class);
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.deviceName, "field 'deviceName'", TextView.class);
    // The profile images and the success image views below are clickable too, and all of them
    // reach onSingleClick like the share rows.
    view = Utils.findRequiredView(source, R.id.profileImageFacebook, "field 'profileImageFacebook' and method 'onSingleClick'");
    target.profileImageFacebook = Utils.castView(view, R.id.profileImageFacebook, "field 'profileImageFacebook'", ImageView.class);
    profileImageFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profileImageYoutube, "field 'profileImageYoutube' and method 'onSingleClick'");
    target.profileImageYoutube = Utils.castView(view, R.id.profileImageYoutube, "field 'profileImageYoutube'", ImageView.class);
    profileImageYoutubeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.youtubeSuccessImageView, "field 'youtubeSuccessImageView' and method 'onSingleClick'");
    target.youtubeSuccessImageView = Utils.castView(view, R.id.youtubeSuccessImageView, "field 'youtubeSuccessImageView'", ImageView.class);
    youtubeSuccessImageViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.facebookSuccessImageView, "field 'facebookSuccessImageView' and method 'onSingleClick'");
    target.facebookSuccessImageView = Utils.castView(view, R.id.facebookSuccessImageView, "field 'facebookSuccessImageView'", ImageView.class);
    facebookSuccessImageViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.perisccopeSuccessImageView, "field 'perisccopeSuccessImageView' and method 'onSingleClick'");
    target.perisccopeSuccessImageView = Utils.castView(view, R.id.perisccopeSuccessImageView, "field 'perisccopeSuccessImageView'", ImageView.class);
    perisccopeSuccessImageViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.customSuccessImageView, "field 'customSuccessImageView' and method 'onSingleClick'");
    target.customSuccessImageView = Utils.castView(view, R.id.customSuccessImageView, "field 'customSuccessImageView'", ImageView.class);
    customSuccessImageViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settingsEventsYoutube, "field 'settingsEventsYoutube' and method 'onSingleClick'");
    target.settingsEventsYoutube = Utils.castView(view, R.id.settingsEventsYoutube, "field 'settingsEventsYoutube'", ImageView.class);
    settingsEventsYoutubeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settingsEventsFacebook, "field 'settingsEventsFacebook' and method 'onSingleClick'");
    target.settingsEventsFacebook = Utils.castView(view, R.id.settingsEventsFacebook, "field 'settingsEventsFacebook'", ImageView.class);
    settingsEventsFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
    // The id here is settingsEventsRTMP but the field is settingsEventsCustom; the description
    // string names the field, so a lookup error mentions settingsEventsCustom even though the
    // missing id is settingsEventsRTMP.
    view = Utils.findRequiredView(source, R.id.settingsEventsRTMP, "field 'settingsEventsCustom' and method 'onSingleClick'");
    target.settingsEventsCustom = Utils.castView(view, R.id.settingsEventsRTMP, "field 'settingsEventsCustom'", ImageView.class);
    settingsEventsCustomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settingsEventsPeriscope, "field 'settingsEventsPeriscope' and method 'onSingleClick'");
    target.settingsEventsPeriscope = Utils.castView(view, R.id.settingsEventsPeriscope, "field 'settingsEventsPeriscope'", ImageView.class);
    settingsEventsPeriscopeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
    // Same split between id and field name: btn_next is stored in buttonConnect, and further down
    // logOut is stored in imageViewLogout.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'buttonConnect' and method 'onSingleClick'");
    target.buttonConnect = Utils.castView(view, R.id.btn_next, "field 'buttonConnect'", Button.class);
    buttonConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
    // All four login texts are HelveticaTextView; only the Facebook and YouTube ones are
    // clickable, while loginTextViewPeriscope and loginTextViewRtmp are bound without a listener.
    view = Utils.findRequiredView(source, R.id.loginTextViewFacebook, "field 'loginTextViewFacebook' and method 'onSingleClick'");
    target.loginTextViewFacebook = Utils.castView(view, R.id.loginTextViewFacebook, "field 'loginTextViewFacebook'", HelveticaTextView.class);
    loginTextViewFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
    target.loginTextViewPeriscope = Utils.findRequiredViewAsType(source, R.id.loginTextViewPeriscope, "field 'loginTextViewPeriscope'", HelveticaTextView.class);
    target.loginTextViewRtmp = Utils.findRequiredViewAsType(source, R.id.loginTextViewRtmp, "field 'loginTextViewRtmp'", HelveticaTextView.class);
    view = Utils.findRequiredView(source, R.id.loginTextViewYoutube, "field 'loginTextViewYoutube' and method 'onSingleClick'");
    target.loginTextViewYoutube = Utils.castView(view, R.id.loginTextViewYoutube, "field 'loginTextViewYoutube'", HelveticaTextView.class);
    loginTextViewYoutubeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logOut, "field 'imageViewLogout' and method 'onSingleClick'");
    target.imageViewLogout = Utils.castView(view, R.id.logOut, "field 'imageViewLogout'", ImageView.class);
    imageViewLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleClick(p0);
      }
    });
    // Last lookup; if it fails, every earlier field and listener is already in place, but the
    // constructor throws and no binding is returned to the caller.
    target.startStatusStream = Utils.findRequiredViewAsType(source, R.id.startStatusStream, "field 'startStatusStream'", LinearLayout.class);
  }

  /**
   * Reverses everything the constructor set up, first on the activity and then on the stored
   * views.
   */
  @Override
  public void unbind() {
    // The local copy lets the method keep using the activity after the field is cleared two lines
    // below.
    SocialThingsActivity target = this.target;
    // Guards against a second call: after the first call the field is null, so repeating unbind
    // throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step so the guard still trips on a later call even if a step below
    // throws.
    this.target = null;

    // Each of the 32 activity fields assigned in the constructor is reset, so after unbinding the
    // activity holds no view references and any code reading them sees null.
    target.facebookShare1 = null;
    target.youtubeShare1 = null;
    target.periscopeShare1 = null;
    target.rtmpUrlShare1 = null;
    target.cardViewFB = null;
    target.cardViewYT = null;
    target.cardViewPS = null;
    target.cardViewCR = null;
    target.boxSettings = null;
    target.rtmpUrlShare = null;
    target.periscopeShare = null;
    target.facebookShare = null;
    target.youtubeShare = null;
    target.headingSocial = null;
    target.deviceName = null;
    target.profileImageFacebook = null;
    target.profileImageYoutube = null;
    target.youtubeSuccessImageView = null;
    target.facebookSuccessImageView = null;
    target.perisccopeSuccessImageView = null;
    target.customSuccessImageView = null;
    target.settingsEventsYoutube = null;
    target.settingsEventsFacebook = null;
    target.settingsEventsCustom = null;
    target.settingsEventsPeriscope = null;
    target.buttonConnect = null;
    target.loginTextViewFacebook = null;
    target.loginTextViewPeriscope = null;
    target.loginTextViewRtmp = null;
    target.loginTextViewYoutube = null;
    target.imageViewLogout = null;
    target.startStatusStream = null;

    // Removing each listener drops the anonymous listener that captured target, so the views no
    // longer refer to the activity through it; each view field is then nulled. The 19 pairs here
    // match the 19 listeners set in the constructor.
    facebookShare1View.setOnClickListener(null);
    facebookShare1View = null;
    youtubeShare1View.setOnClickListener(null);
    youtubeShare1View = null;
    periscopeShare1View.setOnClickListener(null);
    periscopeShare1View = null;
    rtmpUrlShare1View.setOnClickListener(null);
    rtmpUrlShare1View = null;
    boxSettingsView.setOnClickListener(null);
    boxSettingsView = null;
    profileImageFacebookView.setOnClickListener(null);
    profileImageFacebookView = null;
    profileImageYoutubeView.setOnClickListener(null);
    profileImageYoutubeView = null;
    youtubeSuccessImageViewView.setOnClickListener(null);
    youtubeSuccessImageViewView = null;
    facebookSuccessImageViewView.setOnClickListener(null);
    facebookSuccessImageViewView = null;
    perisccopeSuccessImageViewView.setOnClickListener(null);
    perisccopeSuccessImageViewView = null;
    customSuccessImageViewView.setOnClickListener(null);
    customSuccessImageViewView = null;
    settingsEventsYoutubeView.setOnClickListener(null);
    settingsEventsYoutubeView = null;
    settingsEventsFacebookView.setOnClickListener(null);
    settingsEventsFacebookView = null;
    settingsEventsCustomView.setOnClickListener(null);
    settingsEventsCustomView = null;
    settingsEventsPeriscopeView.setOnClickListener(null);
    settingsEventsPeriscopeView = null;
    buttonConnectView.setOnClickListener(null);
    buttonConnectView = null;
    loginTextViewFacebookView.setOnClickListener(null);
    loginTextViewFacebookView = null;
    loginTextViewYoutubeView.setOnClickListener(null);
    loginTextViewYoutubeView = null;
    imageViewLogoutView.setOnClickListener(null);
    imageViewLogoutView = null;
  }
}
