/*
 * Lets the user enter a custom stream host, stream name, user name and password, prefilled from
 * preferences. On Next the input is validated. When mobile_box is false, the values are stored at
 * once; when it is true, they are first sent out for validation and stored only after a reply. The
 * remote path starts in sendDataToBox. Its success callback then arms a 20-second timeout, and the
 * reply arrives as an ExtendedDataHolder event that parseResponse handles, cancelling that
 * timeout. Each successful exit saves through saveData and returns RESULT_OK to the caller.
 */
package com.calrinia.customrtmp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.CalteFen.CustomRtmpPubNubRequest;
import com.cyvazo.pro.R;
import com.listeners.ListenerMessageSending;
import com.pubnub.api.models.consumer.PNStatus;
import com.calrinia.base.BaseActivity;
import com.calrinia.pro_what.WhatisRtmpUrlActivity;
import com.utils.Constants;
import com.utils.ExtendedDataHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Screen for entering custom rtmp values
 */
public class CustomRtmpActivity extends BaseActivity implements ListenerMessageSending {
    @BindView(R.id.hostName)
    EditText hostName;

    @BindView(R.id.streamName)
    EditText streamName;

    @BindView(R.id.userName)
    EditText userName;

    @BindView(R.id.password)
    EditText password;


    @Override
    @OnClick({R.id.back, R.id.backButton, R.id.btn_next, R.id.getRtmpUrl})
    protected void onSingleClick(View v) {
        // The back controls finish without calling setResult, so the caller receives
        // RESULT_CANCELED.
        switch (v.getId()) {
            case R.id.back:
            case R.id.backButton:
                finish();
                break;
            case R.id.getRtmpUrl:
                startActivity(new Intent(CustomRtmpActivity.this, WhatisRtmpUrlActivity.class));
                break;

            case R.id.btn_next:
                String url = hostName.getText().toString().trim();
                // Emptiness and the scheme test below are both checked on trimmed text.
                // The scheme prefixes are case-sensitive.
                if (hostName.getText().toString().trim().trim().length() == 0) {
                    displayMessage(getString(R.string.please_enter_url));
                } else if (streamName.getText().toString().trim().trim().length() == 0) {
                    displayMessage(getString(R.string.please_enter_streamname));
                } else if (!url.startsWith("udp://") &&
                        !url.startsWith("rtmp://") && !
                        url.startsWith("rtmps://") &&
                        !url.startsWith("tcp://") && !
                        url.startsWith("rtsp://")) {
                    displayMessage(getString(R.string.please_entervalid_url));
                } else {

                    // With mobile_box the screen stays open until a reply or the timeout arrives.
                    // Otherwise the values are saved and returned at once.
                    if (mobile_box) {
                        progressDialog.show();
                        sendDataToBox();
                    } else {
                        saveData();
                        removeProgressDialog();
                        setResult(RESULT_OK);
                        finish();
                    }
                }
                break;

        }
    }

    /**
     * Sends the host trimmed, as the check in onClick and saveData use it; the other fields go
     * as typed, while saveData stores them trimmed.
     */
    private void sendDataToBox() {
        CustomRtmpPubNubRequest customRtmpPubNubRequest = new CustomRtmpPubNubRequest();
        customRtmpPubNubRequest.setMethodNAME("YUPP_REQ_VALIDATE_RTMP_URL");
        customRtmpPubNubRequest.setChatUser(deviceID);
        customRtmpPubNubRequest.setPassword(password.getText().toString());
        customRtmpPubNubRequest.setStreamKey(streamName.getText().toString());
        customRtmpPubNubRequest.setStreamUrl(hostName.getText().toString().trim());
        customRtmpPubNubRequest.setUserName(userName.getText().toString());

        // Passing this as the listener sends the publish outcome to success or failure below.
        if (controller != null) {
            controller.publishMyOwnMessage(customRtmpPubNubRequest, this);
        } else {
            callLauncher();
        }
    }

    private void saveData() {
        // commit writes synchronously, so the values are on disk before setResult and finish run.
        // The select flag is stored as the string "true", not as a boolean.
        editor.putString("custom_host_select", "true");
        editor.putString("custom_host", hostName.getText().toString().trim());
        editor.putString("custom_name", streamName.getText().toString().trim());
        editor.putString("custom_userName", userName.getText().toString().trim());
        editor.putString("custom_password", password.getText().toString().trim());
        editor.commit();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rtmp_custom);
        // Empty defaults leave a field blank on first use. Values saved earlier by saveData come
        // back trimmed.
        hostName.setText(sharedPreferences.getString("custom_host", ""));
        streamName.setText(sharedPreferences.getString("custom_name", ""));
        userName.setText(sharedPreferences.getString("custom_userName", ""));
        password.setText(sharedPreferences.getString("custom_password", ""));
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JSONObject jsonArray) {
        Constants.showFirmwareUpdate(this, jsonArray);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExtendedDataHolder data) {
        // The subscriber already runs on the main thread, so runOnUiThread runs parseResponse
        // immediately instead of queuing it.
        runOnUiThread(() -> parseResponse(data.getJsonObject()));
    }

    /**
     * Missing keys default to "error", which matches neither "0" nor "1". The timeout is cancelled
     * only for the validation reply.
     */
    private void parseResponse(JSONObject jsonObject) {
        String methodName = jsonObject.optString("METHOD_NAME", "error");
        String error = jsonObject.optString("ERROR", "error");
        String response = jsonObject.optString("RESPONSE", "error");
        if (methodName.equalsIgnoreCase("YUPP_REQ_VALIDATE_RTMP_URL")) {
            handler.removeCallbacks(runnableBoxStatus);
            removeProgressDialog();
            // A RESPONSE other than "0" or "1" leaves the screen open with the dialog dismissed
            // and nothing saved.
            if (response.equalsIgnoreCase("0")) {
                saveData();
                setResult(RESULT_OK);
                finish();
            } else if (response.equalsIgnoreCase("1")) {
                displayMessage(error);
            }

        }
    }

    @Override
    public void success() {
        // Removing first keeps at most one timeout pending. Repeated success calls restart the
        // 20000 ms wait instead of stacking several.
        handler.removeCallbacks(runnableBoxStatus);
        handler.postDelayed(runnableBoxStatus, 20000);
    }

    @Override
    public void failure(PNStatus errorData) {

        // Cancels the timeout so the failure path and the timeout path do not both fire.
        handler.removeCallbacks(runnableBoxStatus);
        runOnUiThread(this::unableToProcessRequestFailure);
    }

    private final Runnable runnableBoxStatus = () -> {
        // If the timeout fires after the activity is destroyed, it only calls finish instead of
        // reporting the failure.
        if (!isDestroyed())
            unableToProcessRequest();
        else
            finish();
    };

    @Override
    public void restart() {
        // Cancels the pending timeout before restarting, so it cannot run against this screen
        // afterwards.
        handler.removeCallbacks(runnableBoxStatus);
        runOnUiThread(() -> Constants.restartTheApp(this));
    }
}
