/*
 * Shows details of the paired box. It sends the box a device-info request and fills the build, app
 * version and MAC views when a reply with that method name comes back. onResume picks the
 * transport from the intent's "bluetooth" extra: over Bluetooth the request is written to the
 * shared chat service, otherwise it is published through the Controller's PubNub client. Replies
 * arrive either as "com.send" broadcasts or as EventBus ExtendedDataHolder events, and both paths
 * use the same field mapping. A successful publish arms a 20-second timeout on the shared handler,
 * which an EventBus reply cancels; if the timeout fires, an alert about the unreachable box is
 * shown.
 */
package com.calrinia.pro_deviceinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.CalteFen.PubNubRequest;
import com.bluetooth.BluetoothChatServiceV2;
import com.obtevo.HelveticaTextView;
import com.cyvazo.pro.R;
import com.listeners.ListenerMessageSending;
import com.pubnub.api.models.consumer.PNStatus;
import com.calrinia.Controller;
import com.calrinia.CyvazoPresenterAbstract;
import com.calrinia.base.BaseActivity;
import com.utils.Constants;
import com.utils.ExtendedDataHolder;
import com.utils.MyService;
import com.utils.YuppLog;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoActivity extends BaseActivity {
    @BindView(R.id.appVerionTextView)
    TextView appVerionTextView;
    @BindView(R.id.boxIdTextView)
    TextView boxIdTextView;
    @BindView(R.id.macAddressTextView)
    TextView macAddressTextView;
    @BindView(R.id.buildNumberTextView)
    TextView buildNumberTextView;
    @BindView(R.id.mobieAppVersion)
    HelveticaTextView mobieAppVersion;
    /**
     * Transport flag taken from the launching intent. When the extras bundle is missing,
     * requireNonNull throws and the catch resets the flag to false, so PubNub is the default.
     */
    private boolean isBluetooth = false;

    /**
     * Handles replies sent as "com.send" broadcasts. The "data" extra is parsed as JSON, and the
     * views are filled only when its METHOD_NAME matches the device-info request. Unlike the
     * EventBus path, this receiver leaves any pending timeout in place.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            JSONObject jsonObjectMQTTResponse = null;
            try {
                jsonObjectMQTTResponse = new JSONObject(Objects.requireNonNull(intent.getExtras()).getString("data"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Starts empty, so a reply with no METHOD_NAME stays "" and fails the comparison below
            // instead of matching.
            String jsonObjectResponse = "";
            try {
                jsonObjectResponse = Objects.requireNonNull(jsonObjectMQTTResponse).getString("METHOD_NAME");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            YuppLog.dataError("Status---------", "bluetooth-----------" + jsonObjectResponse);
            if (jsonObjectResponse.equalsIgnoreCase("YUPP_REQ_GET_DEVICE_INFO")) {
                try {
                    String YUPP_BUILD_VERSION = jsonObjectMQTTResponse.getString("BUILD_VERSION");
                    buildNumberTextView.setText(YUPP_BUILD_VERSION);
                    String APP_VERSION = jsonObjectMQTTResponse.getString("APP_VERSION");
                    appVerionTextView.setText(APP_VERSION);
                    String YUPP_MAC_ADDRESS = jsonObjectMQTTResponse.getString("MAC_ADDRESS");
                    macAddressTextView.setText(YUPP_MAC_ADDRESS);
                    // The box ID view shows the device name stored on the phone, not a value from
                    // the reply; "unknown" is used when no name was saved.
                    String deviceName = DeviceInfoActivity.this.sharedPreferences.getString("deviceName", "unknown");
                    boxIdTextView.setText(deviceName);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Callbacks for the PubNub publish. In success, any pending timeout is removed before a new
     * one is posted, so at most one is queued and a repeated success restarts the 20-second window
     * rather than adding a second alert.
     */
    private final ListenerMessageSending listenerMessageSending = new ListenerMessageSending() {
        @Override
        public void success() {
            handler.removeCallbacks(runnableBoxStatus);
            runOnUiThread(() -> handler.postDelayed(runnableBoxStatus, 20000));
        }

        @Override
        public void failure(PNStatus status) {
            // A failed publish goes straight to the base class's error display instead of waiting
            // for the timeout.
            runOnUiThread(DeviceInfoActivity.this::unableToProcessRequest);
        }


        @Override
        public void restart() {
            // Leaves for the launcher with the same arguments used when no Controller is
            // available.
            runOnUiThread(() -> callLauncher(true, false));
        }
    };

    /**
     * Overrides nothing; it exists only to be attached to the shared presenter in onResume.
     */
    private final CyvazoPresenterAbstract cyvazoPresenterAbstract = new CyvazoPresenterAbstract() {
    };

    @Override
    @OnClick({R.id.back, R.id.backButton})
    public void onSingleClick(View view) {
        // A true result from the base class's checkDoubleclick drops the tap; otherwise both back
        // controls just close the screen.
        if (super.checkDoubleclick())
            return;

        finish();
    }

    /**
     * Held as one fixed Runnable so every postDelayed and removeCallbacks refers to the same
     * object. A new method reference at each call site would be a different instance, and
     * removeCallbacks could not cancel it.
     */
    private final Runnable runnableBoxStatus = this::runnableBoxStatus;

    @Override
    protected void onStop() {
        super.onStop();
        // Drops the PubNub state kept for this screen once it is no longer visible, and opens the
        // box's channel again, so the screens after this one still reach the box.
        Controller controller = (Controller) getApplication();
        if (controller != null) {
            controller.clearPubnub(DeviceInfoActivity.this.getClass());
            controller.initPubNub(sharedPreferences.getString("deviceID", ""));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // Fills the box ID at once, so it is shown before any reply arrives.
        String deviceName = DeviceInfoActivity.this.sharedPreferences.getString("deviceName", "unknown");
        boxIdTextView.setText(deviceName);
        // pinfo stays null if the package lookup fails. requireNonNull then throws into the empty
        // catch below and leaves this app's version view unchanged.
        PackageInfo pinfo = null;
        try {
            pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        try {
            // The empty-string concatenation turns a null versionName into the text "null".
            mobieAppVersion.setText("" + Objects.requireNonNull(pinfo).versionName);
        } catch (Exception e) {
        }
        try {
            isBluetooth = Objects.requireNonNull(getIntent().getExtras()).getBoolean("bluetooth");
        } catch (Exception e) {
            isBluetooth = false;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is
            // not registered, and the catch absorbs it.
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Calls destroy on the presenter link; onResume attaches this screen's callbacks again.
        cyvazoPresenterView.destroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            registerAppReceiver(broadcastReceiver, new IntentFilter("com.send"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        cyvazoPresenterView.setViewAbstract(cyvazoPresenterAbstract);
        try {
            isBluetooth = Objects.requireNonNull(getIntent().getExtras()).getBoolean("bluetooth");
        } catch (Exception e) {
            isBluetooth = false;
        }
        try {
            registerAppReceiver(broadcastReceiver, new IntentFilter("com.send"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On the Bluetooth path the activity is taken off the default EventBus, so
        // ExtendedDataHolder and firmware events stop reaching it and replies come only through
        // the broadcast receiver.
        if (isBluetooth) {
            try {
                EventBus.getDefault().unregister(this);
            } catch (Exception e) {

            }
        }
        // Runs on every resume, so returning to the screen sends a fresh request.
        getdeviceInfoBluetooth();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExtendedDataHolder extendedDataHolder) {
        JSONObject jsonObjectResponse = extendedDataHolder.getJsonObject();
        handler.removeCallbacks(runnableBoxStatus);
        runOnUiThread(() -> parsingResponse(jsonObjectResponse));
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JSONObject jsonObject) {
        runOnUiThread(() -> Constants.showFirmwareUpdate(DeviceInfoActivity.this, jsonObject));
    }

    /**
     * Uses the same mapping as the broadcast receiver. Only the device-info method name, in any
     * letter case, fills the views; other method names are logged and ignored, but they still
     * cancel the timeout.
     */
    private void parsingResponse(JSONObject jsonObjectResponse) {
        YuppLog.dataError("jsonObjectResponse", ":" + jsonObjectResponse);
        String jsonKeyMethodName = "";
        try {
            jsonKeyMethodName = jsonObjectResponse.getString("METHOD_NAME");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.removeCallbacks(runnableBoxStatus);
        if (jsonKeyMethodName.equalsIgnoreCase("YUPP_REQ_GET_DEVICE_INFO")) {
            try {
                String YUPP_BUILD_VERSION = jsonObjectResponse.getString("BUILD_VERSION");
                buildNumberTextView.setText(YUPP_BUILD_VERSION);
                String APP_VERSION = jsonObjectResponse.getString("APP_VERSION");
                appVerionTextView.setText(APP_VERSION);
                String YUPP_MAC_ADDRESS = jsonObjectResponse.getString("MAC_ADDRESS");
                macAddressTextView.setText(YUPP_MAC_ADDRESS);
                String deviceName = DeviceInfoActivity.this.sharedPreferences.getString("deviceName", "unknown");
                boxIdTextView.setText(deviceName);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the device-info request. Over Bluetooth, the JSON {"REQUEST": ...} is written only
     * when the chat service reports a connection; otherwise the screen is left through
     * onBackPressed, and this path arms no timeout. Over PubNub, the request is addressed with the
     * stored device ID, and the timeout starts only from the listener's success callback.
     */
    private void getdeviceInfoBluetooth() {
       if (isBluetooth) {
            handler.removeCallbacks(runnableBoxStatus);
            YuppLog.dataError("blueotooth","rquest");
            JSONObject jsonObjectRequest = new JSONObject();
            try {
                jsonObjectRequest.put("REQUEST", "YUPP_REQ_GET_DEVICE_INFO");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // state 3: bluetooth link connected
            if (MyService.mChatService.getState() == BluetoothChatServiceV2.STATE_CONNECTED) {
                // getBytes encodes with the platform default charset.
                MyService.mChatService.write(jsonObjectRequest.toString().getBytes());
            } else {
                onBackPressed();
            }
        } else {
           YuppLog.dataError("pubnub","rquest");
           PubNubRequest pubNubRequest = new PubNubRequest(DeviceInfoActivity.this.deviceID);
            pubNubRequest.setMethodNAME("YUPP_REQ_GET_DEVICE_INFO");
           YuppLog.dataError("Yupptv","success device info");
            // Without a Controller nothing can be published, so the app returns to the launcher.
            if (DeviceInfoActivity.this.controller != null) {
                DeviceInfoActivity.this.controller.publishMyOwnMessage(pubNubRequest, DeviceInfoActivity.this.listenerMessageSending);
            } else {
                callLauncher(true, false);
            }

        }
    }


    /**
     * Timeout action, run 20 seconds after a successful publish unless a reply cancelled it. A
     * live activity shows an alert naming the stored box; a destroyed one only finishes.
     */
    private void runnableBoxStatus() {
        if (!DeviceInfoActivity.this.isDestroyed()) {
            unableToProcessRequest("Alert", "Unable to Connect to your Cyvazo Pro box.\nBox : " + DeviceInfoActivity.this.sharedPreferences.getString("deviceName", "unknown"), true);
        } else {
            finish();
        }

    }
}
