/*
 * Drives the screen where a broadcast title and its target platforms are chosen and the stream is
 * started. The visibility of the Facebook, YouTube, Periscope and custom RTMP cards is the
 * selection itself: startLivetoBox takes the first visible card, and each platform's API reply
 * calls the next step until ingest URLs are known. Then either startLiveDatatoBox publishes a
 * start request to the box through the controller, or, in user-type mode, startMainLiveFunction
 * sends the stream targets to the presenter. After a successful publish, delayed runnables on the
 * shared handler wait for a box reply. Replies arrive as EventBus events and are routed by
 * parsingResponse, and a failed platform is dropped by hiding its card.
 */
package com.calrinia.startlive.youtube.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.CalteFen.MarqueeDetailsPubNub;
import com.CalteFen.PlatformPubNub;
import com.CalteFen.PubNubRequest;
import com.CalteFen.StartBroadcastPubNubRequest;
import com.adapter.DevicesListAsapterResolution;
import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.cyvazo.Device;
import com.cyvazo.pro.R;
import com.github.scribejava.apis.GoogleApi20;
import com.github.scribejava.core.model.OAuth2AccessToken;
import com.github.scribejava.core.oauth.OAuth20Service;
import com.listeners.ListenerMessageSending;
import com.pubnub.api.models.consumer.PNStatus;
import com.calrinia.Controller;
import com.calrinia.CyvazoPresenterAbstract;
import com.calrinia.base.BaseActivity;
import com.calrinia.customrtmp.CustomRtmpActivity;
import com.calrinia.events.eventsbean_new.EventPostBean;
import com.calrinia.fb_settings.FacebookSettingsActivity;
import com.calrinia.launcher.modelbean.SummaryBean;
import com.calrinia.launcher.session.BrandingDetails;
import com.calrinia.mobile_broadcast.BroadcastActivity;
import com.calrinia.pro_afterlive.AfterLiveStartedActivity;
import com.calrinia.pro_preview.CameraPubnubPreviewLiveActivity;
import com.calrinia.prosettings.BoxSettingsActivity;
import com.calrinia.social.youtube.bean.YouTubeContentDetailsMonitor;
import com.calrinia.social.youtube.bean.YouTubeStream;
import com.calrinia.social.youtube.bean.YouTubeStreamStatus;
import com.calrinia.startlive.youtube.CdnCreate;
import com.calrinia.startlive.youtube.FBStreamDetails;
import com.calrinia.startlive.youtube.FBStreamPrivacy;
import com.calrinia.startlive.youtube.FBStreamRequest;
import com.calrinia.startlive.youtube.Region;
import com.calrinia.startlive.youtube.SnippetCreate;
import com.calrinia.startlive.youtube.StatusCreate;
import com.calrinia.startlive.youtube.StreamStatus;
import com.calrinia.startlive.youtube.TwitterStreamingInfo;
import com.calrinia.startlive.youtube.YouTubeExpire;
import com.calrinia.startlive.youtube.YouTubeStreamCreateRequest;
import com.calrinia.twitter_settings.TwitterSettingsActivity;
import com.calrinia.youtube_events.bean.ContentDetails;
import com.calrinia.youtube_settings.YoutubeSettingsActivity;
import com.utils.Constants;
import com.utils.ExtendedDataHolder;
import com.utils.Privacy;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

//
// GO_Live Options Activity
//
public class StartLiveDetailsActivity extends BaseActivity {
    /**
     * Dialog for start-stream error codes 8, 9996 and 9997, built in setErrorCode_8_9997 and
     * closed by removeallAlerts together with the other dialog fields.
     */
    private AlertDialog alertDialog_8_9997;
    @BindView(R.id.card_view_outerCyvazo)
    CardView card_view_outerCyvazo;
    @BindView(R.id.publicPrivateCyvazo)
    TextView publicPrivateCyvazo;
    @BindView(R.id.imagepublicPrivateCyvazo)
    ImageView imagepublicPrivateCyvazo;
    @BindView(R.id.img_btn_eyes)
    ImageView imageViewPreview;
    @BindView(R.id.textView_eyes)
    TextView live_preview;
    @BindView(R.id.img_btn_go_live)
    ImageView mBtnStartStopPlay;
    @BindView(R.id.textView_golive)
    TextView startStopLive_Text;
    @BindView(R.id.youtubeShare)
    RelativeLayout youtubeShare;
    @BindView(R.id.facebookShare)
    LinearLayout facebookShare;
    @BindView(R.id.youtubeName)
    TextView youtubeName;
    @BindView(R.id.loginTextViewFacebook)
    TextView loginTextViewFacebook;
    /**
     * The platform cards' visibility is read as the set of chosen platforms by startLivetoBox,
     * startLiveDatatoBox, the preview and settings intents and the title prefill, so hiding a card
     * removes that platform from the broadcast.
     */
    @BindView(R.id.card_view_outer_fb_card)
    CardView card_view_outerFacebook;
    @BindView(R.id.card_view_outer_youtube)
    CardView card_view_outerYoutube;
    @BindView(R.id.card_view_outerPeriscope)
    CardView card_view_outerPeriscope;
    @BindView(R.id.card_view_outercustomRtmp)
    CardView card_view_outerCustom;
    /**
     * Divider shown only when two neighbouring cards are both visible: custom and Periscope in
     * onCreate, YouTube and Periscope in checkFacebookYoutube.
     */
    @BindView(R.id.between)
    View between;
    @BindView(R.id.rightImageView)
    ImageView rightImageView;
    /**
     * fName is the Facebook display name built in setFacebookUI and sent as the user name of the
     * "fb" platform entry. yName and y_profile_pic come from the GoogleUserName_FC and
     * GoogleUserPic_FC preferences and fill the "yt" entry.
     */
    private String fName = "", yName = "", y_profile_pic = "";
    /**
     * Set by live_preview from the "live_stream" preference. Both are passed to BroadcastActivity
     * and into the user-type start request, and streamName is also the fallback of
     * getStreamNameData.
     */
    private String hostNamePlayer = "", streamName = "";
    /**
     * Copied from isLiveStarted in a YUPP_REQ_BOX_STATUS reply. While true, the Go Live button on
     * the box path calls callLauncher instead of starting a new stream.
     */
    private boolean isLiveGoingOn = false;

    @BindView(R.id.editTextTitle)
    EditText mEtTitle;
    /**
     * Title captured when Go Live is pressed, trimmed and with each run of whitespace turned into
     * one underscore, so "My  live show" becomes "My_live_show". startLiveDatatoBox writes it back
     * into the field when it finishes.
     */
    private String mTitle = "";
    /**
     * The refresh task currently running. getRefreshToken cancels it before starting a new one, so
     * at most one refresh completes.
     */
    private GetRefreshTokenYoutube getRefreshTokenYoutube;
    private AlertDialog buildAlertMessageNoGps_Permission;
    private AlertDialog buildAlertMessageNoGps, alertDialogHdmi, alertDialogErrorCode, alertDialogPublicPrivate, showYtErrorAlert, stoppingRequestAlert;
    /**
     * Privacy values read from preferences in onCreate and again when the settings screens return.
     * The YouTube value becomes the privacyStatus of new streams and broadcasts; the Facebook
     * value is mapped by getValueShare.
     */
    private String nameYoutubePrivateStatus = "public", nameFBePrivateStatus = "Friends";
    /**
     * Read from the "facebook_youtube_3rdparty" extra, with 1 when it is absent. setCardsDisplay
     * uses it to pick the visible cards, and checkFacebookYoutube closes the screen in modes 2 and
     * 3 when the matching card has been hidden.
     */
    private int valueSelected = 0;
    /**
     * isYoutubeEvents is true only when the screen was opened for an existing YouTube event with a
     * non-empty stream id; the stream is then looked up instead of created. isDefaultBroadcast
     * skips the bind call after that lookup.
     */
    private boolean isYoutubeEvents, isDefaultBroadcast, statusYt;
    /**
     * Google user id captured in onCreate. If box settings return with a different id, the screen
     * finishes rather than reusing tokens from the old account.
     */
    private String googleUserIDData = "";
    /**
     * Title and description of the YouTube event, taken from the "titleYT" and "descriptionYT"
     * extras or left empty.
     */
    private String titleYt = "", descriptionYT = "";

    /**
     * Routes every bound click. Preview and Go Live first check the network, the settings cards
     * open their settings screens with request codes that onActivityResult handles, and Back
     * clears the title focus before finishing.
     */
    @Override
    @OnClick({R.id.img_btn_setting, R.id.textView_setting, R.id.img_btn_eyes, R.id.textView_eyes, R.id.img_btn_go_live,
            R.id.youtubeShare, R.id.loginTextViewFacebook, R.id.facebookShare, R.id.periscopeShare, R.id.customRtmpShare,
            R.id.imageView_back, R.id.cyvazoShare})
    protected void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.cyvazoShare:
                showPublicPrivate();
                break;
            case R.id.imageView_back:
                mEtTitle.clearFocus();
                finish();
                break;
            case R.id.img_btn_setting:
            case R.id.textView_setting:
                callBoxsettings();
                break;
            case R.id.img_btn_eyes:
            case R.id.textView_eyes:
                // Dialogs and all pending handler callbacks are cleared first, so that after the
                // 5-second delay only the preview launch fires and no status timeout runs over it.
                if (Controller.isNetworkAvailable(this)) {
                    removeProgressDialog();
                    removeallAlerts();
                    progressDialog.show();
                    stopCallBAcks();
                    handler.postDelayed(runnableCamerapreview, 5000);
                } else {
                    displayMessage(getString(R.string.internet_mobile));
                }

                break;
            case R.id.img_btn_go_live:
                if (Controller.isNetworkAvailable(this)) {
                    // The title is normalised before anything checks it, so a field holding only
                    // spaces becomes empty and is rejected with the broadcast_title message.
                    mTitle = mEtTitle.getText().toString().trim().replaceAll("\\s+", "_");
                    // The true branch sends the request to the box, or calls callLauncher if a
                    // stream is already live. The false branch hands the stream to
                    // BroadcastActivity on the device.
                    if (mobile_box) {
                        if (!isLiveGoingOn) {
                            if (!mTitle.equals("") && mTitle.length() >= 0) {
                                removeallAlerts();
                                startingRequest();
                                // With no Google token stored (the preference missing, "null" or
                                // empty), the YouTube card is hidden before startLivetoBox runs,
                                // so the chain skips YouTube and moves to the next visible card.
                                if (sharedPreferences.getString("GoogleToken_FC", "null").equalsIgnoreCase("null") ||
                                        sharedPreferences.getString("GoogleToken_FC", "null").equalsIgnoreCase(""))
                                    card_view_outerYoutube.setVisibility(View.GONE);
                                editor.putString("_title", "" + mTitle).commit();
                                // Cleared for each new attempt so that the timeout and is-alive
                                // messages reflect only what getStreamStaus reports after this
                                // start.
                                valueIsAlive = false;
                                startLivetoBox();
                            } else {
                                displayMessage(getString(R.string.broadcast_title));
                            }
                        } else {
                            callLauncher();
                        }
                    } else {
                        if (!mTitle.equals("") && mTitle.length() >= 0) {
                            startBroadcastMobile();
                        } else {
                            displayMessage(getString(R.string.broadcast_title));
                        }
                    }

                } else {
                    displayMessage(getString(R.string.internet_no));
                }
                break;
            case R.id.youtubeShare:
            case R.id.youtubeName:
                // For an existing YouTube event the settings can't be changed, so the click
                // returns without opening YoutubeSettingsActivity.
                if (isYoutubeEvents)
                    return;
                Intent intentm = new Intent(this, YoutubeSettingsActivity.class);
                intentm.putExtra("live", true);
                // The typed title is saved under the key of the first visible card so the settings
                // screen sees it and the 1111 result branch can put it back into the field.
                setTitleData();
                startActivityForResult(intentm, 1111);
                break;
            case R.id.facebookShare:
            case R.id.loginTextViewFacebook:
                Intent intento = new Intent(this, FacebookSettingsActivity.class);
                intento.putExtra("live", true);
                setTitleData();
                startActivityForResult(intento, 1111);
                break;
            case R.id.periscopeShare:
                Intent periscopeShare = new Intent(this, TwitterSettingsActivity.class);
                setTitleData();
                // Result 1001 is checked for a missing Twitter id or result code 4444, either of
                // which drops the Periscope card or closes the screen.
                startActivityForResult(periscopeShare, 1001);
                break;
            case R.id.customRtmpShare:
                Intent intentc = new Intent(this, CustomRtmpActivity.class);
                // On result 1002, onActivityResult shows the custom card only when both a custom
                // host and a stream name were saved.
                startActivityForResult(intentc, 1002);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the non-cancelable "starting your stream" dialog from the stop-request layout with
     * its title hidden. It is kept in stoppingRequestAlert so that hidealert and removeallAlerts
     * can close it from any callback.
     */
    private void startingRequest() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater li = LayoutInflater.from(this);
        View mView = li.inflate(R.layout.stoplayout_request, null);
        builder.setView(mView);
        builder.setCancelable(false);
        stoppingRequestAlert = builder.create();
        stoppingRequestAlert.setCancelable(false);
        ((TextView) mView.findViewById(R.id.tile)).setVisibility(View.INVISIBLE);
        ((TextView) mView.findViewById(R.id.loginTextViewFacebook)).setText("Please wait, while we start your stream");
        ((ImageView) mView.findViewById(R.id.imageStop)).setImageResource(R.drawable.streaming_icon_copy);
        // Shown on the UI thread because this is also called from dialog and presenter callbacks.
        // hidealert runs first so an earlier wait dialog is replaced and only one is ever on
        // screen.
        runOnUiThread(() -> {
            hidealert();
            stoppingRequestAlert.show();
        });
    }

    /**
     * Closes the wait dialog if one was built. A second call on a dialog that is already closed
     * only repeats cancel and dismiss.
     */
    private void hidealert() {
        if (stoppingRequestAlert != null) {
            stoppingRequestAlert.cancel();
            stoppingRequestAlert.dismiss();
        }
    }

    /**
     * Unregisters the lock receiver on every stop. The two dialogs are closed only when the
     * inherited progressDialog exists.
     */
    @Override
    protected void onStop() {
        super.onStop();
        unregister();
        if (progressDialog != null) {
            removeProgressDialog();
            hidealert();
        }
    }

    /**
     * ingestionAddress and streamNameYoutube are the YouTube RTMP host and key; empty means no
     * YouTube stream is known yet, which goLiveYoutube uses to decide whether to create one.
     * youtubePrimaryId is the stream id, youtubeId the broadcast id and facebookid the Facebook
     * live video id.
     */
    private String ingestionAddress = "", streamNameYoutube = "", youtubePrimaryId = "", youtubeId = "", facebookid = "";
    /**
     * Scheduled 18 seconds after a start request is published. In user-type mode it asks the
     * presenter for the stream status (failure code 9928192 falls back to boxIsAlive); otherwise
     * it pings the box directly.
     */
    private final Runnable runnableBoxStatus = () -> {
        if (isUserType) {
            cyvazoPresenterView.getStreamStatus(9928192);
        } else
            boxIsAlive();
    };
    /**
     * Kept as one final instance so that handler.removeCallbacks in stopCallBAcks matches the
     * runnable that was posted.
     */
    private final Runnable runnableCamerapreview = this::runnableCamerapreview;

    /**
     * Opens the camera preview with the first visible card as "selectionPlatform" ("fb", then
     * "yt", then "ps"), or "all" when none is visible or in user-type mode. In user-type mode the
     * branding details are passed along as well.
     */
    private void runnableCamerapreview() {
        Intent intent = new Intent(StartLiveDetailsActivity.this, CameraPubnubPreviewLiveActivity.class);

        intent.putExtra("selectionPlatform", "all");
        if (!isUserType) {
            if (card_view_outerFacebook.getVisibility() == View.VISIBLE)
                intent.putExtra("selectionPlatform", "fb");
            else if (card_view_outerYoutube.getVisibility() == View.VISIBLE)
                intent.putExtra("selectionPlatform", "yt");
            else if (card_view_outerPeriscope.getVisibility() == View.VISIBLE)
                intent.putExtra("selectionPlatform", "ps");
        } else {
            intent.putExtra("brandingDetails", brandingDetails);
            intent.putExtra("selectionPlatform", "all");
        }

        // Persists the spinner choices so the preview and later starts use them. "1920x1080"
        // splits into width 1920 and height 1080, and "2500k" becomes bitrate 2500. A name that
        // does not parse leaves the defaults of 1280, 720 and 1500.
        if (!isUserType) {
            int widht = 1280, height = 720, bitrate = 1500;
            try {
                String[] as = dataListResolutions.get(spinnerResolution.getSelectedItemPosition()).getName().split("x");
                if (as.length == 2) {
                    widht = Integer.parseInt(as[0]);
                    height = Integer.parseInt(as[1]);
                }
            } catch (Exception ex) {
            }

            try {
                bitrate = Integer.parseInt(dataListResS.get(spinnerBitrates.getSelectedItemPosition()).getName().replace("k", ""));
            } catch (NumberFormatException ex) {
            }

            editor.putInt("resolution_WIDTH", widht).commit();
            editor.putInt("resolution_HEIGHT", height).commit();
            editor.putInt("bitrate_value", bitrate).commit();
            // The HDMI audio radio button decides the saved audio source; startLiveDatatoBox reads
            // it back in user-type mode.
            editor.putBoolean("audio_source", radioButtonHdmiAuido.isChecked()).commit();
        }
        removeProgressDialog();
        hidealert();
        // Result 2001 is handled in onActivityResult: 19991 shows the HDMI check, a cancel with
        // "back" closes this screen too, and OK re-checks the platform sessions.
        startActivityForResult(intent, 2001);
    }

    /**
     * Replaced in onCreate from the "brandingDetails" extra. When that extra is absent,
     * getParcelable returns null and startLiveDatatoBox rebuilds the value from the
     * "brandingDetailsJsonObject" preference with Jackson.
     */
    private BrandingDetails brandingDetails = new BrandingDetails();
    /**
     * Marquee settings built in onCreate from the text overlay preferences. They are attached to
     * the start request only when the marquee feature, its text and its enabled flag are all set.
     */
    private MarqueeDetailsPubNub marqueeDetails = new MarqueeDetailsPubNub();

    /**
     * Reads the launch extras into the mode flags first, then sets the layout, then fills views
     * from preferences. Card visibility must be settled by setFacebookUI and setCardsDisplay
     * before the title prefill, the spinners and the progress timer read it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isYoutubeEvents = bundle.containsKey("isYoutubeEvents") && bundle.getBoolean("isYoutubeEvents", false);
            // 1 is used when the extra is missing; setCardsDisplay has no case for 1, so the cards
            // keep their layout visibility.
            valueSelected = bundle.containsKey("facebook_youtube_3rdparty") ? bundle.getInt("facebook_youtube_3rdparty", 1) : 1;
            if (bundle.containsKey("titleYT"))
                titleYt = bundle.getString("titleYT", "");
            else
                titleYt = "";

            if (bundle.containsKey("descriptionYT"))
                descriptionYT = bundle.getString("descriptionYT", "");
            else
                descriptionYT = "";

            statusYt = bundle.containsKey("statusYt") && bundle.getBoolean("statusYt", false);
            isDefaultBroadcast = bundle.containsKey("isDefaultBroadcast") && bundle.getBoolean("isDefaultBroadcast", false);
            // Persisted so other screens can tell whether the default broadcast was chosen.
            editor.putBoolean("isDefaultBroadcast", isDefaultBroadcast).commit();
            if (isYoutubeEvents) {
                try {
                    // Each id read failure turns events mode off, and the check below also turns
                    // it off when no stream id arrived.
                    youtubePrimaryId = bundle.getString("YtEvent_streams_Id", "");
                } catch (Exception e) {
                    isYoutubeEvents = false;
                }
                try {
                    youtubeId = bundle.getString("YtEvent_id", "");
                } catch (Exception e) {
                    isYoutubeEvents = false;
                }
                controller.setYoutubeId(youtubeId);
                controller.setYoutubePrimaryId(youtubePrimaryId);
            }
            // Runs for every bundle: without a stream id there is nothing to look up, so the
            // normal create-stream path is used instead.
            if (youtubePrimaryId.length() == 0)
                isYoutubeEvents = false;
        }

        controller.setYoutubeEvents(isYoutubeEvents);
        controller.setStatusYt(statusYt);
        // The default "null" string is compared later against the id stored after box settings
        // return.
        googleUserIDData = sharedPreferences.getString("GoogleUserID_FC", "null");
        // All bound views are touched only after this layout is set.
        setContentView(R.layout.activity_go_live_optimized);
        if (isYoutubeEvents)
            rightImageView.setVisibility(View.INVISIBLE);
        if (isUserType) {
            // Event bean from the "bean" extra. Event id and title are read from it in
            // startBroadcastMobile, startLiveDatatoBox and startMainLiveFunction.
            eventPostBean = getIntent().getExtras().getParcelable("bean");
        }

        try {
            brandingDetails = getIntent().getExtras().getParcelable("brandingDetails");
        } catch (Exception e) {
            brandingDetails = new BrandingDetails();
        }

        try {
            marqueeDetails.setBgHexCode(sharedPreferences.getString("textOverlay_Background_color", "#ffffff"));
            marqueeDetails.setFgHexCode(sharedPreferences.getString("textOverlay_color", "#ffffff"));
            // Position preference "0" gives true and any other number false. Speed is the
            // direction sign plus the parsed speed, so "+" with "03" gives "+3". Any parse failure
            // replaces the whole object with a default one.
            marqueeDetails.setMarqueePosition(Integer.parseInt(sharedPreferences.getString("textOverlay_text_position", "0"))==0);
            marqueeDetails.setMarqueeSpeed(sharedPreferences.getString("textOverlay_direction", "+") + Integer.parseInt(sharedPreferences.getString("textOverlay_TextSpeed", "1")));
            marqueeDetails.setMarqueeTextSize(Integer.parseInt(sharedPreferences.getString("textOverlay_TextSize", "15")));
            marqueeDetails.setMarqueeText(sharedPreferences.getString("textOverlay_marqueeText", ""));
        } catch (Exception e) {
            marqueeDetails = new MarqueeDetailsPubNub();
        }

        isPublicPrivate = sharedPreferences.getBoolean("cyvazo_public_private", true);
        mEtTitle.setHint(getString(R.string.title));

        // In user-type mode the player host and stream name are derived now because the start
        // request and BroadcastActivity need them.
        if (isUserType)
            live_preview();

        // When not on the box path, the preview controls are hidden and the main button is
        // relabelled as a preview button.
        if (!mobile_box) {
            imageViewPreview.setVisibility(View.GONE);
            live_preview.setVisibility(View.GONE);
            mBtnStartStopPlay.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.ic_preview_3_copy, null));
            startStopLive_Text.setText(R.string.preview);
        } else {
            imageViewPreview.setVisibility(View.VISIBLE);
            live_preview.setVisibility(View.VISIBLE);
        }
        // Facebook label first, then card selection, because the title prefill and spinner lists
        // below depend on which cards are visible.
        setFacebookUI();
        setCardsDisplay();
        if (!isUserType) {
            if (card_view_outerFacebook.getVisibility() == View.VISIBLE) {
                mEtTitle.setText(sharedPreferences.getString("facebook_title", ""));
                mEtTitle.setSelection(mEtTitle.getText().length());
            } else if (card_view_outerYoutube.getVisibility() == View.VISIBLE) {
                mEtTitle.setText(sharedPreferences.getString("youtube_title", ""));
                mEtTitle.setSelection(mEtTitle.getText().length());
            }
        }

        spinnersResolutionBitrate();
        nameYoutubePrivateStatus = sharedPreferences.getString("youtube_privacy", "public");
        nameFBePrivateStatus = sharedPreferences.getString("facebook_privacy", "Friends");


        // Title restored from the preference of the first visible card among Facebook, YouTube and
        // Periscope, with the cursor at the end. In user-type mode the header shows the public or
        // private state instead.
        if (!isUserType) {
            if (card_view_outerFacebook.getVisibility() == View.VISIBLE) {
                mEtTitle.setText(sharedPreferences.getString("facebook_title", ""));
            } else if (card_view_outerYoutube.getVisibility() == View.VISIBLE) {
                mEtTitle.setText(sharedPreferences.getString("youtube_title", ""));
            } else if (card_view_outerPeriscope.getVisibility() == View.VISIBLE) {
                mEtTitle.setText(sharedPreferences.getString("periscope_title", ""));
            }
            mEtTitle.setSelection(mEtTitle.getText().length());
        } else {
            if (isPublicPrivate) {
                imagepublicPrivateCyvazo.setImageResource(R.drawable.public_fb);
                publicPrivateCyvazo.setText(getString(R.string.publicString));
                textView_HeaderMessage.setText(R.string.public_broadcast);
            } else {
                textView_HeaderMessage.setText(R.string.private_broadcast);
                publicPrivateCyvazo.setText(getString(R.string.Private));
                imagepublicPrivateCyvazo.setImageResource(R.drawable.onlyme);
            }
        }


        // The divider stays only when both the custom and the Periscope cards are visible.
        if (card_view_outerCustom.getVisibility() == View.VISIBLE && card_view_outerPeriscope.getVisibility() == View.VISIBLE)
            between.setVisibility(View.VISIBLE);
        else
            between.setVisibility(View.GONE);

        // Results of logInWithPublishPermissions reach facebookCallback through callbackManager,
        // which onActivityResult feeds for request codes it does not handle itself.
        LoginManager.getInstance().registerCallback(callbackManager, facebookCallback);
        // With the Facebook card visible, the progress dialog is shown for 3 seconds and then
        // closed by runnableProgresss; any earlier post of it is removed first so only one timer
        // runs.
        if (card_view_outerFacebook.getVisibility() == View.VISIBLE) {
            progressDialog.show();
            handler.removeCallbacks(runnableProgresss);
            handler.postDelayed(runnableProgresss, 3000);
        }

        // For an existing YouTube event, the event title overrides any title restored from
        // preferences.
        if (youtubeId.length() != 0) {
            mEtTitle.setText(getIntent().getExtras().getString("titleYT", ""));
            mEtTitle.setSelection(mEtTitle.getText().length());
        }

        // In user-type mode the event title is shown and the resolution and bitrate controls are
        // hidden, since startLiveDatatoBox then takes those values from preferences.
        if (isUserType) {
            titleCancel.setText("" + (eventPostBean.getEvent() != null ? " " + eventPostBean.getEvent().getTitle() : " "));
            textView_HeaderTitle.setVisibility(View.VISIBLE);
            titleCancel.setVisibility(View.VISIBLE);
            spinnerResolution.setVisibility(View.GONE);
            spinnerBitrates.setVisibility(View.GONE);
            textView_resolution.setVisibility(View.GONE);
            textView_bitrate.setVisibility(View.GONE);
            card_view_outerCyvazo.setVisibility(View.VISIBLE);

            card_view_deviceBitrateReslution.setVisibility(View.GONE);
        } else {
            textView_HeaderTitle.setVisibility(View.GONE);
            titleCancel.setVisibility(View.INVISIBLE);
            textView_resolution.setVisibility(View.VISIBLE);
            spinnerResolution.setVisibility(View.VISIBLE);
            spinnerBitrates.setVisibility(View.VISIBLE);
            textView_bitrate.setVisibility(View.VISIBLE);

            card_view_deviceBitrateReslution.setVisibility(View.VISIBLE);

            card_view_outerCyvazo.setVisibility(View.GONE);
        }

        // Presenter replies go to cyvazoPresenterAbstract. onResume attaches it again because
        // onPause destroys the presenter view.
        cyvazoPresenterView.setViewAbstract(cyvazoPresenterAbstract);
    }

    /**
     * Replaced in onCreate for user-type mode. Its event is read without a null check wherever
     * user-type code needs an event id.
     */
    private EventPostBean eventPostBean = new EventPostBean();

    /**
     * Hands the stream to BroadcastActivity with all launch extras plus stream details. Each
     * social flag is 1 when its card is visible and 100 when not, e.g. only YouTube chosen gives
     * social_YT=1 and the other three 100.
     */
    private void startBroadcastMobile() {
        Intent intent = new Intent(StartLiveDetailsActivity.this, BroadcastActivity.class);
        intent.putExtra("isPublicPrivate", isPublicPrivate);
        intent.putExtras(getIntent());
        intent.putExtra("SERVER_URL", hostNamePlayer);
        intent.putExtra("STREAM_NAME", streamName);
        intent.putExtra("broadcast_id",  sharedPreferences.getString("live_stream_name", ""));
        intent.putExtra("postTitle", mTitle.trim());
        if (isUserType) {
            intent.putExtra("event_id", eventPostBean.getEvent().getId());
            intent.putExtra("eventName", eventPostBean.getEvent().getTitle());
        }
        intent.putExtra("social_FB", (card_view_outerFacebook.getVisibility() == View.VISIBLE ? 1 : 100));
        intent.putExtra("social_YT", (card_view_outerYoutube.getVisibility() == View.VISIBLE ? 1 : 100));
        intent.putExtra("social_TW", (card_view_outerPeriscope.getVisibility() == View.VISIBLE ? 1 : 100));
        intent.putExtra("social_CR", (card_view_outerCustom.getVisibility() == View.VISIBLE ? 1 : 100));
        startActivityForResult(intent, 3100);
    }

    /**
     * Posted 3 seconds after onCreate when the Facebook card is visible, to close the progress and
     * wait dialogs.
     */
    private final Runnable runnableProgresss = this::runnableProgresss;
    /**
     * Set by broadcastReceiverLock and consumed once in onResume to trigger a fresh box status
     * check.
     */
    private boolean isValueIsAlive = false;

    private void runnableProgresss() {
        removeProgressDialog();
        hidealert();
    }

    /**
     * Opens box settings with "comingFrom" 5 and the same platform selection as the preview. The
     * 999 result re-reads privacy, checks the Google account and rebuilds the spinners.
     */
    private void callBoxsettings() {
        if (Controller.isNetworkAvailable(this)) {
            Intent intentbox = new Intent(StartLiveDetailsActivity.this, BoxSettingsActivity.class);
            intentbox.putExtra("comingFrom", 5);
            intentbox.putExtra("selectionPlatform", "all");
            if (!isUserType) {
                if (card_view_outerFacebook.getVisibility() == View.VISIBLE)
                    intentbox.putExtra("selectionPlatform", "fb");
                else if (card_view_outerYoutube.getVisibility() == View.VISIBLE)
                    intentbox.putExtra("selectionPlatform", "yt");
                else if (card_view_outerPeriscope.getVisibility() == View.VISIBLE)
                    intentbox.putExtra("selectionPlatform", "ps");
            } else
                intentbox.putExtra("selectionPlatform", "all");
            startActivityForResult(intentbox, 999);
        } else
            displayMessage(getString(R.string.internet_no));
    }

    // Splits the saved live stream URL into the player host (all but the last segment) and the stream name.
    private void live_preview() {
        String[] parts = sharedPreferences.getString("live_stream", "").split("/");
        StringBuilder hostBuilder = new StringBuilder();
        String lastPart = "";
        for (int i = 0; i < parts.length; i++) {
            if (i == parts.length - 1) {
                lastPart = parts[i];
            } else {
                hostBuilder.append(parts[i]);
                hostBuilder.append("/");
            }
        }
        hostNamePlayer = hostBuilder.toString();
        streamName = lastPart.replace(sharedPreferences.getString("Host_Akamai", ""), "");
    }

    /**
     * Clears any progress, reattaches the presenter and, on the box path, asks for box status. The
     * lock receiver is unregistered before registering so it never stays registered twice. Without
     * network the screen simply finishes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        removeProgressDialog();
        cyvazoPresenterView.setViewAbstract(cyvazoPresenterAbstract);
        if (Controller.isNetworkAvailable(this)) {
            if (mobile_box) {
                _boxIsAliveStatus();
            }
            unregister();
            registerAppReceiver(broadcastReceiverLock, new IntentFilter("com.lock.resume"));
            if (controller == null) {
                logout();
                return;
            }

            if (card_view_outerPeriscope != null && card_view_outerPeriscope.getVisibility() == View.VISIBLE)
                checkPEriscope();

            // A lock broadcast received while away triggers one extra status check with the
            // progress dialog shown, and the flag is then cleared.
            if (isValueIsAlive) {
                removeProgressDialog();
                progressDialog.show();
                if (mobile_box) {
                    _boxIsAliveStatus();
                }
                isValueIsAlive = false;
            }

        } else
            finish();
    }

    /**
     * JSON events from the bus are passed to the firmware update prompt on the UI thread.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JSONObject jsonObject) {
        runOnUiThread(() -> Constants.showFirmwareUpdate(this, jsonObject));
    }

    /**
     * Clears receivers, callbacks and dialogs, then destroys the presenter view; presenter replies
     * are not delivered again until onResume reattaches the view.
     */
    @Override
    protected void onPause() {
        super.onPause();
        deleteAll();
        cyvazoPresenterView.destroy();
    }

    /**
     * Shared teardown used by onPause and onDestroy. Removing the handler callbacks keeps a
     * delayed status or preview runnable from firing on a screen that is no longer shown.
     */
    private void deleteAll() {
        unregister();
        stopCallBAcks();
        removeallAlerts();
        removeProgressDialog();
        hidealert();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        deleteAll();
        cyvazoPresenterView.destroy();
    }

    /**
     * Only sets isValueIsAlive; the status check itself happens in the next onResume.
     */
    private final BroadcastReceiver broadcastReceiverLock = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isValueIsAlive = true;
        }
    };

    /**
     * Each resolution entry is named "WxH" and carries its bitrate entries through getDevice(),
     * named like "1800k". dataListResS always holds the bitrates of the currently selected
     * resolution.
     */
    private final ArrayList<Device> dataListResolutions = new ArrayList<>(), dataListResS = new ArrayList<>();
    private int positionResolution = 0, positionBitrate = 0, bitratevalue = 0;

    /**
     * Without a current profile nothing changes. With "myprofile" or a blank page name, the label
     * is "First Last"; with a page, it is "First Last(Page)" and fName becomes "First Last. Page:
     * ( Page )".
     */
    private void setFacebookUI() {
        Profile profile = Profile.getCurrentProfile();
        if (profile != null) {
            if (sharedPreferences.getString("f_page_id", "myprofile").equalsIgnoreCase("myprofile")) {
                loginTextViewFacebook.setText(profile.getFirstName() + " " + profile.getLastName());
                fName = profile.getFirstName() + " " + profile.getLastName();
            } else if (sharedPreferences.getString("f_page_name", "").trim().length() == 0) {
                loginTextViewFacebook.setText(profile.getFirstName() + " " + profile.getLastName());
                fName = profile.getFirstName() + " " + profile.getLastName();
            } else {
                loginTextViewFacebook.setText(profile.getFirstName() + " " + profile.getLastName() + "(" + sharedPreferences.getString("f_page_name", "") + ")");
                fName = profile.getFirstName() + " " + profile.getLastName()
                        + ". " + "Page: ( " + sharedPreferences.getString("f_page_name", "") + " )";
            }
        }
    }

    /**
     * Stores the trimmed title only for the first visible card, under facebook_title,
     * youtube_title or periscope_title. User-type mode stores nothing.
     */
    private void setTitleData() {
        if (!isUserType) {
            if (card_view_outerFacebook.getVisibility() == View.VISIBLE) {
                editor.putString("facebook_title", "" + mEtTitle.getText().toString().trim()).commit();
            } else if (card_view_outerYoutube.getVisibility() == View.VISIBLE) {
                editor.putString("youtube_title", "" + mEtTitle.getText().toString().trim()).commit();
            } else if (card_view_outerPeriscope.getVisibility() == View.VISIBLE) {
                editor.putString("periscope_title", "" + mEtTitle.getText().toString().trim()).commit();
            }
        }
    }

    /**
     * Re-validates the sessions after another screen returns. The Facebook card is hidden with no
     * profile, no token or an expired token. The YouTube card is hidden when the Google token
     * preference is missing, "null" or empty.
     */
    private void checkFacebookYoutube() {
        if (Profile.getCurrentProfile() != null) {
            if (AccessToken.getCurrentAccessToken() == null) {
                facebookShare.setVisibility(View.GONE);
                card_view_outerFacebook.setVisibility(View.GONE);
            } else {
                if (AccessToken.getCurrentAccessToken().isExpired()) {
                    facebookShare.setVisibility(View.GONE);
                    card_view_outerFacebook.setVisibility(View.GONE);
                } else {
                    setFacebookUI();
                }
            }
        } else {
            facebookShare.setVisibility(View.GONE);
            card_view_outerFacebook.setVisibility(View.GONE);
        }

        if (!sharedPreferences.getString("GoogleToken_FC", "null").equalsIgnoreCase("null") &&
                !sharedPreferences.getString("GoogleToken_FC", "null").equalsIgnoreCase("")) {
            yName = sharedPreferences.getString("GoogleUserName_FC", "null");
            // The event title replaces the YouTube account label only when both a broadcast id and
            // a title are present.
            if ((youtubeId.length() != 0 && titleYt.length() != 0))
                youtubeName.setText("  " + titleYt);
            y_profile_pic = sharedPreferences.getString("GoogleUserPic_FC", "null");
        } else {
            youtubeShare.setVisibility(View.GONE);
            card_view_outerYoutube.setVisibility(View.GONE);
            if (card_view_outerYoutube != null && card_view_outerPeriscope != null) {
                if (card_view_outerYoutube.getVisibility() == View.VISIBLE
                        && card_view_outerPeriscope.getVisibility() == View.VISIBLE) {
                    between.setVisibility(View.VISIBLE);
                } else {
                    between.setVisibility(View.GONE);
                }
            }
        }
        // In mode 2, a non-user screen closes at once if the Facebook card was hidden. In mode 3
        // it shows a wait message and re-checks the YouTube card after 2 seconds before closing.
        switch (valueSelected) {
            case 2:
                if (!isUserType && card_view_outerFacebook.getVisibility() != View.VISIBLE)
                    finish();
                break;
            case 3:
                displayMessage(getString(R.string.pleasewait));
                handler.postDelayed(() -> {
                    if (!isUserType && card_view_outerYoutube.getVisibility() != View.VISIBLE)
                        finish();
                }, 2000);
                break;
            default:
                break;
        }
    }

    /**
     * Without a stored Twitter access token, user-type mode drops the Periscope card and divider,
     * while other modes reset the Twitter data and close the screen.
     */
    private void checkPEriscope() {
        if (sharedPreferences.getString("tw_access_token", "").length() == 0) {
            if (isUserType) {
                between.setVisibility(View.GONE);
                card_view_outerPeriscope.setVisibility(View.GONE);
            } else {
                Constants.resetDataTwitter(editor);
                finish();
            }
        }
    }

    /**
     * Each request code refreshes the state that its screen may have changed. Unknown codes go to
     * the Facebook callbackManager, and super is called in every case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled result (0) removes YouTube and shows the YouTube error (type 2); in
        // user-type mode the user may continue with the other platforms.
        if (requestCode == 1000) {
            if (resultCode == 0) {
                if (isUserType) {
                    card_view_outerYoutube.setVisibility(View.GONE);
                    showFB1_Youtube2_Tw3Error("Youtube Error",
                            "You cancelled the permission." +
                                    "\nDo you want to Continue with Other Platforms?",
                            2);
                } else {
                    card_view_outerYoutube.setVisibility(View.GONE);
                    showFB1_Youtube2_Tw3Error("Youtube Error",
                            "\nYou cancelled the permission.", 2);
                }
            }
        } else if (requestCode == 999) {
            try {
                nameYoutubePrivateStatus = sharedPreferences.getString("youtube_privacy", "public");
                nameFBePrivateStatus = sharedPreferences.getString("facebook_privacy", "Friends");
            } catch (Exception e) {
            }
            // A different Google account after box settings closes the screen, because stream ids
            // and tokens read earlier belong to the old account.
            if (!sharedPreferences.getString("GoogleUserID_FC", "").equalsIgnoreCase(googleUserIDData)) {
                finish();
                return;
            }
            checkFacebookYoutube();
            if (card_view_outerPeriscope.getVisibility() == View.VISIBLE)
                checkPEriscope();
            // The resolution list is cleared before rebuilding because spinnersResolutionBitrate
            // appends to it.
            if (resultCode == Activity.RESULT_OK && !isUserType) {
                dataListResolutions.clear();
                spinnersResolutionBitrate();
            }
        } else if (requestCode == 1111) {
            nameYoutubePrivateStatus = sharedPreferences.getString("youtube_privacy", "public");
            nameFBePrivateStatus = sharedPreferences.getString("facebook_privacy", "Friends");
            if (!isUserType) {
                if (card_view_outerFacebook.getVisibility() == View.VISIBLE) {
                    mEtTitle.setText(sharedPreferences.getString("facebook_title", ""));
                } else if (card_view_outerYoutube.getVisibility() == View.VISIBLE) {
                    mEtTitle.setText(sharedPreferences.getString("youtube_title", ""));
                } else if (card_view_outerPeriscope.getVisibility() == View.VISIBLE) {
                    mEtTitle.setText(sharedPreferences.getString("periscope_title", ""));
                }

                mEtTitle.setSelection(mEtTitle.getText().length());
            }
            // Result 234 from a platform settings screen means the sessions may have changed, so
            // the cards are validated again.
            if (resultCode == 234) {
                checkFacebookYoutube();
            }
            if (card_view_outerPeriscope.getVisibility() == View.VISIBLE)
                checkPEriscope();

        } else if (requestCode == 2001) {
            if (resultCode == 19991) {
                showPopUpCheckHDMIInput();
            } else {
                boolean backPressed = false;
                try {
                    backPressed = data.getBooleanExtra("back", false);
                } catch (Exception e) {
                }

                // A cancelled preview that carries "back" passes result 0 with "back" to this
                // screen's caller and closes, so the back action continues up the chain.
                if (resultCode == 0) {//canceled
                    if (backPressed) {
                        Intent intent = new Intent();
                        intent.putExtra("back", true);
                        setResult(0, intent);
                        finish();
                    }
                } else if (resultCode == Activity.RESULT_OK) {//success
                    checkFacebookYoutube();
                }
                if (card_view_outerPeriscope.getVisibility() == View.VISIBLE)
                    checkPEriscope();
            }
        } else if (requestCode == 1001) {
            if (!isUserType) {
                if (card_view_outerFacebook.getVisibility() == View.VISIBLE) {
                    mEtTitle.setText(sharedPreferences.getString("facebook_title", ""));
                } else if (card_view_outerYoutube.getVisibility() == View.VISIBLE) {
                    mEtTitle.setText(sharedPreferences.getString("youtube_title", ""));
                } else if (card_view_outerPeriscope.getVisibility() == View.VISIBLE) {
                    mEtTitle.setText(sharedPreferences.getString("periscope_title", ""));
                }
                mEtTitle.setSelection(mEtTitle.getText().length());
            }

            // OK with no Twitter id saved, or result 4444, drops the Periscope card in user-type
            // mode and closes the screen otherwise.
            if (resultCode == Activity.RESULT_OK) {
                if (sharedPreferences.getString("tw_twitter_id", "").length() == 0)
                    if (isUserType) {
                        between.setVisibility(View.GONE);
                        card_view_outerPeriscope.setVisibility(View.GONE);
                    } else
                        finish();
            } else if (resultCode == 4444) {
                if (isUserType) {
                    between.setVisibility(View.GONE);
                    card_view_outerPeriscope.setVisibility(View.GONE);
                } else
                    finish();
            }

        } else if (requestCode == 1002) {
            if (resultCode == Activity.RESULT_OK) {
                String custom_host, custom_name;
                custom_host = sharedPreferences.getString("custom_host", "");
                custom_name = sharedPreferences.getString("custom_name", "");
                // Both a custom host and a stream name are needed. With either empty the card is
                // dropped (user-type) or the screen closes.
                if (custom_host.length() == 0 || custom_name.length() == 0) {
                    if (isUserType)
                        card_view_outerCustom.setVisibility(View.GONE);
                    else
                        finish();
                } else
                    card_view_outerCustom.setVisibility(View.VISIBLE);
            }
        } else if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Refreshes the YouTube name and picture each start, and shows the event title as the YouTube
     * label when both a broadcast id and a "titleYT" extra exist. Missing extras are caught and
     * leave the title empty.
     */
    @Override
    public void onStart() {
        super.onStart();
        yName = sharedPreferences.getString("GoogleUserName_FC", "null");
        String titlee = "";
        try {
            titlee = Objects.requireNonNull(getIntent().getExtras()).getString("titleYT", "");
        } catch (Exception e) {
        }
        if ((youtubeId.length() != 0 && titlee.length() != 0))
            youtubeName.setText("  " + titlee);
        y_profile_pic = sharedPreferences.getString("GoogleUserPic_FC", "null");
    }

    /**
     * "Continue with other platforms" dialog, tracked so removeallAlerts can close it.
     */
    private AlertDialog showalertOtherPlatforms;

    /**
     * Handles only request 300 (GET_ACCOUNTS). When a rationale should be shown, it explains and
     * offers to ask again; when the permission is still denied, it offers app settings; when
     * granted, it shows the wait dialog and returns without calling super.
     */
    private void customOnRequestPermissionsResult(int requestCode, @NonNull final String[] permissions,
                                                  @NonNull final int[] grantResults) {

        if (requestCode == 300) {
            hidealert();
            removeProgressDialog();
            removeallAlerts();
            if (ActivityCompat.shouldShowRequestPermissionRationale(StartLiveDetailsActivity.this,
                    Manifest.permission.GET_ACCOUNTS)) {
                displayMessage(getString(R.string.needpermssions));
                buildAlertMessageNoGps();
            } else {
                if (ActivityCompat.checkSelfPermission(StartLiveDetailsActivity.this,
                        Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                    buildAlertMessageNoGps_Permission();
                } else {
                    startingRequest();
                    return;
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Results are moved onto the UI thread because the handler shows dialogs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        runOnUiThread(() -> customOnRequestPermissionsResult(requestCode, permissions, grantResults));
    }

    /**
     * Opens this app's details page in system settings with request code 343. If no activity can
     * take the intent, the exception is ignored.
     */
    private void startGingerbreadInstalledAppDetailsActivity() {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + "com.cyvazo.pro"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivityForResult(intent, 343);
        } catch (Exception e) {
        }
    }

    /**
     * Builds and publishes the start request to the box. Common fields are set first; then
     * user-type mode copies stream details from preferences while other modes use the spinners and
     * the ingest URL of the chosen platform; then the per-platform list and session are attached.
     */
    private void startLiveDatatoBox() {
        removeProgressDialog();
        StartBroadcastPubNubRequest request = new StartBroadcastPubNubRequest();
        // The box id is the saved device name without "FCP_", so "FCP_ab12" becomes "ab12".
        request.setBoxid(sharedPreferences.getString("deviceName", "").replace("FCP_", ""));
        request.setChatUser(deviceID);
        request.setMethodNAME("YUPP_REQ_START_STREAM");
        request.setPostTitle(mEtTitle.getText().toString().trim());
        request.setHostURL_Type(false);
        request.setPremium(isUserType);
        request.setHostURL("http://api.stream-host.example");
        // An IP input URL is sent only when the "source" preference is false and a URL is saved;
        // otherwise the request is marked with the default input type.
        if (!(sharedPreferences.getBoolean("source", true)) &&
                (sharedPreferences.getString("ip_input_url", "").length() != 0)) {
            request.setIp_input_url(sharedPreferences.getString("ip_input_url", ""));
        } else
            request.setInputType(true);

        request.setAudio_source(sharedPreferences.getBoolean("audio_source", true));
        request.setSource(sharedPreferences.getBoolean("source", true));
        // The logo is sent only when the branding feature, logo insertion and a logo URL are all
        // set. Branding details then fall back to the saved JSON when the extra gave none.
        if (sharedPreferences.getBoolean("BRANDING_Feature", false) &&
                sharedPreferences.getBoolean("logoInsert", true) &&
                sharedPreferences.getString("logoURL", "").length() != 0) {
            request.setLogo_url(sharedPreferences.getString("logoURL", ""));
            request.setWith_logo(true);
            request.setLogo_pos(Constants.getLogoPosition(sharedPreferences.getString("position_logoURL", "")));
            if (brandingDetails == null) {
                ObjectMapper mapper = new ObjectMapper();
                try {
                    brandingDetails = mapper.readValue(sharedPreferences.getString("brandingDetailsJsonObject", ""), BrandingDetails.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            request.setBrandingDetails(brandingDetails);
        } else {
            request.setWith_logo(false);
        }

        if (sharedPreferences.getBoolean("MARQUEE_Feature", false) &&
                !sharedPreferences.getString("textOverlay_marqueeText", "").trim().isEmpty() &&
                sharedPreferences.getBoolean("marqueeEnabled", false)) {
            request.setIsMarqueeEnabled(sharedPreferences.getBoolean("marqueeEnabled", false));
            request.setMarqueeDetailsPubNub(marqueeDetails);
        }

        // User-type mode: a saved zero is replaced by the defaults, so a bitrate of 0 is sent as
        // 1800 and a resolution of 0 x 0 as 1280 x 720.
        if (isUserType) {
            request.setStreamhost(hostNamePlayer);
            request.setStreamkey(streamName);
            request.setEvent_id(eventPostBean.getEvent().getId());
            request.setEventID(eventPostBean.getEvent().getId());
            request.setEventname(eventPostBean.getEvent().getTitle());
            request.setLive_stream_url(sharedPreferences.getString("live_stream", "0"));
            request.setSource_stream_name(getStreamNameData());
            request.setSource_host_name(sharedPreferences.getString("live_stream_host", ""));
            request.setBitrate_value(sharedPreferences.getInt("bitrate_value", 1800) != 0 ? sharedPreferences.getInt("bitrate_value", 1800) : 1800);
            request.setResolution_HEIGHT(sharedPreferences.getInt("resolution_HEIGHT", 720) != 0 ? sharedPreferences.getInt("resolution_HEIGHT", 720) : 720);
            request.setResolution_WIDTH(sharedPreferences.getInt("resolution_WIDTH", 1280) != 0 ? sharedPreferences.getInt("resolution_WIDTH", 1280) : 1280);
            request.setAudio_source(sharedPreferences.getBoolean("audio_source", true));
        } else {
            // Spinner names are parsed directly here: "2500k" gives bitrate 2500, and "1280x720"
            // gives width 1280 and height 720.
            request.setBitrate_value(Integer.parseInt(dataListResS.get(spinnerBitrates.getSelectedItemPosition()).getName().replace("k", "")));
            String[] parts = dataListResolutions.get(spinnerResolution.getSelectedItemPosition()).getName().split("x");
            request.setResolution_HEIGHT(Integer.parseInt(parts[1]));
            request.setResolution_WIDTH(Integer.parseInt(parts[0]));
            request.setAudio_source(radioButtonHdmiAuido.isChecked());
            // Each visible platform with data overwrites live_stream_url in turn (Facebook,
            // YouTube, Periscope, custom), so the last one that applies is sent.
            if (card_view_outerFacebook.getVisibility() == View.VISIBLE && url_parameter.trim().length() != 0) {
                request.setLive_stream_url(url_parameter);
            }
            if (card_view_outerYoutube.getVisibility() == View.VISIBLE &&
                    ingestionAddress.trim().length() != 0 && streamNameYoutube.trim().length() != 0) {
                request.setLive_stream_url(ingestionAddress + "/" + streamNameYoutube);
            }
            if (card_view_outerPeriscope.getVisibility() == View.VISIBLE && sharedPreferences.getBoolean("isPeriscopeShow", false) &&
                    sharedPreferences.getString("periscope_host", "").trim().length() != 0 &&
                    sharedPreferences.getString("periscope_name", "").trim().length() != 0) {
                request.setLive_stream_url(sharedPreferences.getString("periscope_host", "") + "/" +
                        sharedPreferences.getString("periscope_name", ""));
            }
            if (card_view_outerCustom.getVisibility() == View.VISIBLE && sharedPreferences.getBoolean("isCustomShow", false)) {
                String custom_host, custom_name, userName, password;
                custom_host = sharedPreferences.getString("custom_host", "");
                custom_name = sharedPreferences.getString("custom_name", "");
                userName = sharedPreferences.getString("custom_userName", "");
                password = sharedPreferences.getString("custom_password", "");
                if (userName.trim().length() != 0 && password.trim().length() != 0) {
                    if (custom_host.contains("rtsp://"))
                        request.setLive_stream_url(custom_host + "/" + custom_name);
                    else if (userName.trim().length() != 0 && password.trim().length() != 0)
                        request.setLive_stream_url(custom_host.replace("rtmp://",
                                "rtmp://" + userName + ":" + password + "@") +
                                "/" + custom_name);

                } else {
                    request.setLive_stream_url(custom_host + "/" + custom_name);
                }
            }
        }

        // The list always holds four entries in the order fb, yt, tw, ct. An entry is filled with
        // stream URL, user details and stop parameter only when that platform has data; otherwise
        // only its name is set.
        ArrayList<PlatformPubNub> platformPubNubs = new ArrayList<>();
        PlatformPubNub platformPubNub_fb = new PlatformPubNub();
        platformPubNub_fb.setPlatform_name("fb");
        if (url_parameter.trim().length() != 0) {
            Profile profile = Profile.getCurrentProfile();
            platformPubNub_fb.setPlatform_streaming(url_parameter);
            platformPubNub_fb.setCustom_userName("");
            platformPubNub_fb.setCustom_password("");

            platformPubNub_fb.setUserDetails(true);
            platformPubNub_fb.setPlatform_userName(fName);
            platformPubNub_fb.setStopparam("&fbStatus=true");
            // The profile picture is the Graph API picture URL of the current profile, or empty
            // when no profile exists.
            platformPubNub_fb.setPlatform_profilePic( profile!=null?"https://graph.facebook.com/" + profile.getId() + "/picture":"");
        }
        platformPubNubs.add(platformPubNub_fb);

        PlatformPubNub platformPubNub_yt = new PlatformPubNub();
        platformPubNub_yt.setPlatform_name("yt");
        if (ingestionAddress.trim().length() != 0) {
            platformPubNub_yt.setPlatform_userName(yName);
            platformPubNub_yt.setPlatform_profilePic(y_profile_pic);
            platformPubNub_yt.setPlatform_streaming(ingestionAddress + "/" + streamNameYoutube);
            platformPubNub_yt.setCustom_userName("");
            platformPubNub_yt.setCustom_password("");
            platformPubNub_yt.setUserDetails(true);
            platformPubNub_yt.setStopparam("&ytStatus=true");
        }
        platformPubNubs.add(platformPubNub_yt);

        PlatformPubNub platformPubNub_tw = new PlatformPubNub();
        platformPubNub_tw.setPlatform_name("tw");
        if (card_view_outerPeriscope.getVisibility() == View.VISIBLE && sharedPreferences.getString("periscope_name", "").trim().length() != 0
                && sharedPreferences.getString("periscope_host", "").trim().length() != 0) {
            platformPubNub_tw.setPlatform_userName(sharedPreferences.getString("tw_twitter_username", ""));
            platformPubNub_tw.setPlatform_profilePic(sharedPreferences.getString("tw_pic", ""));
            platformPubNub_tw.setPlatform_streaming(sharedPreferences.getString("periscope_host", "") + "/" +
                    sharedPreferences.getString("periscope_name", ""));
            platformPubNub_tw.setCustom_userName("");
            platformPubNub_tw.setCustom_password("");
            platformPubNub_tw.setUserDetails(true);
            platformPubNub_tw.setStopparam("&twStatus=true");
        }
        platformPubNubs.add(platformPubNub_tw);

        PlatformPubNub platformPubNub_ct = new PlatformPubNub();
        platformPubNub_ct.setPlatform_name("ct");
        if (card_view_outerCustom.getVisibility() == View.VISIBLE && sharedPreferences.getString("custom_name", "").trim().length() != 0
                && sharedPreferences.getString("custom_host", "").trim().length() != 0) {
            platformPubNub_ct.setPlatform_userName("");
            platformPubNub_ct.setPlatform_profilePic(sharedPreferences.getString("tw_pic", ""));
            platformPubNub_ct.setPlatform_streaming(sharedPreferences.getString("custom_host", "") + "/" +
                    sharedPreferences.getString("custom_name", ""));
            platformPubNub_ct.setCustom_userName(sharedPreferences.getString("custom_userName", ""));
            platformPubNub_ct.setCustom_password(sharedPreferences.getString("custom_password", ""));
            platformPubNub_ct.setUserDetails(true);
            platformPubNub_ct.setStopparam("&rtStatus=true");
        }
        platformPubNubs.add(platformPubNub_ct);
        request.setPlatformPubNubs(platformPubNubs);

        // "0000" is sent when no session key or user id is stored.
        request.setSessionkey(sharedPreferences.getString("sessionKey", "0000"));
        request.setUserId(sharedPreferences.getString("userId", "0000"));
        request.setIspublic(isPublicPrivate);
        request.setDeviceId(sharedPreferences.getString("deviceId_Android", ""));

        // Marks this publish as a start, so the success callback schedules the 18-second
        // runnableBoxStatus instead of the 10-second timeout.
        start_vs_boxStatus = true;
        if (card_view_outerPeriscope.getVisibility() == View.VISIBLE)
            editor.putBoolean("tw_published", true).commit();
        if (card_view_outerFacebook.getVisibility() == View.VISIBLE)
            editor.putBoolean("fb_published", true).commit();
        // setLocalBroadcast(true) lets parsingResponse open AfterLiveStartedActivity when the box
        // reports that the stream is live.
        controller.publishMyOwnMessage(request, listenerMessageSending);
        controller.setLocalBroadcast(true);
        mEtTitle.setText(mTitle);
    }

    /**
     * url_parameter is the Facebook stream URL from getFbStreamResponse; empty means no Facebook
     * stream was created. tokenCodeData is the Google access token put into YouTube API URLs;
     * empty makes goLiveYoutube refresh it first.
     */
    private String url_parameter = "";
    private String tokenCodeData = "";

    /**
     * Closes every tracked dialog, including the wait dialog and the progress dialog. The dialog
     * builders below call it before showing, so a new alert replaces any other one.
     */
    private void removeallAlerts() {
        if (buildAlertMessageNoGps_Permission != null) {
            buildAlertMessageNoGps_Permission.cancel();
            buildAlertMessageNoGps_Permission.dismiss();
        }
        if (buildAlertMessageNoGps != null) {
            buildAlertMessageNoGps.cancel();
            buildAlertMessageNoGps.dismiss();
        }
        removeProgressDialog();
        hidealert();
        if (alertDialogHdmi != null) {
            alertDialogHdmi.cancel();
            alertDialogHdmi.dismiss();
        }
        if (alertDialogErrorCode != null) {
            alertDialogErrorCode.cancel();
            alertDialogErrorCode.dismiss();
        }
        if (alertDialogPublicPrivate != null) {
            alertDialogPublicPrivate.cancel();
            alertDialogPublicPrivate.dismiss();
        }
        if (showYtErrorAlert != null) {
            showYtErrorAlert.cancel();
            showYtErrorAlert.dismiss();
        }
        if (alertDialog_8_9997 != null) {
            alertDialog_8_9997.cancel();
            alertDialog_8_9997.dismiss();
        }
        if (showalertOtherPlatforms != null) {
            showalertOtherPlatforms.cancel();
            showalertOtherPlatforms.dismiss();
        }


    }

    /**
     * Events mode reads the existing stream by id (status reply, code 3456781). Otherwise a new
     * RTMP stream is created (code 3456782), whose reply creates and binds a broadcast. The
     * request URL is saved under "url_youtube" in both cases.
     */
    private void youtubeCreateLiveStreams() {
        if (isYoutubeEvents) {
            String FUTUREUrl = "https://www.googleapis.com/youtube/v3/liveStreams?" +
                    "part=cdn%2Cstatus%2CcontentDetails&id=" + youtubePrimaryId
                    + "&key=" + Constants.authToken_static +
                    "&access_token=" + tokenCodeData;
            editor.putString("url_youtube", FUTUREUrl).commit();
            cyvazoPresenterView.getYouTubeStreamStatusPresenter(FUTUREUrl, 3456781);
        } else {
            String FUTUREUrl = "https://www.googleapis.com/youtube/v3/liveStreams?" +
                    "part=snippet&part=status&part=cdn&part=contentDetails&key=" + Constants.authToken_static +
                    "&access_token=" + tokenCodeData;
            editor.putString("url_youtube", FUTUREUrl).commit();
            YouTubeStreamCreateRequest youTubeStreamCreateRequest = new YouTubeStreamCreateRequest();
            SnippetCreate snippetCreate = new SnippetCreate();
            if (isYoutubeEvents) {
                snippetCreate.setTitle(titleYt);
                snippetCreate.setDescription(descriptionYT);
            } else {
                // User-type mode prefers the saved YouTube title and description. Other modes use
                // the typed title and take the description from preferences, or from the title
                // when none is saved.
                if (isUserType) {
                    snippetCreate.setTitle(sharedPreferences.getString("youtube_title", "").trim().length() != 0 ?
                            sharedPreferences.getString("youtube_title", "") : mEtTitle.getText().toString());
                    snippetCreate.setDescription(sharedPreferences.getString("youtube_desc", "").trim().length() != 0 ?
                            sharedPreferences.getString("youtube_desc", "") : "");
                } else {
                    if (mEtTitle.getText().toString().trim().length() != 0) {
                        snippetCreate.setTitle(mEtTitle.getText().toString());
                    }
                    snippetCreate.setDescription(sharedPreferences.getString("youtube_desc", "").trim().length() != 0 ?
                            sharedPreferences.getString("youtube_desc", "") : mEtTitle.getText().toString());
                }
            }
            youTubeStreamCreateRequest.setSnippet(snippetCreate);
            CdnCreate cdnCreate = new CdnCreate();
            cdnCreate.setIngestionType("rtmp");
            // The CDN height comes from preferences in user-type mode and from the selected "WxH"
            // spinner entry otherwise, with 720 as the fallback.
            int hD = 720;
            if (isUserType) {
                hD = sharedPreferences.getInt("resolution_HEIGHT", 720);
            } else {
                int position = 0;
                try {
                    position = spinnerResolution.getSelectedItemPosition();
                } catch (Exception ex) {
                }
                String[] as = dataListResolutions.get(position).getName().split("x");
                if (as.length == 2) {
                    hD = Integer.parseInt(as[1]);
                }
            }

            String resol = "";
            // 576 is sent as "720p" and 368 as "480p"; any other height is sent as is, so 1080
            // becomes "1080p".
            switch (hD) {
                case 576:
                    resol = "720";
                    break;
                case 368:
                    resol = "480";
                    break;
                default:
                    resol = "" + hD;
                    break;
            }
            cdnCreate.setAdditionalProperty("resolution", resol + "p");
            cdnCreate.setAdditionalProperty("frameRate", "30fps");
            StatusCreate statusCreate = new StatusCreate();
            statusCreate.setPrivacyStatus(nameYoutubePrivateStatus);
            // The stream is created with the chosen privacy, the made-for-kids flag set, auto
            // start on, and 30 fps.
            statusCreate.setAdditionalProperty("selfDeclaredMadeForKids", true);
            youTubeStreamCreateRequest.setStatus(statusCreate);
            youTubeStreamCreateRequest.setCdn(cdnCreate);
            ContentDetails contentDetails = new ContentDetails();
            contentDetails.setEnableAutoStart(true);
            youTubeStreamCreateRequest.setAdditionalProperty("contentDetails", contentDetails);
            cyvazoPresenterView.getYouTubeStreamCreatePresenter(FUTUREUrl, youTubeStreamCreateRequest, 3456782);
        }
    }

    /**
     * Sends the collected targets to the presenter (code 19928192). If the Periscope card is
     * visible but neither host nor name is stored, it first fetches Periscope details, whose reply
     * calls this method again. A platform without data is sent as null.
     */
    private void startMainLiveFunction() {
        if (card_view_outerPeriscope.getVisibility() == View.VISIBLE && sharedPreferences.getString("periscope_name", "").trim().length() == 0
                && sharedPreferences.getString("periscope_host", "").trim().length() == 0) {
            getPeriscopeLiveUrl();
            return;
        }
        // Records that a YouTube stream was part of this start whenever an ingestion address
        // exists.
        if (ingestionAddress.length() != 0)
            editor.putBoolean("youtube_live", true).commit();

        runOnUiThread(() -> removeProgressDialog());
        // The event id is read from eventPostBean, so this path needs the event bean set in
        // user-type mode.
        cyvazoPresenterView.getInsertStreamTargets(sharedPreferences.getString("live_stream_host", ""),
                getStreamNameData(),
                url_parameter.length() != 0 ? url_parameter : null,
                ingestionAddress.length() != 0 ? ingestionAddress + "/" + streamNameYoutube : null,
                card_view_outerPeriscope.getVisibility() == View.VISIBLE ?
                        sharedPreferences.getString("periscope_host", "") +
                                "/" + sharedPreferences.getString("periscope_name", "") : null,
                card_view_outerCustom.getVisibility() == View.VISIBLE ?
                        sharedPreferences.getString("custom_host", "") +
                                "/" + sharedPreferences.getString("custom_name", "") : null,
                card_view_outerCustom.getVisibility() == View.VISIBLE ? sharedPreferences.getString("custom_userName", "") : null,
                card_view_outerCustom.getVisibility() == View.VISIBLE ? sharedPreferences.getString("custom_password", "") : null,
                "" + eventPostBean.getEvent().getId(), "2", 19928192);
    }

    private String getStreamNameData() {
        String live_stream = sharedPreferences.getString("live_stream", "");
        String[] split = live_stream.split("://");
        String steramName = "";
        if (split.length == 2) {
            String[] sp = split[1].split("/");
            if (sp.length >= 3) {
                steramName = sp[2];
            }
        }
        if (steramName.length() == 0)
            return streamName;
        return steramName.split("\\?")[0];
    }

    /**
     * Pings the box. Clearing start_vs_boxStatus makes a successful publish schedule the 10-second
     * timeout, which a box reply cancels through stopCallBAcks.
     */
    private void boxIsAlive() {
        PubNubRequest dutyBean = new PubNubRequest(deviceID);
        dutyBean.setMethodNAME("YUPP_REQ_BOX_ISALIVE");
        controller.publishMyOwnMessage(dutyBean, listenerMessageSending);
        start_vs_boxStatus = false;
    }

    /**
     * Asks the box for its status. The reply in parsingResponse updates isLiveGoingOn and may hand
     * over to the live screen.
     */
    private void _boxIsAliveStatus() {
        PubNubRequest dutyBean = new PubNubRequest(deviceID);
        dutyBean.setMethodNAME("YUPP_REQ_BOX_STATUS");
        controller.publishMyOwnMessage(dutyBean, listenerMessageSending);
        start_vs_boxStatus = false;
    }

    /**
     * Publish outcomes for all box messages. On success only one of the two status runnables stays
     * pending, chosen by start_vs_boxStatus: 18 seconds after a start, 10 seconds after a ping or
     * status request.
     */
    private final ListenerMessageSending listenerMessageSending = new ListenerMessageSending() {
        @Override
        public void success() {
            runOnUiThread(() -> {
                handler.removeCallbacks(runnableBoxStatus);
                handler.removeCallbacks(runnableOriginalBoxStatus);
                if (start_vs_boxStatus) {
                    handler.postDelayed(runnableBoxStatus, 18000);
                } else {
                    handler.postDelayed(runnableOriginalBoxStatus, 10000);
                }

            });
        }

        @Override
        public void failure(PNStatus pnStatus) {
            runOnUiThread(() -> unableToProcessRequest());
        }

        @Override
        public void restart() {
            runOnUiThread(() -> Constants.restartTheApp(StartLiveDetailsActivity.this));
        }
    };

    /**
     * Set when the presenter reports the stream alive. It picks the message shown when the box
     * answers the ping or does not answer in time.
     */
    private boolean valueIsAlive = false;

    /**
     * Removes all four delayed runnables; called before preview and whenever a box reply arrives,
     * so no stale timeout fires.
     */
    private void stopCallBAcks() {
        handler.removeCallbacks(runnableBoxStatus);
        handler.removeCallbacks(runnableOriginalBoxStatus);
        handler.removeCallbacks(runnableCamerapreview);
        handler.removeCallbacks(runnableProgresss);
    }

    /**
     * True after a start request and false after a ping or status request; it decides which
     * runnable the success callback posts.
     */
    private boolean start_vs_boxStatus = true;

    /**
     * Runs when the box has not replied within 10 seconds. It shows the connection alert if the
     * stream was reported alive, otherwise the power and network dialog.
     */
    private void runnableOriginalBoxStatus() {
        removeProgressDialog();
        hidealert();
        if (valueIsAlive)
            simpleAlertDialog(getString(R.string.alert), getString(R.string.live_goingon_nut_noconn), getString(R.string.alert), false);
        else
            show_Logout_Dialog(getString(R.string.box_power), getString(R.string.power_network_Conn), 1);
    }

    private final Runnable runnableOriginalBoxStatus = this::runnableOriginalBoxStatus;

    /**
     * The first visible card decides the step: Facebook creates its live video, YouTube checks its
     * token (code 3456788), Periscope fetches stream details, custom starts directly. With no
     * card, user-type mode starts with what it has and other modes finish.
     */
    private void startLivetoBox() {
        if (card_view_outerFacebook.getVisibility() == View.VISIBLE)
            goLiveFacebook();
        else if (card_view_outerYoutube.getVisibility() == View.VISIBLE)
            cyvazoPresenterView.getSessionYouTube(
                    "https://www.googleapis.com/oauth2/v3/tokeninfo?access_token=" +
                            sharedPreferences.getString("GoogleToken_FC", ""), 3456788);
        else if (card_view_outerPeriscope.getVisibility() == View.VISIBLE) {
            if (isUserType)
                startMainLiveFunction();
            else
                getPeriscopeLiveUrl();
        } else if (card_view_outerCustom.getVisibility() == View.VISIBLE) {
            if (isUserType)
                startMainLiveFunction();
            else
                startLiveDatatoBox();
        } else {
            if (isUserType)
                startMainLiveFunction();
            else
                finish();
        }
    }

    /**
     * Refreshes the token when none is held, creates a stream when no ingestion address exists
     * yet, and otherwise starts with the known address.
     */
    private void goLiveYoutube() {
        if (tokenCodeData.equalsIgnoreCase(""))
            getRefreshToken();
        else {
            if (ingestionAddress.trim().length() == 0 && ingestionAddress.equalsIgnoreCase("")) {
                youtubeCreateLiveStreams();
            } else {
                if (isUserType)
                    startMainLiveFunction();
                else
                    startLiveDatatoBox();
            }
        }
    }

    /**
     * User-type Facebook step: once the live video exists, YouTube is handled next if its card is
     * still visible; otherwise the targets are sent.
     */
    private void goLiveFacebookWowza() {
        if (card_view_outerYoutube.getVisibility() == View.GONE)
            startMainLiveFunction();
        else goLiveYoutube();
    }

    /**
     * When publish permission is held, the live video is created (code 1781) on the profile or on
     * the saved page with that page's token. Otherwise publish_video is requested, and a
     * successful login reruns startLivetoBox from facebookCallback.
     */
    private void goLiveFacebook() {
        if (hasPublishPermissionCheck()) {
            FBStreamRequest fbStreamRequest = new FBStreamRequest();
            String title, desc;
            title = sharedPreferences.getString("facebook_title", "").trim().length() != 0 ?
                    sharedPreferences.getString("facebook_title", "") : mEtTitle.getText().toString();

            // Saved Facebook title and description are preferred, with the typed title as the
            // fallback for both.
            desc = sharedPreferences.getString("facebook_desc", "").trim().length() != 0 ?
                    sharedPreferences.getString("facebook_desc", "") : mEtTitle.getText().toString();
            fbStreamRequest.setTitle(title);
            fbStreamRequest.setDescription(desc);
            FBStreamPrivacy fbStreamPrivacy = new FBStreamPrivacy();
            fbStreamPrivacy.setValue(getValueShare());
            fbStreamRequest.setFbStreamPrivacy(fbStreamPrivacy);
            fbStreamRequest.setStream_type("REGULAR");

            String facebookURL = sharedPreferences.getString("f_page_id", "myprofile").equalsIgnoreCase("myprofile") ?
                    "https://graph.facebook.com/me/live_videos?access_token=" +
                            AccessToken.getCurrentAccessToken().getToken() :
                    "https://graph.facebook.com/" + sharedPreferences.getString("f_page_id", "") +
                            "/live_videos?access_token=" +
                            sharedPreferences.getString("f_page_token", "") +
                            "&client_id=" + getResources().getString(R.string.facebook_app_id) +
                            "?grant_type=fb_exchange_token&fb_exchange_token=";
            cyvazoPresenterView.getCreateStreamFB(facebookURL, fbStreamRequest, 1781);
        } else {
            hidealert();
            LoginManager.getInstance().logInWithPublishPermissions(this, Collections.singletonList("publish_video"));
        }
    }

    /**
     * Outcomes of the publish-permission login. A cancel drops Facebook through the type 1 error
     * dialog, and errors caused by a different account or a missing or expired session log out and
     * close the screen.
     */
    private final FacebookCallback<LoginResult> facebookCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            setFacebookUI();
            startLivetoBox();
        }

        @Override
        public void onCancel() {
            removeProgressDialog();
            hidealert();
            if (isUserType) {
                showFB1_Youtube2_Tw3Error(getString(R.string.fb_error),
                        getString(R.string.cancel_permssion_premi), 1
                );
            } else {
                showFB1_Youtube2_Tw3Error(getString(R.string.fb_error),
                        getString(R.string.cancel_permission), 1
                );
            }
        }

        // Logs out of Facebook, returns result 12 to the caller, clears dialogs and finishes.
        private void cleanFacebook() {
            displayMessage(getString(R.string.fb_Session_expire));
            LoginManager.getInstance().logOut();
            setResult(12);
            removeallAlerts();
            removeProgressDialog();
            hidealert();
            finish();
        }

        @Override
        public void onError(FacebookException error) {
            progressDialog.dismiss();
            progressDialog.cancel();
            hidealert();
            // The message is matched case-insensitively, so any error text containing "different
            // facebook" ends the session.
            if (error.getMessage().toLowerCase().contains("different facebook".toLowerCase()))
                cleanFacebook();
            else if (Profile.getCurrentProfile() != null) {
                if (AccessToken.getCurrentAccessToken() == null) {
                    cleanFacebook();
                } else {
                    if (AccessToken.getCurrentAccessToken().isExpired()) {
                        cleanFacebook();
                    } else
                        displayMessage("Exception : " + error.getMessage());
                }
            } else
                cleanFacebook();
        }
    };

    /**
     * Maps the saved Facebook privacy to the API value: the EVERYONE and ALL_FRIENDS enum names
     * map to themselves and "Only Me" to "SELF". Any other value, matched or not, returns
     * "EVERYONE".
     */
    public String getValueShare() {
        if (nameFBePrivateStatus.equalsIgnoreCase(Privacy.PrivacySettings.EVERYONE + ""))
            return "EVERYONE";
        if (nameFBePrivateStatus.equalsIgnoreCase(Privacy.PrivacySettings.ALL_FRIENDS + ""))
            return "ALL_FRIENDS";
        if (nameFBePrivateStatus.equalsIgnoreCase("Only Me"))
            return "SELF";
        return "EVERYONE";
    }

    /**
     * User-type mode offers to continue without the failed platform; other modes show a closing
     * alert that points to the Google accounts page.
     */
    private void errorData(String message) {
        if (isUserType)
            showalertContinueToOtherPlatforms(message + "\n\nDo you want to Continue with Other Platforms?");
        else
            simpleAlertDialog(getString(R.string.alert), message + "\n\nPlease check https://accounts.google.com", getString(R.string.close), true);

    }


    /**
     * Clicking radioButtonPrivate sets isPublicPrivate to true and radioButtonPublic sets it to
     * false, with the highlight colours swapped. The field changes on each click; Save then
     * updates the labels and persists the value.
     */
    private void showPublicPrivate() {
        removeallAlerts();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.dialog_private_public, null);
        builder.setView(promptsView);
        builder.setTitle(R.string.privacysettings);
        RadioButton radioButtonPrivate = promptsView.findViewById(R.id.radioMale);
        RadioButton radioButtonPublic = promptsView.findViewById(R.id.radioFemale);
        radioButtonPrivate.setOnClickListener(view -> {
            isPublicPrivate = true;
            radioButtonPrivate.setTextColor(getResources().getColor(R.color.primary));
            radioButtonPublic.setTextColor(getResources().getColor(R.color.gray_lite_select_box));
        });
        radioButtonPublic.setOnClickListener(view -> {
            isPublicPrivate = false;
            radioButtonPrivate.setTextColor(getResources().getColor(R.color.gray_lite_select_box));
            radioButtonPublic.setTextColor(getResources().getColor(R.color.primary));
        });
        radioButtonPrivate.setChecked(isPublicPrivate);
        if (isPublicPrivate) {
            radioButtonPrivate.setTextColor(getResources().getColor(R.color.primary));
            radioButtonPublic.setTextColor(getResources().getColor(R.color.gray_lite_select_box));
        } else {
            radioButtonPrivate.setTextColor(getResources().getColor(R.color.gray_lite_select_box));
            radioButtonPublic.setTextColor(getResources().getColor(R.color.primary));
        }

        builder.setPositiveButton(R.string.save, (dialog, id) -> {
            dialog.dismiss();
            if (isPublicPrivate) {
                imagepublicPrivateCyvazo.setImageResource(R.drawable.public_fb);
                publicPrivateCyvazo.setText(getString(R.string.publicString));
                textView_HeaderMessage.setText(getString(R.string.public_broadcast));
            } else {
                textView_HeaderMessage.setText(getString(R.string.private_broadcast));
                publicPrivateCyvazo.setText(getString(R.string.privateString));
                imagepublicPrivateCyvazo.setImageResource(R.drawable.onlyme);
            }
            editor.putBoolean("cyvazo_public_private", isPublicPrivate).commit();
        });

        alertDialogPublicPrivate = builder.create();
        alertDialogPublicPrivate.show();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        // The dialog is sized to 4/9 of the screen width and 7/9 of the height, so 1920 x 1080
        // gives 853 x 840 pixels.
        Objects.requireNonNull(alertDialogPublicPrivate.getWindow()).setLayout(screenWidth * 4 / 9, screenHeight * 7 / 9);
    }

    /**
     * true means public. It is loaded from "cyvazo_public_private" in onCreate and stored on
     * Save.
     */
    private boolean isPublicPrivate = true;

    @BindView(R.id.card_view_deviceBitrateReslution)
    CardView card_view_deviceBitrateReslution;
    @BindView(R.id.spinner_resolution)
    Spinner spinnerResolution;
    @BindView(R.id.spinner_bitrate)
    Spinner spinnerBitrates;
    @BindView(R.id.textView_resolution)
    TextView textView_resolution;
    @BindView(R.id.textView_bitrate)
    TextView textView_bitrate;
    @BindView(R.id.textView_EventName)
    TextView titleCancel;
    @BindView(R.id.textView_HeaderMessage)
    TextView textView_HeaderMessage;
    @BindView(R.id.textView_HeaderTitle)
    TextView textView_HeaderTitle;
    @BindView(R.id.radioButtonHdmiAudio)
    RadioButton radioButtonHdmiAuido;


    /**
     * Fills the resolution list for the first visible card and restores the saved selection;
     * user-type mode skips this. Items are appended, so callers clear the list before rebuilding.
     */
    private void spinnersResolutionBitrate() {
        if (!isUserType) {
            if (card_view_outerFacebook.getVisibility() == View.VISIBLE) {
                Constants.addDatatoValues__facebook(dataListResolutions);
            } else if (card_view_outerYoutube.getVisibility() == View.VISIBLE) {
                Constants.addDatatoValues_Youtube(dataListResolutions);
            } else if (card_view_outerPeriscope.getVisibility() == View.VISIBLE) {
                Constants.addDatavalues_periscope(dataListResolutions);
            } else if (card_view_outerCustom.getVisibility() == View.VISIBLE) {
                Constants.addDatatoValuesAll(dataListResolutions);
            }

            DevicesListAsapterResolution devicesListAsapterResolution = new DevicesListAsapterResolution(this, dataListResolutions);
            spinnerResolution.setAdapter(devicesListAsapterResolution);
            spinnerResolution.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Picking a resolution replaces the bitrate list with that resolution's
                    // bitrates and gives the bitrate spinner a new adapter.
                    dataListResS.clear();
                    dataListResS.addAll(dataListResolutions.get(position).getDevice());
                    spinnerBitrates.setAdapter(new DevicesListAsapterResolution(StartLiveDetailsActivity.this, dataListResS));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            int widht, height;
            widht = sharedPreferences.getInt("resolution_WIDTH", 1280);
            height = sharedPreferences.getInt("resolution_HEIGHT", 720);
            bitratevalue = sharedPreferences.getInt("bitrate_value", 1800);
            // Looks for the saved "WxH", for example "1280x720". If it is not found,
            // positionResolution keeps its previous value, which starts at 0.
            for (int i = 0; i < dataListResolutions.size(); i++) {
                String nameResolution = dataListResolutions.get(i).getName();
                if (nameResolution.equals(widht + "x" + height)) {
                    positionResolution = i;
                    break;
                }
            }
            dataListResS.addAll(dataListResolutions.get(positionResolution).getDevice());
            spinnerBitrates.setAdapter(new DevicesListAsapterResolution(this, dataListResS));

            spinnerResolution.setSelection(positionResolution);
            // The bitrate is selected one second later so that the resolution listener has rebuilt
            // the bitrate list first; the saved value, default 1800, is matched as "1800k".
            handler.postDelayed(() -> {
                for (int i = 0; i < dataListResS.size(); i++) {
                    String nameBitrate = dataListResS.get(i).getName();
                    if (nameBitrate.equals(bitratevalue + "k")) {
                        positionBitrate = i;
                        break;
                    }
                }
                spinnerBitrates.setSelection(positionBitrate);
            }, 1000);
        }
    }

    /**
     * Periscope step 1: the authorization value is the saved token type, a space and the access
     * token. The region reply (code 13456781) leads to step 2, and a failure of either step drops
     * Periscope through the type 3 error dialog.
     */
    private void getPeriscopeLiveUrl() {
        runOnUiThread(this::removeProgressDialog);
        String oauth_token_type;
        oauth_token_type = "" + sharedPreferences.getString("tw_token_type", "")
                + " " + sharedPreferences.getString("tw_access_token", "");
        cyvazoPresenterView.getTwitterRegion(Constants.api3_periscope, oauth_token_type, 13456781);
    }

    /**
     * Step 2 asks for RTMP details in the given region (code 13456782). getTwitterStreamingInfo
     * stores them and continues the start.
     */
    private void getPeriscopeLiveUrl_Step2(Region region) {
        String oauth_token_type;
        oauth_token_type = "" + sharedPreferences.getString("tw_token_type", "")
                + " " + sharedPreferences.getString("tw_access_token", "");
        cyvazoPresenterView.getTwitterStreamingDetails(Constants.api4_periscope, oauth_token_type, region, 13456782);
    }

    /**
     * With the Facebook card visible and a valid session, back returns result 19 with "fb" set to
     * true. Otherwise the default back behaviour runs.
     */
    @Override
    public void onBackPressed() {
        if (card_view_outerFacebook.getVisibility() == View.VISIBLE) {
            if (Profile.getCurrentProfile() != null) {
                if (AccessToken.getCurrentAccessToken() == null) {
                    super.onBackPressed();
                } else {
                    if (AccessToken.getCurrentAccessToken().isExpired())
                        super.onBackPressed();
                    else {
                        Intent intentOne = new Intent();
                        intentOne.putExtra("fb", true);
                        setResult(19, intentOne);
                        finish();
                    }
                }
            } else
                super.onBackPressed();
        } else
            super.onBackPressed();
    }

    /**
     * Box messages arrive wrapped in ExtendedDataHolder and are parsed on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ExtendedDataHolder cacheHolder) {
        runOnUiThread(() -> parsingResponse(cacheHolder.getJsonObject()));
    }

    /**
     * Dispatches on METHOD_NAME, with "error" when it is missing, so unknown messages fall
     * through. A box status reply records whether the stream is live and, after a local start,
     * hands over to the live screen.
     */
    private void parsingResponse(JSONObject jsonObject) {
        if (isDestroyed())
            finish();
        String METHOD_NAME = jsonObject.optString("METHOD_NAME", "error");
        boolean isLiveStarted = jsonObject.optBoolean("isLiveStarted", false);
        boolean isHdmiConnected = jsonObject.optBoolean("isHdmiConnected", false);
        if (METHOD_NAME.equalsIgnoreCase("YUPP_REQ_BOX_HDMI_STATUS")) {
            // Without HDMI input the pending start status check is removed and the HDMI dialog
            // shown; with input, all alerts close.
            if (!isHdmiConnected) {
                handler.removeCallbacks(runnableBoxStatus);
                showPopUpCheckHDMIInput();
            } else {
                removeallAlerts();
            }
        } else if (METHOD_NAME.equalsIgnoreCase("YUPP_REQ_BOX_ISALIVE")) {
            // A reply to the is-alive ping ends all waiting and shows an alert whose text depends
            // on whether the stream was reported alive.
            stopCallBAcks();
            removeProgressDialog();
            hidealert();
            if (valueIsAlive)
                simpleAlertDialog(getString(R.string.alert), getString(R.string.live_goingon_nut_noconn), getString(R.string.close), true);
            else
                simpleAlertDialog(getString(R.string.alert), getString(R.string.somethingwentwrong), getString(R.string.close), true);
        } else if (METHOD_NAME.equalsIgnoreCase("YUPP_REQ_BOX_STATUS")) {
            isLiveGoingOn = isLiveStarted;
            stopCallBAcks();
            removeProgressDialog();
            if (isLiveStarted) {
                hidealert();
                startStopLive_Text.setText("Stop\nLive");
                editor.putString("facebookId", "" + facebookid);
                editor.putString("youtubeID", "" + youtubeId);
                editor.commit();
                // The box went live on this screen's start request: the live screen takes over.
                if (controller.isLocalBroadcast()) {
                    // The live screen starts in a cleared task with the whole reply as JSON, and
                    // this screen closes.
                    Intent intent = new Intent(this, AfterLiveStartedActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent.putExtra("jsonObj", jsonObject.toString()));
                    finish();
                }
            }
        } else if (METHOD_NAME.equalsIgnoreCase("YUPP_START_STREAM_ERROR")) {
            String MESS = jsonObject.optString("YUPP_START_STREAM_MSG", "error");
            String CODE = jsonObject.optString("YUPP_START_STREAM_CODE", "error_android");
            stopCallBAcks();
            // Codes 8, 9996 and 9997 lead to the events screen after the alert; any other code
            // gets the dialog that closes or retries.
            if (CODE.equalsIgnoreCase("8") || CODE.equalsIgnoreCase("9996") || CODE.equalsIgnoreCase("9997")) {
                setErrorCode_8_9997(MESS + "\nCode:" + CODE);
            } else
                showBluettothPremium(MESS + "\nCode:" + CODE);
        }
    }

    /**
     * The Close button opens the intent from getEvents_Social.
     */
    private void setErrorCode_8_9997(String s) {
        removeallAlerts();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.alert));
        builder.setMessage(s);
        builder.setPositiveButton(getString(R.string.close), (dialog, which) -> {
            dialog.dismiss();
            startActivity(getEvents_Social());
        });
        alertDialog_8_9997 = builder.create();
        removeallAlerts();
        alertDialog_8_9997.show();
    }

    /**
     * Close returns result 908 when the message contains "Maximum" and finishes in every case.
     * User-type mode also offers Try again, which reruns startLivetoBox.
     */
    private void showBluettothPremium(String s) {
        removeallAlerts();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.alert));
        builder.setMessage(s);
        builder.setPositiveButton(getString(R.string.close), (dialog, which) -> {
            dialog.dismiss();
            if (s.contains("Maximum"))
                setResult(908);
            finish();
        });
        if (isUserType) {
            builder.setNegativeButton(getString(R.string.tryagain), (dialog, which) -> {
                dialog.dismiss();
                startLivetoBox();
            });
        }
        alertDialogErrorCode = builder.create();
        alertDialogErrorCode.show();
    }


    /**
     * Yes shows the wait dialog and sends the targets that are still available; No closes the
     * screen.
     */
    private void showalertContinueToOtherPlatforms(String s) {
        removeallAlerts();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.alert));
        builder.setMessage(s);
        builder.setPositiveButton(getString(R.string.yes), (dialog, which) -> {
            dialog.dismiss();
            removeallAlerts();
            startingRequest();
            startMainLiveFunction();
        });
        builder.setNegativeButton(getString(R.string.no), (dialog, which) -> {
            dialog.dismiss();
            finish();
        });
        showalertOtherPlatforms = builder.create();
        showalertOtherPlatforms.show();
    }


    /**
     * errorType 1 is Facebook, 2 YouTube and 3 Periscope. In user-type mode Yes hides that card
     * and reruns startLivetoBox, which moves on to the next visible card; No closes. Other modes
     * only offer Close, which finishes.
     */
    private void showFB1_Youtube2_Tw3Error(String title, String message, int errorType) {
        removeallAlerts();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        if (isUserType) {
            // The question is appended only when the message does not already ask about other
            // platforms, so it never appears twice.
            if (!message.contains("Other Platforms"))
                builder.setMessage(message + "\nDo you want to continue with Other Platforms?");
            builder.setPositiveButton(getString(R.string.yes), (dialog, id) -> {
                switch (errorType) {
                    case 1:
                        card_view_outerFacebook.setVisibility(View.GONE);
                        break;
                    case 2:
                        card_view_outerYoutube.setVisibility(View.GONE);
                        break;
                    case 3:
                        card_view_outerPeriscope.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                dialog.cancel();
                startingRequest();
                startLivetoBox();
            });
            builder.setNegativeButton(getString(R.string.no), (dialog, id) -> {
                finish();
                dialog.cancel();
            });
        } else {
            builder.setNegativeButton(getString(R.string.close), (dialog, id) -> {
                dialog.cancel();
                finish();
            });
        }

        showYtErrorAlert = builder.create();
        showYtErrorAlert.setCancelable(false);
        // Not shown once the activity is destroyed, since presenter callbacks can arrive after
        // that.
        if (!isDestroyed())
            showYtErrorAlert.show();
    }

    /**
     * Locks the screen to sensor landscape again and drops the receiver; onResume registers it
     * once more.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        unregister();
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException; this is
     * ignored so the method can be called from several lifecycle steps.
     */
    private void unregister() {
        try {
            unregisterReceiver(broadcastReceiverLock);
        } catch (Exception ex) {
        }
    }

    /**
     * Builds a Google OAuth 2.0 service from the controller's builder and runs the refresh off the
     * main thread. Any task still running is cancelled first.
     */
    private void getRefreshToken() {
        final OAuth20Service service = controller.getServiceBuilder().apiSecret(UUID.randomUUID().toString())
                .build(GoogleApi20.instance());
        final Map<String, String> additionalParams = new HashMap<>();
        additionalParams.put("access_type", "offline");
        additionalParams.put("prompt", "consent");
        service.getAuthorizationUrl(additionalParams);
        if (getRefreshTokenYoutube != null)
            getRefreshTokenYoutube.cancel(true);
        getRefreshTokenYoutube = new GetRefreshTokenYoutube();
        getRefreshTokenYoutube.execute(service);
    }

    /**
     * Refreshes the Google access token with the saved refresh token. Any exception leaves
     * accessToken null, which onPostExecute treats as an expired session.
     */
    private class GetRefreshTokenYoutube extends AsyncTask<OAuth20Service, Void, Void> {
        OAuth2AccessToken accessToken = null;

        @Override
        protected Void doInBackground(final OAuth20Service... params) {
            try {
                accessToken = params[0].refreshAccessToken(sharedPreferences.getString("googleRefreshToken_FC", ""));
            } catch (final Exception someException) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {
            super.onPostExecute(result);
            // On success the new token is stored in preferences and in the controller, and YouTube
            // stream creation continues. On failure the YouTube login is reset and the screen
            // closes.
            if (accessToken != null) {
                try {
                    editor.putString("GoogleToken_FC", accessToken.getAccessToken()).commit();
                } catch (Exception ex) {
                }
                tokenCodeData = sharedPreferences.getString("GoogleToken_FC", "");
                controller.setTokenCodeData(tokenCodeData);
                youtubeCreateLiveStreams();
            } else {
                Constants.resetYouTubeLogout(editor);
                displayMessage(getString(R.string.youtube_session_expire));
                finish();
            }
        }
    }

    /**
     * Presenter replies keyed by request code. Together they form the platform chain: token check,
     * stream creation, broadcast creation and binding for YouTube, live video creation for
     * Facebook, and region and streaming details for Periscope, each ending in a start call.
     */
    private final CyvazoPresenterAbstract cyvazoPresenterAbstract = new CyvazoPresenterAbstract() {
        @Override
        public void loadingFailed(String message, int requestCode) {
            super.loadingFailed(message, requestCode);
            switch (requestCode) {
                case 3456788:
                    // A failed token check whose message contains "error" triggers a refresh; any
                    // other failure drops YouTube.
                    if (message.contains("error"))
                        getRefreshToken();
                    else
                        stopYoutubeData();
                    break;
                case 1781:
                    hidealert();
                    removeProgressDialog();
                    if (isUserType)
                        showFB1_Youtube2_Tw3Error("Facebook Error",
                                message + ".Do you want to Continue with Other Platforms?",
                                1);
                    else
                        showFB1_Youtube2_Tw3Error("Facebook Error",
                                message,
                                1);
                    break;
                // Failure to send the targets ends the screen with a generic retry message.
                case 19928192:
                    displayMessage("TRY AGAIN LATER. Error 120");
                    handler.removeCallbacks(runnableBoxStatus);
                    finish();
                    break;
                // Failure of any YouTube stream or broadcast call drops YouTube through the type 2
                // dialog; failure of either Periscope call drops Periscope through type 3.
                case 3456781:
                case 3456782:
                case 3456783:
                case 3456784:
                    showFB1_Youtube2_Tw3Error(getString(R.string.error),
                            message, 2);
                    break;
                case 13456781:
                case 13456782:
                    showFB1_Youtube2_Tw3Error(getString(R.string.error),
                            message, 3);
                    break;
                // When the stream status request fails, the box is pinged directly instead.
                case 9928192:
                    runOnUiThread(StartLiveDetailsActivity.this::boxIsAlive);
                    break;
            }
        }

        // "1" starts the box request. "6" and "8" show the server message (with a fallback text
        // for "6") and log out. Any other code shows its message or error_118 and closes.
        @Override
        public void getValidEmailAndBox(SummaryBean summaryBean, int requestCode) {
            super.getValidEmailAndBox(summaryBean, requestCode);
            String statusCode = summaryBean.getIdServer();
            String messageStatus = summaryBean.getDescriptionServer();
            if (summaryBean.getIdServer().equalsIgnoreCase("1")) {
                startLiveDatatoBox();
            } else if (statusCode.equalsIgnoreCase("6")) {
                if (messageStatus.trim().length() != 0)
                    displayMessage(messageStatus);
                else
                    displayMessage(getString(R.string.error_116));
                logout();
            } else if (statusCode.equalsIgnoreCase("8")) {
                displayMessage(messageStatus);
                logout();
            } else {
                if (messageStatus.trim().length() != 0)
                    displayMessage(messageStatus);
                else
                    displayMessage(getString(R.string.error_118));
                handler.removeCallbacks(runnableBoxStatus);
                finish();
            }
        }

        // 3456782: stream created, so its ingest address, key and id are stored, then the
        // broadcast is bound in events mode or created otherwise (3456784). 3456784: broadcast
        // created, so it is bound to the stream (3456783). 3456783: bound, so the start request
        // goes out.
        @Override
        public void getYouTubeCreate(YouTubeStream youTubeStream, int requestCode) {
            super.getYouTubeCreate(youTubeStream, requestCode);
            switch (requestCode) {
                case 3456782:
                    ingestionAddress = youTubeStream.getCdn().getIngestionInfo().getIngestionAddress();
                    youtubePrimaryId = youTubeStream.getId();
                    streamNameYoutube = youTubeStream.getCdn().getIngestionInfo().getStreamName();
                    controller.setYoutubePrimaryId(youtubePrimaryId);
                    if (isYoutubeEvents) {
                        String FUTUREUrl = "https://www.googleapis.com/youtube/v3/liveBroadcasts/bind?id=" +
                                youtubeId + "&part=contentDetails" +
                                "&streamId=" + youtubePrimaryId + "&key=" + Constants.authToken_static +
                                "&access_token=" + tokenCodeData;
                        cyvazoPresenterView.getYouTubeStreamCreatePresenter(FUTUREUrl, new YouTubeStreamCreateRequest(), 3456783);
                    } else {
                        YouTubeContentDetailsMonitor youTubeStreamCreateRequest_Monitor = new YouTubeContentDetailsMonitor();
                        SnippetCreate snippetCreate = new SnippetCreate();
                        if (isYoutubeEvents) {
                            snippetCreate.setTitle(titleYt);
                            snippetCreate.setDescription(descriptionYT);
                        } else {
                            if (sharedPreferences.getString("youtube_title", "").trim().length() != 0) {
                                snippetCreate.setTitle(sharedPreferences.getString("youtube_title", ""));
                            } else
                                snippetCreate.setTitle(mEtTitle.getText().toString());
                            if (sharedPreferences.getString("youtube_desc", "").trim().length() != 0) {
                                snippetCreate.setDescription(sharedPreferences.getString("youtube_desc", ""));
                            } else {
                                snippetCreate.setDescription("");
                            }
                        }
                        // The scheduled start is the current time in US locale with a numeric zone
                        // offset such as "+0530", so the broadcast can start at once.
                        snippetCreate.setScheduledStartTime
                                (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(new Date()));
                        youTubeStreamCreateRequest_Monitor.setSnippet(snippetCreate);
                        StatusCreate statusCreate = new StatusCreate();
                        statusCreate.setPrivacyStatus(nameYoutubePrivateStatus);
                        statusCreate.setAdditionalProperty("selfDeclaredMadeForKids", true);
                        youTubeStreamCreateRequest_Monitor.setStatus(statusCreate);
                        ContentDetails contentDetails = new ContentDetails();
                        contentDetails.setEnableAutoStart(true);
                        youTubeStreamCreateRequest_Monitor.setContentDetails(contentDetails);
                        String FUTUREUrlMonitor = "https://www.googleapis.com/youtube/v3/" +
                                "liveBroadcasts?part=snippet%2Cstatus%2CcontentDetails&key=" + Constants.authToken_static +
                                "&access_token=" + tokenCodeData;
                        cyvazoPresenterView.getYouTubeStreamMonitorPresenter(FUTUREUrlMonitor, youTubeStreamCreateRequest_Monitor, 3456784);
                    }
                    break;
                case 3456784:
                    youtubeId = youTubeStream.getId();
                    controller.setYoutubeId(youtubeId);
                    String FUTUREUrl = "https://www.googleapis.com/youtube/v3/liveBroadcasts/bind?id=" +
                            youtubeId + "&part=contentDetails" +
                            "&streamId=" + youtubePrimaryId + "&key=" + Constants.authToken_static +
                            "&access_token=" + tokenCodeData;
                    cyvazoPresenterView.getYouTubeStreamCreatePresenter(FUTUREUrl, new YouTubeStreamCreateRequest(), 3456783);
                    break;
                case 3456783:
                    if (isUserType)
                        startMainLiveFunction();
                    else
                        startLiveDatatoBox();
                    break;
            }
        }

        // The Periscope RTMP URL, stream key and broadcast id are saved, which satisfies the check
        // at the top of startMainLiveFunction, and then the start continues.
        @Override
        public void getTwitterStreamingInfo(TwitterStreamingInfo twitterStreamingInfo, int requestCode) {
            super.getTwitterStreamingInfo(twitterStreamingInfo, requestCode);
            editor.putString("periscope_host", twitterStreamingInfo.getRtmp_url());
            editor.putString("periscope_name", twitterStreamingInfo.getStream_key());
            editor.putString("periscope_b_id", twitterStreamingInfo.getId());
            editor.commit();
            if (isUserType)
                startMainLiveFunction();
            else
                startLiveDatatoBox();
        }

        // In both cases the box is pinged next. A stream reported alive only sets the flag that
        // chooses the later alert text.
        @Override
        public void getStreamStaus(StreamStatus streamStatus) {
            super.getStreamStaus(streamStatus);
            if (streamStatus.isAlive()) {
                valueIsAlive = true;
                runOnUiThread(() -> boxIsAlive());
            } else {
                runOnUiThread(() -> boxIsAlive());
            }
        }

        @Override
        public void getRegionInfoTwitter(Region region, int requestCode) {
            super.getRegionInfoTwitter(region, requestCode);
            //Step 2
            getPeriscopeLiveUrl_Step2(region);
        }

        // Stores the live video id and stream URL. User-type mode continues to YouTube or the
        // targets; other modes start the box at once with Facebook as the only platform.
        @Override
        public void getFbStreamResponse(FBStreamDetails fbStreamCreate) {
            super.getFbStreamResponse(fbStreamCreate);
            facebookid = fbStreamCreate.getId();
            url_parameter = fbStreamCreate.getStream_url();
            editor.putString("facebookid_eventId",facebookid).commit();
            if (isUserType) {
                Profile profile = Profile.getCurrentProfile();
                if (profile != null) {
                    editor.putString("facebookId_me", "" + profile.getId());
                }
                goLiveFacebookWowza();
            } else
                startLiveDatatoBox();
        }

        @Override
        public void getYouTubeExpire(YouTubeExpire youTubeExpire, int requestCode) {
            super.getYouTubeExpire(youTubeExpire, requestCode);
            String value_status = youTubeExpire.geteExpires_in();
            if (value_status != null) {
                // Less than 200 remaining means refresh first, so "150" refreshes while "3000"
                // uses the stored token. A null value drops YouTube.
                if (Integer.parseInt(value_status) < 200) {
                    getRefreshToken();
                } else {
                    tokenCodeData = "" + sharedPreferences.getString("GoogleToken_FC", "");
                    controller.setTokenCodeData(tokenCodeData);
                    goLiveYoutube();
                }
            } else
                stopYoutubeData();
        }

        @Override
        public void getYouTubeStreamStatus(YouTubeStreamStatus youTubeStreamStatus, int requestCode) {
            super.getYouTubeStreamStatus(youTubeStreamStatus, requestCode);
            switch (requestCode) {
                case 3456781:
                    // An empty list drops YouTube. Otherwise the first stream's ingest address and
                    // key are used, and the start either goes out directly for the default
                    // broadcast or follows a bind to the event broadcast.
                    if (youTubeStreamStatus.getItems().size() == 0) {
                        hidealert();
                        removeProgressDialog();
                        showFB1_Youtube2_Tw3Error("Youtube Error",
                                "Youtube Error Code: Empty Data.\n" + "Do you want to Continue with Other Platforms?",
                                2);
                    } else {
                        YouTubeStream youTubeStream;
                        try {
                            youTubeStream = youTubeStreamStatus.getItems().get(0);
                        } catch (Exception e) {
                            youTubeStream = new YouTubeStream();
                        }
                        ingestionAddress = youTubeStream.getCdn().getIngestionInfo().getIngestionAddress();
                        streamNameYoutube = youTubeStream.getCdn().getIngestionInfo().getStreamName();
                        removeProgressDialog();
                        if (isDefaultBroadcast) {
                            if (isUserType)
                                startMainLiveFunction();
                            else
                                startLiveDatatoBox();
                        } else {
                            String FUTUREUrl = "https://www.googleapis.com/youtube/v3/liveBroadcasts/bind?id=" +
                                    youtubeId + "&part=contentDetails" +
                                    "&streamId=" + youtubePrimaryId + "&key=" + Constants.authToken_static +
                                    "&access_token=" + tokenCodeData;
                            cyvazoPresenterView.getYouTubeStreamCreatePresenter(FUTUREUrl, new YouTubeStreamCreateRequest(), 3456783);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Hides the YouTube card and shows errorData on the UI thread, because token check callbacks
     * can come from other threads.
     */
    private void stopYoutubeData() {
        runOnUiThread(() -> {
            hidealert();
            card_view_outerYoutube.setVisibility(View.GONE);
            errorData(getString(R.string.wrong_youtube));
        });
    }

    /**
     * Modes 2, 3, 22 and 33 show only Facebook, YouTube, Periscope or custom. Modes 6 to 9 set
     * only the Facebook and YouTube cards and leave the others as they are. In user-type mode the
     * Periscope and custom cards follow their saved flags afterwards.
     */
    private void setCardsDisplay() {
        switch (valueSelected) {
            case 2:
                card_view_outerFacebook.setVisibility(View.VISIBLE);
                card_view_outerYoutube.setVisibility(View.GONE);
                card_view_outerCustom.setVisibility(View.GONE);
                card_view_outerPeriscope.setVisibility(View.GONE);
                break;
            case 3:
                card_view_outerFacebook.setVisibility(View.GONE);
                card_view_outerYoutube.setVisibility(View.VISIBLE);
                card_view_outerCustom.setVisibility(View.GONE);
                card_view_outerPeriscope.setVisibility(View.GONE);
                break;
            case 22:
                card_view_outerFacebook.setVisibility(View.GONE);
                card_view_outerYoutube.setVisibility(View.GONE);
                card_view_outerPeriscope.setVisibility(View.VISIBLE);
                card_view_outerCustom.setVisibility(View.GONE);
                break;
            case 33:
                card_view_outerFacebook.setVisibility(View.GONE);
                card_view_outerYoutube.setVisibility(View.GONE);
                card_view_outerCustom.setVisibility(View.VISIBLE);
                card_view_outerPeriscope.setVisibility(View.GONE);
                break;
            case 6:
                card_view_outerFacebook.setVisibility(View.GONE);
                card_view_outerYoutube.setVisibility(View.GONE);
                break;
            case 7:
                card_view_outerFacebook.setVisibility(View.VISIBLE);
                card_view_outerYoutube.setVisibility(View.VISIBLE);
                break;
            case 8:
                card_view_outerFacebook.setVisibility(View.VISIBLE);
                card_view_outerYoutube.setVisibility(View.GONE);
                break;
            case 9:
                card_view_outerFacebook.setVisibility(View.GONE);
                card_view_outerYoutube.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        if (isUserType) {
            card_view_outerPeriscope.setVisibility(sharedPreferences.getBoolean("isPeriscopeShow", false) ? View.VISIBLE : View.GONE);
            card_view_outerCustom.setVisibility(sharedPreferences.getBoolean("isCustomShow", false) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shown when the contacts permission is denied without a rationale. Proceed opens app settings
     * and closes the screen; Cancel closes it.
     */
    private void buildAlertMessageNoGps_Permission() {
        removeallAlerts();
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustomBoxNetwork);
        builder.setTitle(R.string.Enable_location);
        builder.setMessage("Please give 'Contacts Permission' to the Cyvazo Pro app")
                .setCancelable(false)
                .setPositiveButton(getString(R.string.proceed), (dialog1, id1) -> {
                    dialog1.dismiss();
                    startGingerbreadInstalledAppDetailsActivity();
                    finish();
                })
                .setNegativeButton(R.string.CANCEL, (dialog, id) -> {
                    dialog.dismiss();
                    finish();
                });
        buildAlertMessageNoGps_Permission = builder.create();
        buildAlertMessageNoGps_Permission.show();
    }

    /**
     * Proceed asks for GET_ACCOUNTS again with code 300. Cancel drops YouTube and offers the other
     * platforms in user-type mode, and closes the screen otherwise.
     */
    private void buildAlertMessageNoGps() {
        removeallAlerts();
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustomBoxNetwork);
        builder.setTitle("GET CONTACTS Permission");
        builder.setMessage(R.string.contacts_permission_to_detect)
                .setCancelable(false)
                .setPositiveButton(R.string.proceed, (dialog, id) -> {
                    dialog.dismiss();
                    ActivityCompat.requestPermissions(StartLiveDetailsActivity.this,
                            new String[]{Manifest.permission.GET_ACCOUNTS}, 300);
                })
                .setNegativeButton(R.string.CANCEL, (dialog, id) -> {
                    dialog.dismiss();
                    if (isUserType) {
                        hidealert();
                        card_view_outerYoutube.setVisibility(View.GONE);
                        showalertContinueToOtherPlatforms("Do you want to Continue with Other Platforms?");
                    } else {
                        finish();
                    }
                });

        buildAlertMessageNoGps = builder.create();
        buildAlertMessageNoGps.show();
    }

    /**
     * The header is HTML with the middle string in bold. Pending status checks are removed both
     * when the dialog opens and when Close is pressed, so no timeout alert appears behind it.
     */
    private void showPopUpCheckHDMIInput() {
        removeallAlerts();
        alertDialogHdmi = new AlertDialog.Builder(this).create();
        View alertContentType = View.inflate(this, R.layout.dialog_hdmi_check, null);
        alertDialogHdmi.setView(alertContentType);

        TextView headerTextView = alertContentType.findViewById(R.id.header_textView);
        Resources res = getResources();
        headerTextView.setText(Html.fromHtml(res.getString(R.string.HDMI_Try_Again1) + "<font><b> "
                + (res.getString(R.string.HDMI_Try_Again2)) + " </b></font>"
                + res.getString(R.string.HDMI_Try_Again3)));


        alertContentType.findViewById(R.id.close).setOnClickListener(view -> {
            alertDialogHdmi.dismiss();
            removeallAlerts();
            handler.removeCallbacks(runnableBoxStatus);
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog.cancel();
                hidealert();
            }
        });
        handler.removeCallbacks(runnableBoxStatus);
        alertDialogHdmi.show();
    }

}
