/*
 * Validates a hotspot password, publishes a YUPP_REQ_SET_HOTSPOT_PASSWORD request through the
 * controller and waits for the box's reply on the EventBus. The publish callbacks drive a
 * 20-second watchdog kept in handler: success arms it, failure and restart cancel it, and a
 * matching reply cancels it before the outcome is shown. Only a saved password closes the screen;
 * a refusal leaves it open for another try.
 */
package com.calrinia.hotspot;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.CalteFen.HotspotPasswordPubNubRequest;
import com.cyvazo.pro.R;
import com.listeners.ListenerMessageSending;
import com.pubnub.api.models.consumer.PNStatus;
import com.calrinia.base.BaseActivity;
import com.utils.Constants;
import com.utils.ExtendedDataHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Sets the password of the box's own Wi-Fi hotspot over PubNub. The box answers
 * YUPP_REP_SET_HOTSPOT_PASSWORD, with STATE_CHANGE YUPP_REP_INVALID_PARAMS and an ERROR text when
 * it refuses the password.
 */
public class SaveHotspotPasswordActivity extends BaseActivity implements ListenerMessageSending {
    private EditText editTextPassword;

    /**
     * If no reply comes within 20 s of the publish, the request is reported as failed.
     */
    private final Runnable runnableBoxStatus = () -> {
        // After onDestroy the failure message is skipped and the activity just finishes.
        if (!isDestroyed())
            unableToProcessRequest();
        else
            finish();
    };

    @Override
    protected void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_save:
                // When checkDoubleclick reports a repeat tap, nothing is sent.
                if (super.checkDoubleclick()) return;
                // The same rule as the Wi-Fi password screens: at least 8 trimmed characters.
                String password = editTextPassword.getText().toString().trim();
                // Example: "  abc1234  " trims to 7 characters and gets the invalid-password
                // message, while an entry of only spaces counts as empty.
                if (password.length() == 0) {
                    displayMessage(getString(R.string.enterpassword));
                } else if (password.length() < 8) {
                    displayMessage(getString(R.string.entervalid_passport));
                } else {
                    HotspotPasswordPubNubRequest request = new HotspotPasswordPubNubRequest();
                    request.setMethodNAME("YUPP_REQ_SET_HOTSPOT_PASSWORD");
                    request.setChatUser(deviceID);
                    request.setPassword(password);
                    progressDialog.show();
                    controller.publishMyOwnMessage(request, this);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotspot_password);
        editTextPassword = findViewById(R.id.edittextPassword);
        findViewById(R.id.back).setOnClickListener(this::onSingleClick);
        findViewById(R.id.btn_save).setOnClickListener(this::onSingleClick);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending watchdog so it cannot fire for a closed screen.
        handler.removeCallbacks(runnableBoxStatus);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExtendedDataHolder data) {
        runOnUiThread(() -> parseResponse(data.getJsonObject()));
    }

    private void parseResponse(JSONObject jsonObject) {
        // A reply without METHOD_NAME falls back to "error" and, like a reply to any other method,
        // is ignored without touching the watchdog or the dialog.
        if (!jsonObject.optString("METHOD_NAME", "error").equalsIgnoreCase("YUPP_REP_SET_HOTSPOT_PASSWORD")) {
            return;
        }
        handler.removeCallbacks(runnableBoxStatus);
        removeProgressDialog();
        // STATE_CHANGE is compared without regard to case; an empty ERROR falls back to the
        // generic try-again text.
        if (jsonObject.optString("STATE_CHANGE", "").equalsIgnoreCase("YUPP_REP_INVALID_PARAMS")) {
            String error = jsonObject.optString("ERROR", "");
            displayMessage(error.length() == 0 ? getString(R.string.tryagain_error_2222) : error);
        } else {
            displayMessage(getString(R.string.hotspot_password_saved));
            finish();
        }
    }

    @Override
    public void success() {
        handler.removeCallbacks(runnableBoxStatus);
        // Removing the callback first means repeated successes restart the 20000 ms countdown
        // instead of stacking timers.
        handler.postDelayed(runnableBoxStatus, 20000);
    }

    @Override
    public void failure(PNStatus errorData) {
        handler.removeCallbacks(runnableBoxStatus);
        // The failure UI is posted through runOnUiThread so it runs on the main thread.
        runOnUiThread(this::unableToProcessRequestFailure);
    }

    @Override
    public void restart() {
        handler.removeCallbacks(runnableBoxStatus);
        runOnUiThread(() -> Constants.restartTheApp(this));
    }
}
