/*
 * Lets the user pick which streaming destinations a broadcast goes to (the Facebook, YouTube,
 * Periscope and custom RTMP cards), handles logging in to each, and hands the choice to the next
 * setup screen. The visibility of the four *SuccessImageView ticks is the selection state: click
 * handlers, login results, confirmation dialogs and the next-page code all read and write it. When
 * isUserType is true several ticks may be set at once, and selectPlatforms asks before the
 * Facebook tick is swapped with another; when it is false each click leaves one tick and
 * proceedData requires exactly one. Network replies come back through the cyvazoPresenterAbstract
 * callbacks keyed by a request type number, and login and settings screens report through
 * onActivityResult keyed by request code. Login and feature state lives in sharedPreferences,
 * written through editor and read again by the later screens.
 */
package com.calrinia.socialselection;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.CalteFen.PubNubRequest;
import com.obtevo.HelveticaTextView;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.cyvazo.pro.R;
import com.github.scribejava.apis.GoogleApi20;
import com.github.scribejava.core.model.OAuth2AccessToken;
import com.github.scribejava.core.oauth.OAuth20Service;
import com.calrinia.Controller;
import com.calrinia.CyvazoPresenterAbstract;
import com.calrinia.base.BaseActivity;
import com.calrinia.customrtmp.CustomRtmpActivity;
import com.calrinia.events.eventsbean_new.EventPostBean;
import com.calrinia.fb_pages.FacebookPagesActivity;
import com.calrinia.fb_settings.FacebookSettingsActivity;
import com.calrinia.google_login.request.YoutubeLoginWebActivity;
import com.calrinia.launcher.modelbean.SummaryBean;
import com.calrinia.launcher.session.BrandingDetails;
import com.calrinia.pro_afterlive.AfterLiveStartedActivity;
import com.calrinia.prosettings.BoxSettingsActivity;
import com.calrinia.social.firmware_app_updates.AppUpdateBean;
import com.calrinia.social.firmware_app_updates.Value;
import com.calrinia.social.twitter.response.TwitterBean;
import com.calrinia.startlive.youtube.YouTubeExpire;
import com.calrinia.startlive.youtube.ui.StartLiveDetailsActivity;
import com.calrinia.twitter.TwitterLoginWebActivity;
import com.calrinia.twitter_settings.TwitterSettingsActivity;
import com.calrinia.youtube_events.YoutubeEventsActivity;
import com.calrinia.youtube_settings.YoutubeSettingsActivity;
import com.utils.Constants;
import com.utils.ExtendedDataHolder;
import com.utils.MyService;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Relies on fields and helpers that this class uses without declaring, such as sharedPreferences,
 * editor, handler, progressDialog, picasso, isUserType, mobile_box, callbackManager and
 * cyvazoPresenterView, which come from BaseActivity.
 */
public class SocialThingsActivity extends BaseActivity {
    /**
     * Set true by updateUIYoutubeDetails once a stored Google token is found and back to false by
     * setNullYoutube; youtubeClick uses it to choose between toggling the YouTube tick and opening
     * the login screen.
     */
    private boolean valueLoginGmail = false;
    /**
     * True for the 2000 ms after a first back press in onBackPressed; a second press inside that
     * window leaves the screen.
     */
    private boolean doubleBackToExitPressedOnce = false;
    /**
     * Posted 2000 ms after onCreate when the launch extras carry isDefaultBroadcast and a YouTube
     * URL is stored; onDestroy removes it so it cannot fire after the screen is gone.
     */
    private final Runnable runnableYoutube = () -> {
        progressDialog.cancel();
        progressDialog.dismiss();
        show_Logout_Dialog("Event Status", getString(R.string.youtube_end_event), 2);
    };
    /**
     * Connect button; proceedData dims it and makes it unclickable while the box association
     * request runs, and enableButton restores it.
     */
    @BindView(R.id.btn_next)
    Button buttonConnect;
    @BindView(R.id.headingSocial)
    TextView headingSocial;
    @BindView(R.id.youtubeShare)
    RelativeLayout youtubeShare;
    @BindView(R.id.youtubeShare1)
    RelativeLayout youtubeShare1;
    @BindView(R.id.facebookShare)
    RelativeLayout facebookShare;
    @BindView(R.id.facebookShare1)
    RelativeLayout facebookShare1;
    @BindView(R.id.periscopeShare)
    RelativeLayout periscopeShare;
    @BindView(R.id.rtmpUrlShare)
    RelativeLayout rtmpUrlShare;
    @BindView(R.id.periscopeShare1)
    RelativeLayout periscopeShare1;
    @BindView(R.id.rtmpUrlShare1)
    RelativeLayout rtmpUrlShare1;
    @BindView(R.id.deviceName)
    TextView deviceName;
    @BindView(R.id.cardViewCR)
    CardView cardViewCR;
    @BindView(R.id.cardViewFB)
    CardView cardViewFB;
    @BindView(R.id.cardViewYT)
    CardView cardViewYT;
    @BindView(R.id.cardViewPS)
    CardView cardViewPS;
    @BindView(R.id.logOut)
    ImageView imageViewLogout;
    @BindView(R.id.settingsEventsRTMP)
    ImageView settingsEventsCustom;
    @BindView(R.id.settingsEventsFacebook)
    ImageView settingsEventsFacebook;
    @BindView(R.id.profileImageYoutube)
    ImageView profileImageYoutube;
    @BindView(R.id.settingsEventsPeriscope)
    ImageView settingsEventsPeriscope;
    @BindView(R.id.settingsEventsYoutube)
    ImageView settingsEventsYoutube;
    @BindView(R.id.loginTextViewPeriscope)
    HelveticaTextView loginTextViewPeriscope;
    /**
     * The four *SuccessImageView ticks carry the selection: VISIBLE means the platform is
     * selected, INVISIBLE means it is not.
     */
    @BindView(R.id.youtubeSuccessImageView)
    ImageView youtubeSuccessImageView;
    @BindView(R.id.customSuccessImageView)
    ImageView customSuccessImageView;
    @BindView(R.id.perisccopeSuccessImageView)
    ImageView perisccopeSuccessImageView;
    @BindView(R.id.facebookSuccessImageView)
    ImageView facebookSuccessImageView;
    @BindView(R.id.profileImageFacebook)
    ImageView profileImageFacebook;
    @BindView(R.id.loginTextViewFacebook)
    HelveticaTextView loginTextViewFacebook;
    @BindView(R.id.loginTextViewRtmp)
    HelveticaTextView loginTextViewRtmp;
    @BindView(R.id.loginTextViewYoutube)
    HelveticaTextView loginTextViewYoutube;
    /**
     * Status strip hidden at the end of onCreate, after a 3 s delay when the screen was opened
     * from a live session.
     */
    @BindView(R.id.startStatusStream)
    LinearLayout startStatusStream;
    /**
     * Set to GONE in onCreate, so box settings are reached through the logOut image when
     * isUserType is false.
     */
    @BindView(R.id.boxSettings)
    RelativeLayout boxSettings;
    /**
     * Parcelable extras read in onCreate only when isUserType is true and forwarded to the next
     * screens; they stay null otherwise.
     */
    private EventPostBean livebeanBox;
    private BrandingDetails brandingDetails;
    /**
     * Created by trackingFacebook each time setFacebookUI runs and stopped in onDestroy.
     */
    private ProfileTracker profileTracker;
    private AccessTokenTracker accessTokenTracker;
    /**
     * Elevation animators for the four cards, built once in assignAnimations; each click handler
     * raises the chosen card and lowers the other three.
     */
    private ObjectAnimator animFBInObj, animFBOutObj, animYTInObj, animYTOutObj, animPSInObj, animPSOutObj, animRTMPInObj, animRTMPOutObj;
    /**
     * Default account icon, used as both placeholder and error image for the profile pictures.
     */
    private Drawable ic_account_box_black_36px_svg;

    /**
     * Single entry point for all bound clicks. The base class double-click guard drops repeated
     * taps, and without connectivity nothing is dispatched and displayMessages runs instead.
     * Platform cards go to their *Click handlers; gear icons open the platform settings screens
     * with request codes that onActivityResult later matches.
     */
    @Override
    @OnClick({R.id.btn_next, R.id.loginTextViewFacebook, R.id.facebookShare1, R.id.loginTextViewYoutube, R.id.youtubeShare1,
            R.id.facebookSuccessImageView, R.id.youtubeSuccessImageView, R.id.perisccopeSuccessImageView, R.id.periscopeShare1,
            R.id.settingsEventsYoutube, R.id.settingsEventsFacebook, R.id.settingsEventsPeriscope, R.id.profileImageFacebook, R.id.profileImageYoutube, R.id.customSuccessImageView, R.id.rtmpUrlShare1,
            R.id.settingsEventsRTMP, R.id.boxSettings, R.id.logOut})
    public void onSingleClick(View v) {
        if (!super.checkDoubleclick()) {
            boolean isConnected = getConnectivity(SocialThingsActivity.this);
            if (isConnected) {
                switch (v.getId()) {
                    case R.id.customSuccessImageView:
                    case R.id.rtmpUrlShare1:
                        rtmpClick();
                        break;
                    case R.id.loginTextViewFacebook:
                    case R.id.facebookSuccessImageView:
                    case R.id.facebookShare1:
                    case R.id.profileImageFacebook:
                        facebookClick();
                        break;
                    case R.id.youtubeSuccessImageView:
                    case R.id.youtubeShare1:
                    case R.id.loginTextViewYoutube:
                    case R.id.profileImageYoutube:
                        youtubeClick();
                        break;
                    case R.id.perisccopeSuccessImageView:
                    case R.id.periscopeShare1:
                        twitterClick();
                        break;
                    case R.id.logOut: {
                        // The same image closes the screen when isUserType is true and opens box
                        // settings otherwise, matching the drawable chosen for it in onCreate.
                        if (isUserType) {
                            finish();
                        } else {
                            callBoxSettings();
                        }
                    }
                    break;
                    case R.id.btn_next:
                        buttonAction();
                        break;
                    case R.id.settingsEventsPeriscope:
                        // Result code 4444 from this screen resets the Periscope card in
                        // onActivityResult.
                        startActivityForResult(new Intent(this, TwitterSettingsActivity.class), 321);
                        break;
                    case R.id.settingsEventsYoutube:
                        // Both settings screens share request code 1000, after which
                        // onActivityResult re-reads Facebook and YouTube login state through
                        // checkFacebookYoutube.
                        startActivityForResult(new Intent(this, YoutubeSettingsActivity.class), 1000);
                        break;
                    case R.id.settingsEventsFacebook:
                        startActivityForResult(new Intent(this, FacebookSettingsActivity.class), 1000);
                        break;
                    case R.id.settingsEventsRTMP:
                        // Code 788 is shared with rtmpClick, so the custom card is re-evaluated
                        // the same way whichever path opened the screen.
                        startActivityForResult(new Intent(this, CustomRtmpActivity.class), 788);
                        break;
                    case R.id.boxSettings:
                        callBoxSettings();
                        break;
                }

            } else {
                displayMessages();
            }
        }
    }

    /**
     * Receives the presenter's callbacks. onCreate and onResume register it with
     * cyvazoPresenterView and onPause destroys the presenter, so replies are handled while this
     * screen is in front. The int type passed back is the tag given with the request, for example
     * 92539 from proceedData and 3456788 from updateUIYoutubeDetails.
     */
    private final CyvazoPresenterAbstract cyvazoPresenterAbstract = new CyvazoPresenterAbstract() {
        @Override
        public void loadingStarted() {
            // Any previous dialog is removed first so only one progress dialog is showing; a
            // failure to show it is ignored.
            SocialThingsActivity.this.removeProgressDialog();
            try {
                Objects.requireNonNull(progressDialog).show();
            } catch (Exception e) {
            }
        }

        // Handles the Twitter account reply. Stores the account in preferences, then derives the
        // card and tick state from the stored id rather than from the reply object.
        @Override
        public void showTwitterProfile_ByCode(TwitterBean result) {
            super.showTwitterProfile_ByCode(result);
            SocialThingsActivity.this.removeProgressDialog();
            Constants.saveTwitterDetails(result, SocialThingsActivity.this.editor);
            SocialThingsActivity.this.loginTextViewPeriscope.setText(SocialThingsActivity.this.sharedPreferences.getString("tw_twitter_username", "unknown"));
            // An empty id hides the gear and tick. Otherwise, with isUserType true, a ticked
            // Facebook brings up the confirmation with type 2, which ticks Periscope on Yes; with
            // it false, Periscope becomes the only tick.
            if (SocialThingsActivity.this.sharedPreferences.getString("tw_twitter_id", "").trim().length() == 0) {
                SocialThingsActivity.this.settingsEventsPeriscope.setVisibility(View.INVISIBLE);
                SocialThingsActivity.this.perisccopeSuccessImageView.setVisibility(View.INVISIBLE);
            } else {
                SocialThingsActivity.this.settingsEventsPeriscope.setVisibility(View.VISIBLE);
                if (SocialThingsActivity.this.isUserType) {
                    if (SocialThingsActivity.this.facebookSuccessImageView.getVisibility() == View.VISIBLE) {
                        SocialThingsActivity.this.selectPlatforms(SocialThingsActivity.this.getString(R.string.facebook_restrict_social), false, 2);
                    } else {
                        SocialThingsActivity.this.perisccopeSuccessImageView.setVisibility(View.VISIBLE);
                    }
                } else {
                    SocialThingsActivity.this.facebookSuccessImageView.setVisibility(View.INVISIBLE);
                    SocialThingsActivity.this.youtubeSuccessImageView.setVisibility(View.INVISIBLE);
                    SocialThingsActivity.this.perisccopeSuccessImageView.setVisibility(View.VISIBLE);
                    SocialThingsActivity.this.customSuccessImageView.setVisibility(View.INVISIBLE);
                }
            }
        }

        // Reply to the tokeninfo request from updateUIYoutubeDetails. A value below 200 asks for a
        // new token, so an expires_in of "150" runs getRefreshToken while "3599" leaves the token
        // as it is; a missing value drops the YouTube login via killYoutubeData.
        @Override
        public void getYouTubeExpire(YouTubeExpire result, int type) {
            super.getYouTubeExpire(result, type);
            removeProgressDialog();
            if (result.geteExpires_in() != null) {
                int val = Integer.parseInt(result.geteExpires_in());
                if (val < 200) {
                    getRefreshToken();
                }
            } else {
                killYoutubeData();
            }
        }

        // Only tag 92539, the box association check sent by proceedData, is handled; other tags
        // are ignored.
        @Override
        public void showConsentStatus(SummaryBean statusBean, int type) {
            super.showConsentStatus(statusBean, type);
            switch (type) {
                case 92539:
                    parseSummary(statusBean);
                    break;
            }
        }

        // Failure path for every tagged request. The progress dialog is removed and runnableClose
        // re-posted 300 ms later, with any earlier pending post removed first so only one is
        // queued.
        @Override
        public void loadingFailed(String result, int type) {
            super.loadingFailed(result, type);
            handler.removeCallbacks(runnableClose);
            SocialThingsActivity.this.removeProgressDialog();
            handler.postDelayed(runnableClose, 300);
            switch (type) {
                // The association check failed, so the Connect button is restored for a retry
                // before the alert.
                case 92539:
                    enableButton();
                    show_Logout_Dialog(getString(R.string.alert), result, 3);
                    break;
                case 9893:
                    show_Logout_Dialog(getString(R.string.alert), result, 3);
                    break;
                // The tokeninfo request failed. A body containing "error" leads to a refresh
                // attempt with the stored refresh token; anything else logs YouTube out.
                case 3456788:
                    if (result.contains("error")) {
                        getRefreshToken();
                    } else {
                        killYoutubeData();
                    }
                    break;

                // Issues the app version request under tag 34453536.
                case 34453535:
                    cyvazoPresenterView.getAppUpdateResponse("http://updates.example:8081/appmarket/client/appversions.html?appPackages=com.box.freedocastpro", 34453536);
                    break;
            }
        }

        // Marks an upgrade as forced and shows the firmware update prompt through the base class
        // helpers.
        @Override
        public void getChappStore(int type) {
            super.getChappStore(type);
            removeProgressDialog();
            force_upgrade = true;
            myFirmwareUpdate = 1;
            showFirmwareUpdate(SocialThingsActivity.this, true);
            removeProgressDialog();
        }

        // Takes the first entry of the update list; if reading it fails, the empty Value created
        // above is used instead. Its version and force flag go to fimwareCheckResponse.
        @Override
        public void getAppUpdate(AppUpdateBean result, int type) {
            super.getAppUpdate(result, type);
            Value re = new Value();
            try {
                re = (Value) result.getValues().get(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            fimwareCheckResponse(Integer.parseInt(re.getVerInt()), re.getForceUpgrade());
        }

        // Acts on the server id of the association check. "1" re-enables the button and moves on
        // through callNextPage; "8" shows a dialog of type 1 and, when mobile_box is false, first
        // clears the stored email_FC and password_FC; any other id re-enables the button and shows
        // the server text, or a fixed retry message when that text is blank.
        private void parseSummary(SummaryBean statusBean) {
            removeProgressDialog();
            if (statusBean.getIdServer().equalsIgnoreCase("1")) {
                enableButton();
                callNextPage();
            } else if (statusBean.getIdServer().equalsIgnoreCase("8")) {
                if (!mobile_box) {
                    editor.putString("email_FC", "").commit();
                    editor.putString("password_FC", "").commit();
                }
                show_Logout_Dialog(getString(R.string.alert), statusBean.getDescriptionServer(), 1);
            } else {
                enableButton();
                String msg = statusBean.getDescriptionServer();
                if (msg.trim().length() == 0 || msg.trim().equalsIgnoreCase("")) {
                    show_Logout_Dialog(getString(R.string.alert), "Try again later.", 1);
                } else {
                    show_Logout_Dialog(getString(R.string.alert), msg, 3);
                }
            }
        }
    };

    /**
     * With isUserType false, a first press only shows a toast and arms doubleBackToExitPressedOnce
     * for 2000 ms; a second press within that time clears the application's PubNub state for this
     * class and finishes. Presses at 0 ms and 1500 ms exit, while presses at 0 ms and 2500 ms each
     * only show the toast. With isUserType true one press leaves.
     */
    @Override
    public void onBackPressed() {
        if (!isUserType) {
            if (doubleBackToExitPressedOnce) {
                Controller c = (Controller) getApplication();
                if (c != null) {
                    c.clearPubnub(getClass());
                }
                super.onBackPressed();
                finish();
                return;
            }

            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

            handler.postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (sharedPreferences.getString("tw_twitter_username", "").length() == 0) {
            loginTextViewPeriscope.setText("Periscope");
            settingsEventsPeriscope.setVisibility(View.INVISIBLE);
            perisccopeSuccessImageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_things);
        cyvazoPresenterView.setViewAbstract(cyvazoPresenterAbstract);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        ic_account_box_black_36px_svg = ContextCompat.getDrawable(this, (R.drawable.ic_account_box_black_36px_svg));
        assignAnimations();
        handler.postDelayed(() -> {
            animFBInObj.start();
            loginTextViewFacebook.setSelected(true);
            loginTextViewFacebook.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        }, 100);
        // Clears per-broadcast flags from any earlier session so the next screens start clean. The
        // first three writes commit on their own; the rest are committed together by the final
        // commit.
        editor.putBoolean("youtube_live", false).commit();
        editor.putBoolean("fb_published", false).commit();
        editor.putString("periscope_b_id", "").commit();
        editor.putString("periscope_host", "");
        editor.putString("periscope_host", "");
        editor.putString("periscope_name", "");
        editor.putBoolean("isCustomShow", false);
        editor.putBoolean("isPeriscopeShow", false);
        editor.commit();
        // Device name from preferences, shown bold inside quotes through Html.fromHtml; "unknown"
        // when none is stored.
        String deviceNameString = "<font> Device:  \"<b>" + sharedPreferences.getString("deviceName", "unknown") + "</b>\" </font>";
        deviceName.setText(Html.fromHtml(deviceNameString));
        // Branding and live bean extras are optional; a missing extras bundle is caught and leaves
        // both null.
        if (isUserType) {
            try {
                brandingDetails = Objects.requireNonNull(getIntent().getExtras()).getParcelable("brandingDetails");
            } catch (Exception e) {
            }
            try {
                livebeanBox = Objects.requireNonNull(getIntent().getExtras()).getParcelable("bean");
            } catch (Exception e) {
            }
            headingSocial.setText(getString(R.string.Select_your_Platforms_to_Broadcast));
        } else {
            // Outside isUserType mode, a running chat service is stopped when its state equals 3.
            if (MyService.mChatService != null) {
                int connectionState = MyService.mChatService.getState();
                if (connectionState == 3) {
                    MyService.mChatService.stop();
                }
            }
        }
        // Also creates the Facebook trackers that onDestroy stops, so it has to run on every
        // creation.
        setFacebookUI();
        boxSettings.setVisibility(View.GONE);
        if (isUserType) {
            // The custom gear appears only when custom_host_select, custom_host and custom_name
            // are all non-blank.
            if (!(sharedPreferences.getString("custom_host_select", "").trim().length() == 0 || sharedPreferences.getString("custom_host", "").trim().length() == 0 || sharedPreferences.getString("custom_name", "").trim().length() == 0)) {
                settingsEventsCustom.setVisibility(View.VISIBLE);
            }
            if (sharedPreferences.getString("tw_twitter_id", "").trim().length() == 0) {
            } else {
                settingsEventsPeriscope.setVisibility(View.VISIBLE);
                loginTextViewPeriscope.setText(sharedPreferences.getString("tw_twitter_username", "unknown"));
            }
        } else {
            // Outside isUserType mode the custom card itself depends on CT_Feature, which defaults
            // to false here.
            if (sharedPreferences.getBoolean("CT_Feature", false)) {
                rtmpUrlShare.setVisibility(View.VISIBLE);
                if (!(sharedPreferences.getString("custom_host_select", "").trim().length() == 0 || sharedPreferences.getString("custom_host", "").trim().length() == 0 || sharedPreferences.getString("custom_name", "").trim().length() == 0)) {
                    settingsEventsCustom.setVisibility(View.VISIBLE);
                }
            } else {
                settingsEventsCustom.setVisibility(View.INVISIBLE);
                rtmpUrlShare.setVisibility(View.GONE);
            }
        }
        // Periscope card: with no stored Twitter id the gear is hidden, and in isUserType mode the
        // tick too; otherwise the stored username becomes the label.
        if (isUserType) {
            if (sharedPreferences.getString("tw_twitter_id", "").trim().length() == 0) {
                settingsEventsPeriscope.setVisibility(View.INVISIBLE);
                perisccopeSuccessImageView.setVisibility(View.INVISIBLE);
            } else {
                loginTextViewPeriscope.setText(sharedPreferences.getString("tw_twitter_username", "unknown"));
                settingsEventsPeriscope.setVisibility(View.VISIBLE);
            }
        } else {
            if (sharedPreferences.getString("tw_twitter_id", "").trim().length() == 0) {
                settingsEventsPeriscope.setVisibility(View.INVISIBLE);
            } else {
                loginTextViewPeriscope.setText(sharedPreferences.getString("tw_twitter_username", "unknown"));
            }
        }
        // In isUserType mode custom_host_select alone decides the custom gear, overriding the
        // three-value check above. Outside that mode a stored custom_host clears the Periscope,
        // YouTube and Facebook ticks.
        if (isUserType) {
            if (sharedPreferences.getString("custom_host_select", "").trim().length() == 0) {
                settingsEventsCustom.setVisibility(View.INVISIBLE);
                customSuccessImageView.setVisibility(View.INVISIBLE);
            } else {
                settingsEventsCustom.setVisibility(View.VISIBLE);
            }
        } else {
            if (sharedPreferences.getString("custom_host", "").trim().length() == 0) {
            } else {
                perisccopeSuccessImageView.setVisibility(View.INVISIBLE);
                youtubeSuccessImageView.setVisibility(View.INVISIBLE);
                facebookSuccessImageView.setVisibility(View.INVISIBLE);
            }
        }
        // The logOut image works as a close or a menu button, matching the two outcomes in
        // onSingleClick.
        if (isUserType) {
            Drawable drawable = ContextCompat.getDrawable(SocialThingsActivity.this, R.drawable.ic_forma_1_copy_4);
            imageViewLogout.setImageDrawable(drawable);
        } else {
            Drawable drawable = ContextCompat.getDrawable(SocialThingsActivity.this, R.drawable.shape_small_menu_svg);
            imageViewLogout.setImageDrawable(drawable);
        }
        // A cached profile with a missing or expired token is shown as logged out; with a valid
        // token all four ticks are cleared, so the screen starts with nothing selected.
        if (Profile.getCurrentProfile() != null) {
            if (AccessToken.getCurrentAccessToken() == null) {
                setNullFacebook();
            } else if (AccessToken.getCurrentAccessToken().isExpired()) {
                setNullFacebook();
            } else {
                youtubeSuccessImageView.setVisibility(View.INVISIBLE);
                perisccopeSuccessImageView.setVisibility(View.INVISIBLE);
                facebookSuccessImageView.setVisibility(View.INVISIBLE);
                customSuccessImageView.setVisibility(View.INVISIBLE);
            }
        }
        // A missing extras bundle throws here and is read as false.
        boolean extras;
        try {
            extras = getIntent().getExtras().getBoolean("isDefaultBroadcast", false);
        } catch (Exception e) {
            e.printStackTrace();
            extras = false;
        }
        // A default broadcast with a stored YouTube URL shows the end-event dialog after 2 s;
        // removing the callback first keeps at most one pending.
        if (extras && sharedPreferences.getString("url_youtube", "").length() != 0) {
            handler.removeCallbacks(runnableYoutube);
            handler.postDelayed(runnableYoutube, 2000);
        }
        // Missing feature keys count as disabled here. With all four off, isUserType mode closes
        // the screen after the message; otherwise the Connect button is hidden but the screen
        // stays.
        if (!(sharedPreferences.getBoolean("FB_Feature", false) == true || sharedPreferences.getBoolean("YT_Feature", false) == true || sharedPreferences.getBoolean("TW_Feature", false) == true || sharedPreferences.getBoolean("CT_Feature", false) == true)) {
            if (isUserType) {
                progressDialog.dismiss();
                progressDialog.cancel();
                displayMessage(getString(R.string.streaming_notenabled_all));
                finish();
            } else {
                buttonConnect.setVisibility(View.INVISIBLE);
                displayMessage(getString(R.string.streaming_notenabled_all));
            }
        }
        // When the application holds no PubNub client, mobile_box starts one with the stored
        // device id; without mobile_box the device name is hidden and the alternate heading shown
        // instead.
        Controller c = (Controller) getApplication();
        if (c.mPubNub == null) {
            if (mobile_box) {
                c.initPubNub(sharedPreferences.getString("deviceID", ""));
            } else {
                deviceName.setVisibility(View.GONE);
                headingSocial.setText(getString(R.string.Select_a_social_platform_s_to_Broadcast_on_NOBOX));
            }
        }
        // When opened from a live session the status strip stays for 3 s before hiding; otherwise
        // it hides at once.
        boolean fromLivePlaying;
        try {
            fromLivePlaying = getIntent().getExtras().getBoolean("fromLivePlaying");
        } catch (Exception e) {
            fromLivePlaying = false;
        }
        if (fromLivePlaying) {
            handler.postDelayed(() -> startStatusStream.setVisibility(View.GONE), 3000);
        } else {
            startStatusStream.setVisibility(View.GONE);
        }
    }

    /**
     * Each card gets a raise animator to translationZ 5 and a lower animator to 0, both 100 ms;
     * the click handlers start one raise and three lowers, so only the chosen card stays elevated.
     */
    private void assignAnimations() {
        animFBInObj = ObjectAnimator.ofFloat(cardViewFB, "translationZ", 5);
        animFBInObj.setDuration(100);
        animFBOutObj = ObjectAnimator.ofFloat(cardViewFB, "translationZ", 0);
        animFBOutObj.setDuration(100);
        animYTInObj = ObjectAnimator.ofFloat(cardViewYT, "translationZ", 5);
        animYTInObj.setDuration(100);
        animYTOutObj = ObjectAnimator.ofFloat(cardViewYT, "translationZ", 0);
        animYTOutObj.setDuration(100);
        animPSInObj = ObjectAnimator.ofFloat(cardViewPS, "translationZ", 5);
        animPSInObj.setDuration(100);
        animPSOutObj = ObjectAnimator.ofFloat(cardViewPS, "translationZ", 0);
        animPSOutObj.setDuration(100);
        animRTMPInObj = ObjectAnimator.ofFloat(cardViewCR, "translationZ", 5);
        animRTMPInObj.setDuration(100);
        animRTMPOutObj = ObjectAnimator.ofFloat(cardViewCR, "translationZ", 0);
        animRTMPOutObj.setDuration(100);
    }

    /**
     * Opens box settings with comingFrom 5 under request 999; a result carrying vsettingsChanged
     * restarts this screen in onActivityResult.
     */
    private void callBoxSettings() {
        Intent intent = new Intent(this, BoxSettingsActivity.class);
        intent.putExtra("comingFrom", 5);
        startActivityForResult(intent, 999);
    }

    /**
     * Fills the Facebook card from the SDK's cached Profile: full name, Graph picture and gear.
     * Without a profile it shows the login label and hides the gear and tick. It ends by creating
     * the trackers.
     */
    private void setFacebookUI() {
        Profile profile = Profile.getCurrentProfile();
        if (profile != null) {
            loginTextViewFacebook.setText(profile.getFirstName() + " " + profile.getLastName());
            picasso.load("https://graph.facebook.com/v2.2/" + profile.getId() + "/picture?height=120&type=normal").
                    error(ic_account_box_black_36px_svg)
                    .placeholder(ic_account_box_black_36px_svg).into(profileImageFacebook);
            settingsEventsFacebook.setVisibility(View.VISIBLE);
        } else {
            // The same drawable is both placeholder and error image, so the card shows the default
            // icon unless a picture is loaded.
            picasso.load("abcd").
                    error(ic_account_box_black_36px_svg)
                    .placeholder(ic_account_box_black_36px_svg).into(profileImageFacebook);
            loginTextViewFacebook.setText(getString(R.string.Log_In_with_Facebook));
            settingsEventsFacebook.setVisibility(View.INVISIBLE);
            facebookSuccessImageView.setVisibility(View.INVISIBLE);
        }
        trackingFacebook();
    }

    /**
     * Highlights the custom card. If a custom target is stored, isUserType mode toggles the custom
     * tick on its own, while the other mode makes custom the only tick. With nothing stored it
     * opens CustomRtmpActivity under 788.
     */
    private void rtmpClick() {
        loginTextViewRtmp.setSelected(true);
        loginTextViewRtmp.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        loginTextViewFacebook.setSelected(false);
        loginTextViewYoutube.setSelected(false);
        loginTextViewPeriscope.setSelected(false);
        animFBOutObj.start();
        animYTOutObj.start();
        animPSOutObj.start();
        animRTMPInObj.start();
        if (sharedPreferences.getString("custom_host_select", "").trim().length() != 0) {
            if (isUserType) {
                if (customSuccessImageView.getVisibility() == View.VISIBLE) {
                    customSuccessImageView.setVisibility(View.INVISIBLE);
                } else {
                    customSuccessImageView.setVisibility(View.VISIBLE);
                }
            } else {
                facebookSuccessImageView.setVisibility(View.INVISIBLE);
                youtubeSuccessImageView.setVisibility(View.INVISIBLE);
                perisccopeSuccessImageView.setVisibility(View.INVISIBLE);
                customSuccessImageView.setVisibility(View.VISIBLE);
            }
        } else {
            Intent inten = new Intent(this, CustomRtmpActivity.class);
            startActivityForResult(inten, 788);
        }
    }

    /**
     * With a stored Twitter id, isUserType mode unticks Periscope on a second tap; on a first tap
     * it asks through selectPlatforms with type 2 when Facebook is ticked, or else ticks
     * Periscope. Outside that mode Periscope becomes the only tick. Without an id it opens the
     * Twitter login under request 789.
     */
    private void twitterClick() {
        loginTextViewPeriscope.setSelected(true);
        loginTextViewPeriscope.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        loginTextViewFacebook.setSelected(false);
        loginTextViewYoutube.setSelected(false);
        loginTextViewRtmp.setSelected(false);
        animFBOutObj.start();
        animYTOutObj.start();
        animPSInObj.start();
        animRTMPOutObj.start();
        if (sharedPreferences.getString("tw_twitter_id", "").trim().length() != 0) {
            if (isUserType) {
                if (perisccopeSuccessImageView.getVisibility() == View.VISIBLE) {
                    perisccopeSuccessImageView.setVisibility(View.INVISIBLE);
                } else {
                    if (facebookSuccessImageView.getVisibility() == View.VISIBLE) {
                        selectPlatforms(getString(R.string.facebook_restrict_social), false, 2);
                    } else {
                        perisccopeSuccessImageView.setVisibility(View.VISIBLE);
                        facebookSuccessImageView.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                facebookSuccessImageView.setVisibility(View.INVISIBLE);
                youtubeSuccessImageView.setVisibility(View.INVISIBLE);
                perisccopeSuccessImageView.setVisibility(View.VISIBLE);
                customSuccessImageView.setVisibility(View.INVISIBLE);
            }
        } else {
            Intent inten = new Intent(this, TwitterLoginWebActivity.class);
            startActivityForResult(inten, 789);
        }
    }

    /**
     * Facebook needs a cached Profile and an unexpired access token; if either is missing the SDK
     * login starts. With both, isUserType mode asks through selectPlatforms with flag true if
     * another platform is ticked and otherwise toggles through clickListenerFacebook; the other
     * mode makes Facebook the only tick.
     */
    private void facebookClick() {
        loginTextViewFacebook.setSelected(true);
        loginTextViewFacebook.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        loginTextViewYoutube.setSelected(false);
        loginTextViewPeriscope.setSelected(false);
        loginTextViewRtmp.setSelected(false);
        animFBInObj.start();
        animYTOutObj.start();
        animPSOutObj.start();
        animRTMPOutObj.start();
        if (hasPublishPermission()) {
            if (AccessToken.getCurrentAccessToken() == null) {
                loginFacebookData();
            } else if (AccessToken.getCurrentAccessToken().isExpired()) {
                loginFacebookData();
            } else {
                if (isUserType) {
                    if (perisccopeSuccessImageView.getVisibility() == View.VISIBLE || customSuccessImageView.getVisibility() == View.VISIBLE || youtubeSuccessImageView.getVisibility() == View.VISIBLE) {
                        selectPlatforms(getString(R.string.select_only_fb), true, 1);
                    } else {
                        clickListenerFacebook();
                    }
                } else {
                    perisccopeSuccessImageView.setVisibility(View.INVISIBLE);
                    youtubeSuccessImageView.setVisibility(View.INVISIBLE);
                    facebookSuccessImageView.setVisibility(View.VISIBLE);
                    customSuccessImageView.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            loginFacebookData();
        }
    }

    /**
     * valueLoginGmail, set from the stored Google token, decides between selection and the YouTube
     * login screen under request 973. Like twitterClick it unticks on a second tap, and a ticked
     * Facebook leads to the confirmation with type 1, which ticks YouTube on Yes.
     */
    private void youtubeClick() {
        loginTextViewYoutube.setSelected(true);
        loginTextViewYoutube.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        loginTextViewFacebook.setSelected(false);
        loginTextViewPeriscope.setSelected(false);
        loginTextViewRtmp.setSelected(false);
        animFBOutObj.start();
        animYTInObj.start();
        animPSOutObj.start();
        animRTMPOutObj.start();
        if (valueLoginGmail) {
            if (isUserType) {
                if (youtubeSuccessImageView.getVisibility() == View.VISIBLE) {
                    youtubeSuccessImageView.setVisibility(View.INVISIBLE);
                } else {
                    if (facebookSuccessImageView.getVisibility() == View.VISIBLE) {
                        selectPlatforms("As per Facebook terms of service simultaneous broadcasting to other platforms is restricted. Do you want to select other platform(s)?", false, 1);
                    } else {
                        youtubeSuccessImageView.setVisibility(View.VISIBLE);
                        facebookSuccessImageView.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                youtubeSuccessImageView.setVisibility(View.VISIBLE);
                facebookSuccessImageView.setVisibility(View.INVISIBLE);
                perisccopeSuccessImageView.setVisibility(View.INVISIBLE);
                customSuccessImageView.setVisibility(View.INVISIBLE);
            }
        } else {
            Intent inten = new Intent(this, YoutubeLoginWebActivity.class);
            startActivityForResult(inten, 973);
        }
    }

    /**
     * Every branch of this tree ends in proceedData, so the visible ticks do not change the
     * outcome here; the count check and the choice of next screen happen in proceedData and
     * callNextPage.
     */
    private void buttonAction() {
        if (facebookSuccessImageView.getVisibility() == View.VISIBLE) {
            if (youtubeSuccessImageView.getVisibility() == View.VISIBLE) {
                if (isUserType) {
                    proceedData();
                } else {
                    proceedData();
                }
            } else {
                if (perisccopeSuccessImageView.getVisibility() == View.VISIBLE) {
                    if (isUserType) {
                        proceedData();
                    } else {
                        proceedData();
                    }
                } else {
                    if (isUserType) {
                        if (customSuccessImageView.getVisibility() == View.VISIBLE) {
                            proceedData();
                        } else {
                            proceedData();
                        }
                    } else {
                        if (sharedPreferences.getBoolean("CT_Feature", false)) {
                            if (customSuccessImageView.getVisibility() == View.VISIBLE) {
                                proceedData();
                            } else {
                                proceedData();
                            }
                        } else {
                            proceedData();
                        }
                    }
                }
            }

        } else {
            if (youtubeSuccessImageView.getVisibility() == View.VISIBLE) {
                if (perisccopeSuccessImageView.getVisibility() == View.VISIBLE) {
                    if (isUserType) {
                        proceedData();
                    } else {
                        proceedData();
                    }
                } else {
                    if (isUserType) {
                        if (customSuccessImageView.getVisibility() == View.VISIBLE) {
                            proceedData();
                        } else {
                            proceedData();
                        }
                    } else {
                        if (sharedPreferences.getBoolean("CT_Feature", false)) {
                            if (customSuccessImageView.getVisibility() == View.VISIBLE) {
                                proceedData();
                            } else {
                                proceedData();
                            }
                        } else {
                            proceedData();
                        }
                    }
                }
            } else {
                if (perisccopeSuccessImageView.getVisibility() == View.VISIBLE) {
                    if (isUserType) {
                        if (customSuccessImageView.getVisibility() == View.VISIBLE) {
                            proceedData();
                        } else {
                            proceedData();
                        }
                    } else {
                        if (sharedPreferences.getBoolean("CT_Feature", false)) {
                            if (customSuccessImageView.getVisibility() == View.VISIBLE) {
                                proceedData();
                            } else {
                                proceedData();
                            }
                        } else {
                            proceedData();
                        }
                    }
                } else {
                    if (isUserType) {
                        if (customSuccessImageView.getVisibility() == View.VISIBLE) {
                            proceedData();
                        } else {
                            proceedData();
                        }
                    } else {
                        if (sharedPreferences.getBoolean("CT_Feature", false)) {
                            if (customSuccessImageView.getVisibility() == View.VISIBLE) {
                                proceedData();
                            } else {
                                proceedData();
                            }
                        } else {
                            proceedData();
                        }
                    }
                }
            }
        }
    }

    /**
     * With isUserType true any selection, including none, goes on. Otherwise the visible ticks are
     * counted and exactly one is required: with Facebook and custom both ticked the count is 2 and
     * the "only one" toast stops the flow. On mobile_box the server is first asked whether the box
     * belongs to the user under tag 92539, and parseSummary calls callNextPage on success; without
     * mobile_box callNextPage runs at once.
     */
    private void proceedData() {
        if (isUserType) {
            if (mobile_box) {
                buttonConnect.setText(getString(R.string.connecting));
                // The button stays disabled until enableButton runs from parseSummary or
                // loadingFailed.
                buttonConnect.setClickable(false);
                buttonConnect.setAlpha(0.4f);
                cyvazoPresenterView.isBoxAssociatedWithUserPresenter((sharedPreferences.getString("userId_userId", "")), sharedPreferences.getString("userId", ""), 92539);
            } else {
                callNextPage();
            }
        } else {
            int count = 0;
            if (facebookSuccessImageView.getVisibility() == View.VISIBLE) {
                count++;
            }
            if (youtubeSuccessImageView.getVisibility() == View.VISIBLE) {
                count++;
            }
            if (perisccopeSuccessImageView.getVisibility() == View.VISIBLE) {
                count++;
            }
            if (customSuccessImageView.getVisibility() == View.VISIBLE) {
                count++;
            }
            if (count == 0) {
                Toast.makeText(SocialThingsActivity.this, R.string.select_one_social, Toast.LENGTH_LONG).show();
            } else if (count > 1) {
                Toast.makeText(SocialThingsActivity.this, R.string.please_select_only_one, Toast.LENGTH_LONG).show();
            } else {
                if (mobile_box) {
                    buttonConnect.setText(getString(R.string.connecting));
                    buttonConnect.setClickable(false);
                    buttonConnect.setAlpha(0.4f);
                    cyvazoPresenterView.isBoxAssociatedWithUserPresenter((sharedPreferences.getString("userId_userId", "")), sharedPreferences.getString("userId", ""), 92539);
                } else {
                    callNextPage();
                }
            }
        }
    }

    /**
     * Facebook takes precedence over YouTube, and with neither ticked the live details screen
     * opens. Each path saves the custom and Periscope ticks with setRtmpPeriscope and adds the
     * selection code from setValues.
     */
    private void callNextPage() {
        if (facebookSuccessImageView.getVisibility() == View.VISIBLE) {
            Intent intent = new Intent(this, FacebookPagesActivity.class);
            setRtmpPeriscope();
            intent.putExtra("bean", livebeanBox);
            intent.putExtra("brandingDetails", brandingDetails);
            setValues(intent);
            startActivity(intent);
        } else {
            if (youtubeSuccessImageView.getVisibility() == View.VISIBLE) {
                Intent intent = new Intent(this, YoutubeEventsActivity.class);
                setRtmpPeriscope();
                intent.putExtra("bean", livebeanBox);
                intent.putExtra("brandingDetails", brandingDetails);
                setValues(intent);
                startActivity(intent);
            } else {
                gotoLivePages();
            }
        }
    }

    /**
     * Runs through runOnUiThread, so it can be called from any callback thread.
     */
    private void enableButton() {
        runOnUiThread(() -> {
            buttonConnect.setText(getString(R.string.connect));
            buttonConnect.setClickable(true);
            buttonConnect.setAlpha(1f);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        cyvazoPresenterView.setViewAbstract(cyvazoPresenterAbstract);
        checkFacebookYoutube();
        if (mobile_box) {
            boolean isConnected = getConnectivity(this);
            if (isConnected) {
                PubNubRequest pubNubRequest = new PubNubRequest(deviceID);
                pubNubRequest.setMethodNAME("YUPP_REQ_BOX_STATUS");
                controller.publishMyOwnMessage(pubNubRequest, null);
            } else {
                Controller c = (Controller) getApplication();
                if (c != null) {
                    c.clearPubnub(getClass());
                }
                callLauncher(true, false);
            }
            frimwareCheck();
        }
        if (sharedPreferences.getString("tw_twitter_username", "").length() == 0) {
            loginTextViewPeriscope.setText("Periscope");
            settingsEventsPeriscope.setVisibility(View.INVISIBLE);
            perisccopeSuccessImageView.setVisibility(View.INVISIBLE);
        }
        showPlatforms();
    }

    /**
     * Registers a callback on the shared callbackManager and starts a login for public_profile;
     * the SDK result comes back through the fallback branch of onActivityResult into
     * callbackManager. Cancel and error leave the screen unchanged.
     */
    private void loginFacebookData() {
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Waits 2 s before touching the ticks. If another platform is ticked,
                        // isUserType mode asks through selectPlatforms and the other mode clears
                        // the Facebook tick; with nothing else ticked Facebook becomes the only
                        // tick. The card is refreshed only if the activity still exists.
                        handler.postDelayed(() -> {
                            if (youtubeSuccessImageView.getVisibility() == View.VISIBLE || perisccopeSuccessImageView.getVisibility() == View.VISIBLE || customSuccessImageView.getVisibility() == View.VISIBLE) {

                                if (isUserType) {
                                    selectPlatforms("As per Facebook terms of service simultaneous broadcasting to other platforms is restricted. Do you want to select Facebook?", true, 1);
                                } else {
                                    facebookSuccessImageView.setVisibility(View.INVISIBLE);
                                }

                            } else {
                                youtubeSuccessImageView.setVisibility(View.INVISIBLE);
                                perisccopeSuccessImageView.setVisibility(View.INVISIBLE);
                                facebookSuccessImageView.setVisibility(View.VISIBLE);
                                customSuccessImageView.setVisibility(View.INVISIBLE);
                            }
                            if (!isFinishing() && !isDestroyed())
                                setFacebookUI();
                        }, 2000);
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException exception) {
                    }
                });
        LoginManager.getInstance().logInWithReadPermissions(this, Collections.singletonList("public_profile"));
    }

    /**
     * Persists whether custom and Periscope are ticked as isCustomShow and isPeriscopeShow so
     * later screens can read them; the commit happens before the next screen starts.
     */
    private void setRtmpPeriscope() {
        if (customSuccessImageView.getVisibility() == View.VISIBLE) {
            editor.putBoolean("isCustomShow", true);
        } else {
            editor.putBoolean("isCustomShow", false);
        }
        if (perisccopeSuccessImageView.getVisibility() == View.VISIBLE) {
            editor.putBoolean("isPeriscopeShow", true);
        } else {
            editor.putBoolean("isPeriscopeShow", false);
        }
        editor.commit();
    }

    /**
     * In isUserType mode it toggles Facebook, clearing the other three ticks when switching it on;
     * the other mode makes Facebook the only tick. Without a cached profile it starts the login
     * instead. selectPlatforms calls this after clearing the Facebook tick, so with a profile its
     * Yes switches Facebook on.
     */
    private void clickListenerFacebook() {
        if (hasPublishPermission()) {
            if (isUserType) {
                if (facebookSuccessImageView.getVisibility() == View.VISIBLE) {
                    facebookSuccessImageView.setVisibility(View.INVISIBLE);
                } else {
                    youtubeSuccessImageView.setVisibility(View.INVISIBLE);
                    perisccopeSuccessImageView.setVisibility(View.INVISIBLE);
                    facebookSuccessImageView.setVisibility(View.VISIBLE);
                    customSuccessImageView.setVisibility(View.INVISIBLE);

                }
            } else {
                perisccopeSuccessImageView.setVisibility(View.INVISIBLE);
                youtubeSuccessImageView.setVisibility(View.INVISIBLE);
                facebookSuccessImageView.setVisibility(View.VISIBLE);
                customSuccessImageView.setVisibility(View.INVISIBLE);
            }

        } else {
            loginFacebookData();
        }
    }

    /**
     * Only checks for a cached Facebook profile; token validity is checked separately in
     * facebookClick and checkFacebookYoutube.
     */
    private boolean hasPublishPermission() {
        return Profile.getCurrentProfile() != null;
    }

    /**
     * Used when neither Facebook nor YouTube is ticked, and when the Facebook pages screen returns
     * RESULT_OK under 555.
     */
    private void gotoLivePages() {
        Intent intent = new Intent(this, StartLiveDetailsActivity.class);
        intent.putExtra("bean", livebeanBox);
        intent.putExtra("brandingDetails", brandingDetails);
        setValues(intent);
        setRtmpPeriscope();
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean vsettings;
        try {
            vsettings = Objects.requireNonNull(data.getExtras()).getBoolean("vsettingsChanged");
        } catch (Exception e) {
            vsettings = false;
        }
        boolean isBoxMessage;
        try {
            isBoxMessage = data.getExtras().getBoolean("isBoxMessage");
        } catch (Exception e) {
            e.printStackTrace();
            isBoxMessage = false;
        }
        // -1 is RESULT_OK: after a YouTube login the card is refreshed and youtubeClick runs at
        // once, so the new account is selected in the same step.
        if ((requestCode == 973) && (-1 == resultCode)) {
            updateUIYoutubeDetails();
            youtubeClick();
        } else if (requestCode == 1000) {
            checkFacebookYoutube();
        } else if (requestCode == 555) {
            if (resultCode == RESULT_OK)
                gotoLivePages();
        } else if (requestCode == 988) {
            // Result codes for request 988: RESULT_OK ends this flow, 19 reopens the Facebook
            // pages screen under 555, 908 closes the screen in isUserType mode, RESULT_CANCELED
            // passes the isBoxMessage or back flag on, and anything else re-reads login state.
            switch (resultCode) {
                case -1: {
                    if (isUserType) {
                        // In isUserType mode the success goes back to the caller; otherwise
                        // AfterLiveStartedActivity replaces the whole task.
                        setResult(-1);
                        finish();
                    } else {
                        Intent intent = new Intent(this, AfterLiveStartedActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("bean", livebeanBox);
                        intent.putExtra("finish", true);
                        startActivity(intent);
                        finish();
                    }
                }
                break;
                case 19: {
                    Intent facebook = new Intent(this, FacebookPagesActivity.class);
                    startActivityForResult(facebook, 555);
                }
                break;
                case 908:
                    if (isUserType) {
                        finish();
                    }
                    break;
                case 0: {
                    if (isBoxMessage) {
                        if (isUserType) {
                            Intent intent = new Intent();
                            intent.putExtra("isBoxMessage", true);
                            setResult(RESULT_CANCELED, intent);
                            finish();
                        }
                    } else {
                        boolean back;
                        try {
                            back = data.getBooleanExtra("back", false);
                        } catch (Exception e) {
                            e.printStackTrace();
                            back = false;
                        }
                        if (back) {
                            if (isUserType) {
                                Intent intent = new Intent();
                                intent.putExtra("back", true);
                                setResult(RESULT_CANCELED, intent);
                                finish();
                            } else {
                                // Outside isUserType mode a back request returns to the launcher
                                // after 3 s.
                                handler.postDelayed(() -> callLauncher(true, false), 3000);
                            }
                        }
                    }
                }
                break;
                default:
                    checkFacebookYoutube();
                    break;
            }
        } else if (requestCode == 321) {
            // Resets the Periscope card to its logged-out look.
            if (resultCode == 4444) {
                loginTextViewPeriscope.setText("Periscope");
                settingsEventsPeriscope.setVisibility(View.INVISIBLE);
                perisccopeSuccessImageView.setVisibility(View.INVISIBLE);
            }
        } else if (requestCode == 789) {
            // The code from the login screen is passed to getRefreshTokenTwitter_Access after the
            // presenter callbacks are registered again; a missing extra is caught and logged.
            if (resultCode == -1) {
                try {
                    String code = data.getExtras().getString("Code_value");
                    // progress dialog
                    progressDialog.show();
                    cyvazoPresenterView.setViewAbstract(cyvazoPresenterAbstract);
                    getRefreshTokenTwitter_Access(code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 788) {
            // After the custom RTMP screen, a blank custom_host or custom_name hides the custom
            // gear and tick. Otherwise the gear shows and the tick is set, going through the
            // Facebook confirmation with type 3 in isUserType mode when Facebook is ticked.
            if (resultCode == -1) {
                if (sharedPreferences.getString("custom_host", "").trim().length() == 0 || sharedPreferences.getString("custom_name", "").trim().length() == 0) {
                    settingsEventsCustom.setVisibility(View.INVISIBLE);
                    customSuccessImageView.setVisibility(View.INVISIBLE);
                } else {
                    settingsEventsCustom.setVisibility(View.VISIBLE);
                    if (isUserType) {
                        if (facebookSuccessImageView.getVisibility() == View.VISIBLE) {
                            selectPlatforms(getString(R.string.facebook_restrict_social), false, 3);
                        } else {
                            customSuccessImageView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        facebookSuccessImageView.setVisibility(View.INVISIBLE);
                        youtubeSuccessImageView.setVisibility(View.INVISIBLE);
                        perisccopeSuccessImageView.setVisibility(View.INVISIBLE);
                        customSuccessImageView.setVisibility(View.VISIBLE);
                    }
                }

            }

        } else if (requestCode == 999) {
            // A set vsettingsChanged flag restarts this screen in a fresh task, so onCreate
            // rebuilds every card from preferences.
            if (-1 == resultCode) {
                vsettings = false;
                try {
                    vsettings = data.getExtras().getBoolean("vsettingsChanged");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (vsettings) {
                    Intent intent = new Intent(this, SocialThingsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            }
        } else {
            // The Facebook SDK login result is routed here.
            if (callbackManager != null) {
                callbackManager.onActivityResult(requestCode, resultCode, data);
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * EventBus delivers both events on the main thread; the JSON one shows the firmware update
     * prompt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(JSONObject object) {
        Constants.showFirmwareUpdate(this, object);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExtendedDataHolder packet) {
        // Hands the packet's JSON to parsingResponseCommonData on the UI thread.
        runOnUiThread(() -> parsingResponseCommonData(packet.getJsonObject()));
    }

    @Override
    protected void onPause() {
        super.onPause();
        cyvazoPresenterView.destroy();
        try{
            EventBus.getDefault().unregister(this);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try{
            profileTracker.stopTracking();
        }catch(Exception e){
            e.printStackTrace();
        }
        accessTokenTracker.stopTracking();
        handler.removeCallbacks(runnableYoutube);
    }

    /**
     * setFacebookUI calls this each time, so the fields hold the trackers from the latest call.
     * The token tracker writes each new token back as the SDK's current token; the profile tracker
     * does nothing on change.
     */
    private void trackingFacebook() {
        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile newProfile) {
            }
        };
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                AccessToken.setCurrentAccessToken(currentAccessToken);
            }
        };
    }

    /**
     * Shows the Facebook card as logged out and drops its tick, so a stale Facebook selection
     * cannot reach callNextPage.
     */
    private void setNullFacebook() {
        settingsEventsFacebook.setVisibility(View.INVISIBLE);
        facebookSuccessImageView.setVisibility(View.INVISIBLE);
        picasso.load("abcd").
                placeholder(ic_account_box_black_36px_svg).error(ic_account_box_black_36px_svg)
                .into(profileImageFacebook);
        loginTextViewFacebook.setText(getString(R.string.Log_In_with_Facebook));
    }

    /**
     * Logged-out YouTube card: clears the tick, gear and valueLoginGmail, so the next tap opens
     * the login screen, and closes any progress dialog a token check left open.
     */
    private void setNullYoutube() {
        youtubeSuccessImageView.setVisibility(View.INVISIBLE);
        settingsEventsYoutube.setVisibility(View.INVISIBLE);
        loginTextViewYoutube.setText(getString(R.string.Log_In_with_Google_Plus));
        picasso.load("abcd").
                error(ic_account_box_black_36px_svg)
                .placeholder(ic_account_box_black_36px_svg).into(profileImageYoutube);
        valueLoginGmail = false;
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog.cancel();
        }
    }

    /**
     * Facebook counts as logged in only with a cached profile and an unexpired token. YouTube is
     * then checked again, which starts a tokeninfo request when a token is stored.
     */
    private void checkFacebookYoutube() {
        if (Profile.getCurrentProfile() != null) {
            if (AccessToken.getCurrentAccessToken() == null) {
                setNullFacebook();
            } else if (AccessToken.getCurrentAccessToken().isExpired()) {
                setNullFacebook();
            } else {
                setFacebookUI();
            }
        } else {
            setNullFacebook();
        }
        updateUIYoutubeDetails();
    }

    /**
     * Writes facebook_youtube_3rdparty for the next screen. In isUserType mode only the Facebook
     * and YouTube ticks matter, so Periscope plus custom alone gives 6. Outside it the first
     * visible tick in the order Facebook, YouTube, Periscope, custom decides, which is enough
     * because proceedData lets only one through.
     */
    private void setValues(Intent intent) {
        if (isUserType) {
            if ((facebookSuccessImageView.getVisibility() == View.INVISIBLE) && (youtubeSuccessImageView.getVisibility() == View.INVISIBLE)) {
                intent.putExtra("facebook_youtube_3rdparty", 6);// neither facebook nor youtube selected
            } else if ((facebookSuccessImageView.getVisibility() == View.VISIBLE) && (youtubeSuccessImageView.getVisibility() == View.VISIBLE)) {
                intent.putExtra("facebook_youtube_3rdparty", 7); // facebook and youtube both selected
            } else if (facebookSuccessImageView.getVisibility() == View.VISIBLE) {
                intent.putExtra("facebook_youtube_3rdparty", 8); // only facebook selected
            } else if (youtubeSuccessImageView.getVisibility() == View.VISIBLE) {
                intent.putExtra("facebook_youtube_3rdparty", 9); // only youtube selected
            }
        } else {
            if (facebookSuccessImageView.getVisibility() == View.VISIBLE) {
                intent.putExtra("facebook_youtube_3rdparty", 2); // only facebook selected
            } else if (youtubeSuccessImageView.getVisibility() == View.VISIBLE) {
                intent.putExtra("facebook_youtube_3rdparty", 3); // only youtube selected
            } else if (perisccopeSuccessImageView.getVisibility() == View.VISIBLE) {
                intent.putExtra("facebook_youtube_3rdparty", 22); // only periscope selected
            } else if (customSuccessImageView.getVisibility() == View.VISIBLE) {
                intent.putExtra("facebook_youtube_3rdparty", 33); // only custom selected
            }
        }
    }

    /**
     * Confirmation for selecting Facebook together with another platform. Yes always clears the
     * Facebook tick; flag true then re-enters clickListenerFacebook, which switches Facebook on
     * and the rest off, while flag false ticks the platform given by type: 1 YouTube, 2 Periscope,
     * 3 custom. With Facebook ticked, tapping Periscope calls this with false and 2, and Yes swaps
     * the Facebook tick for the Periscope one. Cancel changes nothing.
     */
    private void selectPlatforms(String msg, boolean flag, int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.alert_firmware, null);
        TextView firmwareText, social;
        firmwareText = view.findViewById(R.id.textView);
        social = view.findViewById(R.id.textView1);
        firmwareText.setText(R.string.social_platforms);
        social.setText(msg);
        builder.setView(view);

        builder.setPositiveButton(getString(R.string.yes), (dialog, which) -> {
            dialog.dismiss();
            facebookSuccessImageView.setVisibility(View.INVISIBLE);
            if (flag) {
                clickListenerFacebook();
            } else {
                switch (type) {
                    case 1:
                        youtubeSuccessImageView.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        perisccopeSuccessImageView.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        customSuccessImageView.setVisibility(View.VISIBLE);
                        break;
                }
            }

        });

        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
            dialog.dismiss();
        });
        AlertDialog alert = builder.create();
        alert.cancel();
        alert.dismiss();

        alert.show();
    }

    /**
     * Missing feature keys count as enabled here, unlike the check in onCreate where they count as
     * disabled. A disabled platform's card is removed from layout with GONE.
     */
    private void showPlatforms() {
        if (sharedPreferences.getBoolean("FB_Feature", true)) {
            facebookShare.setVisibility(View.VISIBLE);
        } else {
            facebookShare.setVisibility(View.GONE);
        }
        if (sharedPreferences.getBoolean("YT_Feature", true)) {
            youtubeShare.setVisibility(View.VISIBLE);
        } else {
            youtubeShare.setVisibility(View.GONE);
        }
        if (sharedPreferences.getBoolean("TW_Feature", true)) {
            periscopeShare.setVisibility(View.VISIBLE);
        } else {
            periscopeShare.setVisibility(View.GONE);
        }
        if (sharedPreferences.getBoolean("CT_Feature", true)) {
            rtmpUrlShare.setVisibility(View.VISIBLE);
        } else {
            rtmpUrlShare.setVisibility(View.GONE);
        }
    }

    /**
     * The token counts as absent when the key is missing (default "null"), holds "null" in any
     * letter case, or is empty. With a token the card shows the stored name and picture, and a
     * tokeninfo request tagged 3456788 checks it; the reply goes to getYouTubeExpire or
     * loadingFailed.
     */
    private void updateUIYoutubeDetails() {
        if ((sharedPreferences.getString("GoogleToken_FC", "null").equalsIgnoreCase("null") ||
                sharedPreferences.getString("GoogleToken_FC", "null").equalsIgnoreCase(""))) {
            setNullYoutube();
        } else {
            valueLoginGmail = true;
            loginTextViewYoutube.setText(sharedPreferences.getString("GoogleUserName_FC", "Null"));
            settingsEventsYoutube.setVisibility(View.VISIBLE);
            // Without a stored picture URL the fixed string is loaded, and the default icon serves
            // as placeholder and error image.
            String profilePicURL = "abcd";
            if (sharedPreferences.getString("GoogleUserPic_FC", "").length() != 0) {
                profilePicURL = sharedPreferences.getString("GoogleUserPic_FC", "");
            }
            picasso.load(profilePicURL).
                    error(ic_account_box_black_36px_svg)
                    .placeholder(ic_account_box_black_36px_svg).into(profileImageYoutube);

            progressDialog.show();
            // checks how long the stored Google token stays valid
            cyvazoPresenterView.getSessionYouTube("https://www.googleapis.com/oauth2/v3/tokeninfo?access_token="
                    + sharedPreferences.getString("GoogleToken_FC", ""), 3456788);
        }
    }

    /**
     * Clears the stored YouTube login through Constants.resetYouTubeLogout and redraws the card
     * from the reset preferences, on the UI thread because presenter callbacks and onPostExecute
     * reach it.
     */
    private void killYoutubeData() {
        runOnUiThread(() -> {
            removeProgressDialog();
            Constants.resetYouTubeLogout(editor);
            updateUIYoutubeDetails();
        });
    }

    /**
     * Shows progress, builds a Google OAuth 2.0 service from the controller's builder and runs the
     * refresh in GetRefreshTokenYoutubeSocial off the main thread.
     */
    private void getRefreshToken() {
        runOnUiThread(() -> {
            progressDialog.show();
        });
        OAuth20Service service = controller.getServiceBuilder().
                apiSecret(UUID.randomUUID().toString()).build(GoogleApi20.instance());
        Map<String, String> parameters = new HashMap<>();
        parameters.put("access_type", "offline");
        parameters.put("prompt", "consent");
        service.getAuthorizationUrl(parameters);
        SocialThingsActivity.GetRefreshTokenYoutubeSocial youtubeLogin = new SocialThingsActivity.GetRefreshTokenYoutubeSocial();
        youtubeLogin.execute(service);
    }

    /**
     * Exchanges the stored googleRefreshToken_FC for a new access token in the background. Every
     * exception is caught and logged, leaving accessToken null, so a failure shows up in
     * onPostExecute as an expired session.
     */
    class GetRefreshTokenYoutubeSocial extends AsyncTask<OAuth20Service, Void, Void> {
        OAuth2AccessToken accessToken = null;

        @Override
        protected Void doInBackground(OAuth20Service... params) {
            try {
                accessToken = params[0].refreshAccessToken(sharedPreferences.getString("googleRefreshToken_FC", ""));
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            removeProgressDialog();

            // A null result, a null token or an empty token each show the session-expired toast
            // and log YouTube out; a real token replaces GoogleToken_FC. No tokeninfo check
            // follows here; the next updateUIYoutubeDetails call makes one.
            if (accessToken != null) {
                if (accessToken.getAccessToken() == null) {
                    Toast.makeText(SocialThingsActivity.this, R.string.youtube_session_expire, Toast.LENGTH_LONG).show();
                    killYoutubeData();
                } else if (accessToken.getAccessToken().equalsIgnoreCase("")) {
                    Toast.makeText(SocialThingsActivity.this, R.string.youtube_session_expire, Toast.LENGTH_LONG).show();
                    killYoutubeData();
                } else {
                    try {
                        editor.putString("GoogleToken_FC", accessToken.getAccessToken()).commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Toast.makeText(SocialThingsActivity.this, R.string.youtube_session_expire, Toast.LENGTH_LONG).show();
                killYoutubeData();
            }
        }
    }
}
