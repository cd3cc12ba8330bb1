/*
 * Builds a settings screen from values in shared preferences. It lets the user connect or
 * disconnect Facebook, YouTube and Twitter accounts, pick a default launcher mode, restore default
 * stream values, switch between box and non-box mode, or log out. onCreate, onStart and onResume
 * read preference keys into view state. onClickL sends each tap to a dialog or a child activity,
 * and onActivityResult refreshes the matching section by request code. The mobile_box flag and
 * isValidUser are shared across methods: the first picks the box-specific rows and the logout
 * routing, the second is true while no Google token is stored.
 */
package com.calrinia.prosettings;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bluetooth.BluetoothChatServiceV2;
import com.obtevo.HelveticaTextView;
import com.obtevo.YuppTextView;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.ProfilePictureView;
import com.cyvazo.pro.R;
import com.listeners.OnSingleClickListener;
import com.calrinia.CyvazoPresenterAbstract;
import com.calrinia.base.BaseActivity;
import com.calrinia.google_login.request.YoutubeLoginWebActivity;
import com.calrinia.hotspot.SaveHotspotPasswordActivity;
import com.calrinia.launcher.LauncherUIActivity;
import com.calrinia.launcher.modelbean.SummaryBean;
import com.calrinia.overlay.GraphicsActivity;
import com.calrinia.pro_deviceinfo.DeviceInfoActivity;
import com.calrinia.pro_quality.QualitySettingsActivity;
import com.calrinia.pro_wifi_pubnub.Wifi_PUBNUB_ScanningDataActivity;
import com.calrinia.promoboileselection.SelectionActivity;
import com.calrinia.social.twitter.response.TwitterBean;
import com.calrinia.twitter.TwitterLoginWebActivity;
import com.calrinia.webview.WebViewActivityUI;
import com.utils.Constants;
import com.utils.MyService;
import com.utils.YuppLog;

import java.util.Collections;
import java.util.Objects;

/**
 * sharedPreferences, editor, handler, picasso, callbackManager and cyvazoPresenterView are not
 * declared here; they are inherited from BaseActivity and used directly without null checks.
 */
public class BoxSettingsActivity extends BaseActivity {
    @BindView(R.id.swicthTextView)
    TextView swicthTextView;
    @BindView(R.id.boxQualitySettingsText)
    TextView boxQualitySettingsText;
    @BindView(R.id.logoImage)
    ImageView brandingImageView;

    @BindView(R.id.boxInfoLinear)
    LinearLayout relative_layout_boxInfoLinear;
    @BindView(R.id.qualitySettingsLinear)
    LinearLayout relative_layout_box_quality_setting;
    @BindView(R.id.socialAccounts)
    LinearLayout socialAccounts;

    @BindView(R.id.wifibroadcastSettingsLinear)
    LinearLayout relative_layout_box_wifi;
    /**
     * Despite its name, this view shows the Twitter profile picture loaded from the tw_pic
     * preference, and it is visible only while tw_twitter_id is non-blank.
     */
    @BindView(R.id.profileImagetwitter)
    ImageView profileImagePeriscope;

    @BindView(R.id.profileImageYoutube)
    ImageView profileImageYoutube;
    @BindView(R.id.loginTextViewFacebook)
    HelveticaTextView loginTextViewFacebook;
    @BindView(R.id.profileImageFacebook)
    ProfilePictureView profileImageFacebook;
    @BindView(R.id.wifiHotspotPasswordLayout)
    LinearLayout boxHotsPot_layout;
    /**
     * Shows tw_twitter_username while Twitter is connected, and a login prompt string otherwise.
     */
    @BindView(R.id.loginTextViewtwitter)
    HelveticaTextView loginTextViewPeriscope;
    @BindView(R.id.logoLinear)
    LinearLayout logoLinear;
    @BindView(R.id.helpLinear)
    LinearLayout helpLinear;
    @BindView(R.id.appDefaultsText_Value)
    TextView appDefaultsText_Value;
    @BindView(R.id.settingsEventsFacebook)
    TextView settingsEventsFacebook;

    @BindView(R.id.settingsEventsYoutube)
    TextView settingsEventsYoutube;
    @BindView(R.id.loginTextViewYoutube)
    HelveticaTextView loginTextViewYoutube;
    @BindView(R.id.settingsEventstwitter)
    HelveticaTextView settingsEventstwitter;

    @BindView(R.id.appDefaultsThings)
    LinearLayout appDefaultsThings;
    @BindView(R.id.alwaysAskText)
    TextView alwaysAskText;
    @BindView(R.id.alwaysAskTextCapture)
    TextView alwaysAskTextCapture;

    @BindView(R.id.alwaysAskTextPro)
    TextView alwaysAskTextPro;
    @BindView(R.id.socialThings)
    LinearLayout socialThings;
    @BindView(R.id.device)
    YuppTextView device;

    @BindView(R.id.facebookShare1)
    LinearLayout facebookShare1;

    @BindView(R.id.twitterShare1)
    LinearLayout twitterShare1;
    @BindView(R.id.youtubeShare1)
    LinearLayout youtubeShare1;
    /**
     * True when GoogleToken_FC is missing, empty, or equal to "null" in any letter case. True
     * therefore means "not connected": the YouTube row shows Connect, and a tap starts the login
     * flow.
     */
    private boolean isValidUser = false;
    /**
     * Taken from the "selectionPlatform" extra and forwarded unchanged to QualitySettingsActivity;
     * it falls back to "all" when the extras are absent.
     */
    private String platformType ="all";

    /**
     * Callbacks for presenter requests, registered in onResume through setViewAbstract. Each
     * override calls the base implementation first, then updates this screen.
     */
    private final CyvazoPresenterAbstract cyvazoPresenterAbstract = new CyvazoPresenterAbstract() {
        @Override
        public void loadingFailed(String errorMessage, int flag) {
            super.loadingFailed(errorMessage, flag);
            removeProgressDialog();
            displayMessage(errorMessage);
            YuppLog.dataError("errorMessage", "errorMessage: " + errorMessage);
        }

        @Override
        public void logoutResponse(SummaryBean summaryBean, int flag) {
            super.logoutResponse(summaryBean, flag);
            YuppLog.dataError("summaryBean Logout", "summaryBean: " + summaryBean.toString());
        }

        @Override
        public void showTwitterProfile_ByCode(TwitterBean twitterBean) {
            super.showTwitterProfile_ByCode(twitterBean);
            removeProgressDialog();
            YuppLog.dataError("responseStr", "responseStr: " + twitterBean.toString());

            Constants.saveTwitterDetails(twitterBean, editor);
            if(sharedPreferences.getString("tw_twitter_id","").trim().length()==0){
                                settingsEventstwitter.setText(getString(R.string.CONNECT));
                                settingsEventstwitter.setTextColor(getResources().getColor(R.color.login));
                profileImagePeriscope.setVisibility(View.GONE);

            }else{
                                settingsEventstwitter.setText(getString(R.string.Disconnect));
                                loginTextViewPeriscope.setText(sharedPreferences.getString("tw_twitter_username","unknown"));
                                settingsEventstwitter.setTextColor(getResources().getColor(R.color.logout));

                // The default user icon serves as both placeholder and error image. requireNonNull
                // throws if the vector drawable cannot be inflated. "abcd" is only a fallback path
                // when tw_pic is unset, so Picasso shows the error image.
                VectorDrawableCompat imgDrawable = VectorDrawableCompat.create(getResources(), R.drawable.default_user_icon_svg, null);
                picasso.load(sharedPreferences.getString("tw_pic","abcd")).error(Objects.requireNonNull(imgDrawable)).placeholder(Objects.requireNonNull(imgDrawable)).into(profileImagePeriscope);


                profileImagePeriscope.setVisibility(View.VISIBLE);
            }

               }
    };

    /**
     * Created in onCreate before setFacebookUI, which dismisses it on every call. It is shared by
     * the Wi-Fi change flow, the Facebook disconnect and logout.
     */
    private ProgressDialog progressDialog;
    /**
     * Set to true after a Facebook login or logout, or a YouTube disconnect, and returned to the
     * caller as an extra by onBackPressed.
     */
    private boolean vsettingsChanged = false;
    /**
     * Stops onResume from scheduling logout(3) more than once per instance, since onResume runs
     * again every time the activity returns to the front.
     */
    private boolean sessionLogoutQueued = false;
    /**
     * Defaults to true when the key is missing and is read again in onResume, so a change made by
     * another screen is picked up.
     */
    private boolean mobile_box = false;
    /**
     * Holds only the social-account disconnect dialog. The positive-button lambda reads this field
     * when clicked. logoutAlert and switchTheApp declare locals of the same name that hide it.
     */
    private AlertDialog alertDialog;

    @Override
    public void onSingleClick(View v) {
        if (!super.checkDoubleclick()) {
            return;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_settings_broad);
        // Must be created before setFacebookUI runs below, because that method calls dismiss on it
        // unconditionally.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.pleasewait));
        // A missing key is read as "null", so a fresh install counts as not connected to YouTube.
        isValidUser = sharedPreferences.getString("GoogleToken_FC", "null").equalsIgnoreCase("null") || sharedPreferences.getString("GoogleToken_FC", "null").equalsIgnoreCase("");
        mobile_box = sharedPreferences.getBoolean("mobile_box", true);
        if (mobile_box) {
            swicthTextView.setText(R.string.switchto_mobilecapture);
            boxQualitySettingsText.setText(R.string.box_quality_settings);
        } else {
            swicthTextView.setText(R.string.switchto_pro);
            boxQualitySettingsText.setText(R.string.quality_settings);
        }
        // If the vector resource fails to inflate, the error is only printed and the branding
        // image stays empty.
        try {
            VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_bookmark, null);
            brandingImageView.setImageDrawable(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The BRANDING_Feature choice can be overridden: setValues, called from onResume after
        // onCreate, sets logoLinear from mobile_box instead.
        if (sharedPreferences.getBoolean("BRANDING_Feature", false)) {
            logoLinear.setVisibility(View.VISIBLE);
        } else {
            logoLinear.setVisibility(View.GONE);
        }
        setFacebookUI();

        // A missing userType defaults to "Premium", so the quality row is hidden only when some
        // other user type is stored.
        if (sharedPreferences.getString("userType", "Premium").equalsIgnoreCase("Premium"))
            relative_layout_box_quality_setting.setVisibility(View.VISIBLE);
        else
            relative_layout_box_quality_setting.setVisibility(View.GONE);
        // getExtras returns null when the launching intent carried no extras. requireNonNull then
        // throws, and the catch falls back to "all".
        try {
            platformType =Objects.requireNonNull(getIntent().getExtras()).getString("selectionPlatform", "all");
        } catch (Exception e) {
            e.printStackTrace();
            platformType ="all";
        }
        boolean fromPreview = false;
        // When the extras are absent, the call throws, and fromPreview keeps its false default.
        try {
            fromPreview = getIntent().getExtras().getBoolean("fromPreview");
        } catch (Exception e) {
            e.printStackTrace();
            platformType ="all";
        }
        // Only the Wi-Fi row is hidden here. setValues in onResume runs afterwards and makes the
        // row visible again when mobile_box is true.
        if(fromPreview){
            relative_layout_box_wifi.setVisibility(View.GONE);

        }

        device.setText("Connected to : " + sharedPreferences.getString("deviceName", "UnKnown"));
        // Twitter counts as connected when tw_twitter_id is non-blank after trimming. This is the
        // same test used by the presenter callback and by the click handler.
        if(sharedPreferences.getString("tw_twitter_id","").trim().length()==0){
                            settingsEventstwitter.setText(getString(R.string.CONNECT));
                            settingsEventstwitter.setTextColor(getResources().getColor(R.color.login));
            profileImagePeriscope.setVisibility(View.GONE);
                            loginTextViewPeriscope.setText(R.string.login_with_periscope);

        }else{
                            settingsEventstwitter.setText(getString(R.string.Disconnect));
                            loginTextViewPeriscope.setText(sharedPreferences.getString("tw_twitter_username","unknown"));
                            settingsEventstwitter.setTextColor(getResources().getColor(R.color.logout));

            VectorDrawableCompat imgDrawable = VectorDrawableCompat.create(getResources(), R.drawable.default_user_icon_svg, null);
            picasso.load(sharedPreferences.getString("tw_pic","abcd")).error(Objects.requireNonNull(imgDrawable)).placeholder(imgDrawable).into(profileImagePeriscope);


            profileImagePeriscope.setVisibility(View.VISIBLE);
        }
        checkStatusOfSocialThings();
    }

    /**
     * Hides the whole social header only when all three feature flags are false. Nothing here
     * makes it visible again, so it stays hidden for this instance. Each share row is then shown
     * or hidden by its own flag.
     */
    private void checkStatusOfSocialThings() {
        if (!sharedPreferences.getBoolean("FB_Feature", false) &&
                !sharedPreferences.getBoolean("YT_Feature", false) &&
                !sharedPreferences.getBoolean("TW_Feature", false)) {
            socialAccounts.setVisibility(View.GONE);
        }

        if (sharedPreferences.getBoolean("TW_Feature", false)) {
            twitterShare1.setVisibility(View.VISIBLE);
        } else {
            twitterShare1.setVisibility(View.GONE);
        }

        if (sharedPreferences.getBoolean("FB_Feature", false)) {
            facebookShare1.setVisibility(View.VISIBLE);
        } else {
            facebookShare1.setVisibility(View.GONE);
        }

        if (sharedPreferences.getBoolean("YT_Feature", false)) {
            youtubeShare1.setVisibility(View.VISIBLE);
        } else {
            youtubeShare1.setVisibility(View.GONE);
        }
    }

    /**
     * Box mode (mobile_box true) shows the Wi-Fi, branding, help, device info, device label and
     * hotspot rows; the other mode hides all six.
     */
    private void setValues() {
        if (mobile_box) {
            relative_layout_box_wifi.setVisibility(View.VISIBLE);
            logoLinear.setVisibility(View.VISIBLE);
            helpLinear.setVisibility(View.VISIBLE);
            relative_layout_boxInfoLinear.setVisibility(View.VISIBLE);
            device.setVisibility(View.VISIBLE);
            boxHotsPot_layout.setVisibility(View.VISIBLE);
        } else {
            helpLinear.setVisibility(View.GONE);
            relative_layout_box_wifi.setVisibility(View.GONE);
            logoLinear.setVisibility(View.GONE);
            relative_layout_boxInfoLinear.setVisibility(View.GONE);
            device.setVisibility(View.GONE);
            boxHotsPot_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Maps 1 to always ask, 2 to mobile capture and 3 to pro. It highlights the chosen option in
     * one colour, dims the other two, and commits launcherApp at once. For example, setColors(2)
     * shows the mobile-capture summary, highlights alwaysAskTextCapture and stores launcherApp=2.
     * Any other value changes nothing.
     */
    private void setColors(int i) {
        switch (i) {
            case 1:
                appDefaultsText_Value.setText(R.string.settings_alwaysask);
                alwaysAskText.setTextColor(Color.parseColor("#4ea7f2"));
                alwaysAskTextCapture.setTextColor(Color.parseColor("#999999"));

                alwaysAskTextPro.setTextColor(Color.parseColor("#999999"));
                editor.putInt("launcherApp", 1).commit();
                break;
            case 2:
                appDefaultsText_Value.setText(R.string.settings_mobilecapture);
                alwaysAskText.setTextColor(Color.parseColor("#999999"));
                alwaysAskTextCapture.setTextColor(Color.parseColor("#4ea7f2"));

                alwaysAskTextPro.setTextColor(Color.parseColor("#999999"));
                editor.putInt("launcherApp", 2).commit();
                break;
            case 3:
                appDefaultsText_Value.setText(R.string.settings_pro);
                alwaysAskText.setTextColor(Color.parseColor("#999999"));
                alwaysAskTextCapture.setTextColor(Color.parseColor("#999999"));

                alwaysAskTextPro.setTextColor(Color.parseColor("#4ea7f2"));
                editor.putInt("launcherApp", 3).commit();
                break;


        }
    }

    /**
     * Whether the social section is expanded. It starts collapsed, and each tap on the header or
     * the section flips it.
     */
    private boolean mActive = false;
    /**
     * Whether the launcher-default options list is open. While it is open, the one-line summary is
     * hidden, and the other way round.
     */
    private boolean mActiveappDefaultsThings = false;

    /**
     * ButterKnife binds every listed view id to this single handler, so each id needs a matching
     * case to do anything.
     */
    @OnClick({R.id.settingsEventstwitter, R.id.defaultSettingsLinear, R.id.helpLinear, R.id.alwaysAskText, R.id.alwaysAskTextCapture, R.id.alwaysAskTextPro, R.id.appDefaultsDowpDown, R.id.boxInfoLinear, R.id.logoutData, R.id.settingsEventsYoutube, R.id.switchTheApp, R.id.back, R.id.wifibroadcastSettingsLinear, R.id.settingsEventsFacebook, R.id.logoLinear, R.id.wifiHotspotPasswordLayout, R.id.qualitySettingsLinear, R.id.backButton, R.id.socialAccounts, R.id.socialThings})
    public void onClickL(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                onBackPressed();
                break;

            case R.id.settingsEventstwitter:
                // A connected account asks for confirmation with code 3. Otherwise the web login
                // starts, and its verifier comes back to onActivityResult under request code 789.
                if (sharedPreferences.getString("tw_twitter_id","").trim().length()!=0) {
                    show_FB_Youtube_Periscope_Logout(3);
                } else {

                    startActivityForResult(new Intent(this, TwitterLoginWebActivity.class), 789);

                }

                break;
            case R.id.alwaysAskText:
                setColors(1);
                break;
            case R.id.alwaysAskTextCapture:
                setColors(2);
                break;
            case R.id.alwaysAskTextPro:
                setColors(3);
                break;
            // Opens the fixed help page in the in-app web view.
            case R.id.helpLinear:
                Intent intent = new Intent(this, WebViewActivityUI.class);
                intent.putExtra("url", "http://www.videobox.example/help");
                startActivity(intent);
                break;
            // Both the header and the expanded section toggle the same state, so tapping either
            // collapses or expands it.
            case R.id.socialAccounts:
            case R.id.socialThings:

                if (mActive) {
                    socialThings.setVisibility(View.GONE);
                    mActive = false;
                } else {
                    socialThings.setVisibility(View.VISIBLE);
                    mActive = true;
                }
                break;

            case R.id.appDefaultsDowpDown:
                if (mActiveappDefaultsThings) {
                    appDefaultsText_Value.setVisibility(View.VISIBLE);
                    appDefaultsThings.setVisibility(View.GONE);
                    mActiveappDefaultsThings = false;
                } else {
                    appDefaultsText_Value.setVisibility(View.GONE);
                    appDefaultsThings.setVisibility(View.VISIBLE);
                    mActiveappDefaultsThings = true;
                }
                break;

            case R.id.switchTheApp:
                switchTheApp();
                break;

            case R.id.logoutData:
                logoutAlert(mobile_box);
                break;

            case R.id.boxInfoLinear:
                startActivity(new Intent(this, DeviceInfoActivity.class));
                break;

            // The Facebook state comes from the SDK's current profile, not from preferences,
            // unlike the YouTube and Twitter rows.
            case R.id.settingsEventsFacebook:


                if (Profile.getCurrentProfile() != null) {

                    show_FB_Youtube_Periscope_Logout(1);
                } else {
                    loginFacebookData();
                }


                break;

            case R.id.settingsEventsYoutube:
                // isValidUser being true means no token is stored, so login starts under request
                // code 973. Otherwise the disconnect confirmation opens with code 2.
                if (isValidUser) {
                    Intent intent1 = new Intent(this, YoutubeLoginWebActivity.class);
                    startActivityForResult(intent1, 973);

                } else {
                    show_FB_Youtube_Periscope_Logout(2);
                }
                break;
            case R.id.back:
                onBackPressed();
                break;
            case R.id.wifibroadcastSettingsLinear:
                // Without connectivity, a message is shown instead. A successful Wi-Fi change
                // comes back under request code 400.
                if (getConnectivity(this)) {
                    Intent intent1 = new Intent(this, Wifi_PUBNUB_ScanningDataActivity.class);
                    startActivityForResult(intent1, 400);
                } else {
                    displayMessages();
                }
                break;

            case R.id.qualitySettingsLinear:
                // Request code 52 has no branch of its own in onActivityResult. Its result
                // finishes this screen when resultCode is 500 and otherwise goes to
                // callbackManager.
                Intent intent2 = new Intent(this, QualitySettingsActivity.class);
                intent2.putExtra("selectionPlatform",platformType);
                YuppLog.dataError("platformType", "-----------" + platformType);
                startActivityForResult(intent2, 52);
                break;
            case R.id.wifiHotspotPasswordLayout:
                startActivity(new Intent(this, SaveHotspotPasswordActivity.class));
                break;
            case R.id.logoLinear:
                startActivity(new Intent(this, GraphicsActivity.class));
                break;

            case R.id.defaultSettingsLinear:
                showPlaybackDialog();
                break;
        }
    }

    /**
     * Callers pass 1 or 2 (switchTheApp), 10 or 20 (logoutAlert) and 3 (onResume with no userId).
     * Data is deleted at once. MyService is stopped, then started again after three seconds, and
     * the next screen opens after seven seconds.
     */
    private void logout(int val) {
        deleteData();
        try {
            stopService(new Intent(BoxSettingsActivity.this, MyService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.postDelayed(() -> {
            try {
                startService(new Intent(BoxSettingsActivity.this, MyService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 3000);
        handler.postDelayed(() -> {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent;
            intent = new Intent(BoxSettingsActivity.this, LauncherUIActivity.class);
            // Codes 1, 2, 10 and 20 open SelectionActivity; 3 and any other value keep the
            // LauncherUIActivity default.
            switch (val) {
                case 1:
                case 2:
                case 10:
                case 20:
                    intent = new Intent(BoxSettingsActivity.this, SelectionActivity.class);
                    break;
                case 3:
                    intent = new Intent(BoxSettingsActivity.this, LauncherUIActivity.class);
                    break;
            }
            // switchBoxSettings is 1 for the switch and session codes (1 to 3) and 2 for the
            // explicit logouts (10, 20). For example, confirming logout in box mode calls
            // logout(10), which opens SelectionActivity with switchBoxSettings 2 and
            // valueNextScreen true.
            switch (val) {
                case 1:
                case 2:
                case 3:
                    if (!isFinishing() || !isDestroyed()) {
                        intent.putExtra("isScanRequired", true);
                        intent.putExtra("switchBoxSettings", 1);
                        intent.putExtra("valueNextScreen", mobile_box);
                    }
                    break;
                case 10:
                case 20:
                    if (!isFinishing() || !isDestroyed()) {
                        intent.putExtra("isScanRequired", true);
                        intent.putExtra("switchBoxSettings", 2);
                        intent.putExtra("valueNextScreen", mobile_box);
                    }
                    break;

            }
            // NEW_TASK together with CLEAR_TASK removes every existing activity in the task, so
            // the next screen starts a fresh stack; finish also closes this one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }, 7000);
    }

    /**
     * The isprorelease argument is always mobile_box here. Box mode names the connected device and
     * deletes it on the server. The other mode clears the stored login credentials.
     */
    private void logoutAlert(boolean isprorelease) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(this);
        View dialogView = layoutInflaterAndroid.inflate(R.layout.alert_logout_optimized, null);

        TextView name = dialogView.findViewById(R.id.name);

        builder.setView(dialogView);
        if (isprorelease) {
            name.setText(Html.fromHtml("<font>Do you want to logout of Device: <b>" + sharedPreferences.getString("deviceName", "unknown</b></font")));

        } else {
            name.setText(getString(R.string.logout_pro));
        }

        // A local that hides the field of the same name. Both button listeners capture this local,
        // not the disconnect dialog.
        AlertDialog alertDialog = builder.create();
        dialogView.findViewById(R.id.button1).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                alertDialog.cancel();
                alertDialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.button2).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                alertDialog.cancel();
                alertDialog.dismiss();
                if (isprorelease) {
                    // The server-side id is the stored deviceID with an "FCP_" prefix. The request
                    // is sent before logout(10) starts clearing local data.
                    cyvazoPresenterView.deleteDevice1("FCP_" + sharedPreferences.getString("deviceID", ""));
                    logout(10);
                } else {
                    // The two credential keys are committed at once. The two gdpr flags are only
                    // staged on the shared editor and are written by its next commit or apply.
                    editor.putString("email_FC", "").commit();
                    editor.putString("password_FC", "").commit();
                    editor.putBoolean("gdprData_1", true);
                    editor.putBoolean("gdprData_2", true);
                    logout(20);
                }
            }
        });

        alertDialog.show();
    }

    /**
     * Confirming switches mode through logout: code 2 when in box mode, 1 otherwise. Both codes
     * lead to SelectionActivity with switchBoxSettings 1.
     */
    private void switchTheApp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(this);
        View dialogView = layoutInflaterAndroid.inflate(R.layout.alert_logout_optimized, null);
        TextView name = dialogView.findViewById(R.id.name);
        builder.setView(dialogView);
        if (mobile_box) {
            name.setText(R.string.switchto_capture);
        } else {
            name.setText(R.string.do_switchto_pro);
        }
        AlertDialog alertDialog = builder.create();
        dialogView.findViewById(R.id.button1).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                alertDialog.cancel();
                alertDialog.dismiss();
            }
        });
        // The same view is looked up again below to attach its listener; only its label is changed
        // here.
        final Button button2 = dialogView.findViewById(R.id.button2);
        button2.setText(R.string.switch_text);
        dialogView.findViewById(R.id.button2).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                alertDialog.cancel();
                alertDialog.dismiss();
                logout(mobile_box ? 2 : 1);
            }
        });
        alertDialog.show();
    }

    /**
     * Restores default stream settings. When myLocation is missing or "IN", it stores 640x368 with
     * bitrate_value 750; any other location gets 1280x720 with 1800. Audio and video sources are
     * turned on, the IP input URL is cleared, and the launcher is reset to always ask.
     */
    private void showPlaybackDialog() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setMessage(R.string.restore_default);

        builder1.setPositiveButton(
                getString(R.string.yes),
                (dialog, id) -> {
                    if (sharedPreferences.getString("myLocation", "IN").equalsIgnoreCase("IN")) {
                        editor.putInt("resolution_WIDTH", 640);
                        editor.putInt("resolution_HEIGHT", 368);
                        editor.putInt("bitrate_value", 750);
                    } else {
                        editor.putInt("resolution_WIDTH", 1280);
                        editor.putInt("resolution_HEIGHT", 720);
                        editor.putInt("bitrate_value", 1800);
                    }
                    editor.putBoolean("source", true);
                    editor.putBoolean("audio_source", true);
                    editor.putString("ip_input_url", "");
                    // This commit already writes every value staged above it, including resolution
                    // and bitrate; the later commit writes the rest.
                    editor.putInt("launcherApp", 1).commit();
                    // logoInsert is only ever set to true here, when a logo URL is stored; an
                    // existing value is left alone otherwise.
                    if (sharedPreferences.getString("logoURL", "").length() != 0) {
                        editor.putBoolean("logoInsert", true).commit();
                    }

                    editor.commit();
                    dialog.dismiss();
                    // RESULT_OK is returned without the vsettingsChanged extra, unlike the back
                    // path.
                    setResult(RESULT_OK);
                    finish();
                });

        builder1.setNegativeButton(
                getString(R.string.no),
                (dialog, id) -> dialog.dismiss());

        AlertDialog alert11 = builder1.create();

        alert11.show();
    }

    @Override
    protected void onResume() {
        // Registers this screen's presenter callbacks again on every resume. An empty userId then
        // schedules a single session logout.
        super.onResume();
        mobile_box = sharedPreferences.getBoolean("mobile_box", true);
        cyvazoPresenterView.setViewAbstract(cyvazoPresenterAbstract);
        if (sharedPreferences.getString("userId", "").trim().length() == 0 && !sessionLogoutQueued) {
            sessionLogoutQueued = true;
            logout(3);
        }
        checkStatusOfSocialThings();
        // Restores the stored launcher choice, defaulting to 1 (always ask), and applies the box
        // or non-box row layout.
        setColors(sharedPreferences.getInt("launcherApp", 1));
        setValues();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Requests only the public_profile read permission. Each call adds the callback to
     * callbackManager again. The SDK delivers the outcome once callbackManager.onActivityResult
     * receives the login activity's result.
     */
    private void loginFacebookData() {
        LoginManager.getInstance().logInWithReadPermissions(this, Collections.singletonList("public_profile"));

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The refresh waits two seconds because setFacebookUI reads
                // Profile.getCurrentProfile(), which the SDK fills in after login completes.
                handler.postDelayed(() -> {

                    setFacebookUI();

                    vsettingsChanged = true;
                }, 2000);
            }

            @Override
            public void onCancel() {
                // The SDK may call back off the main thread, so messages are posted to the UI
                // thread.
                runOnUiThread(() -> displayMessage("Login Cancel"));
            }

            @Override
            public void onError(FacebookException exception) {
                runOnUiThread(() -> displayMessage(exception.getMessage()));
            }
        });
    }

    /**
     * Does nothing once the activity is finishing or destroyed. A null current profile puts the
     * row in the Connect state; otherwise the name, picture and Disconnect label are shown.
     */
    private void setFacebookUI() {
        if (!isFinishing() && !isDestroyed()) {
            Profile profile = Profile.getCurrentProfile();
            progressDialog.dismiss();
            if (profile != null) {

                loginTextViewFacebook.setText(profile.getFirstName() + " " + profile.getLastName());
                // Without a profile id, the picture view cannot load an image, so the default icon
                // is set as its background instead.
                if (profile.getId() != null) {
                    profileImageFacebook.setProfileId(profile.getId());
                } else {
                    profileImageFacebook.setBackground(VectorDrawableCompat.create(getResources(), R.drawable.default_user_icon_svg, null));
                }

                settingsEventsFacebook.setVisibility(View.VISIBLE);
                profileImageFacebook.setVisibility(View.VISIBLE);
                settingsEventsFacebook.setText(getString(R.string.Disconnect));
                settingsEventsFacebook.setTextColor(getResources().getColor(R.color.logout));
            } else {
                settingsEventsFacebook.setText(getString(R.string.CONNECT));
                settingsEventsFacebook.setTextColor(getResources().getColor(R.color.login));
                loginTextViewFacebook.setText(R.string.login_facebook);
                profileImageFacebook.setVisibility(View.GONE);
                YuppLog.dataError("sdsddssd", "sddsdsdssdssdsdds");

            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("vsettingsChanged", vsettingsChanged);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 973 && RESULT_OK == resultCode) {
            isValidUser = sharedPreferences.getString("GoogleToken_FC", "null").equalsIgnoreCase("null") || sharedPreferences.getString("GoogleToken_FC", "null").equalsIgnoreCase("");
            setDetailsYoutube();
        } else if (requestCode == 789) {
            if (resultCode == RESULT_OK) {
                String verifier= "";
                try {
                    // If data or its extras are null, the exception is swallowed and the verifier
                    // stays empty. A missing key yields null. Either value is still passed to
                    // getRefreshTokenTwitter_Access.
                    verifier=(Objects.requireNonNull(data.getExtras())).getString("Code_value");

                } catch (Exception ignored) {
                }
                YuppLog.dataError("Code_value", "Code_value: ---> " + verifier);
                getRefreshTokenTwitter_Access(verifier);
            }
        } else if (requestCode == 1000) {
            setFacebookUI();
            isValidUser = sharedPreferences.getString("GoogleToken_FC", "null").equalsIgnoreCase("null") || sharedPreferences.getString("GoogleToken_FC", "null").equalsIgnoreCase("");
            setDetailsYoutube();

        } else if (resultCode == 500) {
            finish();
        } else if (requestCode == 400) {
            if (data != null && data.getExtras() != null) {
                if (data.getExtras().getBoolean("valueIsBoxWifi")) {
                    Toast.makeText(BoxSettingsActivity.this, "Wifi Changed successfully.Please wait", Toast.LENGTH_LONG).show();
                    // The Bluetooth chat link is stopped only while it is connected. Then the
                    // progress dialog covers a five-second wait before callLauncher, which is
                    // skipped if the activity has been destroyed.
                    if (MyService.mChatService != null) {
                        if (MyService.mChatService.getState() == BluetoothChatServiceV2.STATE_CONNECTED) {
                            MyService.mChatService.stop();
                        }
                    }
                    progressDialog.show();
                    handler.postDelayed(() -> {
                        if (!isDestroyed()) {
                            progressDialog.dismiss();
                            progressDialog.dismiss();
                            callLauncher(true, true);
                        }
                    }, 5000);
                }
            }

        } else {
            if (callbackManager != null) {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        isValidUser = sharedPreferences.getString("GoogleToken_FC", "null").equalsIgnoreCase("null") || sharedPreferences.getString("GoogleToken_FC", "null").equalsIgnoreCase("");
        setDetailsYoutube();
    }

    /**
     * Shows the Connect state while isValidUser is true. Otherwise it shows the stored Google user
     * name and loads the stored picture, with the default icon as placeholder and error image.
     */
    private void setDetailsYoutube() {
        if (isValidUser) {
            loginTextViewYoutube.setText(R.string.login_google);
            profileImageYoutube.setVisibility(View.GONE);
            YuppLog.dataError("sdsddssd----->", "sddsdsdssdssdsdds");
            settingsEventsYoutube.setVisibility(View.VISIBLE);
            settingsEventsYoutube.setText(getString(R.string.CONNECT));
            settingsEventsYoutube.setTextColor(getResources().getColor(R.color.login));
        } else {
            loginTextViewYoutube.setText(sharedPreferences.getString("GoogleUserName_FC", ""));
            settingsEventsYoutube.setVisibility(View.VISIBLE);
            settingsEventsYoutube.setText(getString(R.string.Disconnect));
            settingsEventsYoutube.setTextColor(getResources().getColor(R.color.logout));
            profileImageYoutube.setVisibility(View.VISIBLE);
            YuppLog.dataError("UserPic", "Data: " + sharedPreferences.getString("GoogleUserPic_FC", "abcd"));
            VectorDrawableCompat imgDrawable = VectorDrawableCompat.create(getResources(), R.drawable.default_user_icon_svg, null);
            picasso.load(sharedPreferences.getString("GoogleUserPic_FC", "abcd")).error(Objects.requireNonNull(imgDrawable)).placeholder(imgDrawable).into(profileImageYoutube);

        }
    }


    /**
     * Codes 1, 2 and 3 select the Facebook, YouTube or Twitter disconnect message. The dialog is
     * kept in the field so the positive-button lambda can dismiss it before
     * updateAlertDialogBuilder performs the disconnect with the same code.
     */
    private void show_FB_Youtube_Periscope_Logout(int i) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);


        switch (i) {
            case 1:
                builder.setMessage(R.string.logout_facebook);
                break;
            case 2:
                builder.setMessage(R.string.logout_youtube);
                break;

            case 3:
                builder.setMessage(R.string.logout_periscope);
                break;

        }
        builder.setNegativeButton(
                getString(R.string.no),
                (dialog, id) -> dialog.dismiss());
        builder.setPositiveButton(
                getString(R.string.yes),
                (dialog, id) -> {
                    alertDialog.dismiss();
                    alertDialog.cancel();
                    updateAlertDialogBuilder(i);
                });

        alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * Performs the confirmed disconnect. Facebook uses the SDK logout and then rereads the
     * profile. YouTube clears its three preference keys. Twitter resets its stored data and
     * restores the Connect state directly.
     */
    private void updateAlertDialogBuilder(int i) {
        switch (i) {
            case 1:
                progressDialog.show();
                vsettingsChanged = true;
                try {
                    LoginManager.getInstance().logOut();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setResult(RESULT_OK);
                progressDialog.dismiss();
                setFacebookUI();

                break;
            case 2:
                vsettingsChanged = true;
                // With the token committed as empty, the recomputed isValidUser becomes true, so
                // setDetailsYoutube shows the Connect state.
                editor.putString("GoogleToken_FC", "");
                editor.putString("GoogleUserName_FC", "");
                editor.putString("GoogleUserPic_FC", "");
                editor.commit();
                isValidUser = sharedPreferences.getString("GoogleToken_FC", "null").equalsIgnoreCase("null") || sharedPreferences.getString("GoogleToken_FC", "null").equalsIgnoreCase("");

                setDetailsYoutube();
                break;
            case 3:
                // Constants.resetDataTwitter clears the stored Twitter values. The views are then
                // reset here rather than by rereading tw_twitter_id.
                Constants.resetDataTwitter(editor);
                settingsEventstwitter.setText(getString(R.string.CONNECT));
                loginTextViewPeriscope.setText(R.string.login_periscope);
                settingsEventstwitter.setTextColor(getResources().getColor(R.color.login));
                VectorDrawableCompat imgDrawable = VectorDrawableCompat.create(getResources(), R.drawable.default_user_icon_svg, null);
                profileImagePeriscope.setImageDrawable(imgDrawable);


                profileImagePeriscope.setVisibility(View.GONE);

                break;


        }
    }
}
