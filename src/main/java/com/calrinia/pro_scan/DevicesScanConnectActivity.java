/*
 * Runs a screen that finds a box, lets the user pick one and connects to it, in two tabs: nearby
 * boxes from Bluetooth discovery and bonded devices, and saved boxes loaded from the presenter.
 * Both tabs fill devicesList, which the RecyclerView shows, next to a parallel list of that tab's
 * own items, and itemSelectedPosition indexes both. Next on a nearby box connects over Bluetooth
 * through the chat service kept by MyService, and a Wi-Fi report broadcast then opens
 * PairingActivity. Next on a saved box starts PubNub for its id and waits for an is-alive reply
 * before pairing. Delayed runnables on the inherited handler drive the retries and timeouts, and
 * the pause, stop and destroy callbacks remove them.
 */
package com.calrinia.pro_scan;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.CalteFen.PubNubRequest;
import com.bluetooth.BluetoothChatServiceV2;
import com.cyvazo.Device;
import com.cyvazo.pro.R;
import com.listeners.ListenerMessageSending;
import com.listeners.OnSingleClickListener;
import com.pubnub.api.models.consumer.PNStatus;
import com.dorraro.DeviceInfo;
import com.dorraro.DeviceInfoWithPairing;
import com.calrinia.Controller;
import com.calrinia.CyvazoPresenterAbstract;
import com.calrinia.base.BaseActivity;
import com.calrinia.launcher.LauncherUIActivity;
import com.calrinia.login.ui.ProLoginActivity;
import com.calrinia.pairing.ui.PairingActivity;
import com.calrinia.pro_afterlive.AfterLiveStartedActivity;
import com.calrinia.pro_what.WhatisBoxIDActivity;
import com.utils.CheckAppPermissions;
import com.utils.Constants;
import com.utils.ExtendedDataHolder;
import com.utils.MyService;
import com.utils.YuppLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class DevicesScanConnectActivity extends BaseActivity {

    /**
     * The id comes from the Facebook SDK's R class, so the inflated layout has to carry a view
     * with that id.
     */
    @BindView(com.facebook.R.id.list_item)
    RecyclerView mListView;
    /**
     * Nearby tab's devices, index-aligned with devicesList: each add here is paired with an add of
     * a Device of the same name there, so itemSelectedPosition picks the same box in both.
     */
    private final List<BluetoothDevice> bluetoothDeviceListNearBy = new ArrayList<>();
    /**
     * Saved tab's devices, holding the same Device objects that getAllDevices adds to devicesList,
     * each with the string from getMacAddressWithout stored as its value.
     */
    private final List<Device> bluetoothDeviceListSaved = new ArrayList<>();
    /**
     * Rows the adapter shows, for whichever tab is active; switching tabs clears it before
     * refilling.
     */
    private final List<Device> devicesList = new ArrayList<>();
    /**
     * Cached chat service from MyService; it can be null until the service exists, so each connect
     * path reads it again when null.
     */
    private BluetoothChatServiceV2 mChatService = null;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    private AlertDialog dialogFindingMore, alertDialogUnableTo;
    @BindView(R.id.menuOptions)
    ImageView brandingImageView;
    /**
     * Default adapter, null on hardware without Bluetooth; most uses check for null first.
     */
    private BluetoothAdapter bluetooth = null;
    private DevicesListAdapter mDevicesListAdapter;
    /**
     * Index of the chosen row in devicesList and in the active tab's list, or -1 for none. It is
     * reset to -1 whenever a list is cleared or a rescan starts, and Next refuses to act while it
     * is -1.
     */
    private int itemSelectedPosition = -1;
    /**
     * Bar inside the current scan dialog; replaced each time showUpdateDialog builds a new dialog.
     */
    private ProgressBar mProgress;
    /**
     * Fires 5 seconds after requestWifistatus sends its request; runnableReconnectMethod holds the
     * retry rule.
     */
    private final Runnable runnableReconnect = () -> runnableReconnectMethod();
    /**
     * Delayed connect used when oncliclData finds no chat service yet. It reads the service from
     * MyService again and connects only if the index still fits the nearby list, since the list
     * may have been cleared during the 4-second wait.
     */
    private final Runnable runnableConnecting = () -> {
        if (mChatService == null) mChatService = MyService.mChatService;
        if ((mChatService != null) && (itemSelectedPosition != -1) && (itemSelectedPosition < bluetoothDeviceListNearBy.size())) {
            mChatService.connect(bluetoothDeviceListNearBy.get(itemSelectedPosition));
        }
    };

    /**
     * Posted 4 seconds after connectBluetooth starts the service, and 2 seconds after a reboot
     * broadcast, to retry the Bluetooth connect through oncliclData.
     */
    private final Runnable runnableRestart = () -> {
        oncliclData();
    };
    /**
     * Posted 10 seconds after Next in clickBluetoothSelect; it requests settings only if the link
     * is up by then.
     */
    private final Runnable runnableCheckStatus = () -> setRunnableCheckStatus();
    /**
     * Posted 30 seconds after Next, so the button comes back even if no reply arrives.
     */
    private final Runnable runnableEnable = () -> enableButton();
    /**
     * Timeout for the PubNub path: posted 15 seconds after connectToDevice or after a successful
     * publish, and removed when the box answers.
     */
    private final Runnable runnableBoxStatus = () -> showPopUpUnableT();
    /**
     * Posted 3 seconds after each onStart.
     */
    private final Runnable runnableCheckType = () -> setRunnableCheckType();
    @BindView(R.id.header_textView_nearby)
    TextView header_textView_nearby;
    @BindView(R.id.header_textView_saved)
    TextView header_textView_saved;

    @BindView(R.id.lineNearby)
    View lineNearby;
    @BindView(R.id.lineSaved)
    View lineSaved;
    @BindView(R.id.textView_findMoreDevices)
    TextView scan;
    @BindView(R.id.header_textView_What)
    TextView header_textView_What;
    private int background_blue, text_black_dark;
    /**
     * True while the nearby tab is shown and false on the saved tab. The discovery receiver and
     * stratBluetooth add devices only when it is true, and getAllDevices only when it is false, so
     * results arriving after a tab switch are dropped.
     */
    private boolean isNearBySaved = true;
    private Drawable shape_small_devices_svg;
    private Drawable shape_small_devices_grey_svg;
    /**
     * Counter shared by the Bluetooth retry paths: clickBluetoothSelect and the failed branch of
     * requestWifistatus reset it to 0, the reboot branch of broadcastReceiver raises it, and
     * runnableReconnectMethod reads it.
     */
    private int value;
    /**
     * When true, stratBluetooth skips the bonded devices, and clickBluetoothSelect drops the
     * stored login for the chosen box instead of checking that Bluetooth is on. It is set from the
     * launching intent's isScan extra and by the nearby-tab, find-more and cancelled-pairing
     * rescans.
     */
    private boolean isScanRequired = false;
    /**
     * Number of automatic rescans done after an empty 10-second scan; only scanDevices resets it
     * to 0.
     */
    private int valueOfTrying = 0;
    /**
     * Drives the scan dialog's progress bar over one 10-second scan, ticking every 300 ms. Each
     * tick adds 3, so the roughly 33 ticks bring the bar to about 99 of its maximum of 100.
     */
    private final CountDownTimer countDowntimer = new CountDownTimer(10000, 300) {
        @Override
        public void onTick(long millisUntilFinished) {
            // numberOfTimerProgress is set back to 0 by makeProgressBar and before each retry, so
            // every scan starts the bar from empty.
            numberOfTimerProgress = numberOfTimerProgress + 3;
            runOnUiThread(() -> {
                if (mProgress != null) mProgress.setProgress(numberOfTimerProgress);
            });
        }

        @Override
        public void onFinish() {
            runOnUiThread(() -> {
                onFinishCountDownTimer();
            });
        }

        // When a scan ends with no nearby box, it rescans while valueOfTrying is below 2, so with
        // nothing found there are three 10-second scans in all: 0 becomes 1, 1 becomes 2, and at 2
        // the dialog closes and the link reads try again. If any box was found, the dialog closes
        // at the first finish.
        private void onFinishCountDownTimer() {
            // The timer can finish after the activity is gone, so the UI work is skipped in that
            // case.
            if (!isDestroyed()) {
                if (mProgress != null) {
                    mProgress.setVisibility(View.GONE);
                }
                if (bluetoothDeviceListNearBy.size() == 0) {
                    if (valueOfTrying < 2) {
                        numberOfTimerProgress = 0;
                        valueOfTrying = valueOfTrying + 1;
                        if (!isDestroyed()) {
                            getData();
                            makeProgressBar();
                        }
                    } else {
                        cancelBluetoothAlert();
                        scan.setText(R.string.tryagain);
                    }
                } else {
                    cancelBluetoothAlert();
                    scan.setText(R.string.findmoredevices);
                }
            }
        }
    };
    @BindView(R.id.nodevicedFound)
    TextView nodevicedFound;
    /**
     * Set when oncliclData starts a connection; from then on the receiver no longer restarts
     * discovery when it finishes.
     */
    private boolean isSelected = false;
    private int numberOfTimerProgress = 0;
    /**
     * Registered in onCreate for found devices and for discovery finished, and unregistered in
     * onDestroy, so it keeps filling the nearby list for as long as the activity exists.
     */
    private final BroadcastReceiver myReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            try {
                // A found device is listed only if its name has the FCP_ prefix, is not the bare
                // prefix, lacks the excluded substring, is not already in the nearby list, and the
                // nearby tab is shown. Example: FCP_A1 found twice is added once, because
                // containsItem returns false the second time.
                if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    String name = device.getName();
                    if (name != null) {
                        if (name.contains("FCP_")) {
                            if (containsItem(bluetoothDeviceListNearBy, name)) {
                                if (name.length() != 0 && !device.getName().equalsIgnoreCase("FCP_"))
                                    if (!device.getName().contains("MStar Android"))
                                        if (isNearBySaved) {
                                            bluetoothDeviceListNearBy.add(device);
                                            devicesList.add(new Device(device.getName()));
                                        }
                                // The list refresh and the Next and list visibility run whenever
                                // the name is new, including when the inner filters skip the
                                // device.
                                mDevicesListAdapter.notifyDataSetChanged();
                                mBtnNext.setVisibility(View.VISIBLE);
                                mListView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
                    // Android ends discovery by itself, so it is started again here to keep
                    // scanning until a box is chosen.
                    if (!isSelected) {
                        bluetooth.startDiscovery();
                    }
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Handles the tapped controls after checkDoubleclick filters repeat taps. Next acts on the
     * selected row of the active tab, and the tab headers switch modes and reload the lists, but
     * not while Next shows Connecting... for a running attempt.
     */
    @Override
    @OnClick({R.id.btn_next, R.id.lineSaved, R.id.header_textView_saved, R.id.textView_findMoreDevices, R.id.header_textView_What, R.id.header_textView_nearby, R.id.lineNearby})
    public void onSingleClick(View view) {
        if (checkDoubleclick()) return;
        switch (view.getId()) {
            case R.id.btn_next:
                // Nearby tab: if a row is selected but the nearby list has since been emptied, the
                // launcher opens with isScanRequired set instead of connecting, since the index
                // would point past the list.
                if (isNearBySaved) {
                    if (itemSelectedPosition == -1) {
                        Toast.makeText(this, "Please select your Nimbus Cast device", Toast.LENGTH_LONG).show();
                        return;
                    } else {
                        if (bluetoothDeviceListNearBy.size() == 0) {
                            Intent launch = new Intent(DevicesScanConnectActivity.this, LauncherUIActivity.class);
                            launch.putExtra("isScanRequired", true);
                            startActivity(launch);
                            finish();
                            return;
                        }
                        YuppLog.dataError("isNearBySaved: ", "isNearBySaved:  " + isNearBySaved);
                        clickBluetoothSelect();
                    }
                } else {
                    if (itemSelectedPosition == -1) {
                        Toast.makeText(this, "Please select your Nimbus Cast device", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Saved tab: here the selection indexes bluetoothDeviceListSaved.
                    click_PubNubConnect();
                }
                break;
            case R.id.lineNearby:
            case R.id.header_textView_nearby:
                if (!mBtnNext.getText().toString().equalsIgnoreCase("Connecting...")) {
                    // Switching to nearby empties all three lists first, so no saved rows remain
                    // under nearby indexes.
                    isNearBySaved = true;
                    bluetoothDeviceListNearBy.clear();
                    bluetoothDeviceListSaved.clear();
                    devicesList.clear();
                    mDevicesListAdapter.notifyDataSetChanged();

                    header_textView_saved.setTextColor(getResources().getColor(R.color.unselection_text));
                    lineSaved.setBackgroundColor(getResources().getColor(R.color.unselection_text));

                    header_textView_nearby.setTextColor(getResources().getColor(R.color.black));
                    lineNearby.setBackgroundColor(getResources().getColor(R.color.button_dialog));
                    nodevicedFound.setVisibility(View.GONE);
                    // Once location permission has been dealt with, a rescan goes through the same
                    // GPS and permission checks as onCreate; before that, scanDevices is called
                    // directly.
                    if (permissionData) {
                        itemSelectedPosition = -1;
                        isScanRequired = true;
                        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            buildAlertMessageNoGps_();
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                checkAndRequestPermissions();
                            } else {
                                getData();
                                makeProgressBar();
                            }
                        }
                    } else {
                        scanDevices();
                    }
                    scan.setVisibility(View.VISIBLE);
                    header_textView_What.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.lineSaved:
            case R.id.header_textView_saved:
                if (!mBtnNext.getText().toString().equalsIgnoreCase("Connecting...")) {
                    isNearBySaved = false;
                    header_textView_saved.setTextColor(getResources().getColor(R.color.black));
                    lineSaved.setBackgroundColor(getResources().getColor(R.color.button_dialog));

                    header_textView_nearby.setTextColor(getResources().getColor(R.color.unselection_text));
                    lineNearby.setBackgroundColor(getResources().getColor(R.color.unselection_text));
                    itemSelectedPosition = -1;
                    if ((bluetooth != null) && (bluetooth.isDiscovering())) {
                        bluetooth.cancelDiscovery();
                    }
                    bluetoothDeviceListNearBy.clear();
                    bluetoothDeviceListSaved.clear();
                    devicesList.clear();
                    mDevicesListAdapter.notifyDataSetChanged();
                    // Saved devices arrive later through
                    // cyvazoPresenterAbstract.getAllDevices. That callback fills the lists
                    // only while isNearBySaved is false, so the flag must be cleared before this
                    // call.
                    cyvazoPresenterView.getAllDevices();
                    mDevicesListAdapter.notifyDataSetChanged();
                    // The scan link and the what-is help link belong to the nearby tab only, so
                    // they are hidden here and shown again on switching back.
                    scan.setVisibility(View.GONE);

                    header_textView_What.setVisibility(View.GONE);
                }

                break;
            case R.id.header_textView_What:
                if (!mBtnNext.getText().toString().equalsIgnoreCase("Connecting...")) {
                    Intent whatIs = new Intent(this, WhatisBoxIDActivity.class);
                    startActivity(whatIs);
                }
                break;
            case R.id.textView_findMoreDevices:
                // Find more devices follows the same rescan rule as the nearby header but does not
                // clear the lists here; getData and scanDevices clear them when they run.
                if (permissionData) {
                    itemSelectedPosition = -1;
                    isScanRequired = true;
                    if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        buildAlertMessageNoGps_();
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            checkAndRequestPermissions();
                        } else {
                            getData();
                            makeProgressBar();
                        }
                    }
                } else {
                    scanDevices();
                }
                break;

        }
    }

    /**
     * Connects to a saved box over PubNub. A null name sends the user back to the launcher, a name
     * with the excluded substring wipes the presenter's table and reopens this screen, and no
     * network shows a message. Otherwise the pairing code is requested before the connection
     * starts.
     */
    private void click_PubNubConnect() {
        if ((bluetoothDeviceListSaved.get(itemSelectedPosition).getName()) == null) {
            Toast.makeText(this, "There is a problem with the box., please connect to it again.", Toast.LENGTH_LONG).show();
            startActivity(new Intent(DevicesScanConnectActivity.this, LauncherUIActivity.class));
            finish();
        } else {
            if (bluetoothDeviceListSaved.get(itemSelectedPosition).getName().contains("MStar Android")) {
                bluetoothDeviceListSaved.clear();
                cyvazoPresenterView.resetTableData1();
                startActivity(new Intent(DevicesScanConnectActivity.this, DevicesScanConnectActivity.class));
                finish();
            } else {
                if (!Constants.isNetworkAvailable(DevicesScanConnectActivity.this)) {
                    displayMessage(Constants.networkdown);
                } else {
                    YuppLog.dataError("device.getName()", "Device: " + bluetoothDeviceListSaved.get(itemSelectedPosition).getName());
                    try {
                        // The pairing code comes back through the presenter callback's
                        // getPairingCode and is kept in pairingcode for the PairingActivity
                        // launch; a failure here does not stop the connect.
                        cyvazoPresenterView.getDevicePairingCode(bluetoothDeviceListSaved.get(itemSelectedPosition).getName());
                    } catch (Exception e) {
                    }
                    connectToDevice(bluetoothDeviceListSaved.get(itemSelectedPosition).getName());
                }
            }
        }
    }

    /**
     * Starts the Bluetooth connection to the selected nearby box, choosing by chat service state.
     * If the same box is already connected, it asks for the box's settings at once; if another box
     * is connected, it stops that link and reconnects. If the service is not connected, it
     * connects through oncliclData, and if there is no service yet, it starts one first.
     */
    private void clickBluetoothSelect() {
        YuppLog.dataError("isScanRequired:", "isScanRequired-----====" + isScanRequired);
        if (isScanRequired) {
            // On a rescan, choosing the box whose id matches the stored deviceID drops the stored
            // login and the PubNub session first. Example: row FCP_B7 with a stored deviceID of b7
            // matches, since the prefix is stripped and case is ignored.
            try {
                if (bluetoothDeviceListNearBy.get(itemSelectedPosition).getName().replace("FCP_", "").equalsIgnoreCase(sharedPreferences.getString("deviceID", ""))) {
                    Controller app = (Controller) getApplication();
                    Constants.resetDataLogout(editor);
                    app.clearPubnub(getClass());
                }
            } catch (Exception e) {

            }
        } else {
            // Without the rescan flag, the adapter must exist and be on; the rescan path skips
            // this check.
            if (bluetooth == null) {
                displayMessage(getString(R.string.enablebluetooth));
                return;
            }
            if (!bluetooth.isEnabled()) {
                displayMessage(getString(R.string.enablebluetooth));
                return;
            }
        }
        if ((bluetoothDeviceListNearBy.get(itemSelectedPosition).getName()) == null) {
            Toast.makeText(this, R.string.problem_with_thebox, Toast.LENGTH_LONG).show();
            startActivity(new Intent(DevicesScanConnectActivity.this, LauncherUIActivity.class));
            finish();
        } else {
            if (bluetoothDeviceListNearBy.get(itemSelectedPosition).getName().contains("MStar Android")) {
                bluetoothDeviceListNearBy.clear();
                cyvazoPresenterView.resetTableData1();
                startActivity(new Intent(DevicesScanConnectActivity.this, DevicesScanConnectActivity.class));
                finish();
            } else {
                // value starts from 0 for this attempt. Next comes back after 30 seconds at most
                // through runnableEnable, and at 10 seconds runnableCheckStatus requests settings
                // if the link is up. Older copies are removed first, so a repeat tap does not
                // double them.
                value = 0;
                handler.removeCallbacks(runnableEnable);
                handler.removeCallbacks(runnableCheckStatus);
                handler.removeCallbacks(runnableRestart);
                handler.postDelayed(runnableEnable, 30000);
                handler.postDelayed(runnableCheckStatus, 10000);
                editor.commit();
                try {
                    cyvazoPresenterView.getDevicePairingCode(bluetoothDeviceListNearBy.get(itemSelectedPosition).getName());
                } catch (Exception e) {
                }
                try {
                    // The row name without FCP_ is compared to the stored deviceID, ignoring case.
                    if (bluetoothDeviceListNearBy.get(itemSelectedPosition).getName().replace("FCP_", "").equalsIgnoreCase(sharedPreferences.getString("deviceID", "")) && (mChatService != null) && mChatService.getState() == BluetoothChatServiceV2.STATE_CONNECTED) {
                        YuppLog.dataError("1", "2");
                        requestWifistatus();
                    } else {
                        if (mChatService != null) {
                            if (mChatService.getState() == BluetoothChatServiceV2.STATE_CONNECTED) {
                                YuppLog.dataError("3", "4");
                                mChatService.stop();
                                connectBluetooth();
                            } else {
                                YuppLog.dataError("5", "6");
                                oncliclData();
                            }
                        } else if (mChatService == null) {
                            connectBluetooth();
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Popup on the menu icon. Its one handled item leaves through backData(true) to the login
     * screen, and it is ignored while connecting.
     */
    private void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.change:

                    if (!mBtnNext.getText().toString().equalsIgnoreCase(getString(R.string.connecting))) {
                        backData(true);
                    }
                    return true;
            }
            return false;
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu, popup.getMenu());
        popup.show();
    }

    /**
     * Leaves the screen: the Bluetooth link is stopped, the connect retries are removed, and a
     * non-cancellable progress dialog shows for 4 seconds before the activity finishes. When
     * isClick is true, the login screen opens first; the Back key calls this with false.
     */
    private void backData(boolean isClick) {
        if ((mChatService != null) && (mChatService.getState() == BluetoothChatServiceV2.STATE_CONNECTED)) {
            mChatService.stop();
        }
        handler.removeCallbacks(runnableConnecting);
        handler.removeCallbacks(runnableRestart);
        handler.removeCallbacks(runnableReconnect);

        handler.postDelayed(() -> {
            removeProgressDialog();
            if (isClick) {
                Intent intent = new Intent(DevicesScanConnectActivity.this, ProLoginActivity.class);
                startActivity(intent);
            }
            finish();
        }, 4000);
        if (!isDestroyed()) {
            progressDialog.show();
            progressDialog.setCancelable(false);
        }
    }

    /**
     * Builds the screen and starts the first scan. The discovery receiver is registered before any
     * scan starts, and the scan itself waits until GPS is on and, from Android 6.0, location
     * permission is held.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aa);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        bluetooth = BluetoothAdapter.getDefaultAdapter();
        Resources resources = getResources();
        background_blue = resources.getColor(R.color.background_blue);
        text_black_dark = resources.getColor(R.color.text_black_dark);
        shape_small_devices_svg = ContextCompat.getDrawable(this, R.drawable.shape_small_devices_svg);
        shape_small_devices_grey_svg = ContextCompat.getDrawable(this, R.drawable.shape_small_devices_grey_svg);

        // An adapter that exists but is off is switched on directly, since discovery needs it on.
        if ((bluetooth != null) && (!bluetooth.isEnabled())) {
            bluetooth.enable();
        }

        Bundle bundle = getIntent().getExtras();
        // A launch without extras throws here and leaves isScanRequired false.
        try {
            isScanRequired = (bundle.containsKey("isScan") && bundle.getBoolean("isScan", false));
        } catch (Exception e) {
        }

        try {
            Drawable drawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_forma_dots_copy_24, null);
            brandingImageView.setImageDrawable(drawable);
        } catch (Exception e) {
        }
        brandingImageView.setOnClickListener(v -> showPopup(v));

        mBtnNext.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mListView.setLayoutManager(linearLayoutManager);
        mListView.setHasFixedSize(true);
        mDevicesListAdapter = new DevicesListAdapter();
        mListView.setAdapter(mDevicesListAdapter);

        // The chat service is read from MyService's static field and may be null here; later steps
        // read it again before use.
        mChatService = MyService.mChatService;
        if ((mChatService != null) && (mChatService.getState() == BluetoothChatServiceV2.STATE_NONE)) {
            mChatService.start();
        }
        if (bluetoothDeviceListNearBy.size() > 0) {
            mDevicesListAdapter.notifyDataSetChanged();
            mBtnNext.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
        }
        // Register the BroadcastReceiver
        registerReceiver(myReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        // The same receiver is registered a second time with its own filter, and one
        // unregisterReceiver call in onDestroy removes both.
        registerReceiver(myReceiver, new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        editor.putBoolean("connected", false).commit();

        // Without GPS, the location settings dialog opens and the scan waits; onRestart reruns the
        // scan on return if the nearby list is still empty.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildAlertMessageNoGps_();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkAndRequestPermissions();
            } else {
                getData();
                makeProgressBar();
            }
        }
    }

    @Override
    public void onBackPressed() {
        backData(false);
    }

    /**
     * On returning from settings or another screen, the nearby scan is rerun only if nothing was
     * found yet, using the same GPS and permission checks as onCreate.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (isNearBySaved) {
            if (bluetoothDeviceListNearBy.size() == 0) {
                if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    buildAlertMessageNoGps_();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        checkAndRequestPermissions();
                    } else {
                        getData();
                        makeProgressBar();
                    }
                }
            }
        }
    }

    /**
     * On every resume, the presenter gets this screen's callback object back and the com.send
     * receiver is registered; onPause and releaseRunnable undo both.
     */
    @Override
    protected void onResume() {
        super.onResume();
        removeProgressDialog();
        cyvazoPresenterView.setViewAbstract(cyvazoPresenterAbstract);
        registerAppReceiver(broadcastReceiver, new IntentFilter("com.send"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        cyvazoPresenterView.destroy();
        releaseRunnable();
        removeProgressDialog();
    }

    /**
     * Removes the Bluetooth connect timers and unregisters the com.send receiver. The try absorbs
     * the exception Android throws for a receiver that is already unregistered, which happens
     * because both onPause and onStop call this.
     */
    private void releaseRunnable() {
        handler.removeCallbacks(runnableConnecting);
        handler.removeCallbacks(runnableReconnect);
        handler.removeCallbacks(runnableRestart);
        handler.removeCallbacks(runnableCheckStatus);
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        releaseRunnable();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        YuppLog.dataError("requestCode: " + requestCode, "resultocde: " + resultCode);
        // Code 1: the scan starts only if GPS has been switched on in the meantime.
        if (requestCode == 1) {
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                stratBluetooth();
            }
        } else if (requestCode == 401) {
            if (resultCode == Activity.RESULT_OK) {
                itemSelectedPosition = -1;
                bluetoothDeviceListNearBy.clear();
                mDevicesListAdapter.notifyDataSetChanged();
                getData();
                makeProgressBar();
            }
        } else if (requestCode == 3002) {
            handler.removeCallbacks(runnableReconnect);
            handler.removeCallbacks(runnableCheckStatus);
            handler.removeCallbacks(runnableConnecting);

            Bundle bundle = getIntent().getExtras();
            // The live flag comes from the intent that opened this screen, not from the returned
            // data.
            boolean isLiveStarted = ((bundle != null) && (bundle.containsKey("isLiveStarted")) && (bundle.getBoolean("isLiveStarted", false)));
            Intent intent;
            if (resultCode == Activity.RESULT_OK) {
                if (isLiveStarted) {
                    intent = new Intent(DevicesScanConnectActivity.this, AfterLiveStartedActivity.class);
                    intent.putExtra("finish", true);
                    startActivity(intent);
                    finish();
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                if (isLiveStarted) {
                    itemSelectedPosition = -1;
                    isScanRequired = true;
                    if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        buildAlertMessageNoGps_();
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            checkAndRequestPermissions();
                        } else {
                            getData();
                            makeProgressBar();
                        }
                    }
                } else {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
            } else if (resultCode == 1) {
                if ((mChatService != null) && mChatService.getState() == BluetoothChatServiceV2.STATE_NONE) {
                    mChatService.start();
                }
                buttonStatus(false, 0.4f, getString(R.string.pleasewait));
                handler.postDelayed(() -> buttonStatus(true, 1.0f, getString(R.string.next)), 4000);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sets Next's clickability, opacity and text together, with 0.4 alpha marking it busy. Skipped
     * after destroy, because delayed posts can reach it then.
     */
    private void buttonStatus(boolean isClickable, float alphaValue, String text) {
        if (!isDestroyed()) {
            mBtnNext.setClickable(isClickable);
            mBtnNext.setAlpha(alphaValue);
            mBtnNext.setText(text);
        }
    }

    /**
     * Full rescan from scratch: resets the retry count and the selection, empties all lists, opens
     * the progress dialog, then starts discovery. Ignored while connecting.
     */
    private void scanDevices() {
        if (!mBtnNext.getText().toString().equalsIgnoreCase(getString(R.string.connecting))) {
            valueOfTrying = 0;
            itemSelectedPosition = -1;
            bluetoothDeviceListNearBy.clear();
            bluetoothDeviceListSaved.clear();
            devicesList.clear();
            mDevicesListAdapter.notifyDataSetChanged();
            makeProgressBar();
            stratBluetooth();
        }
    }

    /**
     * startService returns before the service is created, so the chat service read right after may
     * still be null. runnableRestart, 4 seconds later, calls oncliclData, which reads it again.
     */
    private void connectBluetooth() {
        startService(new Intent(this, MyService.class));
        mChatService = MyService.mChatService;
        if ((mChatService != null) && (mChatService.getState() == BluetoothChatServiceV2.STATE_NONE)) {
            mChatService.start();
        }
        buttonStatus(false, 0.4f, getString(R.string.connecting));
        handler.postDelayed(runnableRestart, 4000);
    }

    /**
     * Replaces any earlier scan dialog with a new one and points mProgress at its bar, so timer
     * ticks update the dialog now on screen. The window is 73% of the screen width, for example
     * 788 px on a 1080 px wide screen.
     */
    private void showUpdateDialog() {
        if (dialogFindingMore != null) {
            dialogFindingMore.cancel();
            dialogFindingMore.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogLayout = LayoutInflater.from(this).inflate(R.layout.dialog_finding_more, null);
        TextView pleawait = dialogLayout.findViewById(R.id.pleasewait);
        pleawait.setText(R.string.please_wait_scan);
        builder.setView(dialogLayout);

        View disConnectClose = dialogLayout.findViewById(R.id.close);
        disConnectClose.setOnClickListener(view -> {
            onCliclClose();
        });

        Drawable draw = getResources().getDrawable(R.drawable.progress);
        mProgress = dialogLayout.findViewById(R.id.progreeBar);

        mProgress.setProgress(0);
        mProgress.setMax(100);
        mProgress.setProgressDrawable(draw);
        dialogFindingMore = builder.create();
        dialogFindingMore.setCancelable(false);
        if (!isDestroyed()) {
            if (dialogFindingMore != null) {
                dialogFindingMore.cancel();
                dialogFindingMore.dismiss();
            }
            dialogFindingMore.show();
            int i = (int) (getResources().getDisplayMetrics().widthPixels * 0.73);
            Objects.requireNonNull(dialogFindingMore.getWindow()).setLayout(i, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Close on the scan dialog ends the scan early: discovery stops, the timer is cancelled so no
     * automatic retry runs, and the not-discovered popup shows if nothing was found.
     */
    private void onCliclClose() {
        if (dialogFindingMore != null) {
            dialogFindingMore.dismiss();
            dialogFindingMore.cancel();
        }
        if ((bluetooth != null) && (bluetooth.isDiscovering())) {
            bluetooth.cancelDiscovery();
        }
        if (bluetoothDeviceListNearBy.size() == 0) {
            if (!isDestroyed()) {
                showPopUpDeviceNotDiscovered();
            }
        }
        scan.setText(R.string.findmoredevices);
        countDowntimer.cancel();
    }

    /**
     * Opens the scan dialog and restarts the 10-second timer from an empty bar; the dialog has to
     * be built first, because mProgress is taken from it.
     */
    private void makeProgressBar() {
        scan.setText(getString(R.string.scanning));
        if (!isDestroyed()) {
            showUpdateDialog();
        }
        mProgress.setVisibility(View.VISIBLE);
        numberOfTimerProgress = 0;
        countDowntimer.start();
    }

    /**
     * Stops discovery and closes the scan dialog if it is showing; the timer's finish calls this
     * once it has settled on a result.
     */
    private void cancelBluetoothAlert() {
        if ((bluetooth != null) && (bluetooth.isDiscovering())) {
            bluetooth.cancelDiscovery();
        }
        if ((dialogFindingMore != null) && (!isDestroyed() || !isFinishing()))
            if (dialogFindingMore.isShowing()) {
                dialogFindingMore.dismiss();
                dialogFindingMore.cancel();
            }
    }

    /**
     * The nearby list is cleared here, with the rows that show it.
     */
    private void getData() {
        bluetoothDeviceListNearBy.clear();
        devicesList.clear();
        // stratBluetooth then refills both lists from bonded devices, and the receiver refills
        // them from discovery.
        stratBluetooth();
    }

    /**
     * Without location permission, the request goes out and the scan waits for
     * onRequestPermissionsResult; with it, the dialog and the scan start at once.
     */
    private void checkAndRequestPermissions() {
        CheckAppPermissions checkAppPermissions = new CheckAppPermissions(this);
        if (!checkAppPermissions.checkcLocation()) {
            checkAppPermissions.requestMissingPermissions();
        } else {
            makeProgressBar();
            getData();
        }
    }

    /**
     * Sends the box a settings request over the Bluetooth link, as a JSON object whose WIFI_SSID
     * field holds the result of Controller.getIPAddress, and schedules runnableReconnect 5 seconds
     * later. If the link is down, it resets value and reconnects through oncliclData instead.
     */
    private void requestWifistatus() {
        String message = "";
        if (mChatService.getState() == BluetoothChatServiceV2.STATE_CONNECTED) {
            buttonStatus(false, 0.4f, getString(R.string.connecting));
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("REQUEST", "YUPP_REQ_SETTINGS");
            } catch (JSONException e) {
            }
            try {
                jsonObject.put("WIFI_SSID", "" + Controller.getIPAddress(getApplicationContext()));
            } catch (JSONException e) {
            }
            message = jsonObject.toString();

            // String.getBytes with no argument uses the platform default charset, which is UTF-8
            // on Android.
            mChatService.write(message.getBytes());
            handler.removeCallbacks(runnableReconnect);
            handler.postDelayed(runnableReconnect, 5000);
        } else {
            handler.removeCallbacks(runnableReconnect);
            value = 0;
            oncliclData();
        }
    }

    /**
     * Restarts discovery and, unless isScanRequired is set, lists the bonded devices that pass the
     * same name filter as the receiver. Next is hidden until a device is listed, and the button
     * then shows please wait, disabled, for 4 seconds.
     */
    private void stratBluetooth() {
        YuppLog.dataError("--##########################-----", "&&&&&&&&&&&&&");
        bluetooth = BluetoothAdapter.getDefaultAdapter();
        if ((bluetooth != null) && (!bluetooth.isEnabled())) {
            bluetooth.enable();
        }
        mBtnNext.setVisibility(View.GONE);
        nodevicedFound.setVisibility(View.GONE);
        if (bluetooth != null) {
            if (bluetooth.isDiscovering()) {
                bluetooth.cancelDiscovery();
            }
            bluetooth.startDiscovery();
            if (!isScanRequired) {
                Set<BluetoothDevice> pairedDevices = bluetooth.getBondedDevices();
                // Bonded devices skip the containsItem check, and the receiver then skips any
                // discovered name already listed, so a box appears once.
                for (BluetoothDevice bluetoothDevice : pairedDevices) {
                    if ((bluetoothDevice != null) && (bluetoothDevice.getName() != null)) {
                        if (isNearBySaved) {
                            if (!bluetoothDevice.getName().contains("MStar Android")) {
                                if (bluetoothDevice.getName().contains("FCP_")) {
                                    if (bluetoothDevice.getName().length() != 0 && !bluetoothDevice.getName().equalsIgnoreCase("FCP_")) {
                                        bluetoothDeviceListNearBy.add(bluetoothDevice);
                                        devicesList.add(new Device(bluetoothDevice.getName()));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        runOnUiThread(() -> {
            mDevicesListAdapter.notifyDataSetChanged();
        });
        if (bluetoothDeviceListNearBy.size() != 0) {
            nodevicedFound.setVisibility(View.GONE);
            mBtnNext.setVisibility(View.VISIBLE);
        }
        buttonStatus(false, 0.4f, getString(R.string.pleasewait));
        handler.postDelayed(() -> buttonStatus(true, 1.0f, getString(R.string.next)), 4000);
    }

    // Returns true when no device in the list has the given name
    private boolean containsItem(List<BluetoothDevice> itemList, String name) {
        for (BluetoothDevice item : itemList) {
            // The name comparison is exact and case-sensitive.
            if (item.getName().equals(name)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only request code 23 is handled. If Android wants a rationale shown, a dialog offers to
     * reopen this screen. If permission was granted, the scan starts once GPS is on and
     * permissionData is set; otherwise a dialog leads to the app's settings page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 23: {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    buildAlertMessageNoGps();
                } else {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            buildAlertMessageNoGps_();
                        } else {
                            makeProgressBar();
                            getData();
                            permissionData = true;
                        }
                    } else {
                        buildAlertMessageNoGps_Permission();
                    }
                }
                break;
            }
        }
    }

    /**
     * Opens the system app-details page for the package named in the URI, where the user can grant
     * location.
     */
    private void startGingerbreadInstalledAppDetailsActivity() {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:com.cyvazo.pro"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivityForResult(intent, 343);
        } catch (Exception e) {

        }
    }

    /**
     * True once location permission has been dealt with, either by a grant in
     * onRequestPermissionsResult or by cancelling one of the permission dialogs. The nearby header
     * and the find-more link use it to choose between the permission-checked scan and scanDevices.
     */
    private boolean permissionData = false;

    /**
     * Proceed opens the location settings, and onRestart rescans on return; Cancel finishes the
     * screen.
     */
    private void buildAlertMessageNoGps_() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.Enable_location);
        builder.setMessage(R.string.location_permission_to_access)
                .setCancelable(false)
                .setPositiveButton("Proceed", (dialog, id) -> {
                    dialog.dismiss();
                    startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                })
                .setNegativeButton(R.string.CANCEL, (dialog, id) -> {
                    dialog.dismiss();
                    finish();
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Shown when permission is neither granted nor due a rationale. Proceed opens the app-details
     * page, and Cancel finishes the screen and sets permissionData.
     */
    private void buildAlertMessageNoGps_Permission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.Enable_location);
        builder.setMessage("Please give location 'permission' to the Nimbus Cast app")
                .setCancelable(false)
                .setPositiveButton("Proceed", (dialog, id) -> {
                    dialog.dismiss();
                    startGingerbreadInstalledAppDetailsActivity();
                })
                .setNegativeButton(R.string.CANCEL, (dialog, id) -> {
                    dialog.dismiss();
                    finish();
                    permissionData = true;
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Rationale dialog: Proceed reopens this screen so that onCreate checks permission again, and
     * Cancel only sets permissionData.
     */
    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Location Permission");
        builder.setMessage(R.string.location_permission_to_detect).setCancelable(false)
                .setPositiveButton("Proceed", (dialog, id) -> {
                    dialog.dismiss();
                    startActivity(new Intent(DevicesScanConnectActivity.this, DevicesScanConnectActivity.class));
                    finish();
                }).setNegativeButton(R.string.CANCEL, (dialog, id) -> {
            dialog.dismiss();
            permissionData = true;
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Callbacks the presenter delivers once onResume has set this object on it. Only pairing codes
     * and the saved-device list change state here; load failures are only logged.
     */
    private final CyvazoPresenterAbstract cyvazoPresenterAbstract = new CyvazoPresenterAbstract() {
        @Override
        public void loadingStarted() {
            super.loadingStarted();
        }

        @Override
        public void getPairingCode(DeviceInfoWithPairing deviceInfo) {
            super.getPairingCode(deviceInfo);
            // Kept for the PairingActivity launches in parsingResponse and callPairing.
            pairingcode = deviceInfo.getPairingCode();
            YuppLog.dataError("pairingcode: ", ": " + deviceInfo);
        }

        @Override
        public void loadingFailed(String errorMessage, int errorType) {
            super.loadingFailed(errorMessage, errorType);
            YuppLog.dataError("errorMessage: ", ": " + errorMessage);
        }

        @Override
        public void getAllDevices(List<DeviceInfo> devices) {
            super.getAllDevices(devices);
            if (!isNearBySaved) {

                for (int i = 0; i < devices.size(); i++) {
                    String name = devices.get(i).getDeviceName();
                    String macAddress = devices.get(i).getMacAddressWithout();
                    if ((name != null) && (name.length() != 0) && name.contains("FCP_") && (!name.equalsIgnoreCase("FCP_"))) {
                        if (!name.contains("MStar Android")) {
                            Device device = new Device();
                            device.setName(name);
                            device.setValue(macAddress);
                            bluetoothDeviceListSaved.add(device);
                            // The same Device object goes into both lists, so their indexes stay
                            // aligned.
                            devicesList.add(device);
                        }
                    }
                }

                mDevicesListAdapter.notifyDataSetChanged();
                if (bluetoothDeviceListSaved.size() != 0) {
                    nodevicedFound.setVisibility(View.GONE);
                    YuppLog.dataError("EnableButton", "getAllDevices");
                    enableButton();
                    mBtnNext.setVisibility(View.VISIBLE);
                } else {
                    nodevicedFound.setVisibility(View.VISIBLE);
                    mBtnNext.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Renders devicesList. The chosen row is drawn blue with a checked radio button and raised by
     * a short translationZ animation; the other rows are drawn grey and flat.
     */
    class DevicesListAdapter extends RecyclerView.Adapter<DevicesListAdapter.ViewHolderNew> {

        @Override
        public int getItemCount() {
            return devicesList.size();
        }


        @NonNull
        @Override
        public ViewHolderNew onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            LayoutInflater layoutInflater = LayoutInflater.from(DevicesScanConnectActivity.this);
            // Inflated with a null parent, so the row gets no layout params from the RecyclerView;
            // onBindViewHolder sets full-width params for that reason.
            View view = layoutInflater.inflate(R.layout.v2_device_list_item_row, null);
            return new ViewHolderNew(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolderNew holder, int i) {
            // The row text drops the R.string.fcp text from the name, and an empty name shows the
            // unknown string.
            String name = devicesList.get(i).getName();
            ViewHolderNew viewHolder = holder;
            try {
                if (name.length() != 0) {
                    viewHolder.mTvDeviceName.setText(name.replace(getString(R.string.fcp), ""));
                } else {
                    viewHolder.mTvDeviceName.setText(R.string.unknown);
                }
            } catch (Exception e) {
            }
            // Each bind creates a fresh listener that carries this position. Every selection
            // change calls notifyDataSetChanged, which rebinds all rows and so refreshes the
            // positions.
            viewHolder.view.setOnClickListener(new MyOnTouchListener(i));
            if (i == itemSelectedPosition) {
                viewHolder.mTvDeviceName.setTextColor(background_blue);
                viewHolder.mIvDevice.setImageDrawable(shape_small_devices_svg);
                viewHolder.mCheckBoxDevice.setChecked(true);

                ObjectAnimator objectAnimator;
                objectAnimator = ObjectAnimator.ofFloat(viewHolder.view, "translationZ", 5);
                objectAnimator.setDuration(100);
                objectAnimator.start();
            } else {
                viewHolder.mTvDeviceName.setTextColor(text_black_dark);
                viewHolder.mIvDevice.setImageDrawable(shape_small_devices_grey_svg);
                viewHolder.mCheckBoxDevice.setChecked(false);

                ObjectAnimator objectAnimator;
                objectAnimator = ObjectAnimator.ofFloat(viewHolder.view, "translationZ", 0);
                objectAnimator.setDuration(100);
                objectAnimator.start();
            }
            viewHolder.mCheckBoxDevice.setTag(i);
            // The tag holds the same bound position as i, so both assignments leave
            // itemSelectedPosition on this row.
            viewHolder.mCheckBoxDevice.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (!mBtnNext.getText().toString().equalsIgnoreCase("Connecting...")) {
                        itemSelectedPosition = (Integer) v.getTag();
                        mDevicesListAdapter.notifyDataSetChanged();
                        itemSelectedPosition = i;
                    }
                }
            });
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            holder.view.setLayoutParams(layoutParams);
        }

        /**
         * Row click: selects this position unless it is already selected or a connection is
         * running, and the full refresh redraws both the old and the new selection.
         */
        private final class MyOnTouchListener implements View.OnClickListener {

            private final int position;

            private MyOnTouchListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                if (!mBtnNext.getText().toString().equalsIgnoreCase("Connecting...")) {
                    if (itemSelectedPosition != position) {
                        itemSelectedPosition = position;
                        mDevicesListAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

        /**
         * Its view fields are filled by ButterKnife.bind through the generated binding class.
         */
        class ViewHolderNew extends RecyclerView.ViewHolder {

            @BindView(R.id.box_textView)
            TextView mTvDeviceName;

            @BindView(R.id.check_box_device)
            RadioButton mCheckBoxDevice;
            @BindView(R.id.imageView_box)
            ImageView mIvDevice;

            final View view;

            ViewHolderNew(View view) {
                super(view);
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                this.view = view;
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * runnableCheckType runs 3 seconds after each start, to show try again if nothing was found
     * and no scan dialog is on screen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        handler.removeCallbacks(runnableCheckType);
        handler.postDelayed(runnableCheckType, 3000);
    }

    /**
     * Tears down everything still pending: the EventBus subscription, the scan timer, delayed
     * runnables, both receivers and discovery. Each unregister is wrapped, because parsingResponse
     * or releaseRunnable may already have done it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unregister the registered class
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
        countDowntimer.cancel();
        handler.removeCallbacks(runnableCheckType);
        handler.removeCallbacks(runnableRestart);
        handler.removeCallbacks(runnableBoxStatus);

        handler.removeCallbacks(runnableCheckStatus);
        handler.removeCallbacks(runnableReconnect);
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
        }
        if ((bluetooth != null) && (bluetooth.isDiscovering())) {
            bluetooth.cancelDiscovery();
        }
        try {
            unregisterReceiver(myReceiver);
        } catch (Exception e) {
        }
    }


    /**
     * Outcome of publishing the is-alive request. On success, the screen waits 15 seconds for the
     * box's reply before giving up; on failure or restart, it gives up at once.
     */
    private final ListenerMessageSending listenerMessageSending = new ListenerMessageSending() {
        @Override
        public void success() {
            handler.removeCallbacks(runnableBoxStatus);
            handler.postDelayed(runnableBoxStatus, 15000);
        }

        @Override
        public void failure(PNStatus status) {
            // this mean box is OFFLINE and we have to show the Disconnect PopUP.......
            runOnUiThread(() -> {
                handler.removeCallbacks(runnableBoxStatus);
                showPopUpUnableT();
            });
        }

        @Override
        public void restart() {
            // this mean box is OFFLINE and we have to show the Disconnect PopUP.......
            runOnUiThread(() -> {
                handler.removeCallbacks(runnableBoxStatus);
                showPopUpUnableT();
            });
        }
    };

    /**
     * Starts PubNub for the saved box after resetting any existing PubNub session and the stored
     * login, passing the name without FCP_, so FCP_D4 becomes D4. runnableBoxStatus gives up after
     * 15 seconds unless parsingResponse removes it.
     */
    private void connectToDevice(String deviceID) {
        buttonStatus(false, 0.4f, getString(R.string.connecting));
        Controller app = (Controller) getApplication();
        if (app.mPubNub != null) {
            Constants.resetDataLogout(editor);
            app.clearPubnub(getClass());
        }
        ((Controller) getApplication()).initPubNub(deviceID.replace("FCP_", ""));
        handler.removeCallbacks(runnableBoxStatus);
        handler.postDelayed(runnableBoxStatus, 15000);
    }

    /**
     * Delivered on the main thread already, so runOnUiThread runs the parse at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExtendedDataHolder pubNubData) {
        runOnUiThread(() -> parsingResponse(pubNubData.getJsonObject()));
    }

    /**
     * Handles PubNub messages, where a missing method name becomes error and matches neither
     * branch. The PubNub success message sends the is-alive request. The box's is-alive reply
     * stores the saved box's id, name and MAC, stops further events, and opens PairingActivity for
     * a result with the reply, Wi-Fi name, live flag and pairing code.
     */
    private void parsingResponse(JSONObject jsonObject) {
        String methodName = jsonObject.optString("METHOD_NAME", "error");
        YuppLog.dataError("methodName", " %%%%%%%%%%%%%%%%%%%%%%%%%%%% :  " + methodName);
        if (methodName.equalsIgnoreCase("YUPP_REQ_BOX_ISALIVE")) {
            handler.removeCallbacks(runnableBoxStatus);
            editor.putBoolean("mobile_box", true).commit();
            try {
                // Reads the saved tab's selection; a bad index is swallowed, and these keys keep
                // their old values.
                String deviceName = bluetoothDeviceListSaved.get(itemSelectedPosition).getName().replace("FCP_", "");
                editor.putString("deviceID", deviceName);
                editor.putString("deviceName", deviceName);
            } catch (Exception e) {
            }
            try {
                String v = bluetoothDeviceListSaved.get(itemSelectedPosition).getValue();
                editor.putString("deviceMac", "" + v);
            } catch (Exception e) {
            }
            editor.commit();

            try {
                // After this unsubscribe, no later message reaches onEvent, so PairingActivity is
                // not opened twice.
                EventBus.getDefault().unregister(this);
            } catch (Exception e) {
            }
            boolean isLiveStarted = false;
            try {
                isLiveStarted = jsonObject.getBoolean("isLiveStarted");
            } catch (JSONException e) {
            }
            String wifiName = "";
            try {
                wifiName = jsonObject.getString("wifiName");
            } catch (JSONException ignored) {
            }
            Intent intent = new Intent(this, PairingActivity.class);
            intent.putExtra("fromDevicesScan", true);
            intent.putExtra("jsonObjectResponse", jsonObject.toString());
            intent.putExtra("wifiName", "" + wifiName);
            intent.putExtra("isLiveStarted", isLiveStarted);
            if ((pairingcode != null) && pairingcode.length() != 0) {
                intent.putExtra("pairingID", pairingcode);
            }
            enableButton();
            // Request code 3002 is handled in onActivityResult.
            startActivityForResult(intent, 3002);
        } else if (methodName.equalsIgnoreCase("YUPP_PUBNUB_SUCCESS")) {
            YuppLog.dataError("Timer Start", ":" + "device scan" + " For your information");
            callStatusFunction();
            handler.removeCallbacks(runnableBoxStatus);
        }
    }

    /**
     * Publishes the is-alive request for the inherited deviceID through controller, and
     * listenerMessageSending handles the outcome. With no controller, the screen finishes instead.
     */
    private void callStatusFunction() {
        handler.removeCallbacks(runnableBoxStatus);
        PubNubRequest pubNubRequest = new PubNubRequest(deviceID);
        pubNubRequest.setMethodNAME("YUPP_REQ_BOX_ISALIVE");
        if (controller != null) {
            controller.publishMyOwnMessage(pubNubRequest, listenerMessageSending);
        } else finish();
    }


    /**
     * Gives up on the PubNub connection: Next reads Connect again, and the PubNub session and the
     * stored device id, name and MAC are cleared. A non-cancellable disconnect dialog then shows
     * at 70% of the screen width, for example 756 px of 1080.
     */
    private void showPopUpUnableT() {
        if (alertDialogUnableTo != null) {
            alertDialogUnableTo.dismiss();
            alertDialogUnableTo.cancel();
        }
        buttonStatus(true, 1.0f, getString(R.string.connect));
        Controller app = (Controller) getApplication();
        if (app.mPubNub != null) {
            app.clearPubnub(getClass());
        }
        editor.putString("deviceID", "");
        editor.putString("deviceName", "");
        editor.putString("deviceMac", "");
        editor.commit();

        handler.removeCallbacks(runnableBoxStatus);
        View dialogLayout = LayoutInflater.from(this).inflate(R.layout.dialog_disconnect, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogLayout);
        builder.setCancelable(false);
        View disConnectClose = dialogLayout.findViewById(R.id.closeDisconnect);
        disConnectClose.setOnClickListener(view -> {
            if (alertDialogUnableTo != null) {
                alertDialogUnableTo.dismiss();
                alertDialogUnableTo.cancel();
            }
        });
        handler.removeCallbacks(runnableBoxStatus);
        if (!isDestroyed()) {
            alertDialogUnableTo = builder.create();
            int i = (int) (getResources().getDisplayMetrics().widthPixels * 0.7);
            if (!isDestroyed()) {
                alertDialogUnableTo.show();
                Objects.requireNonNull(alertDialogUnableTo.getWindow()).setLayout(i, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    /**
     * Shows try again when the nearby tab is empty and the scan dialog exists but is closed.
     */
    private void setRunnableCheckType() {
        if (isNearBySaved) {
            if (bluetoothDeviceListNearBy.size() == 0) {
                if (dialogFindingMore != null) {
                    if (!dialogFindingMore.isShowing()) scan.setText(getString(R.string.tryagain));
                }
            }
        }
    }

    private void enableButton() {
        mBtnNext.setEnabled(true);
        buttonStatus(true, 1.0f, getString(R.string.next));
    }

    /**
     * Connects to the selected nearby box over Bluetooth. The box is first saved through the
     * presenter with its name, its address and its address without colons, so 00:11:22:33:44:55 is
     * also saved as 001122334455; its name without FCP_ and its address are then stored. Discovery
     * stops, and isSelected keeps the receiver from restarting it. If there is no chat service
     * yet, runnableConnecting retries the connect after 4 seconds.
     */
    private void oncliclData() {
        if (itemSelectedPosition == -1) return;
        DeviceInfo mInfo = new DeviceInfo(bluetoothDeviceListNearBy.get(itemSelectedPosition).getName(), bluetoothDeviceListNearBy.get(itemSelectedPosition).getAddress(), bluetoothDeviceListNearBy.get(itemSelectedPosition).getAddress().replace(":", ""));
        cyvazoPresenterView.insertDevice(mInfo);
        try {
            editor.putString("deviceName", "" + bluetoothDeviceListNearBy.get(itemSelectedPosition).getName().replace("FCP_", ""));
        } catch (Exception e) {
        }
        try {
            String v = bluetoothDeviceListNearBy.get(itemSelectedPosition).getAddress();
            editor.putString("deviceMac", "" + v);
            editor.commit();
        } catch (Exception e) {
        }
        editor.commit();
        try {
            isSelected = true;
            if (bluetooth == null) {
                bluetooth = BluetoothAdapter.getDefaultAdapter();
            }
            if (bluetooth.isDiscovering()) {
                bluetooth.cancelDiscovery();
            }
            if (mChatService == null) {
                mChatService = MyService.mChatService;
                if ((mChatService != null) && mChatService.getState() == BluetoothChatServiceV2.STATE_NONE) {
                    mChatService.start();
                }
                buttonStatus(false, 0.4f, getString(R.string.connecting));
                handler.removeCallbacks(runnableConnecting);
                handler.postDelayed(runnableConnecting, 4000);
            } else {
                mChatService.connect(bluetoothDeviceListNearBy.get(itemSelectedPosition));
                buttonStatus(false, 0.4f, getString(R.string.connecting));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs 5 seconds after a settings request. While value is below 5, it reconnects through
     * oncliclData without changing value; from 5 upward, it raises value and sends the request
     * again.
     */
    private void runnableReconnectMethod() {
        YuppLog.dataError("value::", "runnableReconnect: " + value);
        if (value < 5)
            oncliclData();
        else {
            value = value + 1;
            handler.removeCallbacks(runnableRestart);
            handler.removeCallbacks(runnableCheckStatus);
            requestWifistatus();
        }
    }

    /**
     * Runs 10 seconds after Next: if the link is up by then, the pending restart is dropped and
     * settings are requested.
     */
    private void setRunnableCheckStatus() {
        if ((mChatService != null) && mChatService.getState() == BluetoothChatServiceV2.STATE_CONNECTED) {
            handler.removeCallbacks(runnableRestart);
            requestWifistatus();
        }
    }

    /**
     * Popup for a scan that found nothing; OK leaves the link reading try again if the list is
     * still empty.
     */
    private void showPopUpDeviceNotDiscovered() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(R.string.Device_not_discovered);
        builder.setMessage(R.string.Please_make_sure_your_device_is_turned_on)
                .setPositiveButton(R.string.OK, (dialog, id) -> {
                    if (bluetoothDeviceListNearBy.size() == 0) {
                        scan.setText(getString(R.string.tryagain));
                    }
                    dialog.dismiss();
                });
        androidx.appcompat.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Handles a com.send data string for the selected nearby box. It resets the stored login and
     * the PubNub session and stores the box id and name. When the string holds IS_WIFI_CONNECTED,
     * it parses it as JSON for the live flag and opens pairing, and JSON that fails to parse
     * counts as not live. With no selection, the screen just finishes.
     */
    private void stateChangeListener(String intent) {
        if (itemSelectedPosition == -1) {
            finish();
            return;
        }
        Controller app = (Controller) getApplication();
        if (app.mPubNub != null) {
            app.clearPubnub(getClass());
        }
        Constants.resetDataLogout(editor);
        String name = bluetoothDeviceListNearBy.get(itemSelectedPosition).getName().replace("FCP_", "");
        editor.putString("deviceID", name);
        editor.putString("deviceName", name);
        editor.commit();
        if ((intent != null) && (!intent.isEmpty()) && intent.contains("IS_WIFI_CONNECTED")) {
            JSONObject json;
            try {
                json = new JSONObject(intent);
            } catch (JSONException e) {
                json = new JSONObject();
            }
            // False when the key is absent, so a reply without the flag opens a non-live pairing.
            boolean isLiveStarted = json.has(("isLiveStarted")) && json.optBoolean("isLiveStarted");
            name = bluetoothDeviceListNearBy.get(itemSelectedPosition).getName().replace("FCP_", "");
            editor.putString("deviceName", name);
            handler.removeCallbacks(runnableReconnect);
            handler.removeCallbacks(runnableCheckStatus);
            handler.removeCallbacks(runnableConnecting);

            callPairing(isLiveStarted);
        }
    }

    /**
     * All connection timers are cancelled so none fires behind the pairing screen, and Next is
     * enabled again, as in parsingResponse, for the user's return. This launch is not for a
     * result, unlike the one in parsingResponse.
     */
    private void callPairing(boolean isLiveStarted) {
        // Removes every connection timer so that none fires behind the pairing screen.
        handler.removeCallbacks(runnableCheckStatus);
        handler.removeCallbacks(runnableReconnect);
        handler.removeCallbacks(runnableRestart);
        handler.removeCallbacks(runnableConnecting);
        handler.removeCallbacks(runnableEnable);
        Intent intent = new Intent(this, PairingActivity.class);
        if ((pairingcode != null) && pairingcode.length() != 0) {
            intent.putExtra("pairingID", pairingcode);
        }
        intent.putExtra("isLiveStarted", isLiveStarted);
        enableButton();
        startActivity(intent);
    }

    /**
     * Empty until the presenter returns a code; the launches add pairingID only when it is
     * non-empty.
     */
    private String pairingcode = "";

    /**
     * Receives com.send broadcasts while resumed. A data string with IS_WIFI_CONNECTED goes to
     * stateChangeListener. One with reboot raises value and retries the connect 2 seconds later,
     * until value is 2; then it restarts an idle chat service, enables Next after 3 seconds and
     * shows the not-discovered popup. Example: from 0, two reboot reports retry with value at 1
     * and then 2, and a third shows the popup.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // requireNonNull makes a broadcast without extras throw here.
            if (Objects.requireNonNull(bundle).containsKey("data")) {
                String stringDtat = "";
                try {
                    stringDtat = bundle.getString("data");
                } catch (Exception e) {
                }

                if (stringDtat.contains("IS_WIFI_CONNECTED")) {
                    stateChangeListener(intent.getExtras().getString("data"));
                } else if (stringDtat.contains("reboot")) {
                    if (value == 2) {
                        if ((mChatService != null) && (mChatService.getState() == BluetoothChatServiceV2.STATE_NONE)) {
                            mChatService.start();
                        }
                        handler.removeCallbacks(runnableEnable);
                        handler.postDelayed(() -> enableButton(), 3000);
                        showPopUpDeviceNotDiscovered();
                    } else {
                        value = value + 1;
                        handler.postDelayed(runnableRestart, 2000);
                    }
                }
            }
        }
    };
}
