/*
 * Shows a live preview of a remote box's stream and drives the box through PubNub messages.
 * onResume publishes a start-stream request. The box's reply comes in through EventBus to
 * parsingResponse, which picks a host and stream name and schedules runnableRestartPlayer. That
 * method builds a NanostreamPlayer and draws it into a TextureView that keeps the video's aspect
 * ratio. Player events reach myPlayerData, which on failures asks the box for its status and
 * retries, counting attempts in playerPosition from 21 up to 24. All timers share the inherited
 * handler, keyed by the Runnable fields, so each reschedule first removes the pending copy.
 */
package com.calrinia.pro_preview;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.CalteFen.JustMethodPubNubRequest;
import com.CalteFen.MarqueeDetailsPubNub;
import com.CalteFen.PreviewPubNubRequest;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.cyvazo.pro.R;
import com.listeners.ListenerMessageSending;
import com.pubnub.api.models.consumer.PNStatus;
import com.calrinia.Controller;
import com.calrinia.base.BaseActivity;
import com.calrinia.launcher.session.BrandingDetails;
import com.calrinia.overlay.GraphicsActivity;
import com.calrinia.pro_quality.QualitySettingsActivity;
import com.calrinia.statistics.StatisticsActivity;
import com.utils.Constants;
import com.utils.ExtendedDataHolder;
import com.utils.YuppLog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import net.lanvarel.nanoStream.streamer.NanostreamEvent;
import net.lanvarel.nanoStream.streamer.NanostreamPlayer;
import net.lanvarel.nanoStream.streamer.nanoStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the player event listener, as the texture listener of its own SurfacePlayerView, and
 * as the publish callback for requests sent with this as the listener. success() therefore reads
 * whatever timeValueForPubnub holds when the callback runs.
 */
public class CameraPubnubPreviewLiveActivity extends BaseActivity implements NanostreamPlayer.PlayerEventListener, TextureView.SurfaceTextureListener, ListenerMessageSending {

    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;

    @BindView(R.id.surfacePlayerLinear)
    FrameLayout surfacePlayerLinear;

    @BindView(R.id.img_btn_settings)
    ImageView img_btn_settings;

    @BindView(R.id.img_btn_analytics)
    ImageView img_btn_analytics;

    @BindView(R.id.qualityLayout)
    LinearLayout qualityLayout;

    @BindView(R.id.imageView_back)
    ImageView mIvBack;

    @BindView(R.id.time)
    TextView time;

    @BindView(R.id.editGraphics)
    LinearLayout editGraphics;

    @BindView(R.id.linearLayout_all)
    LinearLayout mLinearLayoutAll;

    @BindView(R.id.view_left_side)
    View mViewLeftSide;

    @BindView(R.id.view_right_side)
    View mViewRightSide;

    @BindView(R.id.settingstextview)
    TextView settingstextview;

    /**
     * Holds the dialog built by noInternetConnection so that removeDialogs can close it.
     */
    private AlertDialog alertDialog;
    /**
     * Created once by checkInternetConnection. Several teardown paths unregister it, each inside a
     * try, because unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    private BroadcastReceiver br;

    /**
     * Whether the overlay controls are shown. Taps on the video flip it.
     */
    private boolean visible;
    /**
     * Counts YUPP_REQ_BOX_HDMI_STATUS replies over the life of the screen. The sixth one leaves
     * through onBackPressed.
     */
    private int value = 0;

    /**
     * Milliseconds the watchdog waits after a successful publish before _runnableStatus runs. It
     * is 15000 for the start-stream request and 7000 for a box-status request.
     */
    private int timeValueForPubnub = 7000;
    /**
     * False while the statistics screen is open or after stopHdmiStream. In that state onStop
     * skips killAll, so no stop-stream request is sent.
     */
    private boolean valuestatistics = true;
    private String platformType = "all";
    /**
     * Retry stage. 21 is a fresh start and each callBoxstatusCall adds one. At 23 box-status
     * handling changes, at 24 a failure event closes the screen, and above 22 the player buffers
     * 5000 ms instead of 2000. killAll sets it to 0.
     */
    private int playerPosition = 21;

    /**
     * Host and key reported by the box in its replies. They are used for users where isUserType is
     * false.
     */
    private String hostNamePlayerLocal = "";
    private String streamNameLocal = "";

    /**
     * Host and stream name split from the "preview_stream" preference by live_preview. They are
     * used when isUserType is true.
     */
    private String hostNamePlayerWowZa = "";
    private String streamNameWowza = "";

    /**
     * The pair actually handed to the player. It is copied from either the local or the Wowza pair
     * each time a box reply is handled.
     */
    private String hostNamePlayer = "";
    private String streamName = "";
    /**
     * Acquired in onCreate and onResume, released in onPause and onDestroy. The isHeld checks keep
     * acquire and release balanced.
     */
    private PowerManager.WakeLock mWakeLock;

    private NanostreamPlayer mPlayer = null;
    private SurfacePlayerView  surfaceView1 = null;

    /**
     * Gates the retry paths. killAll sets it to false so player events raised while tearing down
     * schedule no restarts or box-status calls; onResume sets it back to true.
     */
    private boolean value_back_presses = true;

    /**
     * Surface wrapping the current SurfaceTexture. It is shared between the texture callbacks and
     * the player.
     */
    private Surface surface = null;
    BrandingDetails brandingDetails;
    /**
     * Kind of the last request sent: 1 start stream, 2 stop stream, 3 box status. Only 3 lets the
     * watchdog retry instead of showing an error.
     */
    private int messageType = 0;
    /**
     * Set when the settings screen reports a change. Back presses and the dialog's close button
     * then return RESULT_OK to the caller.
     */
    private boolean value_Settings = false;


    /**
     * Kept as fields so that removeCallbacks receives the same instance that was posted. A fresh
     * method reference would be a different object and would not cancel anything.
     */
    private final Runnable runnableRequestBoxStatus = this::callBoxstatusCall;
    private final Runnable runnableBoxStatus = this::_runnableStatus;
    private final Runnable runnableSendPreviewStatus = this::_runnableSendPreviewStatus;

    private Runnable runnableRestartPreview = this::_runnableRestartPreview;
    /**
     * Flips visible and applies the new value to the controls.
     */
    private Runnable runnableShowHideViews = () -> setVissibleItemsforPlayer(visible = !visible);
    private final Runnable runnablePlayer = this::runnableRestartPlayer;

    /*method to redirect the user to the graphics*/
    private void editGraphics() {
        // Releases the player and sends the stop-stream request before leaving. onResume publishes
        // a new start request when the screen returns.
        killAll();
        Intent intent = new Intent(this, GraphicsActivity.class);
        intent.putExtra("vluesUpdated", true);
        startActivity(intent);
    }

    /* method to tear down the preview unless the statistics screen was opened*/
    @Override
    protected void onStop() {
        super.onStop();
        // valuestatistics is false only while statistics are open or after an HDMI stop. In those
        // cases both the controller's data task and the box stream are left running.
        if (valuestatistics) {
            Controller controller = (Controller) getApplication();
            if (controller != null) {
                controller.stopRunnableData();
            }
            try {
                killAll();
                // Drops the released player so that texture callbacks and releasePlayer no longer
                // act on it.
                mPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The watching heartbeat stops even when the statistics screen is open.
        handler.removeCallbacks(runnableSendPreviewStatus);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        playerPosition = 21;
    }

    /* method to request the box status*/
    private void boxStatusCall() {
        JustMethodPubNubRequest purchasePlanRequestPubNub = new JustMethodPubNubRequest();
        // Sets the request kind and the 7000 ms watchdog before publishing, so success() arms the
        // shorter timer and _runnableStatus sees messageType 3.
        purchasePlanRequestPubNub.setMethodNAME("YUPP_REQ_BOX_STATUS");
        purchasePlanRequestPubNub.setChatUser(deviceID);
        messageType = 3;
        timeValueForPubnub = 7000;
        ((Controller) getApplication()).publishMyOwnMessage(purchasePlanRequestPubNub, this);
    }

    /* method to request the preview stream with ever thing in the pubnub request*/
    private void startPreview() {
        PreviewPubNubRequest pub = new PreviewPubNubRequest();
        pub.setMethodNAME("YUPP_REQ_START_STREAM_TEST");
        pub.setChatUser(deviceID);
        // A logo is sent only when the branding feature is on, logo insertion is on (it defaults
        // to on), and a logo URL is stored.
        if (sharedPreferences.getBoolean("BRANDING_Feature", false) && sharedPreferences.getBoolean("logoInsert", true) && sharedPreferences.getString("logoURL", "").length() != 0) {
            pub.setWithLogo(true);
            pub.setLogoPos(Constants.getLogoPosition(sharedPreferences.getString("position_logoURL", "")));
            pub.setLogoUrl(sharedPreferences.getString("logoURL", ""));
        } else {
            pub.setWithLogo(false);
        }
        pub.setPremium(isUserType);
        pub.setPreviewStreamUrl(sharedPreferences.getString("preview_stream", "0"));
        pub.setIsPremium(isUserType);
        pub.setSource(sharedPreferences.getBoolean("source", true));
        pub.setAudioSource(sharedPreferences.getBoolean("audio_source", true));
        pub.setResolutionHEIGHT(sharedPreferences.getInt("resolution_HEIGHT", 720));
        pub.setResolutionWIDTH(sharedPreferences.getInt("resolution_WIDTH", 1280));
        pub.setBitrateValue(sharedPreferences.getInt("bitrate_value", 1800));
        // When "source" is false, the IP input URL is sent along with the request.
        if (!sharedPreferences.getBoolean("source", true)) {
            pub.setIp_input_url(sharedPreferences.getString("ip_input_url", ""));
        }
        pub.setIsMarqueeEnabled(sharedPreferences.getBoolean("textOverlay", false));
        MarqueeDetailsPubNub marqueeDetails = new MarqueeDetailsPubNub();
        marqueeDetails.setBgHexCode(sharedPreferences.getString("textOverlay_Background_color", "#ffffff"));
        marqueeDetails.setFgHexCode(sharedPreferences.getString("textOverlay_color", "#ffffff"));
        // The position flag is true only when the stored position parses to 0. A non-numeric
        // preference makes Integer.parseInt throw NumberFormatException here and on the next two
        // lines.
        marqueeDetails.setMarqueePosition((Integer.parseInt(sharedPreferences.getString("textOverlay_text_position", "0")) == 0));
        // The speed is the direction sign followed by the number; for example "-" and "3" give
        // "-3".
        marqueeDetails.setMarqueeSpeed(sharedPreferences.getString("textOverlay_direction", "+") + Integer.parseInt(sharedPreferences.getString("textOverlay_TextSpeed", "1")));
        marqueeDetails.setMarqueeTextSize(Integer.parseInt(sharedPreferences.getString("textOverlay_TextSize", "15")));
        marqueeDetails.setMarqueeText(sharedPreferences.getString("textOverlay_marqueeText", ""));
        try {
            // Prefers branding passed in the intent. Missing extras throw, the exception is
            // ignored, and the field keeps its old value.
            brandingDetails = getIntent().getExtras().getParcelable("brandingDetails");
        } catch (Exception ignored) {

        }
        // Falls back to the JSON stored in preferences. A parse failure is logged and leaves the
        // field null.
        if (brandingDetails == null) {
            try {
                ObjectMapper mapper = new ObjectMapper();
                brandingDetails = mapper.readValue(sharedPreferences.getString("brandingDetailsJsonObject", ""), BrandingDetails.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        pub.setBrandingDetails(brandingDetails);
        pub.setMarqueeDetailsPubNub(marqueeDetails);
        mProgressBar.setVisibility(View.VISIBLE);
        // The 15000 ms watchdog and messageType 1 are set before publishing. If no reply arrives
        // in time, _runnableStatus shows the network error instead of retrying.
        timeValueForPubnub = 15000;
        messageType = 1;

        // A throwing publish closes the screen. Without a controller the launcher is opened
        // instead.
        if (controller != null) {
            try {
                YuppLog.dataError("previewPubNubRequest: ", "--> " + pub.toString());
                controller.publishMyOwnMessage(pub, this);
            } catch (Exception ignore) {
                finish();
            }
        } else {
            callLauncher(true, false);
        }
    }

    /* dateformatter to show in the debug screen*/
    private String dateFormatter() {
        // 12-hour clock with no AM/PM marker, so 14:05:09 shows as "02:05:09".
        return new SimpleDateFormat("hh:mm:ss", Locale.US).format(new Date());
    }

    /* spliting of the url to give the live streaming*/
    private void live_preview() {
        String[] strings = sharedPreferences.getString("preview_stream", "").split("/");
        StringBuilder value = new StringBuilder();
        String streamName = "";
        for (int i = 0; i < strings.length; i++) {
            if (i == strings.length - 1) {
                streamName = (strings[i]);
            } else {
                if (i == 0) {
                    value.append(strings[i]).append("/");
                } else {
                    value.append(strings[i]).append("/");
                }
            }
        }
        hostNamePlayerWowZa = value.toString();
        streamNameWowza = streamName;
    }

    /* onSingeClick for the actions performing the clicks*/
    @Override
    @OnClick({R.id.img_btn_settings, R.id.settingstextview, R.id.img_btn_analytics, R.id.stasticsDatatextview, R.id.surfacePlayerLinear, R.id.editGraphics, R.id.imageView_back})
    protected void onSingleClick(View view) {
        // Settings and statistics each have both an icon and a text view routed to the same
        // branch.
        switch (view.getId()) {
            case R.id.settingstextview:
            case R.id.img_btn_settings:
                Intent intent = new Intent(CameraPubnubPreviewLiveActivity.this, QualitySettingsActivity.class);
                // Stops the player and the box stream before opening settings. The result comes
                // back as request 3001, and onResume starts a new preview afterwards.
                killAll();
                intent.putExtra("selectionPlatform", platformType);
                intent.putExtra("fromPreview", true);
                startActivityForResult(intent, 3001);
                break;
            case R.id.stasticsDatatextview:
            case R.id.img_btn_analytics:
                // Stops only the local player and leaves the box stream running. Setting
                // valuestatistics to false also keeps onStop from calling killAll while statistics
                // are shown.
                if (mPlayer != null) {
                    try {
                        mPlayer.stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        mPlayer.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                handler.removeCallbacks(runnablePlayer);
                valuestatistics = false;
                Intent intent1 = new Intent(CameraPubnubPreviewLiveActivity.this, StatisticsActivity.class);
                startActivityForResult(intent1, 30022);
                break;
            case R.id.surfacePlayerLinear:
                // A tap on the video toggles the controls and cancels any pending auto toggle.
                visible = !visible;
                setVissibleItemsforPlayer(visible);
                handler.removeCallbacks(runnableShowHideViews);
                break;
            case R.id.editGraphics:
                editGraphics();
                break;
            case R.id.imageView_back:
                onBackPressed();
                break;
        }
    }

    /* method to perform the operation for the onCreate method */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_optimized);
        // give the live-preview url in the preview optimized activity
        live_preview();
        try {
            // Without extras, requireNonNull throws and the platform falls back to "all".
            platformType = Objects.requireNonNull(getIntent().getExtras()).getString("selectionPlatform");
        } catch (Exception e) {
            e.printStackTrace();
            platformType = "all";
        }
        img_btn_settings.setBackground(VectorDrawableCompat.create(getResources(), R.drawable.ic_settings_preview, null));
        img_btn_analytics.setBackground(VectorDrawableCompat.create(getResources(), R.drawable.ic_stastics_preview, null));
        mProgressBar.setVisibility(View.VISIBLE);
        // Registers the connectivity receiver once; the null check in checkInternetConnection
        // prevents a second registration.
        checkInternetConnection();
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Keeps the screen on and bright while the preview is in front. It is released in
        // onPause and acquired again in onResume.
        mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "");
        mWakeLock.acquire();
        mIvBack.setVisibility(View.VISIBLE);
        TransitionManager.beginDelayedTransition(surfacePlayerLinear);
        // The view is created here but attached only in runnableRestartPlayer, after a player
        // exists, so the texture callbacks can find a player to hand the surface to.
        surfaceView1 = new SurfacePlayerView(this);
        surfaceView1.lockCanvas();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        lp.weight = 1.0f;
        surfaceView1.setLayoutParams(lp);
        surfaceView1.setSurfaceTextureListener(this);
        time.setVisibility(View.GONE);
        // Users where isUserType is false get no quality settings entry.
        if (!isUserType) {
            settingstextview.setVisibility(View.GONE);
            img_btn_settings.setVisibility(View.GONE);
        }
        if (sharedPreferences.getBoolean("mobile_box", false)) {
            editGraphics.setVisibility(View.VISIBLE);
        } else {
            editGraphics.setVisibility(View.GONE);
        }

    }

    /* method to release the player */
    private void releasePlayer() {
        // Stop and release sit in separate try blocks, so a failing stop still lets release run.
        // mPlayer is not cleared here, so repeated calls act on the same player and swallow any
        // errors.
        if (mPlayer != null) {
            try {
                mPlayer.stop();
            } catch (Exception ignore) {
            }
            try {
                mPlayer.release();
            } catch (Exception ignore) {
            }
        }
    }

    /* onActivityResult for the result for the statistics and the settings*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data is null when the child screen closes without a result. The exception is caught and
        // the flag stays false.
        boolean vsettingsChanged = false;
        try {
            vsettingsChanged = Objects.requireNonNull(data.getExtras()).getBoolean("vsettingsChanged");
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (requestCode == 30022) {
            // Back from statistics, teardown in onStop is re-enabled. Result 1234 from that screen
            // closes this one too.
            valuestatistics = true;
            if (resultCode == 1234) {
                finish();

            }
        } else if (requestCode == 3001) {
            // After a confirmed settings change, users where isUserType is false leave at once
            // through onBackPressed with RESULT_OK. The others stay and report the change on a
            // later back press.
            if (vsettingsChanged && resultCode == Activity.RESULT_OK) {
                if (!isUserType) {
                    value_Settings = true;
                    onBackPressed();
                } else {
                    value_Settings = true;
                }

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (value_Settings) {
            // Tells the caller that settings changed before closing.
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /* killAll to kill everything*/
    private void killAll() {
        YuppLog.dataError("Data", "Kill All");
        // Disables retries and resets the stage first, so events raised by releasing the player
        // cannot schedule new work.
        value_back_presses = false;
        playerPosition = 0;
        releasePlayer();
        // Asks the box to stop its test stream. This request is published with no listener, so no
        // watchdog is armed.
        stoopTestPreviewBroadcast();
        try {
            unregisterReceiver(br);
        } catch (Exception e) {
            e.printStackTrace();
        }

        handler.removeCallbacks(runnableSendPreviewStatus);
        handler.removeCallbacks(runnableBoxStatus);
        handler.removeCallbacks(runnablePlayer);
        handler.removeCallbacks(runnableRestartPreview);

    }

    /* method to perform the operations in the onPause of the screen these all the operations still the page is open*/
    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the watchdog, the heartbeat and pending box-status calls. runnablePlayer is
        // cleared later, in onResume.
        handler.removeCallbacks(runnableSendPreviewStatus);
        handler.removeCallbacks(runnableBoxStatus);
        handler.removeCallbacks(runnableRequestBoxStatus);
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Release is posted rather than called, so it runs on a later handler turn after onPause
        // returns.
        handler.post(() -> releasePlayer());
        if (mWakeLock.isHeld()) mWakeLock.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWakeLock.isHeld()) mWakeLock.release();
        releasePlayer();
        handler.removeCallbacks(runnableSendPreviewStatus);
        try {
            unregisterReceiver(br);
        } catch (Exception ignore) {
        }
        removeDialogs();
        handler.removeCallbacks(runnableBoxStatus);
        handler.removeCallbacks(runnableRequestBoxStatus);
        handler.removeCallbacks(runnablePlayer);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the front restarts the whole flow from stage 21, including after
        // settings or graphics.
        if (!mWakeLock.isHeld()) mWakeLock.acquire();
        Controller application = ((Controller) getApplication());
        handler.removeCallbacks(runnablePlayer);
        playerPosition = 21;
        messageType = 0;
        value_back_presses = true;
        // A start request needs the PubNub client held by the application. Without it the launcher
        // is opened.
        if (application != null && application.mPubNub != null) {
            startPreview();
        } else {
            callLauncher(true, false);
        }

    }

    /* method to retrieve the player back in 5 sec*/
    private void playerRestartWhenNotFound() {
        // Does nothing once killAll has run. Otherwise any pending restart is replaced by one that
        // fires 5 seconds later.
        if (value_back_presses) {
            YuppLog.dataError("player", "---------------------restarted------------" + playerPosition);
            handler.removeCallbacks(runnablePlayer);
            handler.postDelayed(runnablePlayer, 5000);
        }
    }

    /* method to set the visibility for the player items which are clickable on the screen*/
    private void setVissibleItemsforPlayer(boolean visibility) {
        if (visibility) {
            editGraphics.setVisibility(View.VISIBLE);
            qualityLayout.setVisibility(View.VISIBLE);
            mIvBack.setVisibility(View.VISIBLE);
            mViewLeftSide.setVisibility(View.VISIBLE);
            mViewRightSide.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the controls' space, so the video layout does not
            // shift when they hide.
            editGraphics.setVisibility(View.INVISIBLE);
            qualityLayout.setVisibility(View.INVISIBLE);
            mIvBack.setVisibility(View.INVISIBLE);
            mViewLeftSide.setVisibility(View.INVISIBLE);
            mViewRightSide.setVisibility(View.INVISIBLE);
        }
        mLinearLayoutAll.setVisibility((visibility ? View.VISIBLE : View.INVISIBLE));
        handler.removeCallbacks(runnableShowHideViews);
    }

    /* method for the player events with respect to events which are playing*/
    @Override
    public void onPlayerEvent(NanostreamEvent nanostreamEvent, NanostreamPlayer nanostreamPlayer) {
        // Player events arrive off the main thread, so handling is moved to the UI thread where
        // views and the handler are touched.
        runOnUiThread(() -> myPlayerData(nanostreamEvent));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Each SurfaceTexture is wrapped once, and that Surface is reused for later size and
        // destroy calls.
        if (this.surface == null) {
            this.surface = new Surface(surface);
        }

        // When a player already exists, it gets the new surface size and the view adopts the
        // video's aspect ratio if the format is known.
        if (mPlayer != null && surfaceView1 != null) {
            try {
                mPlayer.surfaceChanged(this.surface, width, height);
            } catch (Exception e) {
                e.printStackTrace();
            }
            MediaFormat mediaFormat = mPlayer.getVideoFormat();
            if (mediaFormat != null) {
                // Uses the aspect-ratio keys of the video format. Values of zero or less leave the
                // view's current proportions.
                int videoWidth = mediaFormat.getInteger("aspect-ratio-width");
                int videoHeight = mediaFormat.getInteger("aspect-ratio-height");

                if (videoWidth > 0 && videoHeight > 0) {
                    surfaceView1.setDimension(videoWidth, videoHeight);
                }
                runOnUiThread(() -> surfaceView1.requestLayout());
            }
        }

        // Hands the surface to the player and starts it. Start is skipped if the player is already
        // started or finished, and an IllegalStateException from a player in the wrong state is
        // only logged.
        if (this.surface != null && mPlayer != null && !isDestroyed()) {
            if (hostNamePlayer != null &&
                    streamName != null && mPlayer.getSettings() != null) {
                mPlayer.surfaceCreated(this.surface);
                try {
                    if (!mPlayer.getState().equals(NanostreamPlayer.PlayerState.STARTED) && !mPlayer.getState().equals(NanostreamPlayer.PlayerState.PLAYBACKCOMPLETED)) {
                        mPlayer.start();
                    }
                } catch (IllegalStateException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {

        // Detaches the player from the surface before the surface is released.
        if (mPlayer != null && surfaceView1 != null) {
            try {
                mPlayer.surfaceDestroyed(this.surface);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
        // Returning true lets the TextureView release its SurfaceTexture itself. The wrapping
        // Surface was released and cleared above, so the next texture gets a new wrapper.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * TextureView sized to the largest box with the video's aspect ratio inside the space offered.
     */
    private class SurfacePlayerView extends TextureView {
        /**
         * Starting at 1 avoids division by zero and measures a square until setDimension supplies
         * the video's size.
         */
        int videoWidth = 1;
        int videoHeight = 1;
        int viewWidth = 1;
        int viewHeight = 1;

        SurfacePlayerView(Context context) {
            super(context);
        }

        void setDimension(int width, int height) {
            videoWidth = width;
            videoHeight = height;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            viewWidth = MeasureSpec.getSize(widthMeasureSpec);
            viewHeight = MeasureSpec.getSize(heightMeasureSpec);

            double aspectRatio = (double) videoWidth / videoHeight;
            double viewAspectRatio = (double) viewWidth / viewHeight;

            // If the view is wider than the video, the width shrinks; otherwise the height does. A
            // 1080x1920 view with a 16:9 video gives 1080 x (1080*9/16) = 1080x607. A 1920x1080
            // view with a 4:3 video gives a width of 1080*4/3 = 1440.
            if (viewAspectRatio > aspectRatio) {
                viewWidth = (viewHeight * videoWidth / videoHeight);
            } else {
                viewHeight = (viewWidth * videoHeight / videoWidth);
            }

            setMeasuredDimension(viewWidth, viewHeight);
        }
    }

    /**
     * method to check internetConnection and this receiver will continuously check for the connection changes
     */
    private void checkInternetConnection() {
        if (br == null) {
            br = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    Bundle extras = intent.getExtras();
                    // Reads the "networkInfo" extra of the connectivity broadcast. requireNonNull
                    // throws if the extras or that extra are absent.
                    NetworkInfo info = Objects.requireNonNull((NetworkInfo) Objects.requireNonNull(extras).getParcelable("networkInfo"));
                    NetworkInfo.State state = info.getState();
                    // A state other than CONNECTED, with no network left, releases the player,
                    // cancels pending retries and closes the screen.
                    if (state != NetworkInfo.State.CONNECTED && intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                        displayMessage("Internet connection is Off");
                        releasePlayer();
                        handler.removeCallbacks(runnableBoxStatus);
                        handler.removeCallbacks(runnablePlayer);
                        try {
                            unregisterReceiver(br);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        finish();

                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            // The same action string as ConnectivityManager.CONNECTIVITY_ACTION.
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(br, intentFilter);
        }
    }

    /**
     * method to show dialog when no internet Connection
     */

    private void noInternetConnection(String message, String title) {
        // Cancels the watchdog and any open dialog before building a non-cancelable one.
        handler.removeCallbacks(runnableBoxStatus);
        removeDialogs();

        AlertDialog.Builder builder = new AlertDialog.Builder(CameraPubnubPreviewLiveActivity.this, R.style.AlertDialogCustom);
        builder.setCancelable(false);
        LayoutInflater inflater = LayoutInflater.from(this);
        View alertLayout = inflater.inflate(R.layout.connection_lost, null);
        TextView tile = alertLayout.findViewById(R.id.tile);
        TextView loginTextViewFacebook = alertLayout.findViewById(R.id.loginTextViewFacebook);
        tile.setText(title);
        loginTextViewFacebook.setText(message);
        builder.setView(alertLayout);
        // Close finishes the screen, returning RESULT_OK when settings changed. The other button
        // opens Wi-Fi settings and leaves this screen open.
        builder.setPositiveButton(getString(R.string.close), (dialog, which) -> {
            dialog.cancel();
            if (value_Settings) {
                setResult(Activity.RESULT_OK);
            }
            finish();

        });
        builder.setNegativeButton(R.string.goto_settings, (dialog, which) -> {
            dialog.cancel();
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        });
        alertDialog = builder.create();
        removeDialogs();
        // Showing a dialog for a destroyed activity fails because its window token is gone, so the
        // show is skipped then.
        if (!isDestroyed()) alertDialog.show();

    }

    /** pubnubSubscribe for the event called */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JSONObject jsonObject) {
        YuppLog.dataError("tracer", "TraceN1");
        // Plain JSON events are only passed to the firmware-update check.
        Constants.showFirmwareUpdate(CameraPubnubPreviewLiveActivity.this, jsonObject);
    }

    /** extendedDataHolder for the subscribe to get the event called when data received */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExtendedDataHolder extendedDataHolder) {
        YuppLog.dataError("tracer", "TraceN");
        // Box replies wrapped in ExtendedDataHolder go to parsingResponse on the UI thread.
        runOnUiThread(() -> parsingResponse(extendedDataHolder.getJsonObject()));
    }

    @Override
    public void success() {
        runOnUiThread(() -> {
            // Arms the watchdog: unless a reply reaches parsingResponse, which removes it,
            // _runnableStatus runs after timeValueForPubnub ms.
            handler.removeCallbacks(runnableBoxStatus);
            handler.postDelayed(runnableBoxStatus, timeValueForPubnub);
        });

    }

    @Override
    public void failure(PNStatus status) {
        // Publish failures name the stored box device name, or "unknown", in the error.
        String message = "Unable to process your request.\nBOX : " + sharedPreferences.getString("deviceName", "unknown");
        runOnUiThread(() -> unableToProcessRequest("Error Message", message, false));
    }

    @Override
    public void restart() {
        runOnUiThread(() -> Constants.restartTheApp(this));
    }


    private void myPlayerData(NanostreamEvent nanostreamEvent) {
        YuppLog.dataError("TAG", "-----------------------***************************--------------------------------");
        YuppLog.dataError("TAG", playerPosition + "   onPlayerEvent : " + nanostreamEvent.GetDescription() + "  event : " + nanostreamEvent.GetCode());
        // Branches on the numeric event code; each case below lists only the actions taken.
        switch (nanostreamEvent.GetCode()) {
            case 12:
                // Shows the progress bar and schedules a player rebuild 5 seconds later.
                setVissibleItemsforPlayer(visible);
                handler.removeCallbacks(runnablePlayer);
                playerRestartWhenNotFound();
                mProgressBar.setVisibility(View.VISIBLE);
                break;
            case 1:
                // Stops and releases the player without clearing mPlayer.
                if (mPlayer != null) {
                    try {
                        mPlayer.stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        mPlayer.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 8:
                // Cancels the pending rebuild and the watchdog.
                handler.removeCallbacks(runnablePlayer);
                handler.removeCallbacks(runnableBoxStatus);
                break;
            case 11:
                mProgressBar.setVisibility(View.VISIBLE);
                break;
            case 4:
                mProgressBar.setVisibility(View.VISIBLE);
                setVissibleItemsforPlayer(visible);
                handler.removeCallbacks(runnableBoxStatus);
                handler.removeCallbacks(runnablePlayer);
                break;
            case 7:
                // Once the video format is known, the view is re-measured to its aspect ratio and
                // the retry timers are cancelled.
                if (mPlayer != null && surfaceView1 != null) {
                    MediaFormat mediaFormat = mPlayer.getVideoFormat();
                    if (mediaFormat != null) {
                        int videoWidth = mediaFormat.getInteger("aspect-ratio-width");
                        int videoHeight = mediaFormat.getInteger("aspect-ratio-height");

                        if (videoWidth > 0 && videoHeight > 0) {
                            surfaceView1.setDimension(videoWidth, videoHeight);
                            handler.removeCallbacks(runnablePlayer);
                            handler.removeCallbacks(runnableBoxStatus);
                            surfaceView1.requestLayout();
                            time.setText(time.getText().toString() + "\nPlayer Got Video Frame: " + dateFormatter());
                        }


                    }
                }
                break;
            case 3:
            case 6:
            case 200:
                // Retry ladder. A failure event when the stage is already 24 closes the screen.
                // Otherwise callBoxstatusCall runs 5 seconds later: it raises the stage, releases
                // the player and asks the box for its status, and the reply decides whether to
                // rebuild the player.
                if (value_back_presses) {
                    if (playerPosition == 24) {
                        finish();
                    } else {
                        handler.removeCallbacks(runnablePlayer);
                        handler.removeCallbacks(runnableRequestBoxStatus);
                        handler.postDelayed(runnableRequestBoxStatus, 5000);
                    }
                }
                break;

            case 0:
                // Playback succeeded: the stage resets to 21, timers and dialogs are cleared, and
                // the first watching heartbeat is sent 3 seconds later.
                playerPosition = 21;
                mProgressBar.setVisibility(View.GONE);
                handler.removeCallbacks(runnablePlayer);
                handler.removeCallbacks(runnableBoxStatus);
                time.setText(time.getText().toString() + "\nPlayer started: " + dateFormatter());
                removeDialogs();
                handler.removeCallbacks(runnableSendPreviewStatus);
                handler.postDelayed(runnableSendPreviewStatus, 3000);
                break;
            default:
                // Matched by event description, ignoring case. It also raises the retry stage by
                // one.
                if (nanostreamEvent.GetDescription().equalsIgnoreCase("Stream completed")) {
                    setVissibleItemsforPlayer(visible);
                    playerRestartWhenNotFound();
                    playerPosition++;
                    handler.removeCallbacks(runnablePlayer);
                    handler.removeCallbacks(runnableBoxStatus);
                }
                break;
        }

    }


    /**
     * Closes the HDMI dialog and the network dialog if they exist; dismissing a dialog that is not
     * showing has no effect.
     */
    private void removeDialogs() {
        if (alertDialogHdmi != null) {
            alertDialogHdmi.dismiss();
            alertDialogHdmi.cancel();
        }
        if (alertDialog != null) {
            alertDialog.cancel();
            alertDialog.dismiss();
        }
    }

    /**
     * pub subscribe call back data for the Preview Purpose
     */
    private void parsingResponse(JSONObject jsonObject) {
        String METHOD_NAME;
        try {
            // A reply without METHOD_NAME becomes "", which matches no branch below.
            METHOD_NAME = jsonObject.getString("METHOD_NAME");
        } catch (JSONException e) {
            e.printStackTrace();
            METHOD_NAME = "";
        }
        // Any reply at all cancels the watchdog, whichever request it answers.
        handler.removeCallbacks(runnableBoxStatus);
        YuppLog.dataError("Tracer", "TraceN2:  " + METHOD_NAME);
        if (METHOD_NAME.equalsIgnoreCase("YUPP_REQ_BOX_STATUS")) {
            // Missing fields in a box-status reply default to false or "".
            boolean LAN_STATUS;
            String wifiName;
            boolean isHdmiConnected = false;
            try {
                wifiName = jsonObject.getString("wifiName");
            } catch (JSONException e) {
                e.printStackTrace();
                wifiName = "";
            }
            try {
                LAN_STATUS = jsonObject.getBoolean("LAN_STATUS");
            } catch (JSONException e) {
                e.printStackTrace();
                LAN_STATUS = false;
            }
            boolean isTestStarted;
            try {
                isTestStarted = jsonObject.getBoolean("isTestStarted");
            } catch (JSONException e) {
                e.printStackTrace();
                isTestStarted = false;
            }
            try {
                isHdmiConnected = jsonObject.getBoolean("isHdmiConnected");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Without HDMI the screen closes through stopHdmiStream, returning result 19991.
            if (!isHdmiConnected) {
                stopHdmiStream();
                return;
            }
            // finish only schedules closing, so the rest of this branch still runs.
            if (!isTestStarted) {
                finish();
            }
            time.setText(time.getText().toString() + "\nPubnub Got Preview YUPP_REQ_BOX_STATUS: " + dateFormatter());
            try {
                hostNamePlayerLocal = (jsonObject.getString("localpreviewhost"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                streamNameLocal = (jsonObject.getString("localpreviewkey"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // At stage 23, users where isUserType is true get another rebuild with the Wowza
            // stream (buffer 5000 ms). Others switch to the box's local stream but see a dialog
            // about being on the same network instead of a rebuild.
            if (playerPosition == 23) {
                if (isUserType) {
                    hostNamePlayer = hostNamePlayerWowZa;
                    streamName = streamNameWowza;
                    playerRestartWhenNotFound();
                } else {
                    hostNamePlayer = hostNamePlayerLocal;
                    streamName = streamNameLocal;
                    String message = getString(R.string.lan_no_wifi_player_samenetwork) + wifiName;
                    // With LAN connected, the message names the box; otherwise it names the Wi-Fi
                    // network the box reported.
                    if (LAN_STATUS) {
                        message = (getString(R.string.lan_player_samenwtrok) + sharedPreferences.getString("deviceName", "") + "'");
                    }
                    noInternetConnection(getString(R.string.preview_status), message);
                    handler.removeCallbacks(runnablePlayer);
                }

            } else {
                if (isUserType) {
                    hostNamePlayer = hostNamePlayerWowZa;
                    streamName = streamNameWowza;
                } else {
                    hostNamePlayer = hostNamePlayerLocal;
                    streamName = streamNameLocal;
                }
                playerRestartWhenNotFound();
            }
        } else if (METHOD_NAME.equalsIgnoreCase("YUPP_REQ_BOX_PREVIEW_RESPONSE")) {
            boolean isHdmiConnected = false;
            try {
                isHdmiConnected = jsonObject.getBoolean("isHdmiConnected");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            removeDialogs();
            YuppLog.dataError("Tracer   " + isHdmiConnected, "TraceN3:  " + sharedPreferences.getBoolean("source", true));
            try {
                hostNamePlayerLocal = (jsonObject.getString("localpreviewhost"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                streamNameLocal = (jsonObject.getString("localpreviewkey"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // With the HDMI source selected and no HDMI signal, the HDMI prompt replaces playback
            // and the player is released.
            if (sharedPreferences.getBoolean("source", true) && !isHdmiConnected) {
                showPopUpCheckHDMIInput(true);
                mProgressBar.setVisibility(View.GONE);
                releasePlayer();
                return;
            }
            if (isUserType) {
                hostNamePlayer = hostNamePlayerWowZa;
                streamName = streamNameWowza;
            } else {
                hostNamePlayer = hostNamePlayerLocal;
                streamName = streamNameLocal;
            }
            time.setText(time.getText().toString() + "\nPubnub Got Preview Response: " + dateFormatter());
            // A fresh preview reply restarts the ladder at 21 and builds the player 2 seconds
            // later.
            playerPosition = 21;
            handler.removeCallbacks(runnablePlayer);
            handler.postDelayed(runnablePlayer, 2000);

        } else if (METHOD_NAME.equalsIgnoreCase("YUPP_REQ_BOX_HDMI_STATUS")) {
            value++;
            boolean isHdmiConnected;
            try {
                isHdmiConnected = jsonObject.getBoolean("isHdmiConnected");
            } catch (JSONException e) {
                isHdmiConnected = false;
                e.printStackTrace();
            }
            // The sixth HDMI status reply leaves the screen, whatever the HDMI state.
            if (value == 6) {
                removeDialogs();
                onBackPressed();
                return;
            }
            if (!isHdmiConnected) {
                releasePlayer();
                handler.removeCallbacks(runnableRestartPreview);
                mProgressBar.setVisibility(View.GONE);
                stopHdmiStream();
            } else {
                removeDialogs();
                handler.removeCallbacks(runnableBoxStatus);
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                try {
                    // HDMI is back: the ladder resets to 21 and a rebuild is scheduled 5 seconds
                    // later.
                    playerPosition = 21;
                    if (isUserType) {
                        hostNamePlayer = hostNamePlayerWowZa;
                        streamName = streamNameWowza;
                    } else {
                        hostNamePlayer = hostNamePlayerLocal;
                        streamName = streamNameLocal;
                    }
                    playerRestartWhenNotFound();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (METHOD_NAME.equalsIgnoreCase("YUPP_REQ_BOX_ISALIVE")) {
            handler.removeCallbacks(runnableBoxStatus);
        }
    }

    /* method to stop the preview stream if the hdmi source got disconnected*/
    private void stopHdmiStream() {
        // Clearing valuestatistics makes onStop skip killAll, so no stop-stream request is sent as
        // the screen closes.
        valuestatistics = false;
        try {
            unregisterReceiver(br);
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.removeCallbacks(runnableSendPreviewStatus);
        handler.removeCallbacks(runnableBoxStatus);
        handler.removeCallbacks(runnablePlayer);
        handler.removeCallbacks(runnableRestartPreview);
        // Result code 19991 tells the caller the preview ended because of HDMI.
        setResult(19991);
        finish();
    }

    /* method to stop the test preview broadcasting */
    private void stoopTestPreviewBroadcast() {
        JustMethodPubNubRequest purchasePlanRequestPubNub = new JustMethodPubNubRequest();
        purchasePlanRequestPubNub.setMethodNAME("YUPP_REQ_STOP_STREAM_ONLY");
        purchasePlanRequestPubNub.setChatUser(deviceID);
        // messageType 2 is never 3, so a watchdog still pending afterwards shows the network
        // error.
        messageType = 2;
        ((Controller) getApplication()).publishMyOwnMessage(purchasePlanRequestPubNub, null);
    }

    private void callBoxstatusCall() {
        // Each box-status retry raises the stage, so repeated failures walk 21, 22, 23, 24.
        playerPosition++;
        if (mPlayer != null) {
            releasePlayer();
        }
        boxStatusCall();
    }

    // Methods which runs after the request is not processsed for watching
    private void _runnableStatus() {
        // A missed box-status reply below stage 24 rebuilds the player anyway; for example at
        // stage 22 a rebuild follows 5 seconds later. Any other missed reply shows the network
        // error dialog.
        if (messageType == 3 && playerPosition < 24) {
            playerRestartWhenNotFound();
        } else {
            unableToProcessRequest(getString(R.string.pro_network_conn), getString(R.string.pro_please_check_internet_conn), true);
        }
    }

    /* sends the preview watching message to the box and repeats every 55 sec*/
    private void _runnableSendPreviewStatus() {
        // Tells the box the preview is still being watched. It reposts itself every 55 seconds
        // until onPause, onStop, killAll or stopHdmiStream removes it.
        JustMethodPubNubRequest pub = new JustMethodPubNubRequest();
        pub.setMethodNAME("YUPP_REQ_PREVIEW_WATCHING");

        pub.setChatUser(deviceID);
        controller.publishMyOwnMessage(pub, null);
        handler.removeCallbacks(runnableSendPreviewStatus);
        handler.postDelayed(runnableSendPreviewStatus, 55000);
    }


    private void _runnableRestartPreview() {
        // Rebuilds from scratch: player released, dialogs closed, a new start request published.
        releasePlayer();
        removeDialogs();
        startPreview();
    }

    private void runnableRestartPlayer() {
        // With no host or stream name to play, the screen leaves through onBackPressed.
        if (hostNamePlayer.length() == 0 || streamName.length() == 0) {
            onBackPressed();
            return;
        }
        releasePlayer();

        if (hostNamePlayer == null ||
                streamName == null) {
            return;
        }
        YuppLog.dataError("TAG", "url : Creating Player  " + playerPosition);
        // A new player is created on every rebuild; the previous one was released just above.
        mPlayer = nanoStream.createNanostreamPlayer();
        NanostreamPlayer.PlayerSettings settings = mPlayer.new PlayerSettings();
        settings.setLicense(sharedPreferences.getString("andLanvaRelKey", ""));
        settings.setUrl(hostNamePlayer);
        settings.setStreamname(streamName);
        settings.setAuthUsername("");
        settings.setAuthPassword("");
        // Stages above 22 (23 and 24) use a 5000 ms buffer; earlier stages use 2000 ms.
        if (playerPosition > 22) {
            settings.setBufferTimeMs(5000);
        } else {
            settings.setBufferTimeMs(2000);
        }

        settings.setTimeout(10000L);
        settings.setTimeout(300L);
        mPlayer.setSettings(settings);
        mPlayer.getAudioFormat();
        mPlayer.setPlayerEventListener(CameraPubnubPreviewLiveActivity.this);
        // Re-attaching the texture view triggers onSurfaceTextureAvailable once its texture is
        // ready. That is where the surface reaches the new player and playback starts.
        surfacePlayerLinear.removeAllViews();
        surfacePlayerLinear.addView(surfaceView1);

    }


}
