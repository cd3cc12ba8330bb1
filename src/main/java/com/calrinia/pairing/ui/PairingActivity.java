/*
 * Handles the pairing login for one box and picks the screen that follows it. A Connect tap sends
 * a PairingBean through the presenter. The reply arrives in cyvazoPresenterAbstract, where success
 * stores the session and pairing and calls goOn. goOn either goes online at once or writes a
 * settings request to the box over Bluetooth. That request is answered through broadcastReceiver
 * and boxSettings, or ended by runnableBoxSettings after 15 seconds. waitingForBox, handler and
 * runnableBoxSettings are shared by those three paths, so only the first of reply and timeout
 * acts.
 */
package com.calrinia.pairing.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bluetooth.BluetoothChatServiceV2;
import com.cyvazo.pro.R;
import com.dorraro.DeviceInfoWithPairing;
import com.calrinia.Controller;
import com.calrinia.CyvazoPresenterAbstract;
import com.calrinia.base.BaseActivity;
import com.calrinia.launcher.session.SessionBeanNew;
import com.calrinia.pairing.requestmodel.PairingBean;
import com.calrinia.pro_afterlive.AfterLiveStartedActivity;
import com.calrinia.pro_forget_pairing.ForgetPairingActivity;
import com.calrinia.pro_scan.DevicesScanConnectActivity;
import com.calrinia.pro_what.WhatisPairingActivity;
import com.calrinia.pronointernet.BoxWithNoConnectivityActivity;
import com.calrinia.webview.WebViewActivityUI;
import com.utils.MyService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the box's pairing ID and logs the box in with it. On success the session and the pairing
 * ID (under the box's Bluetooth name) are stored and the user goes on: to the no-internet screen
 * when a box reached over Bluetooth is offline, to the live screen when the box is live, else to
 * the events/social home. Results for a caller: OK after login, 1 for "find more devices", and
 * CANCELED on back.
 */
public class PairingActivity extends BaseActivity {
    @BindView(R.id.header_textView)
    TextView textViewPairingNameHeading;
    @BindView(R.id.editText_pairId)
    EditText edittextPairingID;
    @BindView(R.id.btn_next)
    Button buttonConnect;
    @BindView(R.id.textView_whatIsPairId)
    TextView textView_whatIsPairId;
    /**
     * Tapping this image opens the forgotten-pairing flow; its result comes back under request
     * code 3004.
     */
    @BindView(R.id.errorImage)
    ImageView imagepass;

    /**
     * Read from the extras; in goOnline it chooses the live screen over the events/social home.
     */
    private boolean isLiveStarted = false;
    /**
     * Either this flag or fromLauncher makes goOn skip the Bluetooth settings check.
     */
    private boolean fromDevicesScan = false;
    /**
     * Also makes "find more devices" open the scan screen before finishing.
     */
    private boolean fromLauncher = false;
    /**
     * Forwarded to the live screen as "jsonObj" only when non-empty.
     */
    private String jsonObjectResponse = "";
    /**
     * True while the box's settings reply over Bluetooth is awaited after login.
     */
    private boolean waitingForBox = false;

    /**
     * Timeout for the settings request, posted 15000 ms after the write. Clearing waitingForBox
     * makes the receiver drop any late reply.
     */
    private final Runnable runnableBoxSettings = () -> {
        waitingForBox = false;
        removeProgressDialog();
        showLostBluettothConnection(true, false, false);
    };

    /**
     * Attached in onCreate and again on every resume, so presenter replies reach this screen.
     */
    private final CyvazoPresenterAbstract cyvazoPresenterAbstract = new CyvazoPresenterAbstract() {
        @Override
        public void showSessionBeanData(SessionBeanNew sbn, int requestCode) {
            // Connect was disabled at the tap, so it is re-enabled on every reply, whatever the
            // outcome.
            buttonStatus(buttonConnect, true, getString(R.string.connect));
            // Summary id 1 means success. Any other id shows the server's description, or the
            // generic message when that is null or empty.
            if (sbn.getSummary().getId() == 1) {
                // The base implementation gets the session along with this activity's editor.
                super.showSessionBeanData(sbn, PairingActivity.this.editor);
                // The stored ID is read from the field when the reply arrives.
                String code = edittextPairingID.getText().toString().trim();
                // Keyed as "FCP_" plus the saved deviceID; a missing deviceID gives just "FCP_".
                cyvazoPresenterView.insertDeviceWithPairing(new DeviceInfoWithPairing("FCP_" + sharedPreferences.getString("deviceID", ""), code));
                goOn();
            } else if (sbn.getSummary().getDescription() != null && sbn.getSummary().getDescription().length() != 0) {
                displayMessage(sbn.getSummary().getDescription());
            } else {
                displayMessages();
            }
        }

        @Override
        public void loadingFailed(String message, int requestCode) {
            super.loadingFailed(message, requestCode);
            buttonStatus(buttonConnect, true, getString(R.string.connect));
            displayMessages();
        }
    };

    @OnClick({R.id.btn_next, R.id.textView_whatIsPairId, R.id.errorImage, R.id.textView_findMoreDevices, R.id.register})
    @Override
    protected void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // A repeat tap caught by the base class's double-click check is dropped.
                if (super.checkDoubleclick()) return;
                String code = edittextPairingID.getText().toString().trim();
                // A blank or whitespace-only ID only shows the hint; no request is sent.
                if (code.length() == 0) {
                    displayMessage(getString(R.string.pairing_id_hint));
                    return;
                }
                PairingBean pairingBean = new PairingBean();
                // Fixed device tag "AND". The box ID comes from the saved deviceID, or "" when
                // absent.
                pairingBean.setDevice("AND");
                pairingBean.setBoxId(sharedPreferences.getString("deviceID", ""));
                pairingBean.setPairingPassword(code);
                // Connect stays disabled and shows "connecting" until either presenter callback
                // re-enables it.
                buttonStatus(buttonConnect, false, getString(R.string.connecting));
                // Request code 3003 is passed to the callbacks, but neither of them checks it.
                cyvazoPresenterView.getProLoginData(pairingBean, 3003);
                break;
            case R.id.errorImage:
                // ForgetPairingActivity returns the pairing ID that was e-mailed to the user.
                startActivityForResult(new Intent(this, ForgetPairingActivity.class), 3004);
                break;
            case R.id.textView_whatIsPairId:
                startActivity(new Intent(this, WhatisPairingActivity.class));
                break;
            case R.id.register:
                Intent intent = new Intent(this, WebViewActivityUI.class);
                intent.putExtra("url", "https://www.signup-portal.example/register");
                startActivity(intent);
                break;
            case R.id.textView_findMoreDevices:
                // The scan screen takes result 1 as "find more"; other callers are gone or not
                // waiting, so the scan screen is opened for them.
                if (fromLauncher) {
                    startActivity(new Intent(this, DevicesScanConnectActivity.class));
                }
                // Result 1 is set on every path through this case, including the launcher one.
                setResult(1);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pairing);

        // Without extras every flag stays false, so a connected Bluetooth session leads to the
        // settings check.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isLiveStarted = extras.getBoolean("isLiveStarted", false);
            fromDevicesScan = extras.getBoolean("fromDevicesScan", false);
            fromLauncher = extras.getBoolean("fromLauncher", false);
            jsonObjectResponse = extras.getString("jsonObjectResponse", "");
            edittextPairingID.setText(extras.getString("pairingID", ""));
        }
        // The heading is formatted with the saved deviceName, or "" when it is missing.
        textViewPairingNameHeading.setText(getString(R.string.pairing_heading, sharedPreferences.getString("deviceName", "")));
        cyvazoPresenterView.setViewAbstract(cyvazoPresenterAbstract);
    }

    @Override
    protected void onResume() {
        super.onResume();
        cyvazoPresenterView.setViewAbstract(cyvazoPresenterAbstract);
        // The receiver is registered only while resumed. A reply that comes while paused is lost,
        // and the timeout then fires.
        registerAppReceiver(broadcastReceiver, new IntentFilter("com.send"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // unregisterReceiver throws when the receiver is not registered; that exception is
        // swallowed here.
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (Exception ignored) {
        }
    }

    /**
     * The presenter is released here, not in onPause: leaving right after login would otherwise
     * dispose the pending insert of the pairing ID.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending timeout so it cannot run against a destroyed activity.
        handler.removeCallbacks(runnableBoxSettings);
        cyvazoPresenterView.destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Fills the field only on an OK result that carries data; the user still has to tap
        // Connect.
        if (requestCode == 3004 && resultCode == RESULT_OK && data != null) {
            edittextPairingID.setText(data.getStringExtra("pairingID"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A box found over PubNub (scan's saved tab, launcher, selection) is online. A box reached
     * over Bluetooth is asked for its settings first, and the reply decides.
     */
    private void goOn() {
        // The Bluetooth check runs only when both origin flags are false and the chat service
        // exists and reports STATE_CONNECTED.
        if (!fromDevicesScan && !fromLauncher && MyService.mChatService != null && MyService.mChatService.getState() == BluetoothChatServiceV2.STATE_CONNECTED) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("REQUEST", "YUPP_REQ_SETTINGS");
                // The "" + concatenation turns a null address into the text "null".
                jsonObject.put("WIFI_SSID", "" + Controller.getIPAddress(getApplicationContext()));
            } catch (JSONException ignored) {
            }
            // The flag is set before the write so the receiver accepts a reply that comes back
            // quickly.
            waitingForBox = true;
            progressDialog.show();
            MyService.mChatService.write(jsonObject.toString().getBytes());
            // Removing before posting keeps only one 15-second timeout pending.
            handler.removeCallbacks(runnableBoxSettings);
            handler.postDelayed(runnableBoxSettings, 15000);
            return;
        }
        goOnline();
    }

    private void goOnline() {
        // PubNub is initialized with the saved deviceID only when no instance exists yet.
        if (controller.mPubNub == null) {
            controller.initPubNub(sharedPreferences.getString("deviceID", ""));
        }
        setResult(RESULT_OK);
        if (isLiveStarted) {
            Intent intent = new Intent(this, AfterLiveStartedActivity.class);
            // Clearing the task means back from the live screen does not return to any earlier
            // screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            if (jsonObjectResponse.length() != 0) {
                intent.putExtra("jsonObj", jsonObjectResponse);
            }
            startActivity(intent);
        } else {
            startActivity(getEvents_Social());
        }
        // Finishing drops this screen; the caller gets the RESULT_OK set above.
        finish();
    }

    /**
     * The box's settings reply: IS_WIFI_CONNECTED counts only with IS_INTERNET_AVAILABLE, as on the
     * no-internet screen.
     */
    private void boxSettings(JSONObject json) {
        // The flag, the timeout and the dialog are all cleared first, so a second reply or the
        // timer does nothing.
        waitingForBox = false;
        handler.removeCallbacks(runnableBoxSettings);
        removeProgressDialog();
        // Only the string "1" counts; a missing key defaults to "0". For example,
        // {"IS_WIFI_CONNECTED":"1","IS_INTERNET_AVAILABLE":true} goes online, while "1" with false
        // opens the no-connectivity screen with isWifiConnected true.
        boolean onWifi = json.optString("IS_WIFI_CONNECTED", "0").equals("1");
        if (onWifi && json.optBoolean("IS_INTERNET_AVAILABLE", false)) {
            goOnline();
            return;
        }
        Intent intent = new Intent(this, BoxWithNoConnectivityActivity.class);
        intent.putExtra("isWifiConnected", onWifi);
        intent.putExtra("IS_CAPTIVE", json.optBoolean("IS_CAPTIVE", false));
        // Quotes are stripped, so "\"Home\"" becomes Home.
        intent.putExtra("wifi_SSID", json.optString("WIFI_SSID", "").replace("\"", ""));
        intent.putExtra("lanStatus", json.optBoolean("LAN_STATUS", false));
        startActivity(intent);
        // Login has already succeeded, so the caller still gets OK when the box is offline.
        setResult(RESULT_OK);
        finish();
    }

    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getStringExtra("data");
            // Only a payload containing IS_WIFI_CONNECTED, arriving while a reply is awaited, is
            // parsed. Text that fails to parse is ignored, and the timeout then ends the wait.
            if (!waitingForBox || data == null || !data.contains("IS_WIFI_CONNECTED")) {
                return;
            }
            try {
                boxSettings(new JSONObject(data));
            } catch (JSONException ignored) {
            }
        }
    };
}
