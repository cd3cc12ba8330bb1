/*
 * Lists the Wi-Fi networks that a remote box reports over a Bluetooth chat service, and lets the
 * user pick one for the box to join. On resume, the activity takes the shared service from
 * MyService, registers a receiver for "com.send" broadcasts and writes a scan request. Each
 * broadcast goes to parseData on the UI thread, which fills wifiScannedData from full or paged
 * scan lists and handles the box's connection-status replies. Tapping a row opens
 * NetworkPasswordActivity or a password dialog that writes a connect request. The adapter reads
 * the shared list, the selection in wifiDetailsBean and the isConnecting and isValueV2 flags on
 * every bind.
 */
package com.calrinia.prowifi;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bluetooth.BluetoothChatServiceV2;
import com.obtevo.YuppTextView;
import com.cyvazo.WifiDetailsBean;
import com.cyvazo.pro.R;
import com.listeners.OnSingleClickListener;
import com.calrinia.base.BaseActivity;
import com.calrinia.pro_wifi_auth.NetworkPasswordActivity;
import com.calrinia.pronointernet.BoxWithNoConnectivityActivity;
import com.utils.Constants;
import com.utils.MyService;
import com.utils.YuppLog;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnRefreshListener so that a pull-to-refresh gesture in the swipe layout calls
 * onRefresh, which clears the list and asks the box to scan again.
 */
public class WifiScanningDataActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.headingTextView)
    com.obtevo.YuppTextView headingTextView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.noInternetTextView)
    TextView mTvNoDataFound;
    /**
     * Reads wifiScannedData directly rather than holding a copy, so callers must call
     * notifyDataSetChanged after changing the list; parseData also swaps in a fresh instance after
     * each non-empty scan result.
     */
    DevicesListAdapterBluetooth devicesListAdapterBluetooth;
    @BindView(R.id.listView)
    RecyclerView mListView;
    /**
     * Networks shown in the list. A full scan result or a refresh clears it, while paged results
     * are appended; parseData keeps names unique by exact match through containsItem.
     */
    ArrayList<WifiDetailsBean> wifiScannedData = new ArrayList<>();
    /**
     * The network the user picked in the password dialog. While it is non-null, the adapter labels
     * the row with the same name (ignoring case) as connecting; cancelling, failures and onResume
     * set it back to null.
     */
    WifiDetailsBean wifiDetailsBean = new WifiDetailsBean();
    /**
     * True from the moment a connect request is written until a status reply or a cancel arrives;
     * while it is set, onRefresh and onItemClick do nothing beyond a message.
     */
    private boolean isConnecting = false;
    boolean isconnected = false;
    /**
     * SSID treated as the box's current network. It starts from the "wifi_SSID" intent extra and
     * is overwritten by setValuesLiveBean whenever a scanned entry has CONNECTED set to true.
     */
    private String wifi_SSID = "";
    /**
     * Re-read from MyService.mChatService on every onResume; if it is null or not connected, the
     * activity leaves through finishData instead of scanning.
     */
    private BluetoothChatServiceV2 mChatService;
    /**
     * Set from whether the latest scan response contains the API_VERSION_WIFI_SCAN_LIST key. It
     * selects the list filtering in parseData, the tap path in onItemClick and the connected check
     * in onBindViewHolder.
     */
    private boolean isValueV2 = false;
    /**
     * Number of retries already made after an empty full scan list. It is a field, so the count
     * carries over all the responses this activity receives.
     */
    private int valueTrying = 0;

    @Override
    @OnClick({R.id.back, R.id.backButton})
    protected void onSingleClick(View v) {
        // Both back controls simply close the screen; no result is set here.
        switch (v.getId()) {
            case R.id.backButton:
            case R.id.back: {
                finish();
                break;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pending retry and change runnables are removed so that they cannot fire after the screen
        // is no longer visible.
        handler.removeCallbacks(runnableWifiRefresh);
        handler.removeCallbacks(runnableChangeWifi);
    }

    /**
     * Kept as a field so that only one password dialog is open at a time and so that the
     * TextWatcher can reach its positive button.
     */
    AlertDialog wifiChangealert;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v2_scannearbywifi);
        // The no-data text stays hidden until a scan result leaves the list empty.
        mTvNoDataFound.setText(R.string.nodatafound);
        mTvNoDataFound.setVisibility(View.GONE);
        swipeRefreshLayout.setOnRefreshListener(this);
        mListView.setHasFixedSize(true);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mListView.setLayoutManager(mLayoutManager);
        isconnected = false;
        devicesListAdapterBluetooth = new DevicesListAdapterBluetooth();
        mListView.setAdapter(devicesListAdapterBluetooth);
        // The inherited progress dialog is not cancelable; onResume shows it while the first scan
        // is pending and parseData removes it when a reply arrives.
        progressDialog.setMessage(getString(R.string.searching));
        progressDialog.setCancelable(false);
        try {
            // If loading fails, the drawables stay null and setImageDrawable(null) in the adapter
            // simply shows no icon.
            wifiLock = ContextCompat.getDrawable(WifiScanningDataActivity.this, R.drawable.ic_wifi_lock);
            wifiunlock = ContextCompat.getDrawable(WifiScanningDataActivity.this, R.drawable.ic_wifi_unlock);
        } catch (Exception ignored) {
        }
        // The caller may pass the box's current SSID so that this network is hidden from the list,
        // or refused with a message when tapped.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("wifi_SSID"))
                wifi_SSID = bundle.getString("wifi_SSID", "");
        }
        manager = (LocationManager) WifiScanningDataActivity.this.getSystemService(Context.LOCATION_SERVICE);
        isconnected = false;
        // The heading says loading until parseData receives a scan list that it shows.
        headingTextView.setText(getString(R.string.loading));
    }

    /**
     * Held in a field so that the same instance can be both posted and removed for the delayed
     * scan retries.
     */
    private final Runnable runnableWifiRefresh = this::getstatuswifiOFBox;


    /**
     * Builds the scan request JSON with the REQUEST, type and API_VERSION_WIFI_SCAN_LIST keys and
     * writes it as bytes over the chat service; the reply arrives later as a broadcast handled by
     * parseData. If the service is not connected, unableToProcessRequest is called instead.
     */
    void getstatuswifiOFBox() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Each put has its own try block, so a failure on one key still lets the remaining
            // keys be added.
            jsonObject.put("REQUEST", "YUPP_REQ_SCAN_WIFI");
        } catch (JSONException ignored) {
        }
        try {
            jsonObject.put("type", "ios");
        } catch (JSONException ignored) {
        }
        try {
            jsonObject.put("API_VERSION_WIFI_SCAN_LIST", "v2");
        } catch (JSONException ignored) {
        }
        YuppLog.dataError("jsonObject", "request:  " + jsonObject);
        if (mChatService.getState() == BluetoothChatServiceV2.STATE_CONNECTED) {
            mChatService.write(jsonObject.toString().getBytes());
        } else {
            unableToProcessRequest("", "", true);
        }

    }


    @Override
    public void onRefresh() {
        // A connectivity status of 0 is treated as offline: the spinner is stopped and no request
        // is sent. During a connect attempt the gesture is also ignored, so that the list is not
        // cleared under the row marked as connecting.
        if (getConnectivityStatus(this) == 0) {
            displayMessage(getString(R.string.internet_no));
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
        } else if (isConnecting) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
        } else {
            // The list is cleared and the adapter notified before the request is sent, so the old
            // rows vanish at once; the new rows appear only when the broadcast reply is parsed.
            wifiScannedData.clear();
            devicesListAdapterBluetooth.notifyDataSetChanged();
            getstatuswifiOFBox();
        }
    }

    @Override
    public void onPause() {
        // Tears down in the reverse order of onResume: the dialog, then pending runnables, then
        // the receiver.
        removeProgressDialog();
        handler.removeCallbacks(runnableWifiRefresh);
        handler.removeCallbacks(runnableChangeWifi);
        try {
            // onResume registers the receiver only when the service is connected, and
            // unregisterReceiver throws for a receiver that was never registered, so the exception
            // is swallowed.
            unregisterReceiver(broadcastReceiver);
        } catch (Exception ignored) {

        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The service is shared through a static field on MyService, so it is fetched again each
        // time in case it changed while the screen was paused.
        mChatService = MyService.mChatService;
        // On returning with rows already shown, any leftover selection and connect flags are
        // cleared so that no row stays marked as connecting.
        if (wifiScannedData.size() != 0) {
            if (wifiDetailsBean != null) {
                isConnecting = false;
                isconnected = false;
                wifiDetailsBean = null;
                devicesListAdapterBluetooth.notifyDataSetChanged();
            }
        }
        if (mChatService != null) {
            if (mChatService.getState() == BluetoothChatServiceV2.STATE_CONNECTED) {
                // Replies from the box come in as "com.send" broadcasts, so the receiver must be
                // registered before the scan request is written.
                registerAppReceiver(broadcastReceiver, new IntentFilter("com.send"));
                devicesListAdapterBluetooth.notifyDataSetChanged();
                // A scan is requested on resume only when the list is empty; otherwise the
                // existing rows are kept.
                if (wifiScannedData.size() == 0) {
                    removeProgressDialog();
                    if (!isDestroyed()) {
                        progressDialog.show();
                    }
                    getstatuswifiOFBox();
                }
            } else {

                // Without a connected chat service, the screen cannot talk to the box, so stored
                // data is reset and the user is sent away.
                finishData();
            }
        } else {

            finishData();
        }

    }

    /**
     * Receives the box's replies; the broadcast carries a JSON string under the "data" extra.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {

            // Parsing touches views and the adapter, so it is moved onto the UI thread.
            runOnUiThread(() -> parseData(intent));

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnableWifiRefresh);
        handler.removeCallbacks(runnableChangeWifi);
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 7654 is the request code used by callPasswordEnter. On success, the result of
            // NetworkPasswordActivity is passed on unchanged to this activity's caller, and the
            // screen closes 100 ms later.
            case 7654:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                    handler.postDelayed(this::finish, 100);
                }
                break;
        }
    }


    /**
     * Linear search by exact, case-sensitive name match; it returns false for an empty list.
     * parseData calls it with the trimmed name to keep names unique.
     */
    public boolean containsItem(ArrayList<WifiDetailsBean> list, String wifname) {
        for (WifiDetailsBean wifDATA : list) {
            if (wifDATA.getName().equals(wifname)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A tap while connecting only shows a loading message, and a tap with an empty list closes the
     * screen. The current network is refused, v2 boxes use the password activity, and older ones
     * get the in-screen dialog. The position is the one captured when the row was bound.
     */
    public void onItemClick(final int position) {
        if (isConnecting) {
            displayMessage(getString(R.string.loading));
        } else if (wifiScannedData.size() != 0) {
            // Compared with wifi_SSID ignoring case; the same rule hides the current network from
            // the list on non-v2 boxes.
            if (wifiScannedData.get(position).getName().equalsIgnoreCase(wifi_SSID)) {
                displayMessage(getString(R.string.alreadyconnected));
            } else if (isValueV2) {
                callPasswordEnter(wifiScannedData.get(position).getName(), wifiScannedData.get(position).getUserId());
            } else {
                // The selection must be stored before the dialog is built, because
                // playerTimerDialog_Bluetooth reads its name and capability string.
                wifiDetailsBean = wifiScannedData.get(position);
                playerTimerDialog_Bluetooth();
            }
        } else {
            finish();
        }

    }

    /**
     * Starts NetworkPasswordActivity with request code 7654; onActivityResult forwards its OK
     * result. The second argument is what the caller passes from the entry's capability string
     * (the CAPS value), sent under the "id" extra.
     */
    void callPasswordEnter(String wifiName, String password) {
        Intent mIntent = new Intent(WifiScanningDataActivity.this, NetworkPasswordActivity.class);
        mIntent.putExtra("name", wifiName);
        mIntent.putExtra("id", password);
        mIntent.putExtra("valueBluetoothPubnub", true);
        startActivityForResult(mIntent, 7654);
    }

    /**
     * Last value read from the dialog; the positive button overwrites it before each connect
     * request.
     */
    private String password = "";

    /**
     * Shows a password dialog for wifiDetailsBean. Its capability string decides whether a
     * password field is shown, and confirming writes a YUPP_REQ_CONNECT_WIFI request whose reply
     * parseData handles as WIFI_STATUS. The selection must be non-null before this is called.
     */
    private void playerTimerDialog_Bluetooth() {

        // Any earlier dialog is closed first, for example when parseData reopens the dialog after
        // a wrong password.
        if (wifiChangealert != null) {
            wifiChangealert.cancel();
            wifiChangealert.dismiss();
        }
        AlertDialog.Builder builder;
        View alertDialogLayout = View.inflate(this, R.layout.alertdialog_password, null);
        TextView nameWifi = alertDialogLayout.findViewById(R.id.nameOfWifi);
        TextView securitycheckValue = alertDialogLayout.findViewById(R.id.securityCheck_Value);
        nameWifi.setText(wifiDetailsBean.getName());

        builder = new AlertDialog.Builder(this);
        EditText mTxtOldPass = alertDialogLayout.findViewById(R.id.password);
        final CheckBox checkShowPwd = alertDialogLayout.findViewById(R.id.checkbox_password);
        mTxtOldPass.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        builder.setView(alertDialogLayout);

        // Runs only when the positive button is enabled; for PSK dialogs, the TextWatcher below
        // keeps it disabled until enough characters are typed.
        builder.setPositiveButton("Yes", (dialog, whichButton) -> {
            password = mTxtOldPass.getText().toString().trim();
            // An entry without a capability string is treated as PSK, so the checks below and the
            // Capbility key have a value.
            if (wifiDetailsBean != null && wifiDetailsBean.getUserId() == null) {
                wifiDetailsBean.setUserId("PSK");
            }

            // Networks without a password field get a placeholder password
            if (mTxtOldPass.getVisibility() == View.VISIBLE) {

            } else if (wifiDetailsBean.getUserId().toUpperCase().contains("PSK")) {

            } else if (wifiDetailsBean.getUserId().toUpperCase().contains("ESS")) {
                password = "abcd";
            } else {
                password = "abcd";
            }
            // Only reachable with a visible, empty field, because hidden-field networks get a
            // placeholder above.
            if (password.trim().length() == 0) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(WifiScanningDataActivity.this, "Enter the passowrd.", Toast.LENGTH_SHORT).show();
            } else {

                // The keyboard is hidden before the request is sent, since the dialog closes after
                // this handler returns.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                Objects.requireNonNull(imm).hideSoftInputFromWindow(mTxtOldPass.getWindowToken(), 0);
                if (wifiDetailsBean != null) {
                    JSONObject jsonObject = new JSONObject();
                    String SSID = wifiDetailsBean.getName();
                    try {
                        jsonObject.put("REQUEST", "YUPP_REQ_CONNECT_WIFI");
                    } catch (JSONException ignored) {
                    }
                    try {
                        jsonObject.put("SSID", SSID);
                    } catch (JSONException ignored) {
                    }
                    try {
                        jsonObject.put("Password", password);
                    } catch (JSONException ignored) {
                    }
                    try {
                        jsonObject.put("Capbility", wifiDetailsBean.getUserId());
                    } catch (JSONException ignored) {
                    }
                    // The flags are set and the adapter refreshed before writing, so the row shows
                    // the connecting label and further taps and refreshes are blocked until a
                    // WIFI_STATUS reply.
                    isConnecting = true;
                    isconnected = true;
                    devicesListAdapterBluetooth.notifyDataSetChanged();
                    if (mChatService != null) {
                        if (mChatService.getState() == BluetoothChatServiceV2.STATE_CONNECTED) {
                            mChatService.write(jsonObject.toString().getBytes());
                        } else {
                            // If the link has dropped since the dialog opened, the service is
                            // stopped and the user is sent away, as in finishData but without
                            // resetting stored data.
                            stopBluetooth();
                            callLauncher(true, false);
                        }

                    }
                }
            }

        });
        // Cancelling drops the selection and clears both flags, and the adapter refresh removes
        // the connecting label.
        builder.setNegativeButton("No", (dialog, which) -> {
            isConnecting = false;
            wifiDetailsBean = null;
            devicesListAdapterBluetooth.notifyDataSetChanged();
            isconnected = false;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        });
        // Checked means the password is shown; the click listener switches between two input types
        // to show or mask it.
        checkShowPwd.setChecked(true);
        checkShowPwd.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (checkShowPwd.isChecked()) {
                    mTxtOldPass.setInputType(1);
                } else {
                    mTxtOldPass.setInputType(129);
                }
            }
        });
        builder.setView(alertDialogLayout);
        builder.setCancelable(false);
        String TypeOfPAssword = "ESS";

        // PSK is tested before ESS, so a capability string such as "[WPA2-PSK-CCMP][ESS]" gets a
        // password field. Only strings with ESS and no PSK hide it; anything else is treated as
        // PSK.
        if (wifiDetailsBean.getUserId().toUpperCase().contains("PSK")) {
            mTxtOldPass.setVisibility(View.VISIBLE);
            TypeOfPAssword = "PSK";
            checkShowPwd.setVisibility(View.VISIBLE);
            alertDialogLayout.findViewById(R.id.passwordText).setVisibility(View.VISIBLE);
        } else if (wifiDetailsBean.getUserId().toUpperCase().contains("ESS")) {
            mTxtOldPass.setVisibility(View.GONE);
            TypeOfPAssword = "ESS";
            checkShowPwd.setVisibility(View.GONE);
            nameWifi.setText("" + wifiDetailsBean.getName());
            alertDialogLayout.findViewById(R.id.passwordText).setVisibility(View.GONE);
        } else {
            TypeOfPAssword = "PSK";
            mTxtOldPass.setVisibility(View.VISIBLE);
            checkShowPwd.setVisibility(View.VISIBLE);
            alertDialogLayout.findViewById(R.id.passwordText).setVisibility(View.VISIBLE);
        }
        // The raw capability string is shown so that the user sees the security type.
        securitycheckValue.setText("" + wifiDetailsBean.getUserId());
        // getButton works only after show(), so the dialog is shown before the positive button is
        // disabled.
        wifiChangealert = builder.create();
        wifiChangealert.show();
        if (TypeOfPAssword.equalsIgnoreCase("PSK")) {
            // Secured networks need at least 8 characters before the positive button is enabled
            wifiChangealert.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
            mTxtOldPass.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The length is measured after trimming, so "  abcdefg " (7 characters once
                    // trimmed) keeps the button disabled, while "abcdefgh" enables it.
                    if (mTxtOldPass.getText().toString().trim().length() >= 8) {
                        wifiChangealert.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                    } else {
                        wifiChangealert.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                    }
                }
            });

        }
    }

    /**
     * Stops the chat service only when it exists and is connected; both callers then hand control
     * to callLauncher.
     */
    private void stopBluetooth() {
        if (mChatService != null) {
            if (mChatService.getState() == BluetoothChatServiceV2.STATE_CONNECTED) {
                mChatService.stop();
            }
        }
    }

    /**
     * The field holds a method reference so that the handler can post and remove one stable
     * instance.
     */
    private final Runnable runnableChangeWifi = this::runnableChangeWifi;

    /**
     * Gives up on a pending connect attempt. The flags are cleared before the destroyed check so
     * that they are reset even on a dead activity; the screen closes if it has no rows to return
     * to.
     */
    private void runnableChangeWifi() {
        isconnected = false;
        isConnecting = false;
        handler.removeCallbacks(runnableChangeWifi);
        if (!isDestroyed()) {
            removeProgressDialog();
            displayMessage(getString(R.string.unabletojoin));
            if (wifiScannedData.size() != 0) {
                if (wifiDetailsBean != null) {
                    isConnecting = false;
                    isconnected = false;
                    devicesListAdapterBluetooth.notifyDataSetChanged();
                }
            } else {
                finish();
            }
        }
    }

    /**
     * Handles one reply from the box. A LAN_STATUS of true ends any attempt, because the box is on
     * Ethernet; otherwise the reply type decides between connect status, an Ethernet notice, a
     * full scan list, a restart or a page of scan results.
     */
    synchronized void parseData(Intent intent) {
        JSONObject jsonObject;
        String stringdata = "";
        try {
            // An unparsable or missing payload falls back to an empty object, so none of the
            // branches below match and the reply is ignored.
            jsonObject = new JSONObject(Objects.requireNonNull(intent.getExtras()).getString("data"));
        } catch (JSONException exception) {
            jsonObject = new JSONObject();
        }
        try {
            stringdata = jsonObject.getString("data");
        } catch (JSONException ignored) {
        }
        boolean lan_status = false;
        try {
            lan_status = jsonObject.getBoolean("LAN_STATUS");
        } catch (JSONException ignored) {
        }
        // LAN_STATUS is treated like YUPP_REQ_LAN_STATUS_ALREADY: the screen closes if there is
        // nothing listed, and otherwise only the selection is cleared.
        if (lan_status) {
            isConnecting = false;
            isconnected = false;
            removeProgressDialog();
            displayMessage(getString(R.string.box_ethernet_connected));
            if (wifiScannedData.size() != 0) {
                wifiDetailsBean = null;
                devicesListAdapterBluetooth.notifyDataSetChanged();
            } else {
                finish();
            }
        } else {
            // The type comes from STATE_CHANGE, but the presence of a scan-list key overrides it,
            // checked in the order WIFI_SCAN_LIST, _1, _2.
            String stringREQUEST = "";
            try {
                stringREQUEST = jsonObject.getString("STATE_CHANGE");
            } catch (JSONException ignored) {
            }
            if (jsonObject.has("WIFI_SCAN_LIST")) {
                stringREQUEST = "WIFI_SCAN_LIST";
            } else if (jsonObject.has("WIFI_SCAN_LIST_1")) {
                stringREQUEST = "WIFI_SCAN_LIST_1";
            } else if (jsonObject.has("WIFI_SCAN_LIST_2")) {
                stringREQUEST = "WIFI_SCAN_LIST_2";
            }
            // Reply to a connect request: a captive portal hands over to
            // BoxWithNoConnectivityActivity; connected with internet returns an OK result;
            // connected without internet stays here; not connected reopens the password dialog.
            if (stringREQUEST.equalsIgnoreCase("WIFI_STATUS")) {
                handler.removeCallbacks(runnableChangeWifi);
                isConnecting = false;
                Intent data = new Intent();
                // This local shadows the field of the same name, which is why the branches below
                // write the field through this.isconnected.
                boolean isconnected = false;
                try {
                    isconnected = jsonObject.getBoolean("isconnected");
                } catch (JSONException ignored) {
                }
                String error_string = "";
                try {
                    error_string = jsonObject.getString("ERROR");
                } catch (JSONException ignored) {
                }
                boolean isInternetAvailable = true;
                try {
                    isInternetAvailable = jsonObject.getBoolean("IS_INTERNET_AVAILABLE");
                } catch (JSONException ignored) {
                }
                boolean IS_CAPTIVE = false;
                try {
                    IS_CAPTIVE = jsonObject.getBoolean("IS_CAPTIVE");
                } catch (JSONException ignored) {
                }

                if (IS_CAPTIVE) {
                    Intent mIntent = new Intent(WifiScanningDataActivity.this, BoxWithNoConnectivityActivity.class);
                    mIntent.putExtra("comingFrom", 5);
                    mIntent.putExtra("IS_CAPTIVE", IS_CAPTIVE);
                    mIntent.putExtra("wifi", true);
                    startActivity(mIntent);
                    finish();

                } else {
                    if (isconnected) {
                        // The box joined the network but reports no internet, so the box's ERROR
                        // text is shown when present and the user can pick another row.
                        if (!isInternetAvailable) {
                            removeProgressDialog();
                            if (error_string.equalsIgnoreCase("")) {
                                this.displayMessage(getString(R.string.unabletojoin));
                            } else {
                                this.displayMessage(error_string);
                            }
                            isConnecting = false;
                            this.isconnected = false;
                            handler.removeCallbacks(runnableChangeWifi);
                            if (wifiScannedData.size() != 0) {
                                wifiDetailsBean = null;
                                devicesListAdapterBluetooth.notifyDataSetChanged();
                            }
                        } else {
                            // On success, the caller gets valueIsBoxWifi and, when known, the
                            // joined network name; the 1500 ms delay leaves time for the message
                            // before finishing.
                            removeProgressDialog();
                            data.putExtra("valueIsBoxWifi", isconnected);
                            YuppLog.dataError("valueIsBoxWifi", "valueIsBoxWifi:))))) " + isconnected);
                            if (wifiDetailsBean != null) {
                                data.putExtra("wifiName", wifiDetailsBean.getName());
                            }
                            setResult(RESULT_OK, data);
                            handler.postDelayed(this::finish, 1500);
                        }
                    } else {
                        // The join failed, so an empty ERROR is shown as a wrong password, and the
                        // dialog is rebuilt for the same selection so that the user can retry.
                        removeProgressDialog();
                        isConnecting = false;
                        this.isconnected = false;
                        handler.removeCallbacks(runnableChangeWifi);
                        if (error_string.equalsIgnoreCase("")) {
                            this.displayMessage(getString(R.string.wrongpassword));
                        } else {
                            this.displayMessage(error_string);
                        }
                        if (wifiScannedData.size() != 0) {
                            if (wifiDetailsBean != null) {
                                playerTimerDialog_Bluetooth();
                                devicesListAdapterBluetooth.notifyDataSetChanged();
                            }
                        } else {
                            finish();
                        }
                    }
                }
            } else if (stringREQUEST.equalsIgnoreCase("YUPP_REQ_LAN_STATUS_ALREADY")) {
                isConnecting = false;
                this.isconnected = false;
                handler.removeCallbacks(runnableChangeWifi);
                removeProgressDialog();
                displayMessage(getString(R.string.box_ethernet_connected));
                if (wifiScannedData.size() != 0) {
                    wifiDetailsBean = null;
                    devicesListAdapterBluetooth.notifyDataSetChanged();
                } else {
                    finish();
                }
            } else if (stringREQUEST.equalsIgnoreCase("WIFI_SCAN_LIST")) {
                removeProgressDialog();
                wifiScannedData.clear();
                devicesListAdapterBluetooth.notifyDataSetChanged();
                try {
                    YuppLog.dataError("jsonObject", "jsonObject: " + jsonObject.toString());
                } catch (Exception ignored) {
                }

                JSONArray array;
                try {
                    array = jsonObject.getJSONArray("WIFI_SCAN_LIST");
                } catch (JSONException ignored) {
                    array = new JSONArray();
                }
                try {
                    // The response's own version key decides v2 handling, regardless of what the
                    // request asked for.
                    isValueV2 = jsonObject.has("API_VERSION_WIFI_SCAN_LIST");
                } catch (Exception ignored) {

                }
                int length = array.length();
                // An empty scan result is retried a few times before it is shown
                if (length == 0 && valueTrying <= 3) {
                    valueTrying++;
                    YuppLog.dataError("Trying again<-----", "data retrying------################################>");
                    handler.removeCallbacks(runnableWifiRefresh);
                    handler.postDelayed(runnableWifiRefresh, 4000);
                } else {
                    YuppLog.dataError("Wifi Data  ------", "----wifiScannedData---" + length);
                    handler.removeCallbacks(runnableWifiRefresh);
                    for (int pos = 0; pos < length; pos++) {
                        JSONObject WIFIbean = new JSONObject();
                        try {
                            // A non-object element leaves an empty object, whose entry has no SSID
                            // and is dropped by the name check below.
                            WIFIbean = array.getJSONObject(pos);
                        } catch (JSONException ignored) {
                        }
                        WifiDetailsBean wifiDetailsBeanData = new WifiDetailsBean();
                        boolean isconnectedWifi = false;
                        try {
                            isconnectedWifi = WIFIbean.getBoolean("CONNECTED");
                        } catch (JSONException ignored) {
                        }
                        setValuesLiveBean(wifiDetailsBeanData, WIFIbean, isconnectedWifi);
                        // Blank names and names already listed are skipped. On non-v2 boxes, a
                        // name equal to wifi_SSID is also skipped; since setValuesLiveBean sets
                        // wifi_SSID from entries with CONNECTED true, the box's current network is
                        // left out. On v2 boxes, entries with CONNECTED true are skipped.
                        if (wifiDetailsBeanData.getName().trim().length() != 0 && !containsItem(wifiScannedData, wifiDetailsBeanData.getName().trim())) {
                            boolean isConnected = isconnectedWifi && isValueV2;
                            if (!isValueV2 && !isConnected) {
                                if (wifi_SSID.trim().equalsIgnoreCase(wifiDetailsBeanData.getName().trim())) {

                                } else {
                                    wifiScannedData.add(wifiDetailsBeanData);
                                }
                            } else {
                                if (!isConnected) {
                                    wifiScannedData.add(wifiDetailsBeanData);
                                }
                            }
                        }
                    }
                    YuppLog.dataError("Wifi Data  ------", "----wifiScannedData---" + wifiScannedData.size());

                    // The spinner is stopped here because onRefresh leaves it running until a
                    // reply arrives.
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    headingTextView.setText(getString(R.string.wifi));
                    if (wifiScannedData.size() == 0) {
                        mListView.setVisibility(View.GONE);
                        mTvNoDataFound.setVisibility(View.VISIBLE);
                    } else {
                        mListView.setVisibility(View.VISIBLE);
                        mTvNoDataFound.setVisibility(View.GONE);
                        isconnected = false;
                        // A fresh adapter is attached instead of calling notify, which makes the
                        // RecyclerView rebind every row.
                        devicesListAdapterBluetooth = new DevicesListAdapterBluetooth();
                        mListView.setAdapter(devicesListAdapterBluetooth);
                    }
                }
            } else if (stringdata.equalsIgnoreCase("-restart-")) {
                removeProgressDialog();
                unableToProcessRequest("", "", true);
            } else if (stringREQUEST.equalsIgnoreCase("WIFI_SCAN_LIST_1") || stringREQUEST.equalsIgnoreCase("WIFI_SCAN_LIST_2")) {
                try {
                    YuppLog.dataError("jsonObject", "jsonObject: " + jsonObject.toString());
                } catch (Exception ignored) {
                }

                JSONArray array = new JSONArray();
                if (jsonObject.has("WIFI_SCAN_LIST_1")) {
                    try {
                        array = jsonObject.getJSONArray("WIFI_SCAN_LIST_1");
                    } catch (JSONException e) {
                        array = new JSONArray();
                    }
                } else if (jsonObject.has("WIFI_SCAN_LIST_2")) {
                    try {
                        array = jsonObject.getJSONArray("WIFI_SCAN_LIST_2");
                    } catch (JSONException e) {
                        array = new JSONArray();
                    }
                }
                try {
                    isValueV2 = jsonObject.has("API_VERSION_WIFI_SCAN_LIST");
                } catch (Exception ignored) {
                }
                int length = 0;
                try {
                    length = array.length();
                } catch (Exception ignored) {
                }
                // Any pending full-scan retry is cancelled once a page arrives.
                handler.removeCallbacks(runnableWifiRefresh);
                for (int pos = 0; pos < length; pos++) {
                    JSONObject WIFIbean = new JSONObject();
                    try {
                        WIFIbean = array.getJSONObject(pos);
                    } catch (JSONException ignored) {
                    }
                    WifiDetailsBean wifiDetailsBeanData = new WifiDetailsBean();
                    boolean isconnectedWifi = false;
                    try {
                        isconnectedWifi = WIFIbean.getBoolean("CONNECTED");
                    } catch (JSONException ignored) {
                    }
                    setValuesLiveBean(wifiDetailsBeanData, WIFIbean, isconnectedWifi);
                    if (wifiDetailsBeanData.getName().trim().length() != 0 && !containsItem(wifiScannedData, wifiDetailsBeanData.getName().trim())) {
                        boolean isConnected = isconnectedWifi && isValueV2;
                        if (!isValueV2 && !isConnected) {
                            if (wifi_SSID.trim().equalsIgnoreCase(wifiDetailsBeanData.getName().trim())) {
                            } else {
                                wifiScannedData.add(wifiDetailsBeanData);
                            }
                        } else {
                            if (!isConnected) {
                                wifiScannedData.add(wifiDetailsBeanData);
                            }
                        }
                    }
                }

                YuppLog.dataError("Wifi Data  ------", "----wifiScannedData page---" + wifiScannedData.size());

                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // The heading changes only when at least one row exists, so an empty page leaves
                // the loading heading in place.
                if (wifiScannedData.size() == 0) {
                    mListView.setVisibility(View.GONE);
                    mTvNoDataFound.setVisibility(View.VISIBLE);
                } else {
                    headingTextView.setText(R.string.wifi);
                    mListView.setVisibility(View.VISIBLE);
                    mTvNoDataFound.setVisibility(View.GONE);
                    isconnected = false;
                    devicesListAdapterBluetooth = new DevicesListAdapterBluetooth();
                    mListView.setAdapter(devicesListAdapterBluetooth);
                }
            }
        }
    }

    /**
     * Copies SSID as the name, CAPS as the capability string and the whole JSON as details;
     * missing keys leave the bean's defaults. The row list is filtered on the name.
     */
    private void setValuesLiveBean(WifiDetailsBean wifiDetailsBeanData, JSONObject WIFIbean, boolean isconnectedWifi) {
        try {
            wifiDetailsBeanData.setName(WIFIbean.getString("SSID"));
        } catch (JSONException ignored) {
        }
        try {
            wifiDetailsBeanData.setUserId(WIFIbean.getString("CAPS"));
        } catch (JSONException ignored) {
        }
        try {
            wifiDetailsBeanData.setDetails(WIFIbean.toString());
        } catch (Exception ignored) {
        }
        // For the network the box is on, the IPADDRESS and LINK_PROPS values are also kept, and
        // wifi_SSID is updated so that parseData and the adapter treat this name as current.
        if (isconnectedWifi) {
            wifi_SSID = wifiDetailsBeanData.getName();
            try {
                wifiDetailsBeanData.setIPADDRESS(WIFIbean.getString("IPADDRESS"));
            } catch (JSONException ignored) {
            }
            try {
                wifiDetailsBeanData.setLINK_PROPS(WIFIbean.getString("LINK_PROPS"));
            } catch (JSONException ignored) {
            }
        }
        try {
            wifiDetailsBeanData.setCONNECTED(isconnectedWifi);
        } catch (Exception ignored) {
        }
    }

    Drawable wifiLock, wifiunlock;


    /**
     * Used when the chat service is missing or disconnected on resume: stored data is reset
     * through the shared editor, Bluetooth is stopped and callLauncher is called.
     */
    public void finishData() {
        Constants.resetDataLogout(editor);

        stopBluetooth();
        callLauncher(true, false);
    }

    /**
     * Binds wifiScannedData rows to views; it also reads the activity's selection, flags and icon
     * drawables, so those must be set before a notify or a rebuild.
     */
    class DevicesListAdapterBluetooth extends RecyclerView.Adapter<WifiScanningDataActivity.ViewHolderEvents> {


        @Override
        public int getItemCount() {
            // The count tracks the live list, so the list must not change without a notify or an
            // adapter swap.
            return wifiScannedData.size();
        }

        @Override
        public WifiScanningDataActivity.ViewHolderEvents onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated with no parent, so the layout parameters are set in the view holder
            // constructor.
            return new WifiScanningDataActivity.ViewHolderEvents(LayoutInflater.from(WifiScanningDataActivity.this).inflate(R.layout.baseadapter_list_row, null));
        }

        @Override
        public void onBindViewHolder(WifiScanningDataActivity.ViewHolderEvents holder, int i) {
            holder.infoWifi.setVisibility(View.GONE);
            // The status text is set in every branch but always hidden. The visibility of the
            // connected view set here is overridden by the selection block below, which decides it
            // on every bind.
            if (wifiScannedData.get(i).getName().length() != 0) {
                if (isValueV2) {

                    if (wifiScannedData.get(i).isCONNECTED()) {
                        holder.textViewWifiStatus.setText("Connected");
                        holder.textViewWifiStatus.setVisibility(View.GONE);
                        holder.connected.setVisibility(View.INVISIBLE);


                    } else {
                        holder.textViewWifiStatus.setText(wifiScannedData.get(i).getUserId());
                        holder.textViewWifiStatus.setVisibility(View.GONE);
                    }

                } else {
                    if (wifiScannedData.get(i).getName().equalsIgnoreCase(wifi_SSID)) {
                        holder.textViewWifiStatus.setText("Connected");
                        holder.textViewWifiStatus.setVisibility(View.GONE);
                        holder.connected.setVisibility(View.INVISIBLE);
                    } else {
                        holder.textViewWifiStatus.setText(wifiScannedData.get(i).getUserId());
                        holder.textViewWifiStatus.setVisibility(View.GONE);
                    }
                }
            } else {
                holder.textViewWifiStatus.setText(wifiScannedData.get(i).getUserId());
                holder.textViewWifiStatus.setVisibility(View.GONE);
            }
            // The lock icon is the default: only capability strings with ESS and no PSK get the
            // unlock icon, and rows with empty names keep whatever icon the recycled view had.
            if (wifiScannedData.get(i).getName().length() != 0) {
                if (wifiScannedData.get(i).getUserId().toUpperCase().contains("PSK")) {
                    holder.imageViewWifiIcon.setImageDrawable(wifiLock);
                } else if (wifiScannedData.get(i).getUserId().toUpperCase().contains("ESS")) {
                    holder.imageViewWifiIcon.setImageDrawable(wifiunlock);
                } else {
                    holder.imageViewWifiIcon.setImageDrawable(wifiLock);
                }
            }
            // Only the row whose name equals the selection ignoring case shows the connecting
            // label, and every other row hides it. Recycled views are reset because each branch
            // sets the visibility.
            if (wifiDetailsBean != null) {
                if (wifiScannedData.get(i).getName().trim().length() != 0) {
                    if (wifiDetailsBean.getName().equalsIgnoreCase(wifiScannedData.get(i).getName())) {
                        holder.connected.setText(getString(R.string.connecting));
                        holder.connected.setVisibility(View.VISIBLE);
                    } else {
                        holder.connected.setVisibility(View.GONE);
                    }
                } else {
                    holder.connected.setVisibility(View.GONE);
                }
            } else {
                holder.connected.setVisibility(View.GONE);
            }
            try {
                String str = wifiScannedData.get(i).getName();
                if (str.length() != 0) {
                    holder.textViewFollower.setText(str);
                } else {
                    // An entry with an empty name is shown as "Unknown".
                    holder.textViewFollower.setText("Unknown");
                }
            } catch (Exception ignored) {
            }

            // The lambda captures the position from bind time, which onItemClick uses as an index
            // into the current list.
            holder.convertView.setOnClickListener(v -> onItemClick(i));
        }
    }


    /**
     * Holds the row's views, looked up once per inflated row and reused by onBindViewHolder.
     */
    class ViewHolderEvents extends RecyclerView.ViewHolder {
        com.obtevo.YuppTextView textViewFollower, connected, textViewWifiStatus;
        ImageView imageViewWifiIcon, infoWifi;
        View convertView;

        ViewHolderEvents(View convertView) {
            super(convertView);
            // Each row is drawn on its own hardware layer.
            convertView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            this.convertView = convertView;
            textViewFollower = convertView.findViewById(R.id.textViewFollower);
            connected = convertView.findViewById(R.id.connected);
            textViewWifiStatus = convertView.findViewById(R.id.textViewWifiStatus);
            textViewWifiStatus.setVisibility(View.VISIBLE);
            imageViewWifiIcon = convertView.findViewById(R.id.lanSelectedImageView);
            infoWifi = convertView.findViewById(R.id.infoWifi);
            try {
                // Inflating without a parent drops the XML layout parameters, so full width and
                // wrapped height are set here.
                convertView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            } catch (Exception ignored) {
            }

        }
    }


}
