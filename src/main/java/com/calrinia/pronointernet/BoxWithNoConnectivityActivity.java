/*
 * Lets the user choose Wi-Fi or Ethernet for a box reached over the Bluetooth chat service, then
 * moves to other screens based on the box's replies. Taps send JSON requests through
 * mChatService.write. Replies arrive as "com.send" broadcasts, which the receiver routes to
 * dialogs, status polling or another activity. Four runnables share the inherited handler: a
 * 2-minute inactivity timeout, a status poll, a 5-second restart after Back and a 5-second
 * hand-off to the events screen. Child screens are started for result under request codes 400,
 * 401, 453 and 678, and onActivityResult reacts to 400, 453 and 678.
 */
package com.calrinia.pronointernet;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bluetooth.BluetoothChatServiceV2;
import com.cyvazo.pro.R;
import com.calrinia.Controller;
import com.calrinia.base.BaseActivity;
import com.calrinia.captive.CaptiveError1Activity;
import com.calrinia.launcher.LauncherUIActivity;
import com.calrinia.pro_deviceinfo.DeviceInfoActivity;
import com.calrinia.pro_network_details.NetworkDetailsActivity;
import com.calrinia.pro_scan.DevicesScanConnectActivity;
import com.calrinia.pro_wifi_refresh.MobileBoxPubNubConnActivity_Refresh;
import com.calrinia.prowifi.WifiScanningDataActivity;
import com.utils.Constants;
import com.utils.MyService;
import com.utils.YuppLog;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses handler, sharedPreferences, editor, checkDoubleclick, registerAppReceiver, callLauncher and
 * getEvents_Social inherited from BaseActivity.
 */
public class BoxWithNoConnectivityActivity extends BaseActivity {

    /**
     * Its background switches between the large Wi-Fi and Ethernet drawables to match the current
     * selection.
     */
    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;

    @BindView(R.id.ethernet_layout)
    View etherNetView;

    @BindView(R.id.wifi_layout)
    View wifiView;

    @BindView(R.id.btn_next)
    Button connectButton;

    @BindView(R.id.box_textView)
    TextView mTvWifi;

    @BindView(R.id.box_textView_ethernet)
    TextView mTvEthernet;

    /**
     * The two RadioButtons work as a pair by hand: each selection method checks one and unchecks
     * the other, and nothing else links them.
     */
    @BindView(R.id.check_box_device)
    RadioButton mCheckBoxWifi;

    @BindView(R.id.check_box_device_ethernet)
    RadioButton mCheckBoxEthernet;

    @BindView(R.id.header_textView)
    TextView mTvHeaderText;

    @BindView(R.id.imageView2)
    ImageView imageView2;

    @BindView(R.id.imageView_box)
    ImageView mIvWifi;

    @BindView(R.id.imageView_box_ethernet)
    ImageView mIvEthernet;

    /**
     * Each call to getAlertDialogBuilder points these at its newly inflated dialog view, so a
     * dialog method must set their text right after building and before any other builder call
     * replaces them.
     */
    TextView titleHelveticaTextView;
    TextView robotoTextViewBold;

    private ProgressDialog progressDialog;

    /**
     * The In animators raise a card to translationZ 5 and the Out animators drop it to 0, each
     * over 100 ms; a selection starts one card's In and the other's Out.
     */
    private ObjectAnimator animInEtherNet;
    private ObjectAnimator animOutEtherNet;
    private ObjectAnimator animInWifi;
    private ObjectAnimator animOutWifi;
    /**
     * Copied from MyService.mChatService in onCreate. When it is null, every request takes its
     * not-connected branch and onResume does not redirect.
     */
    private BluetoothChatServiceV2 mChatService = null;

    /**
     * Resolved once in onCreate: blue marks the selected label, dark marks the unselected one.
     */
    private int background_blue;
    private int text_black_dark;

    /**
     * Only onBackPressed sets this, and nothing in this class clears it, so after Back a
     * "-restart-" message no longer opens the disconnect dialog.
     */
    private boolean valueisBackpressed = false;
    private boolean isWifiSelected_Ethernet = true; //true Wifi false ethernet

    /**
     * Loaded once in onCreate and reused on every selection change instead of being looked up each
     * time.
     */
    private Drawable shape_small_wifi_blue_svg;
    private Drawable shape_small_wifi_grey_svg;
    private Drawable shape_small_ethernet_unselected_svg;
    private Drawable shape_small_ethernet_selected_svg;
    private Drawable shape_large_wifi_svg;
    private Drawable shape_large_ethernet_svg;

    /**
     * Only noInternetConnection sets this. 0 when its title equals "success" ignoring case,
     * otherwise 1. Read by the 2-minute timeout to choose between callEvents and the launcher;
     * until a success message has been shown, the timeout returns to the launcher.
     */
    private int valueTypeMessage = 1; //0 success message, 1 any other message
    /**
     * Each field keeps the last dialog of its kind so removedilaogs can close it before a new one
     * appears; dialogs from networkLogin are not stored in any of them.
     */
    private AlertDialog alertDialogBuilderLanStatus;
    private AlertDialog alertDialogBuildernoInternetConnection;
    private AlertDialog alertDialogBuilderBluettothDisConn;


    /**
     * Routes the three bound views. When the inherited checkDoubleclick returns true, the tap is
     * dropped before any state changes.
     */
    @Override
    @OnClick({R.id.btn_next, R.id.check_box_device, R.id.check_box_device_ethernet})
    public void onSingleClick(View view) {
        if (super.checkDoubleclick())
            return;
        switch (view.getId()) {
            case R.id.btn_next:
                buttonAction();
                break;
            case R.id.check_box_device:
                wifiStatusSelected();
                break;
            case R.id.check_box_device_ethernet:
                lanStatusSelected();
                break;

        }
    }

    /**
     * Replaces the default Back and does not call super, so the activity does not close at once.
     * The progress dialog shows for 5 seconds, then runnableRestart calls finishData.
     */
    @Override
    public void onBackPressed() {
        // Set before anything else so a "-restart-" broadcast arriving during the 5-second wait
        // does not open the disconnect dialog.
        valueisBackpressed = true;
        handler.removeCallbacks(runnableCheckBluetooth);
        if (mChatService != null && mChatService.getState() == BluetoothChatServiceV2.STATE_CONNECTED) {
            mChatService.stop();
        }
        handler.removeCallbacks(runnable);
        // Removing before posting keeps a single pending restart, so pressing Back again restarts
        // the 5-second count rather than queuing a second exit.
        handler.removeCallbacks(runnableRestart);
        handler.postDelayed(runnableRestart, 5000);
        progressDialog.show();

    }

    /**
     * Runs 5 seconds after Back or after a failed LAN request: closes the progress dialog and
     * leaves through finishData.
     */
    private void restartRunnable() {
        handler.removeCallbacks(runnableRestart);
        progressDialog.dismiss();
        finishData();

    }

    /**
     * The runnables are kept in final fields so every postDelayed and removeCallbacks uses the
     * same instance; Handler.removeCallbacks matches by identity, so a fresh lambda would never be
     * removed.
     */
    private final Runnable runnableRestart = this::restartRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_activity_mode_of_connection);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));

        Resources resources = getResources();
        // Resources.getColor without a theme returns the plain color value, which both selection
        // methods reuse.
        background_blue = resources.getColor(R.color.background_blue);
        text_black_dark = resources.getColor(R.color.text_black_dark);
        shape_small_wifi_blue_svg = ContextCompat.getDrawable(this, R.drawable.wifi_small_blue_svg);
        shape_small_wifi_grey_svg = ContextCompat.getDrawable(this, R.drawable.wifi_ic_svg);
        shape_small_ethernet_unselected_svg = ContextCompat.getDrawable(this, R.drawable.shape_small_either_unselected_svg);
        shape_small_ethernet_selected_svg = ContextCompat.getDrawable(this, R.drawable.shape_small_ethernet_selected_svg);
        shape_large_wifi_svg = ContextCompat.getDrawable(this, R.drawable.shape_large_wifi_universal_svg);
        shape_large_ethernet_svg = ContextCompat.getDrawable(this, R.drawable.shape_small_ethernet_new_svg);

        mTvWifi.setTextColor(background_blue);
        mTvWifi.setText(resources.getString(R.string.Wi_Fi));
        mIvWifi.setImageDrawable(shape_small_wifi_blue_svg);
        // Created before the delayed post below uses it. That post runs 100 ms after creation and
        // applies the default Wi-Fi choice (large background, check, raised card), matching
        // isWifiSelected_Ethernet starting as true.
        animInWifi = ObjectAnimator.ofFloat(wifiView, "translationZ", 5f);
        animInWifi.setDuration(100);
        handler.postDelayed(() -> {
            frameLayout.setBackground(shape_large_wifi_svg);
            mCheckBoxWifi.setChecked(true);
            animInWifi.start();
        }, 100);
        animOutWifi = ObjectAnimator.ofFloat(wifiView, "translationZ", 0f);
        animOutWifi.setDuration(100);

        // Taken from the static field at creation only; a later change to MyService.mChatService
        // is not seen here.
        mChatService = MyService.mChatService;
        mCheckBoxEthernet.setChecked(false);
        mTvEthernet.setTextColor(text_black_dark);
        mTvEthernet.setText(resources.getString(R.string.Ethernet));
        mIvEthernet.setImageDrawable(shape_small_ethernet_unselected_svg);
        animOutEtherNet = ObjectAnimator.ofFloat(etherNetView, "translationZ", 0f);
        animOutEtherNet.setDuration(100);
        animInEtherNet = ObjectAnimator.ofFloat(etherNetView, "translationZ", 5f);
        animInEtherNet.setDuration(100);

        // Builds the header in #363535: two string resources on separate lines, then the saved
        // deviceName in bold quotes. With no saved name it shows UnKnown.
        String deviceHeader = "<font color=#363535>" + getResources().getString(R.string.Select_your_mode_of_connection_for1) + "<br>" + getResources().getString(R.string.Select_your_mode_of_connection_for2) + " \"<b>" + sharedPreferences.getString("deviceName", "UnKnown") + "</b>\" </font>";
        mTvHeaderText.setText(Html.fromHtml(deviceHeader));

        boolean isWifiConnected = false;
        boolean isCaptive = false;
        boolean isLanStatus = false;
        boolean connectToOpenCaptive = false;
        String ssidName = "";
        Bundle bdl = null;
        // If getExtras fails or returns null, bdl stays null, every flag below stays false or
        // empty, and no dialog or captive screen is started.
        try {
            bdl = getIntent().getExtras();
        } catch (Exception ex) {
            // no extras available
        }
        if (bdl != null) {
            if (bdl.containsKey("isWifiConnected")) {
                isWifiConnected = bdl.getBoolean("isWifiConnected");
            }

            if (bdl.containsKey("IS_CAPTIVE") && getIntent().getExtras().getBoolean("IS_CAPTIVE")) {
                isCaptive = true;
            }
            // The no-internet dialog opens here, before the captive checks below, so a login
            // dialog built later closes it through removedilaogs.
            if (isWifiConnected) {
                noInternetConnection(getString(R.string.boxnetworkconnection_title), getString(R.string.checkinternet_pro));
            }

            if (bdl.containsKey("wifi_SSID")) {
                ssidName = getIntent().getExtras().getString("wifi_SSID");
            }

            if (bdl.containsKey("lanStatus") && getIntent().getExtras().getBoolean("lanStatus")) {
                isLanStatus = true;
            }
            if (bdl.containsKey("wifi") && getIntent().getExtras().getBoolean("wifi")) {
                connectToOpenCaptive = true;
            }
        }

        // The wifi extra takes precedence over IS_CAPTIVE: when both are true, only
        // CaptiveError1Activity starts (request 401) and no login dialog appears.
        if (connectToOpenCaptive) {
            Intent captivePortal = new Intent(this, CaptiveError1Activity.class);
            startActivityForResult(captivePortal, 401);
        } else if (isCaptive) {
            // LAN captive cases use localized strings. Other captive cases use English text with
            // the SSID appended. Example: wifi_SSID "Home" ends the message with ":Home", and with
            // no wifi_SSID extra it ends with ":".
            if (isLanStatus) {
                networkLogin(getString(R.string.networkloginrequired), getString(R.string.loginbasedlan));
            } else {
                networkLogin("Network Login required", "You connected to a Login based Network:" + ssidName + " but there is no internet");
            }
        }
        // Opens DeviceInfoActivity with bluetooth=true as an ordinary start, so its result is
        // never seen here.
        imageView2.setOnClickListener(view -> deviceInfoClick());

    }

    private void deviceInfoClick() {
        Intent captivePortal = new Intent(this, DeviceInfoActivity.class);
        captivePortal.putExtra("bluetooth", true);
        startActivity(captivePortal);
    }

    /**
     * Shows a dialog with a single Close button; value goes to the bold line and data to the title
     * view. Closing only dismisses it, and no handler runnable is touched.
     */
    private void networkLogin(String value, String data) {
        removedilaogs();
        AlertDialog.Builder dialogBuilderBLE = getAlertDialogBuilder();
        titleHelveticaTextView.setText(data);
        robotoTextViewBold.setText(value);
        dialogBuilderBLE.setPositiveButton(getString(R.string.close), (dialog1, id) -> {
            dialog1.cancel();
            dialog1.dismiss();
        });
        AlertDialog alertDialogBuilder = dialogBuilderBLE.create();
        alertDialogBuilder.cancel();
        alertDialogBuilder.dismiss();
        // The dialog appears only while the activity is not destroyed.
        if (!isDestroyed())
            dialogBuilderBLE.show();

    }

    /**
     * Re-arms the 2-minute timeout first. On the Wi-Fi path it is cancelled again before the scan
     * screen opens for request 400, so only the Ethernet path keeps it running while the LAN reply
     * is awaited.
     */
    private void buttonAction() {
        handler.removeCallbacks(runnableCheckBluetooth);
        handler.postDelayed(runnableCheckBluetooth, 120000L);
        YuppLog.dataError("isWifiSelected_Ethernet", "isWifiSelected_Ethernet: " + isWifiSelected_Ethernet);
        if (isWifiSelected_Ethernet) {
            handler.removeCallbacks(runnableCheckBluetooth);
            Intent captivePortal = new Intent(this, WifiScanningDataActivity.class);
            startActivityForResult(captivePortal, 400);
        } else {
            requestLanStatus();
        }
    }

    /**
     * Each tap re-arms the 2-minute timeout, so choosing options counts as activity, and the
     * visuals switch to the Wi-Fi state.
     */
    private void wifiStatusSelected() {
        handler.removeCallbacks(runnableCheckBluetooth);
        handler.postDelayed(runnableCheckBluetooth, 120000L);
        isWifiSelected_Ethernet = true;
        animOutEtherNet.start();
        animInWifi.start();
        mCheckBoxWifi.setChecked(true);
        mTvWifi.setTextColor(background_blue);
        mIvWifi.setImageDrawable(shape_small_wifi_blue_svg);
        mCheckBoxEthernet.setChecked(false);
        mTvEthernet.setTextColor(text_black_dark);
        mIvEthernet.setImageDrawable(shape_small_ethernet_unselected_svg);
        frameLayout.setBackground(shape_large_wifi_svg);
    }

    /**
     * Mirror of wifiStatusSelected for Ethernet. If Resources.NotFoundException is thrown partway
     * through, the stack trace is printed and the remaining visual steps are skipped, although
     * isWifiSelected_Ethernet may already be false.
     */
    private void lanStatusSelected() {
        try {
            handler.removeCallbacks(runnableCheckBluetooth);
            handler.postDelayed(runnableCheckBluetooth, 120000L);
            isWifiSelected_Ethernet = false;
            animOutWifi.start();
            animInEtherNet.start();
            mCheckBoxWifi.setChecked(false);
            mTvWifi.setTextColor(text_black_dark);
            mIvWifi.setImageDrawable(shape_small_wifi_grey_svg);
            mCheckBoxEthernet.setChecked(true);
            mTvEthernet.setTextColor(background_blue);
            mIvEthernet.setImageDrawable(shape_small_ethernet_selected_svg);
            frameLayout.setBackground(shape_large_ethernet_svg);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends {"REQUEST":"YUPP_REQ_LAN_STATUS","WIFI_SSID":<Constants.getIPAddress result as text>}
     * to the box. The progress dialog stays up until the receiver handles a broadcast, and status
     * polling is cancelled first.
     */
    private void requestLanStatus() {
        progressDialog.show();
        handler.removeCallbacks(runnable);

        JSONObject json = new JSONObject();
        try {
            json.put("REQUEST", "YUPP_REQ_LAN_STATUS");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("WIFI_SSID", "" + Constants.getIPAddress(getApplicationContext()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When the service is missing or not connected, the same 5-second exit as Back runs, and
        // the progress dialog shown above stays on screen.
        if (mChatService != null && mChatService.getState() == BluetoothChatServiceV2.STATE_CONNECTED) {
            mChatService.write(json.toString().getBytes());
        } else {
            onBackPressed();
        }
    }


    /**
     * Each handled case turns a child screen's result into a dialog or a new request; unmatched
     * request codes, including 401, go straight to super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean isBoxWifi;
        boolean connectionMode = false;
        switch (requestCode) {
            // Example for the Wi-Fi scan result: valueIsBoxWifi true with connectionMode true
            // opens the continue-with-LAN dialog. valueIsBoxWifi true with connectionMode false or
            // missing sends one settings request and shows wait until stateChangeListener sets the
            // text back to next. A cancel result or valueIsBoxWifi false does nothing.
            case 400: {
                isBoxWifi = false;
                if (resultCode == RESULT_OK && data != null) {
                    // requireNonNull throws if an OK result carries no extras; this line is
                    // outside the try below.
                    isBoxWifi = Objects.requireNonNull(data.getExtras()).getBoolean("valueIsBoxWifi");
                    try {
                        // If reading fails, the catch leaves connectionMode false, which leads to
                        // the polling branch.
                        connectionMode = data.getExtras().getBoolean("connectionMode");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    if (isBoxWifi) {
                        if (connectionMode) {
                            boxConnectedLan(getString(R.string.networkstatus), getString(R.string.networkstatus_continue_lan));
                        } else {
                            getstatuswifiOFBox();
                            connectButton.setText(getString(R.string.wait));
                        }
                    }
                }
                break;
            }
            // If data is null or has no extras, the exception is caught and connectionMode stays
            // false, so nothing happens.
            case 678: {
                if (resultCode == RESULT_OK) {
                    try {
                        connectionMode = Objects.requireNonNull(data.getExtras()).getBoolean("connectionMode");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (connectionMode) {
                        boxConnectedLan(getString(R.string.networkstatus), getString(R.string.networkstatus_continue_lan));
                    }
                }
                break;
            }
            // Result from NetworkDetailsActivity: RESULT_OK shows the success dialog, and the
            // custom code 200 opens the Bluetooth-lost dialog. Other codes are ignored.
            case 453: {
                if (resultCode == RESULT_OK) {
                    noInternetConnection(getString(R.string.success), getString(R.string.success_lan));
                } else if (resultCode == 200) {
                    showBluettothAndroid();
                }
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles each "com.send" broadcast while the activity is resumed. The "data" extra carries
     * the box's JSON text. If it fails to parse, json stays empty, so METHOD_NAME and data stay ""
     * and only the raw-text IS_WIFI_CONNECTED check below can still match.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                YuppLog.dataError("Status---------", "bluetooth------@@-----" + Objects.requireNonNull(intent.getExtras()).getString("data"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            JSONObject json = new JSONObject();
            try {
                json = new JSONObject(intent.getExtras().getString("data"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String data = "";
            try {
                data = json.getString("data");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            boolean lanStatus = false;
            try {
                // The progress dialog closes for every broadcast, even one that matches none of
                // the branches below.
                progressDialog.cancel();
                progressDialog.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            String METHOD_NAME = "";
            try {
                METHOD_NAME = json.getString("METHOD_NAME");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            YuppLog.dataError("Status---------", "bluetooth-----------" + METHOD_NAME);
            // Branches are tried in order: the LAN status reply by METHOD_NAME, then any text
            // containing IS_WIFI_CONNECTED, then an inner data field equal to "-restart-" (case
            // ignored).
            if (METHOD_NAME.equalsIgnoreCase("YUPP_REQ_LAN_STATUS")) {

                try {
                    // A missing BOX_LAN_STATUS key leaves lanStatus false, which takes the
                    // no-internet branch.
                    lanStatus = json.getBoolean("BOX_LAN_STATUS");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // On a positive LAN status, the whole reply is passed to NetworkDetailsActivity
                // for request 453 and the timeout is cancelled while that screen is open.
                if (lanStatus) {
                    Intent captivePortal = new Intent(BoxWithNoConnectivityActivity.this, NetworkDetailsActivity.class);
                    captivePortal.putExtra("details", json.toString());
                    captivePortal.putExtra("lanstatus", true);
                    captivePortal.putExtra("bluetoothConnection", true);
                    startActivityForResult(captivePortal, 453);
                    handler.removeCallbacks(runnableCheckBluetooth);
                } else {
                    handler.removeCallbacks(runnableCheckBluetooth);
                    noInternetConnection(getString(R.string.boxnetworkconnection_title), getString(R.string.check_ethernet_tryagain));
                }
            } else if (Objects.requireNonNull(intent.getExtras().getString("data")).contains("IS_WIFI_CONNECTED")) {
                stateChangeListener(intent.getExtras().getString("data"));
            } else if (data.equalsIgnoreCase("-restart-")) {
                if (!valueisBackpressed) {
                    showBluettothAndroid();
                }
            }
        }
    };

    /**
     * Registers the receiver through the inherited registerAppReceiver for the "com.send" action
     * and re-arms the timeout. If a chat service exists but is not connected, the launcher opens
     * with isScanRequired=true in a cleared task.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            registerAppReceiver(broadcastReceiver, new IntentFilter("com.send"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        handler.removeCallbacks(runnableCheckBluetooth);
        handler.postDelayed(runnableCheckBluetooth, 120000L);
        if (mChatService != null) {
            if (mChatService.getState() != BluetoothChatServiceV2.STATE_CONNECTED) {
                Intent pass_intent1 = new Intent(this, LauncherUIActivity.class);
                pass_intent1.putExtra("isScanRequired", true);
                pass_intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(pass_intent1);
                finish();
            }
        }
    }

    /**
     * Runs after 2 minutes without activity. When valueTypeMessage is 0, after a success message,
     * it calls callEvents. Otherwise it stops the connection and returns to the launcher.
     */
    private void runnableCheckBluetoothFunction() {
        if (valueTypeMessage == 0) {
            callEvents();
        } else {
            if (mChatService != null) {
                if (mChatService.getState() == BluetoothChatServiceV2.STATE_CONNECTED) {
                    mChatService.stop();
                }
            }
            YuppLog.dataError("TimeoutBlueTooth", "Clearing Data");
            // Once the activity is destroyed, it only finishes and skips the launcher.
            if (!isDestroyed()) {
                callLauncher(true, false);
            } else {
                finish();
            }
        }
    }

    private final Runnable runnableCheckBluetooth = this::runnableCheckBluetoothFunction;

    /**
     * Unregistering means replies sent while another screen is on top are not handled here.
     * Polling and the events hand-off are cancelled, but the 2-minute timeout is not; onResume
     * re-arms it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            progressDialog.dismiss();
            progressDialog.cancel();
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        handler.removeCallbacks(runnable);
        handler.removeCallbacks(runnableLaunchEvents);

    }

    /**
     * Also cancels the timeout. The second unregister sits in a try because onPause has usually
     * unregistered already, and unregistering twice throws IllegalArgumentException.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            progressDialog.dismiss();
            progressDialog.cancel();
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        handler.removeCallbacks(runnable);
        handler.removeCallbacks(runnableLaunchEvents);
        handler.removeCallbacks(runnableCheckBluetooth);
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Handles a settings reply. Example: {"IS_WIFI_CONNECTED":"1","IS_INTERNET_AVAILABLE":false}
     * is forced to "0" and polling resumes after 6 s. With IS_INTERNET_AVAILABLE true, the refresh
     * screen opens for request 678 and receives LAN_STATUS.
     */
    private void stateChangeListener(String value) {
        boolean isInternet = false;
        JSONObject json = new JSONObject();
        try {
            json = new JSONObject(value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The default "0", together with isInternet defaulting to false, makes a missing key count
        // as not connected.
        String isWifiConnected = "0";
        try {
            isWifiConnected = json.getString("IS_WIFI_CONNECTED");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            isInternet = json.getBoolean("IS_INTERNET_AVAILABLE");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!isInternet) {
            isWifiConnected = "0";
        }

        try {
            connectButton.setText(getString(R.string.next));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The first retry waits 6 s; runnableSelfCall then repeats every 8 s until a reply or a
        // cancel changes that.
        if (isWifiConnected.equalsIgnoreCase("0")) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 6000);
        } else {
            boolean lanStatus = false;
            try {
                lanStatus = json.getBoolean("LAN_STATUS");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The timeout is cancelled because control passes to the refresh screen, whose result
            // comes back through case 678.
            handler.removeCallbacks(runnableCheckBluetooth);
            Intent captivePortal = new Intent(this, MobileBoxPubNubConnActivity_Refresh.class);
            try {
                // Forwards fDevice from this activity's own launch extras, cast to
                // BluetoothDevice. If it is missing or the cast fails, the catch leaves it out and
                // the screen still opens.
                captivePortal.putExtra("fDevice", (BluetoothDevice) Objects.requireNonNull(getIntent().getExtras()).get("fDevice"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            captivePortal.putExtra("comingFrom", 5);
            captivePortal.putExtra("lanStatus", lanStatus);
            captivePortal.putExtra("from", true);
            startActivityForResult(captivePortal, 678);

        }
    }

    /**
     * Sends one settings request and schedules itself again in 8 s. The loop stops when a dialog
     * method, requestLanStatus, onPause or onDestroy removes runnable, or when getstatuswifiOFBox
     * finds the service disconnected.
     */
    private void runnableSelfCall() {
        getstatuswifiOFBox();
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 8000);
    }

    private final Runnable runnable = this::runnableSelfCall;


    /**
     * Sends {"REQUEST":"YUPP_REQ_SETTINGS","WIFI_SSID":...}; the reply comes back to the
     * receiver's IS_WIFI_CONNECTED branch.
     */
    private void getstatuswifiOFBox() {

        JSONObject json = new JSONObject();
        try {
            json.put("REQUEST", "YUPP_REQ_SETTINGS");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("WIFI_SSID", "" + Constants.getIPAddress(getApplicationContext()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mChatService != null && mChatService.getState() == BluetoothChatServiceV2.STATE_CONNECTED) {
            mChatService.write(json.toString().getBytes());
        } else {
            // Without a connection, polling and any pending restart are cancelled so the
            // disconnect dialog alone decides the exit.
            handler.removeCallbacks(runnable);
            handler.removeCallbacks(runnableRestart);
            showBluettothAndroid();
        }
    }

    /**
     * Passes the inherited editor to Constants.resetDataLogout, cancels the timeout, then starts
     * DevicesScanConnectActivity as a new task that clears the back stack and finishes this
     * activity.
     */
    private void finishData() {
        Constants.resetDataLogout(editor);
        Intent pass_intent1 = new Intent(this, DevicesScanConnectActivity.class);
        pass_intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        handler.removeCallbacks(runnableCheckBluetooth);
        startActivity(pass_intent1);
        finish();
    }

    /**
     * Closes any stored dialog and calls initPubNub on the application Controller with the saved
     * deviceID (empty string when none is saved). It then shows a non-cancelable progress dialog
     * and hands off to the events screen after 5 s.
     */
    private void callEvents() {

        removedilaogs();
        Controller controller = (Controller) getApplication();
        controller.initPubNub(sharedPreferences.getString("deviceID", ""));
        try {
            progressDialog.dismiss();
            progressDialog.cancel();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // This flag stays on the shared progress dialog, so later shows, including the one from
        // Back, cannot be cancelled by the user either.
        progressDialog.setCancelable(false);
        if (!isDestroyed() && !isFinishing()) {
            try {
                progressDialog.show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        try {
            handler.removeCallbacks(runnableLaunchEvents);
            handler.postDelayed(runnableLaunchEvents, 5000);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Null checks are needed because each field is set only the first time its dialog is built.
     */
    private void removedilaogs() {
        if (alertDialogBuilderLanStatus != null) {
            alertDialogBuilderLanStatus.dismiss();
            alertDialogBuilderLanStatus.cancel();
        }
        if (alertDialogBuildernoInternetConnection != null) {
            alertDialogBuildernoInternetConnection.dismiss();
            alertDialogBuildernoInternetConnection.cancel();
        }
        if (alertDialogBuilderBluettothDisConn != null) {
            alertDialogBuilderBluettothDisConn.dismiss();
            alertDialogBuilderBluettothDisConn.cancel();
        }
    }

    /**
     * Cancels the timeout, restart and polling, then shows the message. The green color applies
     * only to a success title; each call inflates a fresh view, so the color never carries over to
     * a later dialog.
     */
    private void noInternetConnection(String value, String data) {
        handler.removeCallbacks(runnableCheckBluetooth);
        handler.removeCallbacks(runnableRestart);
        handler.removeCallbacks(runnable);
        removedilaogs();
        AlertDialog.Builder dialogBuilderBLE = getAlertDialogBuilder();
        titleHelveticaTextView.setText(data);
        robotoTextViewBold.setText(value);
        if (value.equalsIgnoreCase("success")) {
            valueTypeMessage = 0;
            robotoTextViewBold.setTextColor(Color.parseColor("#56b663"));
        } else {
            valueTypeMessage = 1;
        }
        dialogBuilderBLE.setPositiveButton("Close", (dialog1, id) -> {
            dialog1.cancel();
            dialog1.dismiss();
            // Only a success title continues to callEvents on Close; any other title just closes
            // the dialog.
            if (value.equalsIgnoreCase("success")) {
                callEvents();
            }
        });
        alertDialogBuildernoInternetConnection = dialogBuilderBLE.create();
        if (!isDestroyed())
            alertDialogBuildernoInternetConnection.show();
    }

    /**
     * Offers to continue over LAN: Continue switches the UI to Ethernet and sends the LAN status
     * request, and Close only dismisses.
     */
    private void boxConnectedLan(String value, String data) {
        handler.removeCallbacks(runnableCheckBluetooth);
        handler.removeCallbacks(runnableRestart);
        handler.removeCallbacks(runnable);
        removedilaogs();
        AlertDialog.Builder dialogBuilderBLE = getAlertDialogBuilder();
        titleHelveticaTextView.setText(data);
        robotoTextViewBold.setText(value);
        dialogBuilderBLE.setPositiveButton(getString(R.string.continuetext), (dialog1, id) -> {
            dialog1.cancel();
            dialog1.dismiss();
            // lanStatusSelected re-arms the 2-minute timeout, so the removeCallbacks after
            // requestLanStatus must come last to cancel it.
            lanStatusSelected();
            requestLanStatus();
            handler.removeCallbacks(runnableCheckBluetooth);

        });
        dialogBuilderBLE.setNegativeButton(getString(R.string.close), (dialog1, id) -> {
            dialog1.cancel();
            dialog1.dismiss();
        });
        alertDialogBuilderLanStatus = dialogBuilderBLE.create();
        if (!isDestroyed())
            alertDialogBuilderLanStatus.show();
    }

    /**
     * Shows the Bluetooth-lost dialog with the layout's own text, since neither title view is set
     * here. Close leads to finishData; polling and restart are cancelled first.
     */
    private void showBluettothAndroid() {
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(runnableRestart);
        removedilaogs();
        AlertDialog.Builder dialogBuilderBLE = getAlertDialogBuilder();
        dialogBuilderBLE.setPositiveButton("Close", (dialog1, id) -> {
            dialog1.cancel();
            dialog1.dismiss();
            finishData();
        });
        alertDialogBuilderBluettothDisConn = dialogBuilderBLE.create();
        if (!isDestroyed())
            alertDialogBuilderBluettothDisConn.show();
    }

    /**
     * The builder is non-cancelable, so only its buttons close the dialog. connection_lost is
     * inflated with no parent, and the two shared text fields are pointed at this new view.
     */
    private AlertDialog.Builder getAlertDialogBuilder() {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(BoxWithNoConnectivityActivity.this);
        dialogBuilder.setCancelable(false);
        View view = LayoutInflater.from(BoxWithNoConnectivityActivity.this).inflate(R.layout.connection_lost, null);
        dialogBuilder.setView(view);
        titleHelveticaTextView = view.findViewById(R.id.tile);
        robotoTextViewBold = view.findViewById(R.id.loginTextViewFacebook);
        return dialogBuilder;
    }


    /**
     * Runs 5 s after callEvents: starts the intent from the inherited getEvents_Social and
     * finishes this activity.
     */
    private final Runnable runnableLaunchEvents = () -> {

        Intent pass_intent1 = getEvents_Social();
        startActivity(pass_intent1);
        finish();
    };
}
