/*
 * Shows a live preview of a broadcast that a box is already running, and lets the user stop that
 * broadcast. Box state arrives as JSON, first in the launching intent's jsonObj extra and later as
 * ExtendedDataHolder events. parsingResponseBoxStatus picks the player host and stream name from
 * it, and playerCalling then schedules runnablePlayer. Player events return through onPlayerEvent,
 * where a playerPosition counter and delayed handler runnables drive retries, box alive and status
 * checks, and the error dialogs. Alongside this, stored YouTube state is polled and moved to
 * testing or live, and stopping publishes stop requests and ends the Periscope and Facebook
 * broadcasts that preferences mark. removethreads cancels the pending runnables whenever the
 * screen pauses, stops or leaves.
 */
package com.calrinia.pro_afterlive;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.Html;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.CalteFen.PubNubRequest;
import com.bluetooth.BluetoothChatServiceV2;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.cyvazo.pro.R;
import com.listeners.ListenerMessageSending;
import com.listeners.OnSingleClickListener;
import com.pubnub.api.models.consumer.PNStatus;
import com.calrinia.Controller;
import com.calrinia.CyvazoPresenterAbstract;
import com.calrinia.base.BaseActivity;
import com.calrinia.mobile_broadcast.EventStop;
import com.calrinia.overlay.GraphicsActivity;
import com.calrinia.social.youtube.bean.YouTubeStream;
import com.calrinia.social.youtube.bean.YouTubeStreamStatus;
import com.calrinia.startlive.youtube.PeriscopePublish;
import com.calrinia.startlive.youtube.StreamStatus;
import com.calrinia.startlive.youtube.YouTubeStreamCreateRequest;
import com.calrinia.youtube_events.bean.ContentDetails;
import com.calrinia.youtube_events.bean.MonitorStream;
import com.utils.Constants;
import com.utils.ExtendedDataHolder;
import com.utils.MyService;

import de.cketti.shareintentbuilder.ShareIntentBuilder;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import net.lanvarel.nanoStream.streamer.NanostreamEvent;
import net.lanvarel.nanoStream.streamer.NanostreamPlayer;
import net.lanvarel.nanoStream.streamer.nanoStream;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the player event listener, the texture listener of the video view, and the publish
 * callback (success, failure, restart) for every message sent with
 * controller.publishMyOwnMessage(..., this).
 */
public class AfterLiveStartedActivity extends BaseActivity implements NanostreamPlayer.PlayerEventListener,
        TextureView.SurfaceTextureListener, ListenerMessageSending {

    @BindView(R.id.relative_layout_center)
    RelativeLayout mGoLiveRelativeLayout;
    @BindView(R.id.live)
    TextView liveTextView;
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.textView_golive)
    TextView textView_golive;
    @BindView(R.id.img_btn_start_stop_video)
    ImageView img_btn_start_stop_video;
    @BindView(R.id.surfacePlayerLinear)
    FrameLayout surfacePlayerLinear;
    /**
     * Taken from the source flag of the launching JSON and of each box status. When onCreate finds
     * HDMI missing, a true value here opens the no-HDMI dialog.
     */
    private boolean videoSource_ = false;
    @BindView(R.id.progressBarinsideText)
    TextView progressBarinsideText;
    @BindView(R.id.startStatusStream)
    LinearLayout startStatusStream;
    @BindView(R.id.view_right_side)
    View mViewRightSide;
    @BindView(R.id.shareLinear)
    LinearLayout mShareLinearLayout;
    @BindView(R.id.view_left_side)
    View mViewLeftSide;
    @BindView(R.id.editGraphics)
    LinearLayout editGraphics;
    @BindView(R.id.createEventImage)
    TextView createEventImage;
    @BindView(R.id.imageViewShareIcon)
    ImageView imageViewShareIcon;
    @BindView(butterknife.R.id.info)
    ImageView mIvInfo;
    @BindView(R.id.textViewTime)
    TextView textViewTime;
    private PowerManager.WakeLock mWakeLock;
    private int uploadBytes = 0;
    private double speedKbps = 0;
    private String title = "";
    private String eventName = "";
    private String networkName = "";
    private TextView bitrate;
    private TextView eventSpeedValue;
    private TextView networkNameTextView;
    private Drawable ic_account_box_black_36px_svg;
    /**
     * Set only from a box status that reports a live broadcast. A false value blanks the bitrate
     * and resolution rows in the info dialog and in speed updates.
     */
    private boolean videoSource = true;
    /**
     * The runnables are stored in fields so that handler.removeCallbacks receives the same
     * instance that was posted. A fresh method reference would not match, and the pending post
     * would survive.
     */
    private final Runnable runnableShowHideViews = this::runnableShowHideViews;
    private final Runnable runnableTimer = this::runnableTimer;
    /**
     * Starts true and becomes false only when the launching JSON carries isHdmiConnected=false. A
     * missing key throws inside the try and leaves true.
     */
    private boolean isHdmiConnected = true;
    /**
     * Raw launching JSON. relaunchThePlayer passes it unchanged as the jsonObj extra, so the
     * relaunched screen parses the same state.
     */
    private String data = "";
    //timestamp machine
    private long startTime = 0;
    /**
     * localtime is the current UTC time in epoch milliseconds, truncated to whole seconds.
     * startTime, declared above it, is the broadcast's start time from the box status (0 if
     * absent). runnableTimer subtracts one from the other.
     */
    private long localtime = 0;
    /**
     * Two stream sources are kept: the local preview host/key and the streamhost/streamkey pair.
     * hostNamePlayer and streamName hold whichever pair the player uses: the stream pair when
     * isUserType is set, the local pair otherwise.
     */
    private String hostNamePlayerLocal = "";
    private String streamNameLocal = "";
    private String hostNamePlayerWowZa = "";
    private String streamNameWowza = "";
    private String hostNamePlayer = "";
    private String streamName = "";
    //nano cosmos
    private NanostreamPlayer mPlayer = null;
    /**
     * Created once in onCreate and reused. runnablePlayer detaches it from surfacePlayerLinear and
     * attaches it again for each new player instance.
     */
    private SurfacePlayerView surfaceView1 = null;
    /**
     * Set to false by a back press or the stop button. While it is true, player error and
     * completion events schedule a new player start.
     */
    private boolean value_back_presses = true;
    private final int constantValue = 21;
    /**
     * Retry counter for playback. It is reset to constantValue (21) on playback and on restart,
     * and incremented by each alive check and each completed stream. Other code compares it
     * against 23, 24, 25 and 26: starting at 21, three alive checks with no reset in between bring
     * it to 24.
     */
    private int playerPosition = 21;
    /**
     * Current visibility state of the overlay controls. runnableShowHideViews and player event 0
     * each flip it.
     */
    private boolean visible;
    /**
     * Created from the texture in onSurfaceTextureAvailable and released in
     * onSurfaceTextureDestroyed, so it is null while no texture exists.
     */
    private Surface surface = null;
    /**
     * Locked from surfaceView1 in onCreate and posted back by several texture and player
     * callbacks. Each post is wrapped in a try.
     */
    private Canvas canvas;
    /**
     * Set when the power/network dialog is shown, so that its close button restarts the app rather
     * than opening the events screen. A connected HDMI status clears it.
     */
    private boolean isalreadyShowingTurnOf = false;
    /**
     * Posted 15 s after each message that publishes successfully with this as listener, and
     * cancelled by most replies and player events. If it still runs at playerPosition 24, it stops
     * retrying and shows the dialog naming the stored device. At any other value it retries the
     * player after 3 s.
     */
    private final Runnable runnableBoxStatus = () -> {
        if (playerPosition == 24) {
            removeAlerts();
            showPopUpUnableT("<font> Please check power/network connection. Box:  " + "\"<b>" + sharedPreferences.getString("deviceName", "unknown") + "</b>" + "\"  ");
        } else {
            playerCalling(3000);
        }
    };
    /**
     * Builds a fresh player on each run. Only playerCalling posts it, and that happens after any
     * previous player has been stopped.
     */
    private final Runnable runnablePlayer = new Runnable() {
        @Override
        public void run() {

            try
            {
                // Drops the previous player before a new one replaces the mPlayer reference.
                releasePlayer();

                if(hostNamePlayer!=null && streamName!=null)
                {
                    mPlayer = nanoStream.createNanostreamPlayer();

                    NanostreamPlayer.PlayerSettings settings = mPlayer.new PlayerSettings();

                    // The license comes from shared preferences under andLanvaRelKey; it falls
                    // back to an empty string when the key is missing.
                    settings.setLicense(sharedPreferences.getString("andLanvaRelKey","") );
                    settings.setUrl(hostNamePlayer);
                    settings.setStreamname(streamName);
                    settings.setAuthUsername("");
                    settings.setAuthPassword("");
                    // Buffers 4000 ms of stream before playback, which trades start-up delay for
                    // tolerance of jitter.
                    settings.setBufferTimeMs(4000);
                    settings.setTimeout(300L);

                    mPlayer.setSettings(settings);
                    mPlayer.getAudioFormat();
                    mPlayer.setPlayerEventListener(AfterLiveStartedActivity.this);

                    // Removing the view and adding it back recreates its surface texture. That
                    // fires onSurfaceTextureAvailable, which hands the surface to this new player
                    // and starts it.
                    surfacePlayerLinear.removeAllViews();

                    surfacePlayerLinear.addView(surfaceView1);

                }
            }
            catch (Exception e)
            {
                log(e);
            }

        }
    };
    /**
     * Cleared only by showPopUpUnableT, and set nowhere else. After that dialog has appeared,
     * onSurfaceTextureAvailable no longer starts the player.
     */
    private boolean doWehavetoPlay = true;
    /**
     * Posted 96 s after the box reports HDMI missing. Unless a connected HDMI status cancels it
     * first, it leaves for the events screen with the default broadcast flag set to true.
     */
    private final Runnable runnableNoHdmi = () -> callEventsSocialData(true);
    /**
     * Runs 5 s after player events 3, 6 or 200 while the network is up. It releases the player,
     * increments playerPosition and asks the box whether it is alive.
     */
    private final Runnable runnableBoxIsAlive = this::runnableBoxIsAlive;
    /**
     * Filled from the platforms array of a live box status. showInfoProject builds one row per
     * qualifying entry, so before any status arrives the dialog lists no platforms.
     */
    private JSONArray jsonArrayPlatforms = new JSONArray();
    private final Runnable runnableSpeedStatus2sec = this::runnableSpeedStatus2sec;
    /**
     * Becomes true on the first YUPP_REQ_BOX_STATUS reply. Until then, the share and info taps
     * only show a please-wait message.
     */
    private boolean valueFromServer = false;
    private String eventId_ = "";
    /**
     * The info dialog from showInfoProject. removeAlerts does not close this dialog; it has its
     * own close button.
     */
    private AlertDialog alertDialog;
    private AlertDialog alertDialogUnableTo, alertDialogNoHdmi, alertDialogPremium, alertDialogPreview, alertDialognoInternetOnMobile, stoppingRequestAlert;
    /**
     * A state other than CONNECTED, including CONNECTING, with no network left stops playback and
     * shows the offline dialog. removethreads also unregisters this receiver, which onResume
     * registers.
     */
    private final BroadcastReceiver br = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {


            Bundle extras = intent.getExtras();
            if (extras != null)
            {
                NetworkInfo info = extras.getParcelable("networkInfo");
                if (info != null)
                {
                    if (info.getState() != NetworkInfo.State.CONNECTED && extras.getBoolean(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false))
                    {
                        if (mPlayer != null)
                        {
                            mPlayer.stop();
                        }
                        removethreads();
                        noInternetOnMobile(getString(R.string.error), Constants.networkdown);
                    }
                }
            }

        }
    };
    /**
     * Receives REST results for requests made through cyvazoPresenterView. onCreate and onResume
     * register it, and onStop destroys the presenter view. Request codes tie each reply to its
     * call in this class: 3456785 is the stream status poll, 3456787 the testing transition,
     * 3456786 the live transition, and 13456785 and 13456786 the Periscope publish and stop.
     */
    private final CyvazoPresenterAbstract cyvazoPresenterAbstrac = new CyvazoPresenterAbstract() {
        @Override
        public void getStreamStaus(StreamStatus streamStatus) {
            super.getStreamStaus(streamStatus);
            removeAlerts();
            // This is the reply to getStreamStatus(9928192), which user-type box status replies
            // trigger. When the stream is alive, the retry counter is reset and playback restarts
            // in 4 s; otherwise the screen goes back to the events screen.
            if (streamStatus.isAlive()) {
                playerPosition = constantValue;
                playerCalling(4000);
            } else {
                boolean isDefaultBroadcast = sharedPreferences.getBoolean("isDefaultBroadcast", false);
                callEventsSocialData(isDefaultBroadcast);
            }

        }

        @Override
        public void getYouTubeCreate(YouTubeStream youTubeStream, int requestCode) {
            super.getYouTubeCreate(youTubeStream, requestCode);

            // YouTube chain: an active stream status leads to the testing transition (3456787).
            // Its reply sends the live transition (3456786), and once that succeeds both the
            // status poll and the live retry are cancelled.
            switch (requestCode) {
                case 3456787:
                    // Sent with code 3456786, so the reply lands in the next case and a failure
                    // lands in loadingFailed's retry branch.
                    String playTesting = "https://www.googleapis.com/youtube/v3/liveBroadcasts/transition?broadcastStatus=live&id=" + controller.getYoutubeId() + "&part=status&key=" + Constants.authToken_static + "&access_token=" + controller.getTokenCodeData();
                    cyvazoPresenterView.getYouTubeStreamCreatePresenter(playTesting, new YouTubeStreamCreateRequest(), 3456786);
                    break;

                case 3456786:
                    handler.removeCallbacks(runnableYoutubestatus);
                    handler.removeCallbacks(runnableLive);
                    break;
            }
        }

        @Override
        public void getBroadcastDetailsTw(PeriscopeBroadcastDetails periscopeBroadcastDetails) {
            super.getBroadcastDetailsTw(periscopeBroadcastDetails);

            // Once Periscope reports running, tw_published is cleared, so
            // getPeriscopeLiveUrl_Publish skips on later creations of this screen.
            if (periscopeBroadcastDetails.getState().equals("running")) {
                displayMessage("running");
                editor.putBoolean("tw_published", false).commit();
            }
        }

        @Override
        public void getYouTubeStreamStatus(YouTubeStreamStatus youTubeStream, int requestCode) {
            super.getYouTubeStreamStatus(youTubeStream, requestCode);

            switch (requestCode) {
                case 3456785:
                    // A reply without items is ignored.
                    if (youTubeStream.getItems() == null || youTubeStream.getItems().isEmpty()) {
                        break;
                    }
                    // Only the first returned stream is checked.
                    YouTubeStream stream = youTubeStream.getItems().get(0);
                    if (stream.getStatus().getStreamStatus().equalsIgnoreCase("active")) {
                        // Clearing youtube_live stops later onCreate calls from starting the
                        // status poll again.
                        editor.putBoolean("youtube_live", false).commit();
                        handler.removeCallbacks(runnableYoutubestatus);
                        // Event broadcasts whose isStatusYt is false go through testing with the
                        // monitor stream disabled. Event broadcasts with isStatusYt true get no
                        // transition here. Non-event broadcasts go straight to live.
                        if (controller.isYoutubeEvents()) {
                            if (!controller.isStatusYt()) {
                                //DO TESTING
                                ContentDetails contentDetails = new ContentDetails();
                                MonitorStream ms = new MonitorStream();
                                ms.setEnableMonitorStream(false);
                                contentDetails.setMonitorStream(ms);

                                String playTesting = "https://www.googleapis.com/youtube/v3/liveBroadcasts/transition?broadcastStatus=testing&id=" + controller.getYoutubeId() + "&part=status&key=" + Constants.authToken_static + "&access_token=" + controller.getTokenCodeData();
                                cyvazoPresenterView.getYouTubeContentDetails(playTesting, contentDetails, 3456787);

                            }
                        } else {
                            //DO LIVE

                            String playLive = "https://www.googleapis.com/youtube/v3/liveBroadcasts/transition?broadcastStatus=live&id=" + controller.getYoutubeId() + "&part=status&key=" + Constants.authToken_static + "&access_token=" + controller.getTokenCodeData();
                            cyvazoPresenterView.getYouTubeStreamCreatePresenter(playLive, new YouTubeStreamCreateRequest(), 3456786);
                        }
                    } else {
                        // An inactive stream polls again in 10 s. This repost does not depend on
                        // valueYoutubeChecking, which limits only runnableYoutubestatus's own
                        // repost.
                        handler.removeCallbacks(runnableYoutubestatus);
                        handler.postDelayed(runnableYoutubestatus, 10000);
                    }

                    break;
            }

        }

        @Override
        public void loadingFailed(String message, int requestCode) {
            super.loadingFailed(message, requestCode);

            switch (requestCode) {
                case 13456785:
                case 13456786:
                    // An invalid_grant reply to a Periscope publish or stop wipes the stored
                    // Twitter credentials through Constants.resetDataTwitter.
                    if (message.equalsIgnoreCase("invalid_grant")) {
                        if (editor != null) {
                            Constants.resetDataTwitter(editor);
                        }
                    }
                    break;

                case 3456786:
                    // valueTryingYoutube starts at 1 and is incremented before the test. The first
                    // eight failed live transitions each schedule a retry in 15 s, and the ninth
                    // does not. No retry is scheduled once controller.isStatusYt() is true.
                    valueTryingYoutube++;
                    if (valueTryingYoutube < 10) {
                        handler.removeCallbacks(runnableLive);
                        if (!controller.isStatusYt()) {
                            handler.postDelayed(runnableLive, 15000);
                        }
                    }
                    break;
            }


        }

    };
    private int valueYoutubeChecking = 0;
    private int valueTryingYoutube = 1;
    private final Runnable runnableLive = this::runnableLive;
    private final Runnable runnableYoutubestatus = this::runnableYoutubestatus;

    @Override
    @OnClick({R.id.img_btn_start_stop_video, R.id.editGraphics, R.id.imageViewShareIcon, R.id.createEventImage, R.id.info, R.id.shareLinear})
    protected void onSingleClick(View view) {
        if (checkDoubleclick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.imageViewShareIcon:
            case R.id.createEventImage:
            case R.id.shareLinear:
                // Sharing needs title and streamName, which only a box status supplies.
                // valueFromServer marks that one has arrived.
                if (valueFromServer) {
                    shareThings();
                } else {
                    displayMessage(getString(R.string.loadingpleasewait));
                }
                break;

            case R.id.editGraphics:
                Intent graph = new Intent(AfterLiveStartedActivity.this, GraphicsActivity.class);
                // Opens the graphics editor with vluesUpdated set.
                graph.putExtra("vluesUpdated", true);
                startActivity(graph);

                break;

            case butterknife.R.id.info:

                // Shows the info dialog and asks for a speed reading at once, because the dialog's
                // own 3 s poll sends its first request only after that delay.
                if (valueFromServer) {
                    showInfoProject();
                    getSpeedStatus();
                } else {
                    displayMessage(getString(R.string.loadingpleasewait));
                }

                break;

            case R.id.img_btn_start_stop_video:
                // Taps are ignored while the label reads exactly "Loading...".
                if (textView_golive.getText().toString().trim().equalsIgnoreCase("Loading...")) {
                    return;
                }

                // Resets the stored per-platform titles, descriptions and privacy (page myprofile,
                // Friends, public) before the confirmation appears. The reset sticks even if the
                // user then picks not now.
                editor.putString("facebook_title", "");
                editor.putString("f_page_id", "myprofile");
                editor.putString("facebook_desc", "");
                editor.putString("facebook_privacy", "Friends");
                editor.putString("youtube_title", "");
                editor.putString("youtube_desc", "");
                editor.putString("youtube_privacy", "public");

                editor.putString("periscope_title", "");
                editor.putBoolean("periscope_tweet", false);
                editor.commit();

                showDialogToStopTheStream_Premium();

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request 2345 comes from the Wi-Fi settings screen opened by noInternetConnection. On
        // return, the whole activity is relaunched with the same data, whatever the result code.
        if (requestCode == 2345) {
            relaunchThePlayer();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Flips the overlay controls between visible and invisible. The share bar is toggled only for
     * user type; for others onCreate has set it GONE and it stays GONE.
     */
    private void runnableShowHideViews() {
        visible = !visible;
        editGraphics.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        mIvInfo.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        mViewLeftSide.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        mViewRightSide.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (isUserType) {
            mShareLinearLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
        mGoLiveRelativeLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onStop() {
        // Destroys the presenter view before pending runnables are cancelled; onResume attaches
        // the callbacks again.
        cyvazoPresenterView.destroy();
        removethreads();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Coming back from the background resets the retry counter, so earlier failures do not
        // count toward the 24 and 25 thresholds.
        playerPosition = constantValue;

    }

    @Override
    protected void onResume() {
        super.onResume();

        // onPause released the wake lock, so it is taken again on each resume.
        if (!mWakeLock.isHeld()) mWakeLock.acquire();
        cyvazoPresenterView.setViewAbstract(cyvazoPresenterAbstrac);
        // Registers br again; removethreads, which every pause and stop reaches, unregisters it.
        checkInternetConnection();

        // With no network, the screen clears PubNub for this class and returns to the launcher
        // without parsing anything.
        if (!Controller.isNetworkAvailable(AfterLiveStartedActivity.this)) {
            controller.clearPubnub(getClass());
            removethreads();
            removeAlerts();
            callLauncher();
            return;
        }

        // When the controller no longer reports a live broadcast, the screen leaves for the events
        // screen with the default broadcast flag set to false.
        if (!controller.getStateOfLive()) {
            releasePlayer();
            removethreads();
            callEventsSocialData(false);
            return;
        }

        try {
            // requireNonNull throws when the intent has no extras. The catch then sets data to "",
            // which leads to restartApp below.
            data = Objects.requireNonNull(getIntent().getExtras()).getString("jsonObj");
        } catch (Exception e) {
            data = "";
            log(e);
        }

        // data is null when extras exist but carry no jsonObj key; in that case resume does
        // nothing more.
        if (data == null || controller == null) {
            return;
        }

        // Needs both a PubNub client and non-empty data. Otherwise the app restarts from the
        // launcher.
        if (controller.mPubNub == null || data.length() == 0) {
            restartApp();
        } else {
            // A parse failure leaves object null, so no status is parsed, but the progress bar and
            // timer are still shown.
            JSONObject object = null;
            try {
                object = new JSONObject(data);

            } catch (JSONException e) {
                log(e);
            }

            if (object != null) {
                parsingResponseBoxStatus(object);
            }

            mProgressBar.setVisibility(View.VISIBLE);
            textViewTime.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stop and release sit in separate try blocks, so a failure in stop (including a null mPlayer)
     * does not skip release.
     */
    private void releasePlayer() {

        try {
            mPlayer.stop();
        } catch (Exception e) {
            log(e);
        }

        try {
            mPlayer.release();
        } catch (Exception e) {
            log(e);
        }
    }

    /**
     * Leaves this screen for the events screen returned by getEvents_Social, marked as coming from
     * live playing. val sets the isDefaultBroadcast extra. The custom host choice is cleared
     * first.
     */
    private void callEventsSocialData(boolean val) {

        releasePlayer();
        editor.putString("custom_host_select", "").commit();

        removeAlerts();
        Intent GA = getEvents_Social();
        GA.putExtra("fromLivePlaying", true);
        GA.putExtra("isDefaultBroadcast", val);
        startActivity(GA);
        finish();
    }

    /**
     * Always refreshes the preview and stream host/key pairs. Only a YUPP_REQ_BOX_STATUS reply
     * goes further: it reads the live details, or leaves for the events screen when no broadcast
     * is live.
     */
    private void parsingResponseBoxStatus(JSONObject jsonObject) {

        videoSource_ = jsonObject.optBoolean("source", false);
        hostNamePlayerLocal = jsonObject.optString("localpreviewhost", "");
        streamNameLocal = jsonObject.optString("localpreviewkey", "");

        hostNamePlayerWowZa = jsonObject.optString("streamhost", "");
        streamNameWowza = jsonObject.optString("streamkey", "");

        String methodName = jsonObject.optString("METHOD_NAME", "");
        boolean isLiveStarted = jsonObject.optBoolean("isLiveStarted", false);
        if (methodName.equalsIgnoreCase("YUPP_REQ_BOX_STATUS")) {
            valueFromServer = true;
            removeAlerts();
            if (isLiveStarted) {
                title = jsonObject.optString("title", "");
                eventName = jsonObject.optString("eventname", "");
                networkName = jsonObject.optString("WIFI_SSID", "");
                // Same source key as videoSource_ above, stored separately for the info dialog.
                videoSource = jsonObject.optBoolean("source", false);
                boolean LAN_STATUS = jsonObject.optBoolean("LAN_STATUS", false);
                startTime = jsonObject.optLong("startTime", 0);
                eventId_ = jsonObject.optString("event_id", "");
                // On LAN the network label becomes the ethernet string instead of the Wi-Fi SSID.
                if (LAN_STATUS) {
                    networkName = getString(R.string.ethernet);
                }

                // Removing before posting keeps a single timer chain running, since runnableTimer
                // reposts itself every second.
                handler.removeCallbacks(runnableTimer);
                handler.post(runnableTimer);

                try {
                    // getJSONArray throws when platforms is absent. The previous array is then
                    // kept, which is empty if no status has arrived yet.
                    jsonArrayPlatforms = jsonObject.getJSONArray("platforms");
                } catch (JSONException e) {
                    log(e);
                }


                if (isUserType) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }

                textViewTime.setVisibility(View.VISIBLE);

                // User type plays the stream host/key; others play the box's local preview pair.
                // The HDMI-connected branch of the event handler applies the same choice.
                if (isUserType) {
                    streamName = streamNameWowza;
                    hostNamePlayer = hostNamePlayerWowZa;
                } else {
                    streamName = streamNameLocal;
                    hostNamePlayer = hostNamePlayerLocal;
                }

                // Cancels a player start that is already pending, then schedules a new one in 2 s.
                handler.removeCallbacks(runnablePlayer);
                playerCalling(2000);
            } else {
                // No live broadcast: leaves with the isDefaultBroadcast flag stored in
                // preferences.
                boolean isDefaultBroadcast = sharedPreferences.getBoolean("isDefaultBroadcast", false);
                callEventsSocialData(isDefaultBroadcast);
            }
        }
    }

    /**
     * Shows a non-cancellable dialog using the connection_lost layout with a red header. The box
     * status watchdog is cancelled first so its own dialog cannot appear over this one.
     */
    private void noHdmiConnected(String error_, String msg_) {

        handler.removeCallbacks(runnableBoxStatus);
        removeAlerts();
        AlertDialog.Builder builder = new AlertDialog.Builder(AfterLiveStartedActivity.this);
        builder.setCancelable(false);
        View convertView;


        LayoutInflater inflater = LayoutInflater.from(AfterLiveStartedActivity.this);
        convertView = inflater.inflate(R.layout.connection_lost, null);
        TextView textView_msg_ = (TextView) convertView.findViewById(R.id.tile);
        TextView header_ = (TextView) convertView.findViewById(R.id.loginTextViewFacebook);


        textView_msg_.setText(msg_);
        header_.setTextColor(getResources().getColor(R.color.error));
        header_.setText(error_);

        builder.setView(convertView);
        // Closing cancels all pending runnables, unregisters the connectivity receiver and shows
        // the searching-HDMI text. No player start is scheduled here; a later HDMI status brings
        // one.
        builder.setNegativeButton(getString(R.string.close), (dialog, which) -> {
            dialog.cancel();
            removethreads();
            progressBarinsideText.setText(getResources().getString(R.string.searchinghdmi));

        });

        alertDialogNoHdmi = builder.create();
        alertDialogNoHdmi.dismiss();
        alertDialogNoHdmi.show();

    }

    /**
     * Full reset: drops the progress dialog and the player, clears PubNub for this class and opens
     * the launcher.
     */
    private void restartApp() {

        removeProgressDialog();
        releasePlayer();
        controller.clearPubnub(getClass());
        callLauncher();
    }

    /**
     * Puts the loading text on the start/stop label; stopBroadcast calls this after sending the
     * stop request.
     */
    private void showUI() {
        textView_golive.setText(getString(R.string.loading));
    }

    /**
     * Two-line stop/live label, set by hideUI once player event 0 arrives.
     */
    private void hideUI() {
        textView_golive.setText(getString(R.string.stop) + "\n" + getString(R.string.live));
    }

    /**
     * Formats hours (days dropped), minutes and seconds, each taken modulo its unit. Example:
     * 3,723,000 ms gives 01:02:03, and 90,000,000 ms (25 h) gives 01:00:00.
     */
    private String formatElapsedTime(long millis) {
        return String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millis)), TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)), TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
    }

    /**
     * Refreshes the elapsed-time label and reposts itself every second until something removes it.
     */
    private void runnableTimer() {

        SimpleDateFormat sdfDate = null;
        try {
            sdfDate = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.US);
        } catch (Exception e) {
            log(e);
        }
        try {
            if (sdfDate != null) {
                sdfDate.setTimeZone(TimeZone.getTimeZone("UTC"));
            }
        } catch (Exception e) {
            log(e);
        }


        if (sdfDate != null) {
            // Formatting the current time in UTC and parsing it back with Date(String) gives epoch
            // milliseconds truncated to whole seconds.
            localtime = new Date(sdfDate.format(new Date())).getTime();

            long timeDifferance = localtime - startTime;
            // The stored differencevalueTimeData offset is subtracted as well. Example: start at
            // 10:00:00, now 10:05:30, offset 0 gives 330,000 ms, shown as 00:05:30. A negative
            // result leaves the label unchanged.
            long diff = timeDifferance - sharedPreferences.getLong("differencevalueTimeData", 0);

            runOnUiThread(() -> {
                if (diff >= 0) {
                    textViewTime.setText("" + formatElapsedTime(diff));
                }
            });
        }
        handler.removeCallbacks(runnableTimer);
        handler.postDelayed(runnableTimer, 1000);

    }

    /**
     * Opens the system share sheet with a message built from the event title, the stored
     * publicUserId and streamName. A failure goes to log.
     */
    private void shareThings() {
        try {
            ShareIntentBuilder.from(this).subject("Livecaster").text("Hi!" + " " + "Please watch the video '" + title + "' " + "\nhttp://www.livecaster.example/featured-videos/" + sharedPreferences.getString("publicUserId", "") + "/video/" + streamName).share("Share with your friend(s)");
        } catch (Exception e) {
            log(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The sequence below: mark live in preferences, prepare the views and wake lock, build the
        // video view, read the HDMI and source flags from the launching JSON, stop a connected
        // Bluetooth chat, and start the YouTube poll and the Periscope publish when they apply.
        // Parsing and playback start later, from onResume.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_live_status);

        img_btn_start_stop_video.setBackground(VectorDrawableCompat.create(getResources(), R.drawable.shape_large_circle_red, null));

        // isLiveData stays true until the stop button clears it.
        editor.putBoolean("isLiveData", true).commit();

        ic_account_box_black_36px_svg = ContextCompat.getDrawable(AfterLiveStartedActivity.this, R.drawable.ic_account_box_black_36px_svg);

        textView_golive.setText(getString(R.string.loading));

        cyvazoPresenterView.setViewAbstract(cyvazoPresenterAbstrac);

        // Non-user types get no share controls at all.
        if (!isUserType) {
            mShareLinearLayout.setVisibility(View.GONE);
            imageViewShareIcon.setVisibility(View.GONE);
            createEventImage.setVisibility(View.GONE);
        }

        mProgressBar.setVisibility(View.VISIBLE);
        runOnUiThread(() -> TransitionManager.beginDelayedTransition(surfacePlayerLinear));
        // Any touch on the video area toggles the overlay controls. Returning false leaves the
        // event unconsumed.
        surfacePlayerLinear.setOnTouchListener((v, event) -> {
            runnableShowHideViews();
            return false;
        });

        // The graphics editor button is visible only when mobile_box is set.
        editGraphics.setVisibility(mobile_box ? View.VISIBLE : View.GONE);


        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.pleasewait));

        final PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "");
        }
        // Keeps the screen bright while this activity is in front; onPause releases it and
        // onResume acquires it again.
        mWakeLock.acquire();


        // The aspect-aware texture view is created here but attached to the layout only inside
        // runnablePlayer.
        surfaceView1 = new SurfacePlayerView(this);
        canvas = surfaceView1.lockCanvas();
        LinearLayout.LayoutParams video = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        video.gravity = Gravity.CENTER;
        video.weight = 1;

        surfaceView1.setLayoutParams(video);
        surfaceView1.setSurfaceTextureListener(this);

        SimpleDateFormat sdfDate = null;
        localtime = System.currentTimeMillis();
        try {
            sdfDate = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.US);

        } catch (Exception e) {
            log(e);
        }

        //set timezone according to UTC
        try {
            if (sdfDate != null) {
                sdfDate.setTimeZone(TimeZone.getTimeZone("UTC"));
                localtime = new Date(sdfDate.format(new Date())).getTime();
            }

        } catch (Exception e) {
            log(e);
        }

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        try {
            data = Objects.requireNonNull(getIntent().getExtras()).getString("jsonObj");
        } catch (Exception e) {
            data = "";
            log(e);
        }


        if (data != null) {
            if (!data.equalsIgnoreCase("")) {
                try {
                    // Each flag is parsed in its own try, so a missing isHdmiConnected key does
                    // not block reading source.
                    isHdmiConnected = new JSONObject(data).getBoolean("isHdmiConnected");
                } catch (JSONException e) {
                    log(e);
                }

                try {
                    videoSource_ = new JSONObject(data).getBoolean("source");
                } catch (JSONException e) {
                    log(e);
                }
            }
        }


        // The no-HDMI dialog appears only when the source flag is also true; with HDMI missing,
        // the retry counter is reset in either case.
        if (!isHdmiConnected) {
            playerPosition = constantValue;
            if (videoSource_) {
                noHdmiConnected(getString(R.string.error), getString(R.string.hdmi_conn));
            }
        }

        // A connected Bluetooth chat service is stopped when this screen opens.
        if (MyService.mChatService != null) {
            if (MyService.mChatService.getState() == BluetoothChatServiceV2.STATE_CONNECTED) {
                MyService.mChatService.stop();
            }
        }

        // Right after starting a local broadcast, the status banner is shown, and YouTube polling
        // starts in 1 s if youtube_live is stored. The local flag is then cleared, so later
        // creations skip both.
        if (controller.isLocalBroadcast()) {

            if (sharedPreferences.getBoolean("youtube_live", false)) {
                handler.removeCallbacks(runnableYoutubestatus);
                handler.postDelayed(runnableYoutubestatus, 1000);
            }

            controller.setLocalBroadcast(false);
            startStatusStream.setVisibility(View.VISIBLE);
        } else {
            startStatusStream.setVisibility(View.GONE);
        }

        // The banner is hidden after 3 s whichever branch ran.
        handler.postDelayed(() -> startStatusStream.setVisibility(View.GONE), 3000);

        // Publishes the Periscope broadcast, but only if an id, a host and the tw_published flag
        // are all stored.
        getPeriscopeLiveUrl_Publish();

    }

    /**
     * Ends the retry loop. It cancels everything pending, blocks later player starts through
     * doWehavetoPlay, and shows the power/network dialog with the HTML message.
     */
    private void showPopUpUnableT(String msg) {

        removethreads();
        removeAlerts();

        doWehavetoPlay = false;
        isalreadyShowingTurnOf = true;
        handler.removeCallbacks(runnableBoxStatus);
        alertDialogUnableTo = new AlertDialog.Builder(this).create();
        View convertView = View.inflate(this, R.layout.dialog_hdmi_check, null);
        alertDialogUnableTo.setView(convertView);
        alertDialogUnableTo.setCancelable(false);

        TextView subTitle_ = (TextView) convertView.findViewById(R.id.header_textView);

        TextView findingDevice = (TextView) convertView.findViewById(R.id.findingDevice);
        findingDevice.setText(getString(R.string.boxnetworkconnection_power));
        subTitle_.setText(Html.fromHtml(msg));

        convertView.findViewById(R.id.close).setOnClickListener(v -> close());

        handler.removeCallbacks(runnableBoxStatus);
        if (!isDestroyed()) {
            alertDialogUnableTo.show();
        }
    }

    /**
     * Because isalreadyShowingTurnOf was just set by showPopUpUnableT, closing normally restarts
     * the app. It opens the events screen instead only if an HDMI-connected status cleared the
     * flag in the meantime.
     */
    private void close() {

        alertDialogUnableTo.dismiss();
        handler.removeCallbacks(runnableBoxStatus);
        removeProgressDialog();

        if (isalreadyShowingTurnOf) {
            restartApp();
        } else {
            callEventsSocialData(false);
        }
    }

    /**
     * Confirmation before stopping. Any other alert is dismissed first so only this one is
     * showing.
     */
    private void showDialogToStopTheStream_Premium() {

        AlertDialog.Builder builder = new AlertDialog.Builder(AfterLiveStartedActivity.this);
        // Add the buttons
        builder.setMessage(R.string.want_to_stop);
        builder.setPositiveButton(R.string.stopbroadcast, (dialog, id) ->

                onclikStoButton(dialog)

        );

        builder.setNegativeButton(R.string.notnow, (dialog, id) -> {
            dialog.cancel();
            dialog.dismiss();

        });

        removeAlerts();
        alertDialogPremium = builder.create();
        alertDialogPremium.show();
    }

    /**
     * With the network up, the stop sequence runs. value_back_presses is cleared first so the
     * player stop does not trigger a restart, then the YouTube retries are cancelled, the stopping
     * dialog shows, and Periscope and Facebook are ended. User type also stops the event over REST
     * and publishes the stop request with event details; others publish a bare stop request to the
     * box.
     */
    private void onclikStoButton(DialogInterface dialog) {
        dialog.cancel();
        dialog.dismiss();
        if (Controller.isNetworkAvailable(AfterLiveStartedActivity.this)) {
            editor.putBoolean("isLiveData", false).commit();
            textViewTime.setVisibility(View.GONE);
            liveTextView.setVisibility(View.GONE);
            value_back_presses = false;
            handler.removeCallbacks(runnableLive);
            handler.removeCallbacks(runnableYoutubestatus);
            stoppingRequest();
            getPeriscopeLiveUrl_Stop();
            stopFacebook();
            releasePlayer();
            if (isUserType) {
                removethreads();
                stop();
                stopBroadcast();
                removeAlerts();
            } else {
                PubNubRequest pubNubRequest = new PubNubRequest(deviceID);
                pubNubRequest.setMethodNAME("YUPP_REQ_STOP_STREAM");
                controller.publishMyOwnMessage(pubNubRequest, this);
            }
        } else {
            // Without a network nothing is sent: a message is shown and the screen closes.
            displayMessage(getString(R.string.internet_no));
            finish();
        }
    }

    /**
     * Publishes the stop request with the event and account details. Stored ids fall back to
     * "0000" when missing. this is the listener, so a successful publish also arms the box status
     * watchdog.
     */
    private void stopBroadcast() {

        StopLivePremiumPubNub stopApi = new StopLivePremiumPubNub();
        stopApi.setChatUser(deviceID);
        stopApi.setMethodNAME("YUPP_REQ_STOP_STREAM");
        stopApi.setPostTitle(eventName.length() != 0 ? eventName : "");
        stopApi.setUserType(isUserType);
        stopApi.setEventID(eventId_);
        stopApi.setUserId(sharedPreferences.getString("userId", "0000"));
        stopApi.setSessionkey(sharedPreferences.getString("sessionKey", "0000"));
        stopApi.setBoxid(sharedPreferences.getString("boxID", "0000"));
        controller.publishMyOwnMessage(stopApi, this);

        runOnUiThread(this::showUI);
    }

    /**
     * parseInt throws on an empty or non-numeric eventId_. The catch then skips the REST stop
     * call.
     */
    private void stop() {
        if (isUserType) {
            try {
                EventStop eventStop;

                eventStop = new EventStop();
                eventStop.setEventId(Integer.parseInt(eventId_));
                eventStop.setStreamName(streamName);

                cyvazoPresenterView.getStreamStop(eventStop, 31434);
            } catch (Exception e) {
                log(e);
            }
        }
    }

    /**
     * Published with this as listener, so success() arms runnableBoxStatus 15 s later, and the
     * reply arrives through onEvent.
     */
    private void boxStatusCall() {
        PubNubRequest pubNubRequest = new PubNubRequest(deviceID);
        pubNubRequest.setMethodNAME("YUPP_REQ_BOX_STATUS");
        controller.publishMyOwnMessage(pubNubRequest, this);
    }

    /**
     * The reply is handled in the YUPP_REQ_BOX_ISALIVE branch, which decides from playerPosition
     * what happens next.
     */
    private void checkBoxIsAliveOrNot() {
        PubNubRequest pubNubRequest = new PubNubRequest(deviceID);
        pubNubRequest.setMethodNAME("YUPP_REQ_BOX_ISALIVE");
        controller.publishMyOwnMessage(pubNubRequest, this);
    }

    /**
     * Clears value_back_presses and releases the player before leaving, so no queued completion
     * event schedules a new start.
     */
    @Override
    public void onBackPressed() {

        value_back_presses = false;
        releasePlayer();
        removethreads();
        setResult(RESULT_OK);
        finish();

        super.onBackPressed();
    }

    /**
     * Cancels the box status, player, speed, timer, alive and no-HDMI runnables, and closes alerts
     * on the UI thread. The YouTube poll, the live retry and the show/hide runnable are left
     * pending; onDestroy cancels the first two.
     */
    private void removethreads() {

        handler.removeCallbacks(runnableBoxStatus);
        handler.removeCallbacks(runnablePlayer);
        handler.removeCallbacks(runnableSpeedStatus2sec);
        handler.removeCallbacks(runnableTimer);
        handler.removeCallbacks(runnableBoxIsAlive);
        handler.removeCallbacks(runnableNoHdmi);
        runOnUiThread(this::removeAlerts);

        // Unregistering a receiver that is not registered throws. The try covers the calls that
        // reach this point after br is already off or was never registered.
        try {
            unregisterReceiver(br);
        } catch (Exception e) {
            log(e);
        }
    }

    /**
     * Stops the player but keeps it, and drops the wake lock that onResume takes again.
     */
    @Override
    protected void onPause() {
        removeAlerts();
        removethreads();
        if (mPlayer != null) {
            mPlayer.stop();
        }
        if (mWakeLock.isHeld()) mWakeLock.release();
        super.onPause();
    }

    /**
     * The YouTube runnables are cancelled here because removethreads leaves them pending.
     */
    @Override
    protected void onDestroy() {

        if (mWakeLock.isHeld()) mWakeLock.release();


        if (!isDestroyed()) {
            removeProgressDialog();
        }
        handler.removeCallbacks(runnableLive);
        handler.removeCallbacks(runnableYoutubestatus);
        removethreads();
        super.onDestroy();

    }

    /**
     * Setting visible to true before the toggle always ends with the controls hidden. The box
     * status watchdog is cancelled as well.
     */
    private void showLoading() {
        handler.removeCallbacks(runnableBoxStatus);
        visible = true;
        runnableShowHideViews();
    }

    /**
     * Stops and releases any current player, then replaces a pending start with one after time
     * milliseconds. Repeated calls therefore never queue two starts.
     */
    private void playerCalling(int time) {
        if (mPlayer != null) {
            try {
                mPlayer.stop();
            } catch (Exception e) {
                log(e);
            }
            try {
                mPlayer.release();
            } catch (Exception e) {
                log(e);
            }
        }
        handler.removeCallbacks(runnablePlayer);
        handler.postDelayed(runnablePlayer, time);
    }

    /**
     * Dispatches on the player event code. Codes 0, 7 and 8 cancel the alive check and restart the
     * timer. 3, 6 and 200 lead to an alive check or the offline dialog. 12 and a description of
     * "Stream completed" restart the player. Code 1 releases it.
     */
    private void dataPlayerMethod(NanostreamEvent event) {


        switch (event.GetCode()) {

            case 8:

                // Timer restarts 50 ms later; the pending player start and alive check are
                // dropped.
                handler.removeCallbacks(runnableBoxIsAlive);
                handler.removeCallbacks(runnableTimer);
                handler.postDelayed(runnableTimer, 50);
                handler.removeCallbacks(runnablePlayer);

                break;
            case 12:
                // Skipped after back or stop, so a stopped screen does not restart playback.
                if (value_back_presses) {
                    showLoading();
                    playerCalling(3000);
                }
                mProgressBar.setVisibility(View.VISIBLE);
                break;

            case 7:

                handler.removeCallbacks(runnableBoxStatus);
                int videoWidth;
                int videoHeight;
                if ((mPlayer != null) && (surfaceView1 != null)) {
                    MediaFormat mediaFormat = mPlayer.getVideoFormat();
                    if (mediaFormat != null) {
                        // Sizes the view from the stream's aspect-ratio width and height when both
                        // are positive, then asks for a new layout.
                        videoWidth = mediaFormat.getInteger("aspect-ratio-width");
                        videoHeight = mediaFormat.getInteger("aspect-ratio-height");
                        if ((videoWidth > 0) && (videoHeight > 0)) {
                            surfaceView1.setDimension(videoWidth, videoHeight);
                            surfaceView1.requestLayout();
                        }
                    }
                }

                try {
                    if (surfaceView1 != null) {
                        // Posts back the canvas locked in onCreate; a failure is passed to log.
                        surfaceView1.unlockCanvasAndPost(canvas);
                    }
                } catch (Exception e) {
                    log(e);
                }

                handler.removeCallbacks(runnableBoxIsAlive);
                handler.removeCallbacks(runnablePlayer);
                handler.removeCallbacks(runnableTimer);
                handler.postDelayed(runnableTimer, 50);

                break;
            case 0:

                // Resets the retry counter, switches the label to stop/live, hides the progress
                // bar and flips the overlay. Any pending show/hide toggle is dropped.
                playerPosition = constantValue;
                handler.removeCallbacks(runnablePlayer);
                hideUI();
                handler.removeCallbacks(runnableBoxStatus);
                mProgressBar.setVisibility(View.GONE);

                visible = !visible;

                editGraphics.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                mIvInfo.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                mViewLeftSide.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                mViewRightSide.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                if (isUserType) {
                    mShareLinearLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                }
                mGoLiveRelativeLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                handler.removeCallbacks(runnableShowHideViews);


                handler.removeCallbacks(runnableTimer);
                handler.postDelayed(runnableTimer, 50);
                handler.removeCallbacks(runnableBoxIsAlive);

                break;
            case 1:
                releasePlayer();
                break;
            case 3:
            case 6:
            case 200:
                // With a network, the player is released, the controls are hidden and an alive
                // check runs in 5 s. Without one, the offline dialog appears.
                if (Controller.isNetworkAvailable(AfterLiveStartedActivity.this)) {
                    releasePlayer();
                    showLoading();
                    handler.removeCallbacks(runnableBoxIsAlive);
                    handler.postDelayed(runnableBoxIsAlive, 5000);
                } else {
                    noInternetOnMobile(getString(R.string.error), Constants.networkdown);
                }
                break;
            case 11:

                mProgressBar.setVisibility(View.VISIBLE);
                break;
            case 4:
                // Stops the timer, the box status watchdog and the alive check, and leaves the
                // progress bar showing.
                handler.removeCallbacks(runnableTimer);
                handler.removeCallbacks(runnableBoxStatus);
                handler.removeCallbacks(runnableBoxIsAlive);
                mProgressBar.setVisibility(View.VISIBLE);
                break;
            default:
                // Only a completed stream triggers a restart, 5 s later, and each one advances
                // playerPosition. Every other unmatched code just shows the progress bar.
                if (event.GetDescription().equalsIgnoreCase("Stream completed")) {
                    if (value_back_presses) {
                        playerCalling(5000);
                        playerPosition++;
                    }
                }

                mProgressBar.setVisibility(View.VISIBLE);

                break;
        }
    }

    /**
     * Each run bumps playerPosition by one before asking the box whether it is alive, so
     * consecutive failures climb toward the 25 and 26 thresholds checked on the reply.
     */
    private void runnableBoxIsAlive() {
        releasePlayer();
        playerPosition++;
        checkBoxIsAliveOrNot();
    }

    @Override
    public void onPlayerEvent(NanostreamEvent nanostreamEvent, NanostreamPlayer nanostreamPlayer) {
        // Handling hops to the UI thread because it changes views.
        runOnUiThread(() -> dataPlayerMethod(nanostreamEvent));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {

        // The Surface is created once per texture and used for both surfaceChanged and
        // surfaceCreated; onSurfaceTextureDestroyed releases it.
        if (surface == null) surface = new Surface(surfaceTexture);
        try {
            mPlayer.surfaceChanged(surface, i, i1);
        } catch (Exception e) {
            log(e);
        }
        int videoWidth;
        int videoHeight;
        if ((mPlayer != null) && (surfaceView1 != null)) {
            MediaFormat mediaFormat = mPlayer.getVideoFormat();
            if (mediaFormat != null) {
                videoWidth = mediaFormat.getInteger("aspect-ratio-width");
                videoHeight = mediaFormat.getInteger("aspect-ratio-height");
                if ((videoWidth > 0) && (videoHeight > 0)) {
                    surfaceView1.setDimension(videoWidth, videoHeight);
                }

                runOnUiThread(() -> surfaceView1.requestLayout());

            }
        }


        // Attaches the surface, then starts only a player that is neither started nor finished,
        // that has settings, and that doWehavetoPlay still allows.
        if (surface != null && mPlayer != null && !isDestroyed()) {
            mPlayer.surfaceCreated(surface);
            try {
                surfaceView1.unlockCanvasAndPost(canvas);
            } catch (Exception e) {
                log(e);
            }

            try {
                if (!mPlayer.getState().equals(NanostreamPlayer.PlayerState.STARTED) && !mPlayer.getState().equals(NanostreamPlayer.PlayerState.PLAYBACKCOMPLETED) && mPlayer.getSettings() != null && (hostNamePlayer != null) && (streamName != null)) {
                    if (doWehavetoPlay) {
                        mPlayer.start();

                    }
                }
            } catch (IllegalStateException e) {
                log(e);
            }
        }

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
        try {
            // A size change only posts back the locked canvas; the layout is not re-measured here.
            surfaceView1.unlockCanvasAndPost(canvas);
        } catch (Exception e) {
            log(e);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Detaches the player before the Surface is released, so it stops drawing to a released
        // surface.
        if (mPlayer != null && surfaceView1 != null) {
            try {
                mPlayer.surfaceDestroyed(surface);
            } catch (Exception e) {
                log(e);
            }
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true tells TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    /**
     * Picks the largest unit whose value is above 1 by repeated division by 1024. Fractions get
     * two decimals, whole numbers none. Example: 2,560,000 gives k = 2500 and m ≈ 2.44, so the
     * result is "2.44 Mbps"; exactly 1024 gives k = 1 (not above 1), so the result is "1024 bps".
     */
    private String formatFileSize(long size) {
        String hrSize = null;

        double b = size;
        double k = size / 1024.0;
        double m = ((size / 1024.0) / 1024.0);
        double g = (((size / 1024.0) / 1024.0) / 1024.0);
        double t = ((((size / 1024.0) / 1024.0) / 1024.0) / 1024.0);

        DecimalFormat dec = new DecimalFormat("0.00");
        DecimalFormat dec2 = new DecimalFormat("0");

        if (t > 1) {
            hrSize = (isDouble(t) ? dec.format(t) : dec2.format(t)).concat(" Tbps");
        } else if (g > 1) {
            hrSize = (isDouble(g) ? dec.format(g) : dec2.format(g)).concat(" Gbps");
        } else if (m > 1) {
            hrSize = (isDouble(m) ? dec.format(m) : dec2.format(m)).concat(" Mbps");
        } else if (k > 1) {
            hrSize = (isDouble(k) ? dec.format(k) : dec2.format(k)).concat(" Kbps");
        } else {
            hrSize = (isDouble(b) ? dec.format(b) : dec2.format(b)).concat(" bps");
        }

        return hrSize;
    }

    /**
     * Checks size/1048576, then size/1024, then size, each against 1, and appends the unit string
     * of the first branch that passes. A size of 0 or 1 passes none and returns "".
     */
    private String formatFileLength(long size) {
        String hrSize = null;

        double b = size;
        double k = size / 1024.0;
        double m = ((size / 1024.0) / 1024.0);


        DecimalFormat dec = new DecimalFormat("0.00");
        DecimalFormat dec2 = new DecimalFormat("0");

        if (m > 1) {
            hrSize = (isDouble(m) ? dec.format(m) : dec2.format(m)).concat(" TB");
        } else if (k > 1) {
            hrSize = (isDouble(k) ? dec.format(k) : dec2.format(k)).concat(" GB");
        } else if (b > 1) {
            hrSize = (isDouble(b) ? dec.format(b) : dec2.format(b)).concat(" MB");
        } else {
            hrSize = "";
        }

        return hrSize;
    }

    /**
     * Published with a null listener, so speed polls do not arm the box status watchdog. Without a
     * controller the app restarts.
     */
    private void getSpeedStatus() {
        if (controller != null) {
            PubNubRequest pubNubRequest = new PubNubRequest(deviceID);
            pubNubRequest.setMethodNAME("YUPP_REQ_SPEED_STATUS");
            controller.publishMyOwnMessage(pubNubRequest, null);
        } else {
            restartApp();
        }
    }

    /**
     * Polls the speed every 3 s. It is started when the info dialog shows and stopped by its close
     * button or by removethreads.
     */
    private void runnableSpeedStatus2sec() {
        getSpeedStatus();
        handler.removeCallbacks(runnableSpeedStatus2sec);
        handler.postDelayed(runnableSpeedStatus2sec, 3000);
    }

    /**
     * Builds and shows the info dialog for the current event, with a layout chosen by user type.
     * It fills the device name, resolution, upload figures, network name and one row per platform,
     * then starts the 3 s speed poll whose replies update the same text views.
     */
    private void showInfoProject() {


        removeAlerts();

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(AfterLiveStartedActivity.this);



        LayoutInflater inflater = LayoutInflater.from(AfterLiveStartedActivity.this);
        View view = inflater.inflate(R.layout.activity_live_status_popup_v2_new_optimized, null);

        if (!isUserType) {

            view = inflater.inflate(R.layout.activity_live_status_popup_v2_new_basic_user_optimized, null);

        }

        builder.setView(view);
        TextView box_NameText = view.findViewById(R.id.textView_boxName);

        builder.setView(view);
        box_NameText.setText(Html.fromHtml("Connected to : <font color=#cccccc>" + sharedPreferences.getString("deviceName", "unknown") + "</font>"));


        TextView titleEvent = view.findViewById(R.id.titleEvent);
        TextView videoResolution = view.findViewById(R.id.eventResolutionValue);
        // bitrate and eventSpeedValue are kept in fields so YUPP_REQ_SPEED_STATUS replies can
        // update the open dialog.
        bitrate = view.findViewById(R.id.eventBitrateValue);
        eventSpeedValue = view.findViewById(R.id.eventSpeedValue_);


        // Resolution comes from the stored preferences, falling back to 1280x720.
        videoResolution.setText(sharedPreferences.getInt("resolution_WIDTH", 1280) + "x" + sharedPreferences.getInt("resolution_HEIGHT", 720));


        speedKbps = speedKbps * 1024;
        if (uploadBytes != 0) {
            if (bitrate != null) {
                bitrate.setText("" + formatFileLength(uploadBytes));
            }
        }

        // Either figure being zero overrides the size text with the loading placeholder.
        if (uploadBytes == 0 || speedKbps == 0) {
            if (bitrate != null) {
                bitrate.setText("Total Uploaded Data: Loading...");
            }
        }

        // Without video source, the bitrate and resolution rows and their labels are blanked.
        if (!videoSource) {
            if (bitrate != null) {
                bitrate.setText("");
                TextView bitrate2 = view.findViewById(R.id.eventBitrate);
                bitrate2.setText("");
                videoResolution.setText("");
                TextView videoResolution2 = view.findViewById(R.id.eventResolution);
                videoResolution2.setText("");

            }
        }

        networkNameTextView = (TextView) view.findViewById(R.id.wifiNameValue);
        networkNameTextView.setText(networkName);

        if (isUserType) {
            TextView eventNameText = view.findViewById(R.id.eventName);
            TextView eventNameData = view.findViewById(R.id.eventNameData);

            if (eventName.length() != 0) {
                eventNameData.setText(eventName);
                eventNameData.setVisibility(View.VISIBLE);
            } else {
                eventNameData.setVisibility(View.INVISIBLE);
                eventNameText.setVisibility(View.INVISIBLE);
            }
            titleEvent.setText(title);
        } else {
            titleEvent.setText(title);
        }

        LinearLayout platform_layan = (LinearLayout) view.findViewById(R.id.platforms);

        // A row is added only when userDetails is true and platform_streaming is non-blank. The
        // user name is shown if present, otherwise the streaming value. A bad entry throws inside
        // the try and adds nothing for it.
        for (int i = 0; i < jsonArrayPlatforms.length(); i++) {

            View convertView2 = LayoutInflater.from(this).inflate(R.layout.social_platform_row, null);
            ImageView loginImageFacebook = (ImageView) convertView2.findViewById(R.id.loginImageFacebook);
            ImageView profileImageFacebook = (ImageView) convertView2.findViewById(R.id.profileImageFacebook);
            TextView loginTextViewFacebook = (TextView) convertView2.findViewById(R.id.loginTextViewFacebook);

            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject = jsonArrayPlatforms.getJSONObject(i);
            } catch (JSONException e) {
                log(e);
            }


            try {
                if (jsonObject.getBoolean("userDetails") && (jsonObject.getString("platform_streaming").trim().length() != 0)) {
                    platform_layan.addView(convertView2);
                    if (jsonObject.getString("platform_userName").trim().length() != 0) {
                        loginTextViewFacebook.setText(jsonObject.getString("platform_userName"));
                    } else {
                        loginTextViewFacebook.setText(jsonObject.getString("platform_streaming"));
                    }


                    // The icon follows platform_name: fb, yt and tw get their logos and load the
                    // profile picture through picasso when one is given. ct hides both images. Any
                    // other name keeps the layout defaults.
                    if (jsonObject.getString("platform_name").equalsIgnoreCase("fb")) {
                        loginImageFacebook.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.fb_logoshape_icon_height_svg, null));
                        if (jsonObject.getString("platform_profilePic").length() != 0) {
                            picasso.load(jsonObject.getString("platform_profilePic")).error(ic_account_box_black_36px_svg)
                                    .placeholder(ic_account_box_black_36px_svg)
                                    .into(profileImageFacebook);
                        }
                    } else if (jsonObject.getString("platform_name").equalsIgnoreCase("yt")) {
                        loginImageFacebook.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.ic_youtube, null));
                        if (jsonObject.getString("platform_profilePic").length() != 0) {
                            picasso.load(jsonObject.getString("platform_profilePic"))
                                    .placeholder(ic_account_box_black_36px_svg)
                                    .into(profileImageFacebook);
                        }

                    } else if (jsonObject.getString("platform_name").equalsIgnoreCase("ct")) {
                        loginImageFacebook.setVisibility(View.GONE);
                        profileImageFacebook.setVisibility(View.GONE);
                    } else if (jsonObject.getString("platform_name").equalsIgnoreCase("tw")) {
                        loginImageFacebook.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.periscope_smal_logo_svg, null));
                        if (jsonObject.getString("platform_profilePic").length() != 0) {
                            picasso.load(jsonObject.getString("platform_profilePic"))
                                    .placeholder(ic_account_box_black_36px_svg)
                                    .into(profileImageFacebook);
                        }
                    }
                }


            } catch (JSONException e) {

                log(e);
            }

        }

        // Closing stops the speed poll and the box status watchdog as well as the dialog.
        view.findViewById(R.id.clode).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                handler.removeCallbacks(runnableSpeedStatus2sec);
                handler.removeCallbacks(runnableBoxStatus);
                alertDialog.cancel();
                alertDialog.dismiss();
            }
        });

        alertDialog = builder.create();
        alertDialog.setCancelable(false);
        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        }
        // Cancelling the newly built dialog before show has no effect on it.
        alertDialog.cancel();
        alertDialog.dismiss();

        // The dialog is shown and polling started only while the activity is alive.
        if (!isDestroyed()) {
            alertDialog.show();
            handler.removeCallbacks(runnableSpeedStatus2sec);
            handler.postDelayed(runnableSpeedStatus2sec, 3000);
        }
    }

    /**
     * Preview dialog, used when the box is live but this phone cannot reach its preview. Close
     * stops the retries; the settings button opens Wi-Fi settings with request 2345, so
     * onActivityResult relaunches the screen on return.
     */
    private void noInternetConnection(String message) {
        // Prepare the alert box
        removeAlerts();
        AlertDialog.Builder builder = new AlertDialog.Builder(AfterLiveStartedActivity.this);
        builder.setCancelable(false);
        View convertView;


        LayoutInflater inflater = LayoutInflater.from(AfterLiveStartedActivity.this);
        convertView = inflater.inflate(R.layout.connection_lost, null);
        TextView textView_msg_ = (TextView) convertView.findViewById(R.id.tile);
        TextView header_ = (TextView) convertView.findViewById(R.id.loginTextViewFacebook);


        textView_msg_.setText(message);
        header_.setText(R.string.previewstatus);


        builder.setView(convertView);
        builder.setPositiveButton(R.string.close, (dialog, which) -> {
            dialog.cancel();
            mProgressBar.setVisibility(View.GONE);
            removethreads();
        });

        builder.setNegativeButton(R.string.gotosettings, (dialogInterface, i) -> {

            dialogInterface.cancel();
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            startActivityForResult(intent, 2345);
            releasePlayer();
            removethreads();
        });

        alertDialogPreview = builder.create();
        alertDialogPreview.cancel();
        alertDialogPreview.dismiss();
        if (!isDestroyed()) {
            alertDialogPreview.show();
        }
    }

    /**
     * True when d has a fractional part: 2.44 gives true, 2.0 gives false.
     */
    private boolean isDouble(double d) {
        return d % 1 != 0;
    }

    /**
     * Ends the Periscope broadcast only if a broadcast id is stored. The bearer header joins the
     * stored token type and access token with a space.
     */
    private void getPeriscopeLiveUrl_Stop() {

        if (sharedPreferences.getString("periscope_b_id", "").length() == 0) {
            return;
        }

        String tokenBearer = sharedPreferences.getString("tw_token_type", "") + " " + sharedPreferences.getString("tw_access_token", "");

        PeriscopeBroadcastID periscopeBroadcastDetails = new PeriscopeBroadcastID();
        periscopeBroadcastDetails.setBroadcast_id(sharedPreferences.getString("periscope_b_id", ""));
        cyvazoPresenterView.getStopBroadcastTwitter(Constants.api6_periscope, tokenBearer, periscopeBroadcastDetails, 13456786);
    }

    /**
     * Takes the method name from the nested valueJson_data. If that object is missing, the name
     * stays empty and the top-level METHOD_NAME is used. A nested object without the key yields
     * "error", which falls through to the last branch and parses the top-level object.
     */
    private void parsingJsonResponseEventHandler(ExtendedDataHolder extendedDataHolder) {


        if (extendedDataHolder == null) {
            return;
        }

        JSONObject jsonObject = extendedDataHolder.getJsonObject();
        String methodName = "";

        try {
            methodName = extendedDataHolder.getJsonObject().getJSONObject("valueJson_data").optString("METHOD_NAME", "error");
        } catch (JSONException e) {
            log(e);
        }

        if (methodName.trim().length() == 0) {
            methodName = jsonObject.optString("METHOD_NAME", "error");
        }

        if (methodName.equalsIgnoreCase("YUPP_REQ_BOX_STOP_STREAM_ON_BLOCKED")) {

            String Error_code = jsonObject.optString("ERROR_CODE", "error");
            String Error = jsonObject.optString("ERROR", "error");

            // Only error code 702 is acted on: its message is shown and the app restarts. Other
            // codes are ignored.
            if (Error_code.equalsIgnoreCase("702")) {
                displayMessage(Error);
                restartApp();
            }
        } else if (methodName.equalsIgnoreCase("YUPP_REQ_BOX_ISALIVE")) {

            // Reply to the alive check. From 26 up, the box status is requested. At 25, user type
            // retries playback and others get the same-Wi-Fi notice. Below 25 (21 to 24), playback
            // is retried in 3 s.
            if (playerPosition >= 26) {
                boxStatusCall();
            } else if (playerPosition == 25) {
                if (isUserType) {
                    playerCalling(3000);
                } else {
                    noInternetConnection("Your broadcast is live on selected platform(s). To view the live broadcast in the App , your mobile has to be on same Wi-Fi as Livecaster Box");
                }
            } else {
                playerCalling(3000);
            }

        } else if (methodName.equalsIgnoreCase("YUPP_REQ_BOX_STATUS")) {

            // A missing key leaves both flags false, which counts as not live.
            boolean isLiveStarted = false;
            try {
                isLiveStarted = extendedDataHolder.getJsonObject().getJSONObject("valueJson_data").getBoolean("isLiveStarted");
            } catch (JSONException e) {
                log(e);
            }

            boolean valueJson = false;
            try {
                valueJson = extendedDataHolder.getJsonObject().getBoolean("valueJson");
            } catch (JSONException e) {
                log(e);
            }

            // Any status reply cancels the watchdog, so a late runnableBoxStatus cannot show its
            // dialog.
            handler.removeCallbacks(runnableBoxStatus);
            if (isLiveStarted) {

                if (valueJson) {
                    // When valueJson is set and the user type applies, the stream is checked over
                    // REST, and getStreamStaus continues from there. In every other live case the
                    // nested data is parsed directly.
                    if (isUserType) {

                        cyvazoPresenterView.getStreamStatus(9928192);
                    } else {
                        removeAlerts();
                        try {
                            parsingResponseBoxStatus(extendedDataHolder.getJsonObject().getJSONObject("valueJson_data"));
                        } catch (JSONException e) {
                            log(e);
                        }
                    }
                } else {
                    removeAlerts();
                    try {
                        parsingResponseBoxStatus(extendedDataHolder.getJsonObject().getJSONObject("valueJson_data"));
                    } catch (JSONException e) {
                        log(e);
                    }
                }
            } else {
                //LIVE IS NOT IN PROGRESS
                boolean isDefaultBroadcast = sharedPreferences.getBoolean("isDefaultBroadcast", false);
                // Not live: the events screen opens after 5 s with the stored isDefaultBroadcast
                // flag.
                handler.postDelayed(() -> callEventsSocialData(isDefaultBroadcast), 5000);
            }
        } else if (methodName.equalsIgnoreCase("YUPP_REQ_SPEED_STATUS")) {

            // Stores the latest upload figures and fills the open info dialog. The network row
            // becomes ethernet on LAN, otherwise the wifiName value.
            uploadBytes = jsonObject.optInt("uploadBytes", 0);
            speedKbps = jsonObject.optInt("speedKbps", 0);

            boolean LAN_STATUS = jsonObject.optBoolean("LAN_STATUS", false);

            if (LAN_STATUS) {
                if (networkNameTextView != null) {
                    networkNameTextView.setText(getString(R.string.ethernet));
                }
            } else {
                String wifiValues = jsonObject.optString("wifiName", "");

                if (networkNameTextView != null) {
                    networkNameTextView.setText("" + wifiValues);
                }
            }

            // The reported speed is scaled by 1024 before formatting. Example: 2500 becomes
            // 2,560,000, which formatFileSize turns into "2.44 Mbps".
            speedKbps = speedKbps * 1024;

            if (uploadBytes != 0) {
                if (bitrate != null) {
                    bitrate.setText("" + formatFileLength(uploadBytes));
                }
            }

            if (speedKbps != 0 && bitrate != null && eventSpeedValue != null) {

                String person = null;
                try {
                    person = formatFileSize((int) speedKbps);
                } catch (Exception e) {
                    person = "";
                    log(e);
                }

                // A value formatted in Gbps is not written, so the previous speed text stays.
                if (!person.contains("Gbps")) {
                    eventSpeedValue.setText("" + person);
                }

            }


            if (uploadBytes == 0 || speedKbps == 0) {
                if (bitrate != null) {
                    bitrate.setText("Total Uploaded Data: Loading...");
                }
            }

            if (!videoSource) {
                if (bitrate != null) {
                    bitrate.setText("");
                }
            }
        } else if (methodName.equalsIgnoreCase("YUPP_REQ_BOX_HDMI_STATUS")) {

            boolean isHdmiConnected = false;
            try {
                isHdmiConnected = jsonObject.getBoolean("isHdmiConnected");
            } catch (JSONException e) {
                log(e);
            }

            // HDMI lost: shows the dialog, stops the timer, arms the 96 s exit to the events
            // screen, and drops the player and the video view from the layout.
            if (!isHdmiConnected) {
                noHdmiConnected("Error", "Please check  HDMI-in connection");
                handler.removeCallbacks(runnableTimer);
                handler.removeCallbacks(runnableNoHdmi);
                handler.postDelayed(runnableNoHdmi, 96000);
                if (mPlayer != null) {
                    try {
                        mPlayer.stop();
                    } catch (Exception e) {
                        log(e);
                    }
                    try {
                        mPlayer.release();
                    } catch (Exception e) {
                        log(e);
                    }
                }

                mProgressBar.setVisibility(View.VISIBLE);
                surfacePlayerLinear.removeAllViews();

            } else {

                // HDMI back: cancels the exit, clears the pending runnables (which also
                // unregisters br) and the dialog, and restores the host for the user type.
                handler.removeCallbacks(runnableNoHdmi);
                mProgressBar.setVisibility(View.VISIBLE);
                progressBarinsideText.setText("");
                if (isalreadyShowingTurnOf) {
                    isalreadyShowingTurnOf = false;
                }

                removethreads();

                if (alertDialogNoHdmi != null) {
                    alertDialogNoHdmi.cancel();
                    alertDialogNoHdmi.dismiss();
                }

                if (isUserType) {
                    streamName = streamNameWowza;
                    hostNamePlayer = hostNamePlayerWowZa;
                } else {
                    hostNamePlayer = hostNamePlayerLocal;
                    streamName = streamNameLocal;
                }


                // At 23 or above, the box status is also requested before the counter is reset.
                // Either way playback restarts in 5 s.
                if (playerPosition >= 23) {
                    boxStatusCall();
                    playerPosition = constantValue;
                    playerCalling(5000);
                } else {
                    playerPosition = constantValue;
                    playerCalling(5000);
                }


            }
        } else {

            // Any other method name goes straight to parsingResponseBoxStatus, which refreshes the
            // host pairs and acts only on YUPP_REQ_BOX_STATUS.
            parsingResponseBoxStatus(extendedDataHolder.getJsonObject());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExtendedDataHolder extendedDataHolder) {

        // EventBus already delivers on the main thread; runOnUiThread then runs the handler in
        // place.
        runOnUiThread(() -> parsingJsonResponseEventHandler(extendedDataHolder));

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JSONObject jsonObject) {

        // Passes the JSON payload to Constants.showFirmwareUpdate on the UI thread.
        runOnUiThread(() -> Constants.showFirmwareUpdate(AfterLiveStartedActivity.this, jsonObject));

    }

    @Override
    public void success() {
        // A successful publish arms the box status watchdog, replacing any pending one. A status
        // or player event has 15 s to cancel it.
        handler.removeCallbacks(runnableBoxStatus);
        handler.postDelayed(runnableBoxStatus, 15000);
    }

    @Override
    public void failure(PNStatus status) {
        // A failed publish disarms the watchdog and shows the unable-to-process message instead.
        handler.removeCallbacks(runnableBoxStatus);
        runOnUiThread(this::unableToProcessRequest);
    }

    @Override
    public void restart() {
        handler.removeCallbacks(runnableBoxStatus);
        runOnUiThread(() -> Constants.restartTheApp(AfterLiveStartedActivity.this));
    }

    /**
     * Closes each alert that has been created, except the info dialog in alertDialog. It is safe
     * to call repeatedly because dismiss on a dialog that is not showing does nothing.
     */
    private void removeAlerts() {

        if (alertDialogUnableTo != null) {
            alertDialogUnableTo.dismiss();
            alertDialogUnableTo.cancel();
        }

        if (alertDialogNoHdmi != null) {
            alertDialogNoHdmi.dismiss();
            alertDialogNoHdmi.cancel();
        }

        if (alertDialogPreview != null) {
            alertDialogPreview.dismiss();
            alertDialogPreview.cancel();
        }

        if (stoppingRequestAlert != null) {
            stoppingRequestAlert.dismiss();
            stoppingRequestAlert.cancel();
        }

        if (alertDialognoInternetOnMobile != null) {
            alertDialognoInternetOnMobile.dismiss();
            alertDialognoInternetOnMobile.cancel();
        }

        if (alertDialogPremium != null) {

            alertDialogPremium.cancel();
            alertDialogPremium.dismiss();
        }
    }

    /**
     * Non-cancellable dialog shown while stopping. It is stored in stoppingRequestAlert so
     * removeAlerts can close it.
     */
    private void stoppingRequest() {
        AlertDialog.Builder builder = new AlertDialog.Builder(AfterLiveStartedActivity.this);
        builder.setView(LayoutInflater.from(AfterLiveStartedActivity.this).inflate(R.layout.stoplayout_request, null));
        builder.setCancelable(false);
        stoppingRequestAlert = builder.create();
        stoppingRequestAlert.setCancelable(false);

        runOnUiThread(() -> {

            if (stoppingRequestAlert != null) {
                stoppingRequestAlert.cancel();
                stoppingRequestAlert.dismiss();
            }

            try {
                stoppingRequestAlert.show();
            } catch (Exception e) {
                log(e);
            }
        });
    }

    private void stopFacebook() {

        // Runs only when fb_published is stored. It posts end_live_video to the stored video id
        // and clears that id in the callback, whatever the response.
        if (sharedPreferences.getBoolean("fb_published", false)) {

            //request update here
            JSONObject postBody = new JSONObject();
            try {
                postBody.put("end_live_video", true);
            } catch (JSONException e) {
                log(e);
            }
            GraphRequest request = GraphRequest.newPostRequest(AccessToken.getCurrentAccessToken(), "/" + sharedPreferences.getString("facebookid_eventId", ""), postBody, response -> {
                editor.putString("facebookid_eventId", "").commit();
            });

            request.executeAsync();
        }
    }

    /**
     * Registers br for connectivity changes; onResume calls this each time and removethreads
     * undoes it.
     */
    private void checkInternetConnection() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(br, filter);
    }

    /**
     * Offline dialog. Try again relaunches the screen if the network is back; otherwise the dialog
     * is rebuilt and shown again.
     */
    private void noInternetOnMobile(String error_, String msg_) {

        handler.removeCallbacks(runnableBoxStatus);
        removeAlerts();
        AlertDialog.Builder builder = new AlertDialog.Builder(AfterLiveStartedActivity.this);
        builder.setCancelable(false);
        View convertView;


        LayoutInflater inflater = LayoutInflater.from(AfterLiveStartedActivity.this);
        convertView = inflater.inflate(R.layout.connection_lost, null);
        TextView textView_msg_ = (TextView) convertView.findViewById(R.id.tile);
        TextView header_ = (TextView) convertView.findViewById(R.id.loginTextViewFacebook);


        textView_msg_.setText(msg_);
        header_.setTextColor(getResources().getColor(R.color.error));
        header_.setText(error_);

        builder.setView(convertView);
        builder.setPositiveButton(R.string.tryagain, (dialog, which) -> {
            dialog.cancel();
            if (Controller.isNetworkAvailable(AfterLiveStartedActivity.this)) {
                relaunchThePlayer();
            } else {
                noInternetOnMobile(getString(R.string.error), Constants.networkdown);
            }

        });

        alertDialognoInternetOnMobile = builder.create();
        alertDialognoInternetOnMobile.dismiss();
        if (!isDestroyed()) {
            alertDialognoInternetOnMobile.show();
        }
    }


    private void log(Exception e) {
    }

    /**
     * Starts a fresh copy of this screen in a new, cleared task with the same jsonObj, so parsing
     * and playback start from scratch.
     */
    private void relaunchThePlayer() {
        Intent i = new Intent(AfterLiveStartedActivity.this, AfterLiveStartedActivity.class);
        i.putExtra("jsonObj", data);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    private void getPeriscopeLiveUrl_Publish() {

        // Publishes to Periscope only when both a broadcast id and a host are stored and
        // tw_published is true.
        if (sharedPreferences.getString("periscope_b_id", "").length() == 0 || sharedPreferences.getString("periscope_host", "").length() == 0) {
            return;
        }

        if (!sharedPreferences.getBoolean("tw_published", false)) {
            return;
        }

        String tokenBearer = sharedPreferences.getString("tw_token_type", "") + " " + sharedPreferences.getString("tw_access_token", "");

        PeriscopePublish periscopePublish = new PeriscopePublish();
        // The title is periscope_title, or _title if that is empty, or Livecaster if neither is
        // stored. A stored periscope_tweet of false sets should_not_tweet.
        periscopePublish.setTitle((sharedPreferences.getString("periscope_title", "").length() != 0) ? sharedPreferences.getString("periscope_title", "") : sharedPreferences.getString("_title", "Livecaster"));
        periscopePublish.setShould_not_tweet(!sharedPreferences.getBoolean("periscope_tweet", false));
        periscopePublish.setBroadcast_id(sharedPreferences.getString("periscope_b_id", ""));
        cyvazoPresenterView.getPublishBroadcastTwitter(Constants.api5_periscope, tokenBearer, periscopePublish, 13456785);
    }

    /**
     * Asks YouTube to move the stored broadcast to live. Results come back under code 3456786,
     * where failures schedule retries.
     */
    private void runnableLive() {
        String playLive = "https://www.googleapis.com/youtube/v3/liveBroadcasts/transition?broadcastStatus=live&id=" + controller.getYoutubeId() + "&part=status&key=" + Constants.authToken_static + "&access_token=" + controller.getTokenCodeData();
        cyvazoPresenterView.getYouTubeStreamCreatePresenter(playLive, new YouTubeStreamCreateRequest(), 3456786);
    }

    /**
     * Requests the stream status under code 3456785 and reposts itself in 10 s. The counter starts
     * at 0 and stops the self-repost after the run that moves it from 15 to 16, which is 17 runs.
     */
    private void runnableYoutubestatus() {
        String streamStatus = "https://www.googleapis.com/youtube/v3/liveStreams?part=snippet%2Cstatus&id=" + controller.getYoutubePrimaryId() + "&key=" + Constants.authToken_static + "&access_token=" + controller.getTokenCodeData();
        cyvazoPresenterView.getYouTubeStreamStatusPresenter(streamStatus, 3456785);
        handler.removeCallbacks(runnableYoutubestatus);
        if (valueYoutubeChecking <= 15) {
            valueYoutubeChecking++;
            handler.postDelayed(runnableYoutubestatus, 10000);
        }

    }

    /**
     * TextureView that letterboxes to the video's aspect ratio inside the space its parent offers.
     */
    private class SurfacePlayerView extends TextureView {

        /**
         * All four values start at 1, so the first measure divides by 1 and treats the video as
         * square until setDimension is called.
         */
        int videoWidth = 1;
        int videoHeight = 1;
        int viewWidth = 1;
        int viewHeight = 1;

        SurfacePlayerView(Context context) {
            super(context);
        }

        private void setDimension(int width, int height) {
            videoWidth = width;
            videoHeight = height;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Shrinks the side that is too long. Example: 1080x1920 offered with 16:9 video:
            // 0.5625 is not above 1.78, so the height becomes 1080*9/16 = 607, giving 1080x607.
            viewWidth = MeasureSpec.getSize(widthMeasureSpec);
            viewHeight = MeasureSpec.getSize(heightMeasureSpec);

            if (((double) viewWidth / viewHeight) > ((double) videoWidth / videoHeight)) {
                viewWidth = viewHeight * videoWidth / videoHeight;
            } else {
                viewHeight = viewWidth * videoHeight / videoWidth;
            }

            setMeasuredDimension(viewWidth, viewHeight);
        }
    }


}
