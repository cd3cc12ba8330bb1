/*
 * Runs a phone-camera broadcast as a small state machine over isLive, isEventStarted and
 * isClosing. Between streams the activity owns an android.hardware.Camera preview on the
 * StreamPreviewData surface; when streaming starts that camera is released and a nanoStream
 * instance takes the surface holder, and stopping reverses this. For isUserType, startBroadcast
 * first asks the presenter to start the event, and the STREAM_START answer calls startStreaming;
 * stopBroadcast sends STREAM_STOP, and that answer finishes the screen only while closing. Stream
 * status arrives through onNanostreamEvent and drives the status text, the timer and the stops on
 * error.
 */
package com.calrinia.mobile_broadcast;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Size;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cyvazo.pro.R;
import com.calrinia.Controller;
import com.calrinia.CyvazoPresenterAbstract;
import com.calrinia.base.BaseActivity;
import com.calrinia.launcher.modelbean.SummaryBean;
import com.obtevo.StreamPreviewData;

import net.lanvarel.nanoStream.streamer.NanostreamEvent;
import net.lanvarel.nanoStream.streamer.NanostreamEventListener;
import net.lanvarel.nanoStream.streamer.nanoStream;
import net.lanvarel.nanoStream.streamer.nanoStreamSettings;

import java.util.Locale;

/**
 * Goes live from the phone's camera, with no box. Premium users stream to their event's server
 * (extras SERVER_URL and STREAM_NAME) and the event is started and stopped at the backend; others
 * stream to their custom RTMP destination. Rotate switches the camera, flash toggles the torch.
 */
public class BroadcastActivity extends BaseActivity implements NanostreamEventListener, SurfaceHolder.Callback {

    /**
     * Request codes that tell the presenter's start and stop answers apart; PERMISSIONS tags the
     * camera and microphone request.
     */
    private static final int STREAM_START = 31001;
    private static final int STREAM_STOP = 31002;
    private static final int PERMISSIONS = 31003;

    /**
     * Frame sizes StreamPreviewData fits the preview to: the default one and the one this
     * broadcast uses (prefs resolution_WIDTH x resolution_HEIGHT).
     */
    public static Size videoResolution = new Size(1280, 720);
    /**
     * Rebuilt from prefs in each onCreate, replacing the value left by any earlier broadcast.
     */
    public static Size usedVideoResolution;

    LinearLayout linearLayout;
    ImageView rotateCamera;
    ImageView info;
    ImageView closePage;
    ImageView flashCamera;
    TextView startLive;
    RelativeLayout relative_layout_up_link;
    TextView textView_up_link;
    TextView textView_connection;
    TextView textView_quality;
    TextView timerData;
    StreamPreviewData surface;

    private nanoStream streamLib;
    private Camera camera;
    /**
     * Index passed to Camera.open; 0 is the first camera the device lists.
     */
    private int cameraId = 0;
    private boolean flashOn = false;
    /**
     * isLive covers the local stream and isEventStarted the backend event; either one makes the
     * go-live button and onPause stop the broadcast.
     */
    private boolean isLive = false;
    private boolean isEventStarted = false;
    /**
     * Set only by closeBroadcast; a stop answer finishes the screen only while this is true.
     */
    private boolean isClosing = false;
    /**
     * elapsedRealtime base for the on-air timer, taken when the stream reports code 0.
     */
    private long startTime;
    private int eventId;
    private String serverUrl = "", streamName = "", postTitle = "";
    private boolean isPublicPrivate = true;
    private boolean isCustomSelected = false;

    private final Runnable runnableTimer = new Runnable() {
        @Override
        public void run() {
            // Example: 3725 s gives 3725/3600 = 1 hour, 125/60 = 2 minutes and 5 seconds, shown as
            // 01:02:05. The runnable reposts itself every second until it is removed.
            long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
            timerData.setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60));
            handler.postDelayed(this, 1000);
        }
    };

    private final CyvazoPresenterAbstract cyvazoPresenterAbstract = new CyvazoPresenterAbstract() {
        @Override
        public void showConsentStatus(SummaryBean summaryBean, int requestCode) {
            super.showConsentStatus(summaryBean, requestCode);
            removeProgressDialog();
            if (requestCode == STREAM_START) {
                // "1" means the event started, so streaming begins; "8" and any other id show the
                // server's text in dialogs of type 1 and 3.
                if (summaryBean.getIdServer().equalsIgnoreCase("1")) {
                    isEventStarted = true;
                    startStreaming();
                } else if (summaryBean.getIdServer().equalsIgnoreCase("8")) {
                    show_Logout_Dialog(getString(R.string.alert), summaryBean.getDescriptionServer(), 1);
                } else {
                    show_Logout_Dialog(getString(R.string.alert), summaryBean.getDescriptionServer(), 3);
                }
            } else if (requestCode == STREAM_STOP && isClosing) {
                // Only a closing screen acts on the stop answer; otherwise the stream is already
                // down and nothing changes.
                finish();
            }
        }

        @Override
        public void loadingFailed(String message, int requestCode) {
            super.loadingFailed(message, requestCode);
            removeProgressDialog();
            // A failed stop still finishes a closing screen, so it cannot hang on the progress
            // dialog.
            if (requestCode == STREAM_STOP && isClosing) {
                finish();
            } else if (requestCode == STREAM_START) {
                displayMessages();
            }
        }
    };

    @Override
    protected void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.closePage:
                closeBroadcast();
                break;
            case R.id.info:
                relative_layout_up_link.setVisibility(relative_layout_up_link.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.rotateCamera:
                // Switching needs a second camera; the ids cycle, so with two cameras they go 0 →
                // 1 → 0.
                if (Camera.getNumberOfCameras() > 1) {
                    releaseCamera();
                    cameraId = (cameraId + 1) % Camera.getNumberOfCameras();
                    openCamera();
                }
                break;
            case R.id.flashCamera:
                // With no camera open, the catch in setFlash leaves the flash off.
                setFlash(!flashOn);
                break;
            case R.id.img_btn_go_live:
            case R.id.textView_golive:
                if (isLive || isEventStarted) {
                    stopBroadcast();
                } else {
                    startBroadcast();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no saved prefs the quality line reads 1280x720 / 1800k.
        int width = sharedPreferences.getInt("resolution_WIDTH", 1280);
        int height = sharedPreferences.getInt("resolution_HEIGHT", 720);
        usedVideoResolution = new Size(width, height);
        setContentView(R.layout.activity_broadcast);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            serverUrl = extras.getString("SERVER_URL", "");
            streamName = extras.getString("STREAM_NAME", "");
            postTitle = extras.getString("postTitle", "");
            eventId = extras.getInt("event_id", 0);
            isPublicPrivate = extras.getBoolean("isPublicPrivate", true);
            // Custom RTMP is chosen only when social_CR is 1; a missing extra defaults to 100,
            // which is not custom.
            isCustomSelected = extras.getInt("social_CR", 100) == 1;
        }
        textView_quality.setText(width + "x" + height + " / " + sharedPreferences.getInt("bitrate_value", 1800) + "k");
        relative_layout_up_link.setVisibility(View.GONE);
        // An alpha of 0.4 marks the flash as off; setFlash and openCamera use the same value.
        flashCamera.setAlpha(0.4f);
        surface.getHolder().addCallback(this);

        // When both permissions are already granted, the camera opens from surfaceCreated;
        // otherwise they are requested, and the result opens it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, PERMISSIONS);
        }
        cyvazoPresenterView.setViewAbstract(cyvazoPresenterAbstract);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONS) {
            // Runs whether or not access was granted; the permission check in openCamera turns a
            // denial into a no-op.
            openCamera();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-attached on each resume so the presenter's answers reach this screen.
        cyvazoPresenterView.setViewAbstract(cyvazoPresenterAbstract);
    }

    // Leaving the screen ends the broadcast; the presenter stays until onDestroy so the stop
    // reaches the backend.
    @Override
    protected void onPause() {
        super.onPause();
        if (isLive || isEventStarted) {
            stopBroadcast();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Timer, camera and presenter are released here, after onPause has already stopped any
        // broadcast.
        handler.removeCallbacks(runnableTimer);
        releaseCamera();
        cyvazoPresenterView.destroy();
    }

    @Override
    public void onBackPressed() {
        // Back goes through closeBroadcast, so a started event is stopped before the screen
        // closes.
        closeBroadcast();
    }

    /**
     * Premium: the event is started at the backend first and the stream starts on its answer.
     */
    private void startBroadcast() {
        // Without a network only a message is shown, and no state changes.
        if (!Controller.isNetworkAvailable(this)) {
            displayMessage(getString(R.string.internet_no));
            return;
        }
        if (isUserType) {
            EventStart eventStart = new EventStart();
            eventStart.setEventId(eventId);
            eventStart.setStreamName(streamName);
            eventStart.setPublic(isPublicPrivate);
            eventStart.setMode("MOBILE_CAPTURE");
            eventStart.setPostTitle(postTitle);
            eventStart.setDeviceId(sharedPreferences.getString("deviceId_Android", ""));
            // May be null when no position is known.
            eventStart.setLocation(getLocation());
            progressDialog.show();
            cyvazoPresenterView.getStreamStart(eventStart, STREAM_START);
        } else {
            startStreaming();
        }
    }

    private void startStreaming() {
        // The licence is read from prefs on every start.
        nanoStreamSettings settings = new nanoStreamSettings();
        settings.setLicense(sharedPreferences.getString("andLanvaRelKey", ""));
        if (isUserType) {
            settings.setStreamUrl(serverUrl);
            settings.setStreamName(streamName);
        } else if (isCustomSelected) {
            // Non-premium streams use the saved custom host, name and credentials; without a
            // custom choice no URL is set here.
            settings.setStreamUrl(sharedPreferences.getString("custom_host", ""));
            settings.setStreamName(sharedPreferences.getString("custom_name", ""));
            settings.setAuthUser(sharedPreferences.getString("custom_userName", ""));
            settings.setAuthPassword(sharedPreferences.getString("custom_password", ""));
        }
        // A blank or empty URL asks the user to choose a destination. For a premium start this
        // also sends the stop for the event just started, since isEventStarted is already true.
        if (settings.getStreamUrl().trim().length() == 0) {
            displayMessage(getString(R.string.select_one_social));
            stopBroadcast();
            return;
        }
        // The preview camera is released before the library gets the surface holder; stopBroadcast
        // reopens it afterwards.
        releaseCamera();
        settings.setPreviewHolder(surface.getHolder());
        settings.setEventListener(this);
        streamLib = new nanoStream(settings);
        // Set before start so that a stop while still connecting tears the library down.
        isLive = true;
        startLive.setText(getString(R.string.stop) + "\n" + getString(R.string.live));
        textView_connection.setText(getString(R.string.connecting));
        streamLib.start();
    }

    /**
     * Stops the stream and, when an event was started, stops it at the backend. Returns true
     * while that stop is still on its way.
     */
    private boolean stopBroadcast() {
        // The timer is halted first, so the clock stops updating at the moment of stopping.
        handler.removeCallbacks(runnableTimer);
        if (streamLib != null) {
            streamLib.stop();
            streamLib = null;
            // The preview returns to the activity's own camera.
            openCamera();
        }
        isLive = false;
        startLive.setText(getString(R.string.go_live));
        if (isEventStarted) {
            // Cleared before the request, so a repeated stop sends only one EventStop.
            isEventStarted = false;
            EventStop eventStop = new EventStop();
            eventStop.setEventId(eventId);
            eventStop.setStreamName(streamName);
            cyvazoPresenterView.getStreamStop(eventStop, STREAM_STOP);
            return true;
        }
        return false;
    }

    private void closeBroadcast() {
        // Set before stopping so that the STREAM_STOP answer, success or failure, finishes the
        // screen.
        isClosing = true;
        if (stopBroadcast()) {
            // Kept on screen until that answer arrives.
            progressDialog.show();
        } else {
            finish();
        }
    }

    @Override
    public void onNanostreamEvent(NanostreamEvent nanostreamEvent) {
        // The library's events are handled on the main thread, where the views are updated.
        runOnUiThread(() -> dataStreamMethod(nanostreamEvent));
    }

    // 0: the stream is on air; 3, 6 and 200: the stream failed (3 is the licence error), so it
    // is shown and the broadcast stops.
    private void dataStreamMethod(NanostreamEvent event) {
        switch (event.GetCode()) {
            case 0:
                // Every code 0 restarts the clock from zero; removing the callback first keeps two
                // timers from ticking.
                startTime = SystemClock.elapsedRealtime();
                handler.removeCallbacks(runnableTimer);
                handler.post(runnableTimer);
                textView_connection.setText(event.GetDescription());
                break;
            case 3:
            case 6:
            case 200:
                textView_connection.setText(event.GetDescription());
                stopBroadcast();
                // The alert is shown after stopBroadcast, so the stream is already down when it
                // appears.
                simpleAlertDialog(getString(R.string.error), event.GetDescription(), getString(R.string.close), false);
                break;
            default:
                textView_connection.setText(event.GetDescription());
                break;
        }
    }

    // Last known position, or null when there is none or no permission for it.
    private Location getLocation() {
        try {
            // Only the network provider's last fix is used; its latitude and longitude are copied
            // into the request's Location.
            android.location.Location last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (last != null) {
                Location location = new Location();
                location.setLatitude(last.getLatitude());
                location.setLongitude(last.getLongitude());
                return location;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void openCamera() {
        // Does nothing when a camera is already open or CAMERA is not granted, so its several
        // callers cannot open the camera twice.
        if (camera != null || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            camera = Camera.open(cameraId);
            camera.setPreviewDisplay(surface.getHolder());
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed open or preview releases whatever was opened.
            releaseCamera();
        }
        // The flash is reset to off after every open attempt.
        flashOn = false;
        flashCamera.setAlpha(0.4f);
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    // Cameras without a torch refuse the mode; the flash then stays off.
    private void setFlash(boolean on) {
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
            flashOn = on;
        } catch (Exception e) {
            flashOn = false;
        }
        flashCamera.setAlpha(flashOn ? 1.0f : 0.4f);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The camera follows the surface: it is opened when the surface appears and released when
        // it goes.
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        releaseCamera();
    }
}
