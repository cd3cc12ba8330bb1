/*
 * Lets the user turn a logo overlay on or off and save that choice. The "vluesUpdated" intent
 * extra picks the save path. When it is true, save publishes a branding-update request through
 * controller, and success() then starts a 15-second timer that shows a connection error. Reply
 * events cancel that timer and either store the choice or show the error sent back. When the extra
 * is false, save writes the choice to shared preferences and closes.
 */
package com.calrinia.overlay;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvazo.pro.R;
import com.listeners.ListenerMessageSending;
import com.pubnub.api.models.consumer.PNStatus;
import com.calrinia.base.BaseActivity;
import com.calrinia.overlay.pubnub.PubNubLogoUpdateRequest;
import com.utils.Constants;
import com.utils.ExtendedDataHolder;
import com.utils.YuppLog;

import it.beppi.tristatetogglebutton_library.TriStateToggleButton;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ImageOverlayActivity extends BaseActivity implements ListenerMessageSending {
    @BindView(R.id.tstb_1)
    TriStateToggleButton triStateToggleButton;
    /**
     * Read once in onCreate; besides choosing the save path, it also gates whether HDMI status
     * replies are shown.
     */
    private boolean vluesUpdated = false;


    @OnClick({R.id.backButton, R.id.save})
    @Override protected void onSingleClick(View view) {
        int i = view.getId();
        if (i == R.id.backButton) {
            finish();
        } else if (i == R.id.save) {
            onCliclData();
        }
    }
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_overlay);
        try {
            // requireNonNull throws when the intent carries no extras; the catch treats that as
            // false, so save takes the local path.
            vluesUpdated = Objects.requireNonNull(getIntent().getExtras()).getBoolean("vluesUpdated", false);
        } catch (Exception ignored) {
            vluesUpdated = false;
        }
        // Every toggle change runs updateText, which pushes the toggle back off and explains why
        // when no logo URL is stored.
        triStateToggleButton.setOnToggleChanged((toggleStatus, booleanToggleStatus, toggleIntValue) -> updateText());
        YuppLog.dataError("MyService.mChatService.getState()", "-----" + sharedPreferences.getString("logoURL", ""));
        // logoInsert defaults to true, so a stored URL with no saved choice starts with the toggle
        // on; an empty URL always starts it off.
        if (sharedPreferences.getString("logoURL", "").length() == 0 || !sharedPreferences.getBoolean("logoInsert", true))
            triStateToggleButton.setToggleOff();
        else triStateToggleButton.setToggleOn();
       }
    // Shown when no reply to the published request arrives in time.
    private final Runnable runnableOriginalBoxStatus = () -> callPowerDialog();

    private void updateText() {
        if (sharedPreferences.getString("logoURL", "").length() == 0) {
            triStateToggleButton.setToggleOff();
            simpleAlertDialog(getString(R.string.logostatus_title), getString(R.string.upload_logo),
                    getString(R.string.close), false);
        }
    }

    private void onCliclData() {
        if (vluesUpdated) {
            progressDialog.show();

            PubNubLogoUpdateRequest pubNubLogoUpdateRequest = new PubNubLogoUpdateRequest();
            pubNubLogoUpdateRequest.setChatUser(deviceID);
            pubNubLogoUpdateRequest.setMethodNAME("YUPP_REQ_UPDATE_BRANDING_DETAILS");
            // Only the "on" state counts as enabled; any other toggle state is sent as disabled.
            pubNubLogoUpdateRequest.isLogoEnabled(triStateToggleButton.getToggleStatus()== TriStateToggleButton.ToggleStatus.on);
            controller.publishMyOwnMessage(pubNubLogoUpdateRequest, this);
        }
        else{
            // The success message needs a stored URL, but saveData runs either way.
            if (sharedPreferences.getString("logoURL", "").length() != 0)
                displayMessage(getString(R.string.successfullysavedsettings));
            saveData();
        }
    }

    private void saveData() {
        editor.putBoolean("logoInsert", triStateToggleButton.getToggleStatus() == TriStateToggleButton.ToggleStatus.on);
        // commit writes synchronously, so the preference is stored before finish closes the
        // screen.
        editor.commit();
        removeProgressDialog();
        finish();
    }
    private void callPowerDialog() {
        // The delayed runnable can fire after the activity is gone; this check skips the dialogs
        // then.
        if(!isDestroyed()){
            removeProgressDialog();
            unableToProcessRequest(getString(R.string.pro_network_conn), getString(R.string.pro_please_check_internet_conn), true);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExtendedDataHolder holder) {
        YuppLog.dataError("devtag------?","SampleUser");
             runOnUiThread(() -> parsingResponse(holder.getJsonObject()));

    }



    private void parsingResponse(JSONObject jsonObject) {
        String methodName = jsonObject.optString("METHOD_NAME", "unknown");
        if (methodName.equalsIgnoreCase("YUPP_REP_UPDATE_BRANDING_DETAILS")) {
            // Cancelling the pending timeout keeps the connection-error dialog from appearing
            // after a successful reply.
            handler.removeCallbacks(runnableOriginalBoxStatus);
            displayMessage(getString(R.string.successfullysavedsettings));
            saveData();
         }
        else if (methodName.equalsIgnoreCase("YUPP_REP_UPDATE_MARQUEE_FAILED")) {
            // A failure reply also cancels the timeout, but nothing is saved and the screen stays
            // open. For example, ERROR "x" with ERROR_CODE "12" shows "x( #12)".
            handler.removeCallbacks(runnableOriginalBoxStatus);
            String errorString = jsonObject.optString("ERROR", "unknown");
            String errorCode = jsonObject.optString("ERROR_CODE", "unknown");
            simpleAlertDialog(getString(R.string.error), errorString+"( #"+errorCode+")", getString(R.string.close),true);
        }
        else if (methodName.equalsIgnoreCase("YUPP_REQ_BOX_HDMI_STATUS")) {
            if(vluesUpdated)showHdmiStatus(jsonObject, false);
        }
    }

    @Override public void success() {
        // The 15000 ms countdown starts only once publishing reports success, not when save is
        // pressed.
        handler.postDelayed(runnableOriginalBoxStatus, 15000);
     }

    @Override public void failure(final PNStatus status ) {
        // Appends the stored device name, or "unknown" when none is saved, to the failure text.
        String error = getString(R.string.unable_to_process) + sharedPreferences.getString("deviceName","unknown");
        runOnUiThread(() -> unableToProcessRequest(getString(R.string.alert), error, false));
    }

    @Override
    public void restart() {
        runOnUiThread(() -> Constants.restartTheApp(this));
    }


}
