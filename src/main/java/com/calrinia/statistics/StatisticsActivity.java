/*
 * Shows upload statistics: the saved resolution and bitrate, plus a live uplink speed that it
 * polls by publishing YUPP_REQ_SPEED_STATUS requests through the controller. Two runnables on the
 * shared handler drive the loop. runnableSpeed sends a request and arms runnable as a 7-second
 * reply check, and runnable resends after a miss until the fifth miss stops polling. Replies
 * arrive as ExtendedDataHolder events and go to parsingResponse, which updates the gauge, clears
 * valueCheck and schedules the next poll 15 seconds later. onStop, onDestroy and back cancel both
 * runnables.
 */
package com.calrinia.statistics;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.CalteFen.PubNubRequest;
import com.cyvazo.pro.R;
import com.calrinia.Controller;
import com.calrinia.base.BaseActivity;
import com.speedviewlib.DeluxeSpeedViewOptimized;
import com.utils.Constants;
import com.utils.ExtendedDataHolder;
import com.utils.YuppLog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class StatisticsActivity extends BaseActivity {

    @BindView(R.id.qualityTitle)
    TextView qualityTitle;

    @BindView(R.id.uplinkSpeed)
    TextView uplinkSpeed;

    @BindView(R.id.textView_bitrate_value)
    TextView textView_bitrate_value;

    @BindView(R.id.speedView)
    DeluxeSpeedViewOptimized speedView;

    @Override
    @OnClick({R.id.backButton, R.id.back})
    protected void onSingleClick(View view) {
        finish();
    }

    private AlertDialog dialog;
    /**
     * True while a request is waiting for its reply; runnable counts a miss only while this is
     * true.
     */
    private boolean valueCheck = true;
    /**
     * Count of reply checks that found no answer; once it passes 4, polling stops.
     */
    private int valueNumber = 0;
    private final Runnable runnable = this::runnableResend;
    /**
     * Number of runs of runnableSpeed; requests go out only on runs 1 to 9, so at most nine are
     * sent between resets in onResume.
     */
    private int valueNumberOdTime = 0;
    private final Runnable runnableSpeed = () -> {
        valueNumberOdTime++;
        if (valueNumberOdTime < 10) {
            PubNubRequest pubNubRequest = new PubNubRequest(deviceID);
            pubNubRequest.setMethodNAME("YUPP_REQ_SPEED_STATUS");
            controller.publishMyOwnMessage(pubNubRequest, null);
            this.valueCheck = true;
            // Replaces any pending check so only one reply timer exists; a reply within 7 seconds
            // sets valueCheck false before the check fires.
            handler.removeCallbacks(runnable);
            handler.postDelayed(this.runnable, (long) 7 * 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_statistics_optimized);

        speedView.speedTo(50);
        speedView.setMaxSpeed(10000);

        int myWidth, myHeight, bitrate;
        // When nothing is saved, the defaults show as "1280x720" and "1800k".
        myWidth = sharedPreferences.getInt("resolution_WIDTH", 1280);
        myHeight = sharedPreferences.getInt("resolution_HEIGHT", 720);
        bitrate = sharedPreferences.getInt("bitrate_value", 1800);

        qualityTitle.setText(myWidth + "x" + myHeight);
        textView_bitrate_value.setText(bitrate + "k");

        Controller controller = (Controller) getApplication();

        if (controller != null) {
            // Removing first keeps a single pending poll; onResume also posts one 3 seconds out.
            handler.removeCallbacks(runnableSpeed);
            handler.postDelayed(this.runnableSpeed, (long) 3 * 1000);
        } else {
            callLauncher(true, false);
        }

        this.valueCheck = true;
        handler.removeCallbacks(runnable);
        // Fallback check at 15 seconds; the first poll at 3 seconds replaces it with a 7-second
        // one.
        handler.postDelayed(this.runnable, (long) 15 * 1000);

    }

    /**
     * Reply-timeout handler. With no replies the sequence is: request at 3 s, check at 10 s (miss
     * 1), resend at 11 s, check at 18 s, and so on until the fifth miss at 42 s stops polling. It
     * never re-arms itself; runnableSpeed does that when it sends.
     */
    private void runnableResend() {
        if (valueCheck) {
            valueNumber++;
            YuppLog.dataError("valueNumber", "valueNumber: " + valueNumber);
            if (valueNumber > 4) {
                handler.removeCallbacks(runnableSpeed);
            } else {
                this.valueCheck = true;
                handler.removeCallbacks(runnableSpeed);
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnableSpeed, (long) 1000);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the polling that onStop ended. The per-request counter is reset here, but the
        // miss count is not.
        valueNumberOdTime = 0;
        handler.removeCallbacks(runnableSpeed);
        handler.postDelayed(this.runnableSpeed, (long) 3 * 1000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopCallbacks();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopCallbacks();
    }

    private void stopCallbacks() {
        handler.removeCallbacks(runnableSpeed);
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onBackPressed() {
        stopCallbacks();
        finish();
        super.onBackPressed();
    }

    /**
     * The dialog cannot be cancelled, so OK is the only way out; OK sets result code 1234 and
     * finishes. Nothing is shown once the activity is destroyed.
     */
    private void showUpdateDialog(final String message) {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this);
        builder.setTitle("Error");
        builder.setMessage(message);
        builder.setPositiveButton("Ok ", (dialog, which) -> {
            setResult(1234);
            finish();
        });
        builder.setCancelable(false);

        dialog = builder.create();
        dialog.setCancelable(false); // disable dismiss by tapping outside of the dialog
        if (!isDestroyed()) {
            if (null != dialog) {
                dialog.cancel();
                dialog.dismiss();
            }
            dialog.show();
        }
    }

    /**
     * Holds "" until a reply arrives.
     */
    private String speedKbps = "";

    /**
     * Routes a reply by METHOD_NAME, compared ignoring case; any other name is ignored.
     */
    private void parsingResponse(final JSONObject jsonObject) {

        String methodName = jsonObject.optString("METHOD_NAME");
        YuppLog.dataError("methodName", "methodName:   " + methodName);
        if (methodName.equalsIgnoreCase("YUPP_REQ_FORCESTOP_PREVIEW_ON_TIMEOUT")) {
            // Gives, for example, "Timeout( #12)"; optString turns missing keys into empty text.
            String message = jsonObject.optString("ERROR") + "( #" + jsonObject.optString("ERROR_CODE") + ")";
            showUpdateDialog(message);
        } else if (methodName.equalsIgnoreCase("YUPP_REQ_SPEED_STATUS")) {
            speedKbps = jsonObject.optString("speedKbps");
            if (speedKbps.trim().length() != 0) {
                // Spaces are stripped before parsing, so "1 200" moves the gauge to 1200. A blank
                // value leaves the gauge in place but still sets the label to " kbps".
                speedView.speedTo(Integer.parseInt(speedKbps.replaceAll(" ", "")));
            }

            YuppLog.dataError("speedKbps", ":" + speedKbps);
            try {
                String dataValue = speedKbps + " kbps";
                uplinkSpeed.setText(dataValue);
            } catch (Exception e) {
            }

            // A reply swaps the 1-second resend for a 15-second poll, and clearing valueCheck
            // turns the pending check into a no-op.
            handler.removeCallbacks(runnableSpeed);
            handler.postDelayed(runnableSpeed, (long) 15 * 1000);
            this.valueCheck = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(final JSONObject jsonObject) {
        // Plain JSON events go to Constants.showFirmwareUpdate and are not parsed here.
        runOnUiThread(() -> Constants.showFirmwareUpdate(StatisticsActivity.this, jsonObject));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ExtendedDataHolder dataHolder) {
        runOnUiThread(() -> parsingResponse(dataHolder.getJsonObject()));
    }


}
