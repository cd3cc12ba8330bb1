/*
 * Shows which network a paired box reports and polls the box's Wi-Fi state over Bluetooth until it
 * is connected, then hands off to PubNub and the next screen. onResume registers a receiver for
 * "com.send" broadcasts and schedules a status poll after 2 s and a 120 s Bluetooth timeout.
 * getstatuswifiOFBox writes a settings request, and the receiver passes each JSON reply to
 * stateChangeListener, which retries or ends the screen. The next button and back both call
 * initPubNub and schedule callMethod after 15 s; a YUPP_PUBNUB_SUCCESS event shortens this to 6 s.
 * All timers share the inherited handler, so each path removes the runnables it replaces.
 */
package com.calrinia.pro_wifi_refresh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.bluetooth.BluetoothChatServiceV2;
import com.cyvazo.pro.R;
import com.calrinia.Controller;
import com.calrinia.base.BaseActivity;
import com.calrinia.pro_afterlive.AfterLiveStartedActivity;
import com.calrinia.prowifi.WifiScanningDataActivity;
import com.utils.ExtendedDataHolder;
import com.utils.MyService;
import com.utils.YuppLog;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MobileBoxPubNubConnActivity_Refresh extends BaseActivity {
    @BindView(R.id.header_textView)
    TextView boxNameTextView;
    @BindView(R.id.box_textView_midle)
    TextView boxConnectedWIfiName;
    @BindView(R.id.btn_next)
    Button buttonWifi;
    /**
     * The default contains "wait", which keeps the find-more-devices click inert until a network
     * name arrives.
     */
    private String boxWifiName = "wait...";
    private boolean lanStatus = false;
    /**
     * Taken from the "from" extra; when true, giving up on polling goes through onBackPressed
     * instead of returning RESULT_CANCELED.
     */
    private boolean from = false;
    /**
     * Set once back is pressed; it keeps a status poll from cancelling the pending callMethod and
     * suppresses the "-restart-" dialog.
     */
    private boolean valueisBackpressed = false;
    private final Runnable runnableRestart = this::callMethod;
    private String wifi_SSID = "";
    /**
     * Counts not-connected replies, and 20 or more means give up. A connected reply sets it to 20
     * and onPause sets it to 50, so after either the next not-connected reply ends polling at
     * once.
     */
    private int numberOFTimes = 0;
    private final Runnable runnableStatus = this::runnableStatus;
    /**
     * Taken from the extras; it selects the AfterLiveStartedActivity branch in callMethod.
     */
    private boolean isLivestarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box_yes_wifi_refresh);
        progressDialog.setCancelable(false);

        Bundle extras = null;
        try {
            extras = getIntent().getExtras();
        } catch (Exception e) {
        }
        if (extras != null) {
            boxWifiName = extras.containsKey("wifiName")
                    ? extras.getString("wifiName") : "";
            wifi_SSID = extras.containsKey("wifi_SSID")
                    ? extras.getString("wifi_SSID") : "";
            isLivestarted = (extras.containsKey("isLiveStarted")
                    && extras.getBoolean("isLiveStarted"));
            lanStatus = (extras.containsKey("lanStatus")
                    && extras.getBoolean("lanStatus"));
            from = extras.containsKey("from") && extras.getBoolean("from");
        }
        // Names the box by its saved deviceName when there is one, otherwise by deviceID.
        if (sharedPreferences.getString("deviceName", "").length() != 0) {
            boxNameTextView.setText("'" + sharedPreferences.getString("deviceName", "unknown") + "' " +
                    "is successfully connected to");
        } else {
            boxNameTextView.setText("'" + sharedPreferences.getString("deviceID", "") + "' " +
                    "is successfully connected to");
        }
        boxConnectedWIfiName.setText(boxWifiName);
        // Catches the literal "null" text that a missing name can turn into.
        if (boxConnectedWIfiName.getText().toString().equals("null")) {
            boxConnectedWIfiName.setText(getString(R.string.wait));
        }
        if (extras != null) {
            setMobileWifi(extras);
        }
        // Ethernet overrides any Wi-Fi name set above.
        if (lanStatus) {
            boxConnectedWIfiName.setText(getString(R.string.ethernet));
        }
    }

    @Override
    @OnClick({R.id.textView_findMoreDevices, R.id.btn_next})
    protected void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.textView_findMoreDevices:
                // Ignored while the name text still contains "wait", that is, before any network
                // name is known.
                if (boxConnectedWIfiName.getText().toString().trim().contains("wait")) {
                    return;
                }
                Intent intent = new Intent(MobileBoxPubNubConnActivity_Refresh.this, WifiScanningDataActivity.class);
                // The SSID and name are passed only when the SSID is longer than three characters,
                // with quotes stripped; the scan screen is started with request code 400.
                if (wifi_SSID.length() > 3) {
                    intent.putExtra("wifi_SSID", wifi_SSID.replace("\"", ""));
                    intent.putExtra("wifi_name", boxWifiName.replace("\"", ""));
                }
                // Leaving for the scan list cancels the 120 s Bluetooth timeout and resets the
                // retry counter.
                handler.removeCallbacks(runnableCheckBluetooth);
                startActivityForResult(intent, 400);
                numberOFTimes = 0;
                break;

            case R.id.btn_next:

                if (Controller.isNetworkAvailable(this)) {
                    // Replaces any running progress dialog and cancels pending polls and
                    // navigation, then re-initialises PubNub for the stored deviceID. callMethod
                    // runs after 15 s unless a success event shortens the wait.
                    removeProgressDialog();
                    progressDialog.show();
                    handler.removeCallbacks(runnableRestart);
                    handler.removeCallbacks(runnableStatus);
                    handler.removeCallbacks(runnableCheckBluetooth);
                    controller.initPubNub(sharedPreferences.getString("deviceID", ""));
                    handler.postDelayed(runnableRestart, 15000);
                } else {
                    displayMessages();
                }
                break;
        }

    }

    @Override
    public void onBackPressed() {
        handler.removeCallbacks(runnableCheckBluetooth);
        handler.removeCallbacks(runnableRestart);
        removeProgressDialog();
        progressDialog.show();
        valueisBackpressed = true;
        handler.postDelayed(runnableRestart, 15000);
        controller.initPubNub(sharedPreferences.getString("deviceID", ""));
    }

    private void setMobileWifi(Bundle extras) {
        // Re-reads lanStatus from the extras, since this runs from both onCreate and onResume.
        lanStatus = extras.containsKey("lanStatus") && extras.getBoolean("lanStatus");
        if (lanStatus) {
            if (boxConnectedWIfiName != null) {
                boxConnectedWIfiName.setText(R.string.ethernet);
            }
        } else {
            if (boxWifiName.length() == 0) {
                // The "" + prefix turns a missing name into the text "null", which the display
                // checks look for.
                boxWifiName = "" + Objects.requireNonNull(getIntent().getExtras()).getString("wifiName");
            } else if (buttonWifi != null) {
                buttonWifi.setText(getString(R.string.next));
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Unregistering may throw when the receiver is not registered; the exception is
            // ignored so onPause always completes.
            unregisterReceiver(broadcastReceiver);
        } catch (Exception ignored) {
        }
        handler.removeCallbacks(runnableStatus);
        // 50 exceeds the limit of 20, so the first not-connected reply after returning stops
        // retrying.
        numberOFTimes = 50;
        EventBus.getDefault().unregister(this);
    }

    void getstatuswifiOFBox() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("REQUEST", "YUPP_REQ_SETTINGS");
            // WIFI_SSID carries the phone's IP address from Controller.getIPAddress, prefixed with
            // "" so a null becomes "null".
            jsonObject.put("WIFI_SSID", "" + Controller.getIPAddress(getApplicationContext()));
        } catch (JSONException e) {
        }
        // With a connected session the request goes out and the next poll is scheduled 15 s later,
        // as a retry in case no reply reschedules it. Otherwise the connection-lost dialog shows.
        if (MyService.mChatService != null && MyService.mChatService.getState() == BluetoothChatServiceV2.STATE_CONNECTED) {
            MyService.mChatService.write(jsonObject.toString().getBytes());
            handler.postDelayed(runnableStatus, 15000);
        } else
            showBluettothAndroid();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only "com.send" broadcasts reach stateChangeListener; onPause unregisters the receiver.
        registerAppReceiver(broadcastReceiver, new IntentFilter("com.send"));
        Bundle extras = null;
        try {
            extras = getIntent().getExtras();
        } catch (Exception e) {
        }
        if (extras != null) {
            setMobileWifi(extras);
        }
        // On every resume, replaces any pending poll with one 2 s out and restarts the 120 s
        // Bluetooth timeout.
        handler.removeCallbacks(runnableStatus);
        handler.postDelayed(runnableStatus, 2000);
        handler.removeCallbacks(runnableCheckBluetooth);
        handler.postDelayed(runnableCheckBluetooth, 120000);
        // Finishes only when a chat service exists and is not connected; with no service at all
        // the screen stays open.
        if (MyService.mChatService != null && MyService.mChatService.getState() != BluetoothChatServiceV2.STATE_CONNECTED) {
            finish();
        }
    }

    private void stateChangeListener(JSONObject message) {
        // The key is matched anywhere in the JSON text. If it appears only in a nested object,
        // getString fails and the value stays "0".
        if (message.toString().contains("IS_WIFI_CONNECTED")) {
            String isWIfiConnected = "0";
            try {
                isWIfiConnected = message.getString("IS_WIFI_CONNECTED");
            } catch (JSONException ignored) {
            }
            if (isWIfiConnected.equalsIgnoreCase("1")) {
                // Setting 20 marks polling as done, so a later not-connected reply gives up at
                // once. The 15 s poll scheduled by getstatuswifiOFBox stays pending, so polling
                // continues.
                numberOFTimes = 20;
                wifi_SSID = message.optString("WIFI_SSID", "error");
                String WIfiName = message.optString("wifiName", "error");
                boolean ethernet = message.optBoolean("LAN_STATUS", false);
                boxWifiName = WIfiName;
                // With LAN_STATUS true, the screen returns RESULT_OK with connectionMode=true and
                // closes.
                if (ethernet) {
                    boxConnectedWIfiName.setText(getString(R.string.ethernet));
                    Intent intent = new Intent();
                    intent.putExtra("connectionMode", true);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    boxConnectedWIfiName.setText(WIfiName);

                    if (boxConnectedWIfiName.getText().toString().equals("null")) {
                        boxConnectedWIfiName.setText(getString(R.string.Wait));
                    }
                }
                buttonWifi.setText(getString(R.string.next));
            } else {
                buttonWifi.setText(getString(R.string.Wait));
                YuppLog.dataError("numberOFTimes", "numberOFTimes: " + numberOFTimes);
                YuppLog.dataError("totalTypesNumber", "totalTypesNumber: " + 20);

                // Trace: starting from 0, each not-connected reply below 20 schedules a poll 3 s
                // out and adds one. The twenty-first such reply, arriving at 20, gives up.
                if (numberOFTimes >= 20) {
                    // Giving up with a live session goes back when from is set, or returns
                    // RESULT_CANCELED otherwise. With a lost session the dialog shows instead.
                    if (MyService.mChatService.getState() == BluetoothChatServiceV2.STATE_CONNECTED) {
                        if (from) {
                            onBackPressed();
                        } else {
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    } else
                        showBluettothAndroid();
                } else {
                    YuppLog.dataError("____________", "-===========: " + numberOFTimes);
                    handler.removeCallbacks(runnableStatus);
                    handler.postDelayed(runnableStatus, 3000);
                    numberOFTimes = numberOFTimes + 1;
                }
            }
        } else if (message.optString("data", "error").equalsIgnoreCase("-restart-") && !valueisBackpressed) {
            showBluettothAndroid();
        }
    }

    private void showBluettothAndroid() {
        // Stops polling so no further requests go out while the dialog is up.
        handler.removeCallbacks(runnableStatus);
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(MobileBoxPubNubConnActivity_Refresh.this);
        alertBuilder.setCancelable(false);
        View view = LayoutInflater.from(MobileBoxPubNubConnActivity_Refresh.this).inflate(R.layout.connection_lost, null);
        alertBuilder.setView(view);
        // Close goes through onBackPressed, so dismissing the dialog still re-inits PubNub and
        // navigates via callMethod.
        alertBuilder.setPositiveButton(getString(R.string.close), (dialog, which) -> {
            dialog.cancel();
            dialog.dismiss();
            onBackPressed();
        });
        alertBuilder.create().cancel();
        alertBuilder.create().dismiss();
        alertBuilder.show();
    }

    private void runnableStatus() {
        // Removes itself first so at most one poll is pending, since getstatuswifiOFBox schedules
        // the next one.
        handler.removeCallbacks(runnableStatus);
        // A poll firing after next drops the pending navigation; after back it is kept.
        if (!valueisBackpressed) {
            handler.removeCallbacks(runnableRestart);
        }
        getstatuswifiOFBox();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels all three timers so none fires on a destroyed activity.
        handler.removeCallbacks(runnableRestart);
        handler.removeCallbacks(runnableStatus);
        handler.removeCallbacks(runnableCheckBluetooth);
    }

    private void callMethod() {
        // Shared end point of the next, back and timeout paths.
        removeProgressDialog();
        handler.removeCallbacks(runnableCheckBluetooth);
        // If live has started, clears the task and opens AfterLiveStartedActivity. Otherwise it
        // starts the intent from getEvents_Social, and this screen stays.
        if (isLivestarted) {
            Intent intent = new Intent(MobileBoxPubNubConnActivity_Refresh.this, AfterLiveStartedActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            startActivity(getEvents_Social());
        }
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            JSONObject message = null;
            try {
                // The reply is the JSON string in the "data" extra; text that fails to parse is
                // dropped.
                message = new JSONObject(Objects.requireNonNull(intent.getExtras()).getString("data"));
            } catch (JSONException ignored) {
            }
            if (message != null) {
                stateChangeListener(message);
            }
        }
    };

    // Drops the Bluetooth session and leaves the screen once the timeout runs out
    Runnable runnableCheckBluetooth = new Runnable() {
        @Override
        public void run() {
            // Stops receiving replies before tearing down the session.
            try {
                unregisterReceiver(broadcastReceiver);
            } catch (Exception ignored) {
            }
            if (MyService.mChatService != null && MyService.mChatService.getState() == BluetoothChatServiceV2.STATE_CONNECTED) {
                MyService.mChatService.stop();
            }
            MobileBoxPubNubConnActivity_Refresh.this.handler.removeCallbacks(runnableCheckBluetooth);
            YuppLog.dataError("TimeoutBlueTooth", "Clearing Data");
            // Normally goes back, which re-inits PubNub and schedules callMethod; if the activity
            // is already finishing, it just finishes.
            if (!isFinishing()) {
                onBackPressed();
            } else {
                finish();
            }
        }

    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExtendedDataHolder event) {
        runOnUiThread(() -> parsingResponse(event.getJsonObject()));
    }

    void callData() {
        // Example: pressing next at t=0 schedules callMethod for t=15 s, and a success event at
        // t=2 s moves it to t=8 s.
        handler.removeCallbacks(runnableRestart);
        handler.postDelayed(runnableRestart, 6000);
        removeProgressDialog();
        progressDialog.show();
    }

    public void parsingResponse(JSONObject jsonObject) {
        // Any other METHOD_NAME, or a missing one (read as "error"), is ignored.
        String method = jsonObject.optString("METHOD_NAME", "error");
        YuppLog.dataError("methodName", " %%%%%%%%%%%%%%%%%%%%%%%%%%%% :  " + method);
        if (method.equalsIgnoreCase("YUPP_PUBNUB_SUCCESS")) {
            YuppLog.dataError("Timer Start", ":MobileBoxPubnubRefresh For your information");
            callData();
        }
    }
}
