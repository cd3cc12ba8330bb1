/*
 * Displays the progress of an over-the-air firmware or app update that is driven by JSON status
 * messages. onCreate parses the "message" extra. A download-failure method shows an alert at once;
 * otherwise setDetails records the firmware and force flags and a screen wake lock is taken. Later
 * messages arrive through onEvent and parsingResponse, which branches on METHOD_NAME to update the
 * progress bar, the texts and the dialogs, using the flags that setDetails stored. For firmware
 * updates setDetails also keeps a delayed check pending that logs out once the download has
 * succeeded, and for non-forced updates it publishes a single reply message.
 */
package com.calrinia.pro_updates;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvazo.pro.R;
import com.calrinia.base.BaseActivity;
import com.utils.ExtendedDataHolder;
import com.utils.YuppLog;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadingFirmwareActivity extends BaseActivity {

    @BindView(R.id.percentageTextView)
    TextView percentageTextView;
    @BindView(R.id.downloadedTextView)
    TextView downloadedTextView;
    @BindView(R.id.headingView)
    TextView headingView;
    @BindView(R.id.textView)
    TextView textView;

    /**
     * Looked up by id in onCreate rather than bound. During a download its maximum is the total
     * file size in bytes, so its progress counts bytes rather than percent.
     */
    ProgressBar mProgress;
    /**
     * Firmware-versus-app and forced-update flags, taken from the latest message that carried each
     * key. Each has_ flag records whether that key was ever seen, because several branches act
     * only when it was.
     */
    boolean isfirmWare_app = false,isForce_app=false;
    boolean has_isfirmWare_app = false,has_isForce_app = false;
    private PowerManager.WakeLock mWakeLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firmware);
        Drawable drawable = getResources().getDrawable(R.drawable.progress);
        mProgress = (ProgressBar) findViewById(R.id.progreeBar);
        mProgress.setProgress(0);
        mProgress.setMax(100);
        mProgress.setProgressDrawable(drawable);
        try {
            // Value 1 selects the firmware texts and 2 the app texts; any other value keeps the
            // layout's own texts until setDetails replaces them.
            if (BaseActivity.myFirmwareUpdate == 1) {
                headingView.setText(R.string.firmware_updates);
                textView.setText(R.string.firmware_update_message);
            } else if (BaseActivity.myFirmwareUpdate == 2) {
                textView.setText(R.string.app_update_message);
                headingView.setText(R.string.updatingdevice_app);
            }
        }

        catch (Exception e)
        {

        }
        // Without a "message" extra the string stays empty, so parsing throws and mainObject stays
        // an empty object. METHOD_NAME then falls back to "error", and setDetails runs but finds
        // no keys.
        String message = "";
        if (getIntent().getExtras().containsKey("message"))
            message = getIntent().getExtras().getString("message");

        JSONObject mainObject = new JSONObject();
        try {
            mainObject = new JSONObject(message);
        } catch (JSONException e) {

        }
        // A failure reported in the launching message shows an alert whose OK calls restart, and
        // the wake lock is not taken.
        if (mainObject.optString("METHOD_NAME", "error").equalsIgnoreCase("YUPP_OTA_DOWNLOAD_FAILED")) {
            alertInstallFailed(getString(R.string.alert), getString(R.string.download_failed), false);

        } else {
            setDetails(mainObject);
            YuppLog.dataError("has_isfirmWare_app","has_isfirmWare_app:   "+has_isfirmWare_app);
            YuppLog.dataError("isfirmWare_app","isfirmWare_app:   "+isfirmWare_app);

            YuppLog.dataError("has_isForce_app","has_isForce_app:   "+has_isForce_app);
            YuppLog.dataError("isForce_app","isForce_app:   "+isForce_app);
            YuppLog.dataError("===============","   ==========================================:   ");


            try {
                PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
                // Keeps the screen on and bright during the update while the screen is in front;
                // onPause releases the lock and onResume acquires it again. If creation fails,
                // mWakeLock stays null, which they check.
                mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "");
                mWakeLock.acquire();
            } catch (Exception e) {
            }
        }
    }
    /**
     * Becomes true only after an install or download failure message, and from then on lets the
     * back key log out.
     */
    private boolean valueAllow = false;
    private double fileSize = 0, downloadedFileSize = 0;

    /**
     * Wrapping the method in one final Runnable gives a single reference, which removeCallbacks
     * needs in order to cancel the check that setDetails posts.
     */
    private final Runnable runnableCheclPercentage =()-> runnableCheclPercentage();
    /**
     * Makes the reply in setDetails go out at most once per activity instance, even though
     * setDetails runs for every progress message.
     */
    boolean valueSentOrNot = false;
    public void parsingResponse(JSONObject mainObject) {
        String METHOD_NAME;
        METHOD_NAME = mainObject.optString("METHOD_NAME", "error");
        // isDownloadCompleted is what the delayed check reads to decide whether to log out. For a
        // firmware update, this alert's OK also logs out.
        if (METHOD_NAME.equalsIgnoreCase("YUPP_OTA_DOWNLOAD_SUCCESS")) {
            isDownloadCompleted = true;
            percentageTextView.setText(R.string.hundredperecentage);
            downloadedTextView.setText(R.string.download_Completed);
            YuppLog.dataError("has_isfirmWare_app","has_isfirmWare_app:   "+has_isfirmWare_app);
            YuppLog.dataError("isfirmWare_app","isfirmWare_app:   "+isfirmWare_app);
            if (has_isfirmWare_app)
            {
                if (isfirmWare_app)
                    alertInstallFailed(getString(R.string.firmware_inprogress), getString(R.string.firmware_installation_time), true);
            }
        }else if (METHOD_NAME.equalsIgnoreCase("YUPP_OTA_INSTALL_SUCCESS")) {
            percentageTextView.setText(R.string.hundredperecentage);
            downloadedTextView.setText(R.string.Installed_Successfully);
            showPlaybackDialog();
        } else if (METHOD_NAME.equalsIgnoreCase("YUPP_OTA_INSTALL_STARTED")) {
            percentageTextView.setText(R.string.hundredperecentage);
            downloadedTextView.setText(R.string.Installing_Started);
        }
        else if (METHOD_NAME.equalsIgnoreCase("YUPP_OTA_INSTALL_FAILED")) {
            this.valueAllow = true;
            if (has_isfirmWare_app) {
                if (isfirmWare_app)
                    alertInstallFailed(getString(R.string.update_failed), getString(R.string.error_occured_frimware), true);
                else
                    alertInstallFailed(getString(R.string.update_failed), getString(R.string.error_occured_app), true);

            }
        }
        else if (METHOD_NAME.equalsIgnoreCase("YUPP_OTA_DOWNLOAD_FAILED")) {
            this.valueAllow = true;
            if (has_isfirmWare_app)
            {
                if (isfirmWare_app)
                    alertInstallFailed(getString(R.string.firmware_update_failed), getString(R.string.error_occured_frimware), false);
                else
                    alertInstallFailed(getString(R.string.app_update_failed), getString(R.string.error_occured_app), false);
            }
        }

        else if (METHOD_NAME.equalsIgnoreCase("YUPP_OTA_INSTALL_PROGRESS")) {
            percentageTextView.setText(getString(R.string.hundredperecentage));
            downloadedTextView.setText(R.string.installing);
        }else if (METHOD_NAME.equalsIgnoreCase("YUPP_OTA_DOWNLOAD_STARTED")) {
            displayMessage(getString(R.string.download_started));
        }else if (METHOD_NAME.equalsIgnoreCase("YUPP_OTA_DOWNLOAD_PROGRESS") || METHOD_NAME.equalsIgnoreCase("YUPP_OTA_DOWNLOAD_PROGRESS_WITH_DETAILS")) {
            YuppLog.dataError("Local","Json: "+mainObject);
            setDetails(mainObject);
            // Absent size keys read as 0. Example: 1,500,000 of 3,000,000 bytes sets the bar to
            // 1500000/3000000 and the label to 50%, since 1500000 × 100 / 3000000 = 50.
            fileSize = mainObject.optInt("totalFileSize", 0);
            downloadedFileSize = mainObject.optInt("downloadedFileSize", 0);
            mProgress.setMax((int) fileSize);
            mProgress.setProgress((int) downloadedFileSize);
            downloadedTextView.setText("Downloading(" + formatFileSize((int) downloadedFileSize) + "/" + formatFileSize((int) fileSize) + ")");
            // A zero total gives -1, which avoids dividing by zero and leaves the previous
            // percentage text in place.
            int perc = fileSize > 0 ? Math.round((((float) downloadedFileSize) * 100.0f / ((int) fileSize))) : -1;
            if (perc >= 0) {
                percentageTextView.setText(perc + "%");
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here pairs with onResume re-acquiring, so the screen is held on only while
        // this activity is in front.
        if (mWakeLock != null && mWakeLock.isHeld()) mWakeLock.release();
        try {
            // Unregistering stops status events from reaching parsingResponse while the activity
            // is paused.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
    }

    /**
     * Tells whether d has a fractional part, which makes formatFileSize choose two decimals or
     * none; it also logs each value it checks.
     */
    private boolean isDouble(double d) {
        if (d % 1 == 0) {
            Log.d("TAG", "value is " + d + " and is not double");
            return false;
        } else {
            Log.d("TAG", "value is " + d + " and is double");
            return true;
        }
    }

    /**
     * Converts bytes to terabytes first, then multiplies back by 1024 one unit at a time until the
     * value is above 1. Example: 1,572,864 bytes is about 0.0000014 TB, then 0.0015 GB, then 1.5
     * MB; that has a fraction, giving "1.50 MB". 2,097,152 bytes reaches exactly 2 MB and gives "2
     * MB".
     */
    private String formatFileSize(long size) {
        double sz = 0;
        sz = (double) size;

        sz = sz / 1024;//kb
        sz = sz / 1024;//mb
        sz = sz / 1024;//gb
        sz = sz / 1024;//tb
        DecimalFormat doubleOb = new DecimalFormat("0.00");
        DecimalFormat intOb = new DecimalFormat("0");

        if (sz > 1) {
            double sz2 = 0;
            sz2 = (double) sz;
            if (isDouble(sz2))
                return doubleOb.format(sz) + " " + "TB";
            else
                return intOb.format(sz) + " " + "TB";

        } else {
            sz = sz * 1024;
            if (sz > 1) {
                double sz2 = 0;
                sz2 = (double) sz;
                if (isDouble(sz2))
                    return doubleOb.format(sz) + " " + "GB";
                else
                    return intOb.format(sz) + " " + "GB";
            } else {
                sz = sz * 1024;
                if (sz > 1) {
                    double sz2 = 0;
                    sz2 = (double) sz;
                    if (isDouble(sz2))
                        return doubleOb.format(sz) + " " + "MB";
                    else
                        return intOb.format(sz) + " " + "MB";
                } else {
                    sz = sz * 1024;
                    if (sz > 1) {
                        double sz2 = 0;
                        sz2 = (double) sz;
                        if (isDouble(sz2))
                            return doubleOb.format(sz) + " " + "KB";
                        else
                            return intOb.format(sz) + " " + "KB";
                    } else {
                        double sz2 = 0;
                        sz2 = (double) sz;
                        if (isDouble(sz2))
                            return doubleOb.format(sz) + " " + "B";
                        else
                            return intOb.format(sz) + " " + "B";

                    }
                }
            }
        }
    }


    /**
     * The subscription already delivers on the main thread, where runOnUiThread runs
     * parsingResponse immediately rather than posting it.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JSONObject e) {
        runOnUiThread(() -> {
            parsingResponse(e);
        });
    }

    /**
     * Accepts ExtendedDataHolder events but does nothing with them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExtendedDataHolder event) {
    }

    @Override
    protected void onSingleClick(View v) {

    }

    /**
     * super is not called, so back does nothing until a failure message has set valueAllow; after
     * that it logs out.
     */
    @Override
    public void onBackPressed() {
        if (valueAllow) {
            logout();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWakeLock != null && !mWakeLock.isHeld()) mWakeLock.acquire();
    }

    /**
     * Cancels the pending firmware check so it cannot log out after the activity stops. onDestroy
     * repeats this and also releases the wake lock.
     */
    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(runnableCheclPercentage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mWakeLock!=null && mWakeLock.isHeld())
            mWakeLock.release();
        handler.removeCallbacks(runnableCheclPercentage);
    }

    boolean isDownloadCompleted = false;

    /**
     * Runs five seconds after the latest firmware setDetails call. It logs out only if a
     * download-success message has arrived by then; otherwise it does nothing and is not posted
     * again until setDetails runs again.
     */
    private void runnableCheclPercentage() {
        if (isDownloadCompleted)
        {
            runOnUiThread(this::logout);
        }
    }

    /**
     * The dialog cannot be cancelled, so the only way out is OK, which logs out. isfirmWare_app
     * picks the firmware or the app texts; it stays false, choosing the app texts, if no message
     * carried the flag.
     */
    private void showPlaybackDialog() {
        AlertDialog.Builder dialog2 = new AlertDialog.Builder(this);
        dialog2.setCancelable(false);
        if (isfirmWare_app)
        {
            dialog2.setTitle(R.string.firmware_success);
            dialog2.setMessage(R.string.success_frimware);
        }
        else
        {
            dialog2.setTitle(R.string.app_update_Success);
            dialog2.setMessage(R.string.success_appupdates);
        }
        dialog2.setPositiveButton(getString(R.string.ok), (dialog, i) -> {
            logout();
        });
        AlertDialog alertDialog = dialog2.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * isLogout decides what OK does. True calls logout, as for firmware download success and
     * install failures; false calls restart, as for download failures.
     */
    private void alertInstallFailed(String title, String body, boolean isLogout) {
        AlertDialog.Builder dialog2 = new AlertDialog.Builder(this);
        dialog2.setTitle(title);
        dialog2.setCancelable(false);
        dialog2.setMessage(body);
        dialog2.setPositiveButton(getString(R.string.ok), (dialog, i) -> {
            if (isLogout)
                logout();
            else
                restart();
        });
        AlertDialog alertDialog = dialog2.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    void setDetails(JSONObject mainObject)
    {
        if (mainObject != null) {
            // Flags change only when their key is present, so a later message without the key
            // keeps the value an earlier message set.
            if (mainObject.has("isFirmwareUpdate"))
            {
                has_isfirmWare_app = true;
                isfirmWare_app = mainObject.optBoolean("isFirmwareUpdate", false);
            }
            if (mainObject.has("isForceUpdate"))
            {
                has_isForce_app = true;
                isForce_app= mainObject.optBoolean("isForceUpdate", false);
            }

            if(has_isfirmWare_app)
            {
                if (isfirmWare_app)
                {
                    headingView.setText(getString(R.string.firmware_updates));
                    textView.setText(getString(R.string.firmware_update_message));
                    // Removing before posting keeps at most one check pending and pushes it back
                    // five seconds on every firmware message. During a steady stream of progress
                    // messages, it fires only after they stop.
                    handler.removeCallbacks(runnableCheclPercentage);
                    handler.postDelayed(runnableCheclPercentage,5000);
                }
                else
                {
                    textView.setText(getString(R.string.app_update_message));
                    headingView.setText(getString(R.string.updatingdevice_app));
                }
            }

            if(has_isForce_app)
            {
                // Only a non-forced update triggers the reply. valueSentOrNot is set before
                // publishing, so repeated progress messages do not send it again.
                if (!isForce_app)
                {
                    if (!valueSentOrNot) {

                        valueSentOrNot = true;
                        // The reply goes out addressed by deviceID, with type "ota", START_OTA
                        // true and method YUPP_OTA_REPLY_NOTIFY_UPDATE, and no callback is passed.
                        OtaUpdatePubNubRequest otaUpdatePubNubRequest = new OtaUpdatePubNubRequest();
                        otaUpdatePubNubRequest.setChatUser(deviceID);
                        otaUpdatePubNubRequest.setType("ota");
                        otaUpdatePubNubRequest.setSTART_OTA(true);
                        otaUpdatePubNubRequest.setMETHOD_NAME("YUPP_OTA_REPLY_NOTIFY_UPDATE");
                        controller.publishMyOwnMessage(otaUpdatePubNubRequest, null);
                    }
                }
            }
        }

    }
}
