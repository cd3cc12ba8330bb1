/*
 * Lets the user choose between the Pro capture box and mobile capture, then routes to login,
 * device scan, pairing, events or the live-broadcast screen. For the box choice it opens a PubNub
 * channel, asks the box for its status and, if a session exists, fetches session details through
 * the presenter. Replies arrive on the EventBus as JSON and go through parsingResponse. Delayed
 * runnables on the shared handler act as timeouts: if no reply cancels them, logout runs and then
 * opens device scan. Many paths cancel runnableHome and runnableTimer before posting new delays,
 * so only the newest timeout stays pending.
 */
package com.calrinia.promoboileselection;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.CalteFen.PubNubRequest;
import com.cyvazo.pro.R;
import com.listeners.OnSingleClickListener;
import com.calrinia.Controller;
import com.calrinia.CyvazoPresenterAbstract;
import com.calrinia.base.BaseActivity;
import com.calrinia.events.EventsListActivity;
import com.calrinia.launcher.session.SessionBeanNew;
import com.calrinia.login.ui.ProLoginActivity;
import com.calrinia.pairing.ui.PairingActivity;
import com.calrinia.pro_afterlive.AfterLiveStartedActivity;
import com.calrinia.pro_scan.DevicesScanConnectActivity;
import com.utils.Constants;
import com.utils.ExtendedDataHolder;
import com.utils.MyService;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectionActivity extends BaseActivity {

    @BindView(R.id.proBox)
    CheckBox proBox;
    @BindView(R.id.mobile)
    CheckBox mobile;
    @BindView(R.id.nextData)
    TextView buttonNext;

    /**
     * Set from the box status reply; gotoData reads it to choose between the live-broadcast dialog
     * and the events screen.
     */
    private boolean isLivestarted = false;
    /**
     * Raw JSON of the latest box status reply, passed unchanged to AfterLiveStartedActivity as
     * "jsonObj".
     */
    private String responeData = "";

    /**
     * Posted 5 seconds into a status request to show that work is still going on; the non-"Next"
     * label also makes onSingleClick ignore every click until enableUi resets it.
     */
    private final Runnable runnableTimer = () -> {
        if (buttonNext != null) {
            buttonNext.setText(R.string.wearealmostthere);
            buttonNext.setClickable(false);
            buttonNext.setAlpha(0.5f);
        }
    };

    private final Runnable runnableCallDeviceSelection = () -> gotoDeviceScan();
    /**
     * Each path that posts this after a delay works as a timeout: when it fires, logout wipes data
     * and then opens device scan.
     */
    private final Runnable runnableHome = this::logout;

    @OnClick({R.id.nextData, R.id.proBox, R.id.frame_layout, R.id.boxWidth, R.id.mobile, R.id.frame_layout1, R.id.mobileWidth})
    @Override
    public void onSingleClick(View v) {
        // Any label other than "Next" (wait or almost-there) marks a request in progress, so
        // checkbox taps are ignored too, not only Next.
        if (super.checkDoubleclick()) return;
        String nextTitle = buttonNext.getText().toString().trim();
        if (!nextTitle.equalsIgnoreCase("Next")) return;

        // The frame and width views around each checkbox act as larger touch targets, and each tap
        // keeps the two boxes exclusive.
        if (v.getId() == R.id.proBox || v.getId() == R.id.frame_layout || v.getId() == R.id.boxWidth) {
            proBox.setChecked(true);
            mobile.setChecked(false);
        } else if (v.getId() == R.id.mobile || v.getId() == R.id.frame_layout1 || v.getId() == R.id.mobileWidth) {
            mobile.setChecked(true);
            proBox.setChecked(false);
        } else if (v.getId() == R.id.nextData) {
            if (Constants.isNetworkAvailable(getApplicationContext())) {
                if (proBox.isChecked()) {
                    // Locks both choices and the button so a second request cannot start while
                    // PubNub connects; enableUi undoes this on resume or restart.
                    buttonNext.setText(getString(R.string.wait));
                    buttonNext.setClickable(false);
                    buttonNext.setAlpha(0.5f);
                    proBox.setClickable(false);
                    proBox.setEnabled(false);
                    mobile.setEnabled(false);
                    mobile.setClickable(false);

                    // All three stored values must be non-empty before PubNub is opened with
                    // deviceID; if any is blank, the service is started and logout runs after 3
                    // seconds.
                    if (sharedPreferences.getString("deviceID", "").trim().length() != 0 && sharedPreferences.getString("sessionKey", "").trim().length() != 0 && sharedPreferences.getString("userId", "").trim().length() != 0) {
                        initlizePubNub();
                    } else {
                        startService(new Intent(this, MyService.class));
                        handler.removeCallbacks(runnableHome);
                        handler.postDelayed(runnableHome, 3000);
                    }
                } else if (mobile.isChecked()) {
                    // Cancels the pending timeouts so a late logout cannot interrupt the login
                    // screen.
                    handler.removeCallbacks(runnableHome);
                    handler.removeCallbacks(runnableTimer);
                    gotoPairing();
                } else {
                    displayMessage(getString(R.string.please_choose_pro_capture));
                }
            } else {
                displayMessage(Constants.networkdown);
            }
        }
    }

    // Presenter callbacks for the session request results
    private final CyvazoPresenterAbstract cyvazoPresenterAbstract = new CyvazoPresenterAbstract() {
        @Override
        public void loadingFailed(String reason, int requestType) {
            super.loadingFailed(reason, requestType);
            // Both branches call selectDevice, so every failed request starts the service and
            // schedules logout after 5 seconds.
            if (requestType == Constants.SESSION_API_LAUNCHER_SERVICE) {
                selectDevice();
            } else {
                selectDevice();
            }
        }

        @Override
        public void showSessionBeanData(SessionBeanNew sbn, int loginrequestCOde) {
            // A summary id of 1 with a non-zero login user id stores the session and moves on; an
            // id of 1 with user id 0 does nothing here, so the 30-second timeout from
            // parsingResponse is left to fire logout.
            if (sbn.getSummary().getId() == 1) {
                if (sbn.getData().getLoginUserId() != 0) {
                    super.showSessionBeanData(sbn, SelectionActivity.this.editor);
                    gotoData();
                }
            } else if (sbn.getSummary().getId() == 8) {
                SelectionActivity.this.displayMessage(sbn.getSummary().getDescription());
                SelectionActivity.this.logout();
            } else {
                // Other summary ids only show the description and leave the pending timeout
                // running.
                SelectionActivity.this.displayMessage(sbn.getSummary().getDescription());
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on every resume because onPause calls destroy on the presenter view.
        cyvazoPresenterView.setViewAbstract(cyvazoPresenterAbstract);
        enableUi();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        enableUi();
    }

    /**
     * Restores the "Next" label that onSingleClick checks, so clicks work again after the activity
     * returns.
     */
    private void enableUi() {
        if (buttonNext != null) {
            buttonNext.setText("Next");
            buttonNext.setClickable(true);
            buttonNext.setAlpha(1.0f);
        }
        if (mobile != null) {
            mobile.setClickable(true);
            mobile.setEnabled(true);
        }
        if (proBox != null) {
            proBox.setClickable(true);
            proBox.setEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_selection);
        cyvazoPresenterView.setViewAbstract(cyvazoPresenterAbstract);

        // A missing extras bundle makes requireNonNull throw, and the catch keeps the defaults 0
        // and false, so the activity stays on the selection screen.
        int switchBoxSettings = 0;
        try {
            switchBoxSettings = Objects.requireNonNull(getIntent().getExtras()).getInt("switchBoxSettings");
        } catch (Exception ignored) {
        }

        boolean isMobileChecked = false;
        try {
            isMobileChecked = Objects.requireNonNull(getIntent().getExtras()).getBoolean("valueNextScreen");
        } catch (Exception ignored) {
        }

        try {
            ((Controller) getApplicationContext()).clearPubnub(getClass());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The two settings map the flag in opposite ways: with setting 2 and valueNextScreen true,
        // for example, gotoDeviceScan runs, while setting 1 with true runs gotoPairing.
        if (switchBoxSettings == 1) {
            if (!isMobileChecked) {
                gotoDeviceScan();
            } else {
                gotoPairing();
            }
        } else if (switchBoxSettings == 2) {
            if (isMobileChecked) {
                gotoDeviceScan();
            } else {
                gotoPairing();
            }
        }
    }

    /**
     * Records the box choice as true in "mobile_box" before opening device scan.
     */
    private void gotoDeviceScan() {
        editor.putBoolean("mobile_box", true).commit();
        Intent intent = new Intent(this, DevicesScanConnectActivity.class);
        startActivity(intent);
    }

    /**
     * Records false in "mobile_box" and opens ProLoginActivity with request code 899, which
     * onActivityResult checks.
     */
    private void gotoPairing() {
        editor.putBoolean("mobile_box", false).commit();
        startActivityForResult(new Intent(this, ProLoginActivity.class), 899);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A successful login clears the stack above EventsListActivity and closes this screen.
        if (requestCode == 899 && resultCode == RESULT_OK) {
            Intent intent2 = new Intent(this, EventsListActivity.class);
            intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent2);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the pending logout and the delayed navigation posted by logout, so device scan
        // does not open after the user has left. enableUi lets the user start again on return.
        handler.removeCallbacks(runnableTimer);
        handler.removeCallbacks(runnableHome);
        handler.removeCallbacks(runnableCallDeviceSelection);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters from the presenter and EventBus on pause, so replies that arrive while
        // paused are not handled here.
        cyvazoPresenterView.destroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        removeProgressDialog();
    }

    private void initlizePubNub() {
        ((Controller) getApplication()).clearPubnub(getClass());
        ((Controller) getApplication()).initPubNub(sharedPreferences.getString("deviceID", ""));
    }

    /**
     * Reached from onEvent on the main thread. A reply without METHOD_NAME leaves an empty name
     * that matches neither branch, but both timeouts are still cancelled first.
     */
    private void parsingResponse(JSONObject object) {
        String methodName = "";

        try {
            methodName = object.getString("METHOD_NAME");
        } catch (JSONException ignored) {
        }

        handler.removeCallbacks(runnableTimer);
        handler.removeCallbacks(runnableHome);

        // Status reply: with a session key or user id present (either one is enough here), session
        // details are fetched under a 30-second logout timeout; with neither, it goes to
        // PairingActivity with the Wi-Fi name and live flag.
        if (methodName.equalsIgnoreCase("YUPP_REQ_BOX_STATUS")) {
            responeData = object.toString();
            try {
                isLivestarted = object.getBoolean("isLiveStarted");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String wifiName = "";
            try {
                wifiName = object.getString("wifiName");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            editor.putBoolean("mobile_box", true).commit();

            if (sharedPreferences.getString("sessionKey", "").trim().length() != 0 || sharedPreferences.getString("userId", "").trim().length() != 0) {
                handler.removeCallbacks(runnableHome);
                handler.removeCallbacks(runnableTimer);
                handler.postDelayed(runnableHome, 30000);
                cyvazoPresenterView.getSessionDetails(Constants.SESSION_API_LAUNCHER_SERVICE);
            } else {
                Intent intent = new Intent(this, PairingActivity.class);
                intent.putExtra("fromLauncher", true);
                intent.putExtra("wifiName", "" + wifiName);
                intent.putExtra("fromDevicesScan", true);
                intent.putExtra("isLiveStarted", isLivestarted);
                startActivity(intent);
            }
        } else if (methodName.equalsIgnoreCase("YUPP_PUBNUB_SUCCESS")) {
            callStatusFunction();
        }
    }

    /**
     * Sent once PubNub reports success: after 5 seconds the almost-there label appears, and after
     * 10 seconds logout runs unless a status reply cancels both.
     */
    private void callStatusFunction() {
        handler.removeCallbacks(runnableHome);
        handler.removeCallbacks(runnableTimer);
        handler.postDelayed(runnableHome, 10000);
        handler.postDelayed(runnableTimer, 5000);
        PubNubRequest pubNubRequest = new PubNubRequest(deviceID);
        pubNubRequest.setMethodNAME("YUPP_REQ_BOX_STATUS");

        if (controller != null) {
            controller.publishMyOwnMessage(pubNubRequest, null);
        } else {
            startService(new Intent(this, MyService.class));
            handler.removeCallbacks(runnableHome);
            handler.removeCallbacks(runnableTimer);
            handler.postDelayed(runnableHome, 2000);
        }
    }

    @Override
    public void logout() {
        deleteData();
        handler.removeCallbacks(runnableTimer);
        handler.removeCallbacks(runnableHome);
        handler.postDelayed(runnableCallDeviceSelection, 1000);
    }

    private void gotoData() {
        // A live box gets a confirmation dialog; otherwise both user types go to the screen from
        // getEvents_Social, and Premium users first have the "isCustomShow" and "isPeriscopeShow"
        // flags set to false.
        if (isLivestarted) {
            handler.removeCallbacks(runnableHome);
            handler.removeCallbacks(runnableTimer);
            showDialogForSave();
        } else {
            if (sharedPreferences.getString("userType", "").equalsIgnoreCase("Premium")) {

                if (editor != null) {
                    editor.putBoolean("isCustomShow", false);
                    editor.putBoolean("isPeriscopeShow", false);
                    editor.commit();
                }

                handler.removeCallbacks(runnableHome);
                handler.removeCallbacks(runnableTimer);
                startActivity(getEvents_Social());
                finish();

            } else {
                handler.removeCallbacks(runnableHome);
                handler.removeCallbacks(runnableTimer);
                startActivity(getEvents_Social());
                finish();
            }
        }
    }

    private void showDialogForSave() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        View mView = LayoutInflater.from(this).inflate(R.layout.alert_change_device_optimized, null);
        TextView name = mView.findViewById(R.id.name);
        mBuilder.setCancelable(false);
        mBuilder.setView(mView);
        // Shows the stored device name in bold, or "unknown" if none is saved.
        name.setText(Html.fromHtml("<font><b>'" + sharedPreferences.getString("deviceName", "unknown") + "'</b> is Broadcasting Live.<br>Do you want continue?</font>"));

        AlertDialog alertDialog = mBuilder.create();

        // Continue: NEW_TASK with CLEAR_TASK makes AfterLiveStartedActivity the only activity in a
        // new task, and it receives the saved status JSON.
        mView.findViewById(R.id.button1).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                alertDialog.cancel();
                alertDialog.dismiss();

                Intent intent = new Intent(SelectionActivity.this, AfterLiveStartedActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("jsonObj", responeData);
                startActivity(intent);
                finish();
            }
        });

        // Decline: drops the PubNub channel, restarts the service and runs logout after 3 seconds,
        // which then leads to device scan.
        mView.findViewById(R.id.button2).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                alertDialog.cancel();
                alertDialog.dismiss();
                try {
                    ((Controller) getApplicationContext()).clearPubnub(getClass());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startService(new Intent(SelectionActivity.this, MyService.class));
                handler.removeCallbacks(runnableHome);
                handler.postDelayed(runnableHome, 3000);
            }
        });

        // Showing a dialog on a destroyed activity would fail because its window is gone, so the
        // dialog is skipped in that case.
        if (!isDestroyed()) {
            alertDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ExtendedDataHolder extendedDataHolder) {
        // The subscription already delivers on the main thread, so runOnUiThread runs
        // parsingResponse right away.
        runOnUiThread(() -> parsingResponse(extendedDataHolder.getJsonObject()));
    }

    /**
     * Fallback for a failed presenter request: starts the service and runs logout after 5 seconds.
     */
    private void selectDevice() {
        startService(new Intent(this, MyService.class));
        handler.removeCallbacks(runnableHome);
        handler.postDelayed(runnableHome, 5000);
    }
}
