/*
 * Lists the Wi-Fi networks that a remote box reports over PubNub and lets the user move the box
 * onto one of them. Resuming or refreshing publishes a box-status request. Its reply triggers a
 * scan request, and scan replies fill wifiScannedData, which the inner adapter renders; tapping a
 * row opens the password dialog or another screen. Each publish sets _valueCheck so that success()
 * can arm a timeout runnable on the shared handler, and runnableWifiStatus falls back to a
 * Bluetooth link through MyService, whose answers arrive as "com.send" broadcasts. Replies arrive
 * as EventBus events dispatched by parsingResponse, and stopCallBacks clears every pending timer
 * when a step ends or the screen leaves the foreground.
 */
package com.calrinia.pro_wifi_pubnub;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.CalteFen.PubNubRequest;
import com.CalteFen.WifiConectPubNub;
import com.CalteFen.WifiScanListPubNub;
import com.adapter.TextWatcherCustom;
import com.bluetooth.BluetoothChatServiceV2;
import com.obtevo.YuppTextView;
import com.cyvazo.WifiDetailsBean;
import com.cyvazo.pro.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.listeners.ListenerMessageSending;
import com.pubnub.api.models.consumer.PNStatus;
import com.calrinia.Controller;
import com.calrinia.base.BaseActivity;
import com.calrinia.captive.CaptiveError2Activity;
import com.calrinia.pro_network_details.NetworkDetailsActivity;
import com.calrinia.pro_wifi_auth.NetworkPasswordActivity;
import com.calrinia.prowifi.WifiScanningDataActivity;
import com.utils.Constants;
import com.utils.ExtendedDataHolder;
import com.utils.MyService;
import com.utils.YuppLog;

import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the swipe-refresh listener and as the ListenerMessageSending target passed to every
 * publishMyOwnMessage call, so publish outcomes come back through success, failure and restart.
 */
@SuppressWarnings({"deprecation", "rawtypes"})
public class Wifi_PUBNUB_ScanningDataActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, ListenerMessageSending {
    @BindView(R.id.listView)
    RecyclerView mListView;

    @BindView(R.id.noInternetTextView)
    TextView mTvNoDataFound;
    @BindView(R.id.headingTextView)
    YuppTextView headingTextView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    // Password dialog of the current attempt, kept so every exit path, and each reopening after a
    // wrong password, can cancel the previous one first.
    private AlertDialog wifiChangealert;
    private EditText editTextPassword;
    // Row icons loaded once in onCreate and shared by every bound row.
    private Drawable wifiLock;
    private Drawable wifiunlock;
    // Number of empty full-scan replies already retried; values 0 to 3 lead to another scan, and
    // anything higher hands over to the Bluetooth fallback.
    private  int valueTrying = 0;
    // True from the moment a connect request is published until a status reply or timeout resets
    // it; while true, row taps and pull-to-refresh are ignored.
    private boolean isConnecting = false;
    private DevicesListAdapterBluetooth devicesListAdapterBluetooth;
    // Name of the box's current network, compared case-insensitively with row names to mark the
    // "Connected" row; it comes from the intent, box status, scan rows flagged CONNECTED, or a
    // successful join.
    private String wifi_SSID = "";
    private BluetoothDevice bluetoothDevice;
    // True when the last scan reply contained the API_VERSION_WIFI_SCAN_LIST key; it switches row
    // taps to the details and password screens instead of the in-place dialog.
    private boolean valueCheckVersion = false;
    // Set once a connect request is sent, so that a later box-status reply does not start a new
    // scan over the pending connection; cleared on refresh and resume.
    private boolean isValue = false;
    // Backing list of the adapter: cleared on pause, resume, destroy and at the start of each full
    // scan reply, and extended without clearing by partial scan replies.
    private final ArrayList<WifiDetailsBean> wifiScannedData = new ArrayList<>();

    // Both back views cancel every pending timer before finishing, so no fallback runnable can
    // open dialogs or other screens after this one has closed.
    @OnClick({R.id.back, R.id.backButton})
    @Override
    protected void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.back:
            case R.id.backButton:
                stopCallBacks();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v2_scannearbywifi);
        // The "no data" label starts hidden and is shown only when a full scan leaves no usable
        // rows.
        mTvNoDataFound.setText(getString(R.string.nodatafound));
        mTvNoDataFound.setVisibility(View.GONE);
        swipeRefreshLayout.setOnRefreshListener(this);

        mListView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        mListView.setLayoutManager(llm);

        progressDialog.setMessage("searching...");
        progressDialog.setCancelable(false);
        // Without extras, requireNonNull throws and wifi_SSID falls back to an empty string, so no
        // row is marked as connected.
        try {
            wifi_SSID = Objects.requireNonNull(getIntent().getExtras()).getString("wifi_SSID");
        } catch (Exception ignore) {
            wifi_SSID = "";
        }
        wifiLock = ContextCompat.getDrawable(this, R.drawable.ic_wifi_lock);
        wifiunlock = ContextCompat.getDrawable(this, R.drawable.ic_wifi_unlock);

        // The adapter reads wifiScannedData directly, so every change to that list must be
        // followed by notifyDataSetChanged.
        devicesListAdapterBluetooth = new DevicesListAdapterBluetooth();
        mListView.setAdapter(devicesListAdapterBluetooth);

        headingTextView.setText(getString(R.string.wifi));

    }

    // Publishes the version "v2" scan request and records 22 in _valueCheck so that success() arms
    // a 35-second fallback; stopCallBacks then drops any retry or timeout still queued from
    // earlier steps.
    private void getstatuswifiOFBox() {
        YuppLog.dataError("-------->1", "------>2");
        WifiScanListPubNub wifiScanListPubNub = new WifiScanListPubNub();
        wifiScanListPubNub.setAPI_VERSION_WIFI_SCAN_LIST("v2");
        wifiScanListPubNub.setMethodNAME("YUPP_REQ_SCAN_WIFI");
        _valueCheck = 22;
        controller.publishMyOwnMessage(wifiScanListPubNub,Wifi_PUBNUB_ScanningDataActivity.this);
        stopCallBacks();
    }

    // Without network the screen closes. While a connect is pending, the gesture only stops the
    // spinner. Otherwise it restarts the whole status-then-scan sequence.
    @Override
    public void onRefresh() {
        if (!Controller.isNetworkAvailable(this)) {
            displayMessages();
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            finish();
        } else {
            if (isConnecting) {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            } else {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(true);
                }
                removeProgressDialog();
                progressDialog.show();
                // isConnecting is already false on this branch; it is set again here, and isValue
                // is cleared so the box-status reply goes on to trigger a scan.
                isConnecting = false;
                progressDialog.setMessage("searching...");
                isValue = false;
                boxWifiStatus();
                // Arms a 60-second Bluetooth fallback for the case where the publish never reports
                // success; if it does, success() removes this timer and posts a 20-second one
                // instead, because boxWifiStatus has set _valueCheck to 33.
                handler.removeCallbacks(runnableWifiStatus);
                handler.postDelayed(runnableWifiStatus, 60000);
            }
        }
    }

    // Leaving the foreground ends the current attempt: the dialog closes, rows are dropped and
    // timers are cancelled, and onResume rebuilds everything.
    @Override
    public void onPause() {
        super.onPause();
        if (wifiChangealert != null) {
            wifiChangealert.cancel();
            wifiChangealert.dismiss();
        }
        wifiScannedData.clear();

        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, hence the empty catch.
            unregisterReceiver(broadcastReceiverBluetooth);
        } catch (Exception ignore) {

        }

        stopCallBacks();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Repeats the dialog and timer cleanup for the stop callback, leaving the rows and the
        // receiver alone.
        stopall();
    }

    private void stopall() {
        if (wifiChangealert != null) {
            wifiChangealert.cancel();
            wifiChangealert.dismiss();
        }
        stopCallBacks();
    }

    // Removes all six runnables that this screen posts on the shared handler; removing one that is
    // not queued has no effect, so this can be called at any step.
    private void stopCallBacks() {

        handler.removeCallbacks(runnableChangeWifi);
        handler.removeCallbacks(runnableChangeWifi_New);
        handler.removeCallbacks(runnableWifiStatus);

        handler.removeCallbacks(runnableWifiRefresh);
        handler.removeCallbacks(runnableCheckStatus);
        handler.removeCallbacks(runnableconnectBluetooth);
    }

    @Override
    public void onResume() {
        super.onResume();
        stopCallBacks();
        // Returning to an already created screen: close it once a network was chosen or joined
        if (devicesListAdapterBluetooth != null) {
            if (livebeanBox == null) {
                if (wifiChangealert != null) {
                    wifiChangealert.cancel();
                    wifiChangealert.dismiss();
                }
                finish();
                return;
            }
            if (livebeanBox.getName().trim().length() != 0) {
                finish();
                return;
            }
        }
        // Cleared so the box-status reply triggered on the next line leads to a fresh scan.
        isValue = false;
        boxWifiStatus();
        wifiScannedData.clear();
        if (devicesListAdapterBluetooth != null) {
            devicesListAdapterBluetooth.notifyDataSetChanged();
            try {
                progressDialog.show();
            } catch (Exception ignore) {

            }
        }
        // Registered on every resume and unregistered on every pause, so Bluetooth answers are
        // handled only while the screen is in the foreground.
        registerAppReceiver(broadcastReceiverBluetooth, new IntentFilter("com.send"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        wifiScannedData.clear();
        stopCallBacks();

    }

    // Receives text that the Bluetooth path relays in the "data" extra; a missing bundle yields an
    // empty string, which matches neither check below. Because IS_WIFI_CONNECTED is tested first,
    // a payload containing both markers is treated as a state change.
    private final BroadcastReceiver broadcastReceiverBluetooth = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String bluetoothData = "";
            try {
                Bundle bundle = intent.getExtras();
                bluetoothData = Objects.requireNonNull(bundle).getString("data");
            } catch (Exception e) {
                bluetoothData = "";
            }
            YuppLog.dataError("-------",
                    "===Reboot==@@@@@@===" + bluetoothData);
            if (Objects.requireNonNull(bluetoothData).contains("IS_WIFI_CONNECTED")) {
                stateChangeListener(bluetoothData);
            } else if (bluetoothData.contains("reboot")) {
                show_Logout_Dialog(getString(R.string.wifilist),
                        getString(R.string.unable_to_wifilist), 1);
            }
        }
    };

    // Decides what a row tap does. Without network the screen closes; while a connect is pending
    // nothing happens; an empty list closes the screen. Tapping the current network shows details
    // (v2) or a message. Any other network opens the password screen (v2) or the local password
    // dialog.
    private void onItemClick(int position) {
        if (!Controller.isNetworkAvailable(this)) {
            displayMessages();
            finish();
        } else {
            if (!isConnecting) {
                if (wifiScannedData.size() != 0) {
                    if (wifiScannedData.get(position).getName().
                            equalsIgnoreCase(wifi_SSID)) {
                        if (valueCheckVersion) {
                            Intent intent = new Intent(this, NetworkDetailsActivity.class);
                            intent.putExtra("details", "" + wifiScannedData.get(position).getDetails());
                            startActivity(intent);
                        } else {
                            displayMessage(getString(R.string.box_already_network));
                        }
                    } else {
                        if (valueCheckVersion) {
                            Intent intent = new Intent(this, NetworkPasswordActivity.class);
                            intent.putExtra("name", "" + wifiScannedData.get(position).getName());
                            intent.putExtra("id", "" + wifiScannedData.get(position).getUserId());
                            intent.putExtra("valueBluetoothPubnub", false);
                            intent.putExtra("fromPubnub", true);
                            startActivity(intent);
                        } else {
                            // Stores the tapped row as the target network; the dialog and the
                            // connect request both read it from livebeanBox.
                            livebeanBox = wifiScannedData.get(position);
                            playerTimerDialog_Bluetooth();
                        }
                    }
                } else {
                    finish();
                }
            }
        }
    }

    // Caches the views of one row; convertView is the whole row and receives the tap listener.
    class ViewHolderEvents extends RecyclerView.ViewHolder {
        final YuppTextView textViewFollower, connected, textViewWifiStatus;
        final ImageView imageViewWifiIcon, infoWifi;
        final View convertView;

        ViewHolderEvents(View v) {
            super(v);
            // Draws each row on its own hardware layer.
            v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            convertView = v;
            textViewFollower = (YuppTextView) v.findViewById(R.id.textViewFollower);
            connected = (YuppTextView) v.findViewById(R.id.connected);
            textViewWifiStatus = (YuppTextView) v.findViewById(R.id.textViewWifiStatus);
            textViewWifiStatus.setVisibility(View.VISIBLE);
            imageViewWifiIcon = (ImageView) v.findViewById(R.id.lanSelectedImageView);
            infoWifi = (ImageView) v.findViewById(R.id.infoWifi);
            try {
                // Rows are inflated without a parent and therefore carry no RecyclerView layout
                // params, so full width and wrapped height are set explicitly.
                v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            } catch (Exception ignore) {

            }
        }
    }

    // Draws wifiScannedData, marking the current network, the network being joined, and a lock or
    // open icon derived from each row's CAPS value.
    class DevicesListAdapterBluetooth extends RecyclerView.Adapter<ViewHolderEvents> {
        @Override
        public int getItemCount() {
            return wifiScannedData.size();
        }

        @Override
        public ViewHolderEvents onCreateViewHolder(final ViewGroup parent, int viewType) {
            // Inflating with a null root is why ViewHolderEvents sets layout params itself.
            return new ViewHolderEvents(LayoutInflater.from(Wifi_PUBNUB_ScanningDataActivity.this).inflate(R.layout.baseadapter_list_row, null));
        }

        @Override
        public void onBindViewHolder(final ViewHolderEvents holder, final int position) {
            // Recycled holders keep their last state, so the info icon is hidden first and shown
            // again only for the connected row on a v2 scan.
            holder.infoWifi.setVisibility(View.GONE);
            if (wifiScannedData.get(position).getName().length() != 0 && wifiScannedData.get(position).getName().equalsIgnoreCase(wifi_SSID)) {
                holder.textViewWifiStatus.setText("Connected");
                holder.textViewWifiStatus.setVisibility(View.VISIBLE);
                holder.connected.setVisibility(View.INVISIBLE);
                if (valueCheckVersion) {
                    holder.infoWifi.setVisibility(View.VISIBLE);
                } else {
                    holder.infoWifi.setVisibility(View.GONE);
                }
            } else {
                // Other rows keep their CAPS text in the status view but hide it.
                holder.textViewWifiStatus.setText(wifiScannedData.get(position).getUserId());
                holder.textViewWifiStatus.setVisibility(View.GONE);
            }
            // PSK is tested before ESS. For a value such as "[WPA2-PSK-CCMP][ESS]" the row
            // therefore gets the lock, for "[ESS]" alone the open icon, and for anything else,
            // including an empty value, the lock again.
            if (wifiScannedData.get(position).getName().length() != 0) {
                if (wifiScannedData.get(position).getUserId().toUpperCase().contains("PSK")) {
                    holder.imageViewWifiIcon.setImageDrawable(wifiLock);
                } else if (wifiScannedData.get(position).getUserId().toUpperCase().contains("ESS")) {
                    holder.imageViewWifiIcon.setImageDrawable(wifiunlock);
                } else {
                    holder.imageViewWifiIcon.setImageDrawable(wifiLock);
                }
            }

            // Both listeners capture the position from bind time and index wifiScannedData with it
            // when tapped.
            holder.infoWifi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickInfoWifi(position);
                }
            });

            try {
                // Shows "Connecting..." on the row whose name matches the selected target,
                // ignoring case; any exception while comparing just hides the label.
                if (livebeanBox != null && wifiScannedData.get(position).getName().trim().length() != 0
                        && livebeanBox.getName().equalsIgnoreCase(wifiScannedData.get(position).getName())) {
                    holder.connected.setText("Connecting...");
                    holder.connected.setVisibility(View.VISIBLE);
                } else {
                    holder.connected.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                holder.connected.setVisibility(View.GONE);
            }

            try {
                String namestring = wifiScannedData.get(position).getName();
                if (namestring.length() != 0) {
                    holder.textViewFollower.setText(namestring);
                } else {
                    // Empty names are filtered out when rows are added, so this fallback label is
                    // reached only if a row was stored some other way.
                    holder.textViewFollower.setText("Unknown");
                }
            } catch (Exception ignore) {

            }
            holder.convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(position);
                }
            });
        }

        /**
         * Opens the details screen with the raw JSON of the row, only for v2 scans, matching when
         * the icon is made visible.
         */
        private void onClickInfoWifi(int position) {
            if (valueCheckVersion) {
                Intent intent = new Intent(Wifi_PUBNUB_ScanningDataActivity.this, NetworkDetailsActivity.class);
                intent.putExtra("details", "" + wifiScannedData.get(position).getDetails());
                startActivity(intent);
            }
        }
    }

    // Armed 60 seconds after a connect publish succeeds and cancelled by the status handlers. If
    // it fires, the attempt is reset and the captive error screen opens with request code 1234,
    // whose OK result logs out in onActivityResult.
    private final Runnable runnableChangeWifi_New = new Runnable() {
        @Override
        public void run() {
            stopCallBacks();
            isConnecting = false;
            devicesListAdapterBluetooth.notifyDataSetChanged();
            livebeanBox = null;
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            removeProgressDialog();
            Intent captiveintent = new Intent(Wifi_PUBNUB_ScanningDataActivity.this, CaptiveError2Activity.class);
            startActivityForResult(captiveintent, 1234);
        }
    };

    // Resets the connect state and, unless the activity is already destroyed, shows the generic
    // "unable" error dialog.
    private final Runnable runnableChangeWifi = new Runnable() {
        @Override
        public void run() {
            isConnecting = false;
            devicesListAdapterBluetooth.notifyDataSetChanged();
            livebeanBox = null;
            if(!isDestroyed()) {
                simpleAlertDialog(getString(R.string.error),
                        getString(R.string.unable_to_wifilist),
                        getString(R.string.error), true);
            }
        }
    };

    // Network chosen for joining; null means no attempt is in progress, and onResume closes the
    // screen in that case.
    private WifiDetailsBean livebeanBox = new WifiDetailsBean();
    private String password = "";
    // Builds the password dialog for livebeanBox. The positive button publishes a connect request
    // with the SSID, the password and the CAPS value. The dialog is reopened after a failed join,
    // which is why any previous one is cancelled first.
    private void playerTimerDialog_Bluetooth() {


        if (wifiChangealert != null) {
            wifiChangealert.cancel();
            wifiChangealert.dismiss();
        }

        View checkInLayout = View.inflate(this, R.layout.alertdialog_password,
                null);
        TextView nameOfWifiTextView = (TextView) checkInLayout.findViewById(R.id.nameOfWifi);
        TextView securityCheck_Value = (TextView) checkInLayout
                .findViewById(R.id.securityCheck_Value);
        nameOfWifiTextView.setText(livebeanBox.getName());
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        editTextPassword = (EditText) checkInLayout.findViewById(R.id.password);
        // The field starts as visible-password text, which matches the checkbox being checked
        // initially.
        editTextPassword.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        builder.setView(checkInLayout);
        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // When getConnectivityStatus returns 0, the screen shows the no-network message
                // and closes instead of sending.
                if (getConnectivityStatus(Wifi_PUBNUB_ScanningDataActivity.this) == 0) {
                    displayMessages();
                    finish();
                } else {
                    password = editTextPassword.getText().toString().trim();

                    if (livebeanBox != null) {
                        // A missing CAPS value is treated as PSK, so the ESS test below and the
                        // capability sent both see a non-null value.
                        if (livebeanBox.getUserId() == null) {
                            livebeanBox.setUserId("PSK");
                        }
                        // Open networks need no password, a placeholder is sent instead
                        if (editTextPassword.getVisibility() != View.VISIBLE && livebeanBox.getUserId().toUpperCase().contains("ESS")) {
                            password = "abcd";
                        }
                    }

                    // An empty password only produces a message; the button's click has already
                    // dismissed the dialog, so the user must tap the row again.
                    if (password.length() == 0) {
                        if (progressDialog != null) {
                            progressDialog.cancel();
                            progressDialog.dismiss();
                        }
                        displayMessage(getString(R.string.enter_password));
                    } else {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(editTextPassword.getWindowToken(), 0);
                        }
                        if (livebeanBox != null) {
                            WifiConectPubNub WifiConectPubNub = new WifiConectPubNub();
                            WifiConectPubNub.setChatUser(deviceID);
                            WifiConectPubNub.setMethodNAME("YUPP_REQ_CONNECT_WIFI");
                            WifiConectPubNub.setSSID(livebeanBox.getName());
                            WifiConectPubNub.setPassword(password);
                            WifiConectPubNub.setCapbility(livebeanBox.getUserId());
                            // Recorded so that success() arms the 60-second captive timeout for
                            // this request.
                            _valueCheck = 11;

                            controller.publishMyOwnMessage(WifiConectPubNub, Wifi_PUBNUB_ScanningDataActivity.this);
                            // Blocks the box-status reply from starting a scan, blocks further
                            // taps and refreshes, and redraws the target row with its
                            // "Connecting..." label.
                            isValue = true;
                            isConnecting = true;
                            devicesListAdapterBluetooth.notifyDataSetChanged();
                            stopCallBacks();
                            removeProgressDialog();
                            progressDialog.setMessage("connecting...");
                            progressDialog.show();

                        } else {
                            if (wifiChangealert != null) {
                                wifiChangealert.cancel();
                                wifiChangealert.dismiss();
                            }
                        }
                    }
                }
            }
        });
        // Cancelling drops the target and clears the pending state, so the "Connecting..." label
        // disappears on redraw.
        builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (wifiChangealert != null) {
                    wifiChangealert.cancel();
                    wifiChangealert.dismiss();
                }
                livebeanBox = null;
                isConnecting = false;
                devicesListAdapterBluetooth.notifyDataSetChanged();
                removeProgressDialog();

            }
        });

        // Records which layout was chosen, so that the button rule below applies only to dialogs
        // that ask for a password.
        final String securityCheckResult;
        final CheckBox checkBoxPassword = (CheckBox) checkInLayout.findViewById(R.id.checkbox_password);
        // Starts checked, meaning the password is shown in clear text until the user unchecks the
        // box.
        checkBoxPassword.setChecked(true);
        checkBoxPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCkechBox(checkBoxPassword);
            }
        });
        builder.setView(checkInLayout);
        builder.setCancelable(false);

        // The same PSK-first order as the row icons: only a CAPS value containing ESS but not PSK
        // hides the password input.
        if (livebeanBox.getUserId().toUpperCase().contains("PSK")) {
            editTextPassword.setVisibility(View.VISIBLE);
            securityCheckResult = "PSK";
            checkBoxPassword.setVisibility(View.VISIBLE);
            checkInLayout.findViewById(R.id.passwordText).setVisibility(View.VISIBLE);
        } else if (livebeanBox.getUserId().toUpperCase().contains("ESS")) {
                editTextPassword.setVisibility(View.GONE);
                checkBoxPassword.setVisibility(View.GONE);
                nameOfWifiTextView.setText("" + livebeanBox.getName());
                checkInLayout.findViewById(R.id.passwordText).setVisibility(View.GONE);
            securityCheckResult = "ESS";
        } else{
            editTextPassword.setVisibility(View.VISIBLE);
            checkBoxPassword.setVisibility(View.VISIBLE);
            checkInLayout.findViewById(R.id.passwordText).setVisibility(View.VISIBLE);
            securityCheckResult = "PSK";

        }
            wifiChangealert = builder.create();
            // Shows the raw CAPS value of the target in the dialog.
            securityCheck_Value.setText("" + livebeanBox.getUserId());
            wifiChangealert.show();

            // Secured networks: the positive button stays disabled until the password is long enough
            if (securityCheckResult.equalsIgnoreCase("PSK")) {
                wifiChangealert.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                editTextPassword.addTextChangedListener(textWatcherCustom);
            }

    }

    // Enables the join button once the trimmed password has at least 8 characters: "abc1234" (7)
    // keeps it disabled, and "abc12345" (8) enables it.
    private final TextWatcherCustom textWatcherCustom = new TextWatcherCustom() {
        @Override
        public void afterTextChanged(Editable s) {
            if (editTextPassword.getText().toString().trim().length() >= 8) {
                wifiChangealert.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
            } else {
                wifiChangealert.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
            }
        }
    };

    // Checked shows the password as plain text; unchecked switches to a masked password field.
    private void onClickCkechBox(CheckBox checkBoxPassword) {
        if (checkBoxPassword.isChecked()) {
            editTextPassword.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            editTextPassword.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    // Sorts a reply by the keys it carries, and each branch updates the list, the pending connect
    // state or the timers. Key tests override METHOD_NAME, and WIFI_SCAN_LIST wins over the other
    // keys, so an object holding both WIFI_SCAN_LIST and STATE_CHANGE is handled as a full scan.
    private void parsingResponse(JSONObject jsonObject) {
        String methodName = jsonObject.optString("METHOD_NAME", "error");

        if (jsonObject.has("WIFI_SCAN_LIST")) {
            // A full scan list cancels the Bluetooth fallback before anything is parsed.
            handler.removeCallbacks(runnableWifiStatus);
            methodName = "YUPP_REQ_SCAN_WIFI";
        } else if (jsonObject.has("WIFI_SCAN_LIST_1")) {
            methodName = "WIFI_SCAN_LIST_1";
        }else if (jsonObject.has("WIFI_SCAN_LIST_2")) {
            methodName = "WIFI_SCAN_LIST_2";
        }else if (jsonObject.has("STATE_CHANGE")) {
            methodName = "STATE_CHANGE";
        } else if (jsonObject.has("YUPP_REQ_BOX_WIFI_STATUS")) {
            methodName = "YUPP_REQ_BOX_WIFI_STATUS";
        }
        YuppLog.dataError("methodName:  ", "methodName: -------->   " + methodName);
        // Ends the pending state. Only an "isconnected" value of true is acted on: it confirms the
        // join and stores the new SSID, or, with no target chosen, reports that joining failed.
        if (methodName.equalsIgnoreCase("YUPP_REQ_BOX_WIFI_STATUS")) {
            isConnecting = false;
            boolean status = jsonObject.optBoolean("isconnected", false);
            if (status) {
                if (livebeanBox != null) {
                    if (livebeanBox.getName().length() != 0) {
                        wifi_SSID = livebeanBox.getName();
                        removeProgressDialog();
                        stopCallBacks();
                        simpleAlertDialog(getString(R.string.success), "You are successfully connected to " + livebeanBox.getName(),
                                getString(R.string.close), true);
                        // Persists the joined network under "wifi_SSID" in the shared preferences
                        // editor.
                        editor.putString("wifi_SSID", livebeanBox.getName()).commit();
                        livebeanBox = null;
                        devicesListAdapterBluetooth.notifyDataSetChanged();
                    }
                } else {
                    removeProgressDialog();
                    displayMessage(getString(R.string.unabletojoin_network));
                }
            }
        } else if (methodName.equalsIgnoreCase("YUPP_REQ_BOX_STATUS")) {
            try {
                wifi_SSID = jsonObject.getString("WIFI_SSID");
                // Removes quotes, so a value of "\"Home\"" becomes Home and can match scan row
                // names.
                wifi_SSID = wifi_SSID.replace("\"", "");
                YuppLog.dataError("wifi_SSID", "wifi_SSID: " + wifi_SSID);
            } catch (Exception ignore) {

            }
            stopCallBacks();
            YuppLog.dataError("isValue", ":" + isValue);
            if (!isValue) {
                getstatuswifiOFBox();
            }
        } else if (methodName.equalsIgnoreCase("STATE_CHANGE")) {
            stopCallBacks();
            boolean isLAN_STATUS_ALREADY = false;
            try {
                // A STATE_CHANGE value of YUPP_REQ_LAN_STATUS_ALREADY means the box is reported on
                // LAN, so the full reply goes to the details screen with lanstatus set, and this
                // screen closes.
                isLAN_STATUS_ALREADY = jsonObject.getString("STATE_CHANGE").equalsIgnoreCase("YUPP_REQ_LAN_STATUS_ALREADY");
            } catch (Exception ignore) {

            }
            boolean status = jsonObject.optBoolean("isconnected", false);
            if (isLAN_STATUS_ALREADY) {
                removeProgressDialog();
                isConnecting = false;
                devicesListAdapterBluetooth.notifyDataSetChanged();
                Intent intent = new Intent(Wifi_PUBNUB_ScanningDataActivity.this, NetworkDetailsActivity.class);
                intent.putExtra("details", jsonObject.toString());
                intent.putExtra("lanstatus", true);
                startActivity(intent);
                finish();
            } else if (status) {
                isConnecting = false;
                if (livebeanBox != null && livebeanBox.getName().length() != 0) {
                    wifi_SSID = livebeanBox.getName();
                    removeProgressDialog();
                    stopCallBacks();
                    simpleAlertDialog(getString(R.string.success), "You are successfully connected to " + livebeanBox.getName(),
                            getString(R.string.close), true);
                    editor.putString("wifi_SSID", livebeanBox.getName()).commit();
                    livebeanBox = null;
                    devicesListAdapterBluetooth.notifyDataSetChanged();
                } else {
                    removeProgressDialog();
                    displayMessage(getString(R.string.unabletojoin_network));
                }
            } else {
                // Failure with a target set: shows the box's ERROR text, or the wrong-password
                // string when it is blank, and reopens the dialog for the same network. Without a
                // target, nothing happens.
                if (livebeanBox != null && livebeanBox.getName().length() != 0) {
                    removeProgressDialog();
                    String error = jsonObject.optString("ERROR", "");
                    if (error.equalsIgnoreCase("") || error.trim().length() == 0) {
                        error = getString(R.string.wrongpassword);
                    }
                    displayMessage(error);
                    playerTimerDialog_Bluetooth();
                }
            }
        } else if (methodName.equalsIgnoreCase("YUPP_REQ_SCAN_WIFI")) {
            wifiScannedData.clear();
            devicesListAdapterBluetooth.notifyDataSetChanged();
            JSONArray rowDatajsonArray;
            try {
                rowDatajsonArray = jsonObject.getJSONArray("WIFI_SCAN_LIST");
            } catch (Exception ignore) {
                rowDatajsonArray = new JSONArray();
            }

            try {
                // The presence of this key, not its value, decides v2 behaviour for taps and the
                // info icon.
                valueCheckVersion = jsonObject.has("API_VERSION_WIFI_SCAN_LIST");
            } catch (Exception ignore) {
                valueCheckVersion = false;
            }
            int rowDataJsonArrayLength;

            try {
                rowDataJsonArrayLength = rowDatajsonArray.length();
            } catch (Exception ignore) {
                rowDataJsonArrayLength = 0;
            }
            if (rowDataJsonArrayLength == 0) {
                // Empty scan: retry a few times, then fall back to the Bluetooth path
                if(valueTrying <= 3){
                    valueTrying++;
                    YuppLog.dataError("Trying again<-----", "data retrying------################################>");
                    handler.removeCallbacks(runnableWifiRefresh);
                    handler.postDelayed(runnableWifiRefresh, 7000);

                }else {
                    YuppLog.dataError("Trying again<---$$$$$$--", "data retrying----&&&&&&&-->");
                    handler.postDelayed(runnableWifiStatus, 1000);
                }

                return;
            }
            for (int i = 0; i < rowDataJsonArrayLength; i++) {
                // An element that is not an object leaves an empty object, whose empty SSID keeps
                // it out of the list.
                JSONObject jsonObject1 = new JSONObject();
                try {
                    jsonObject1 = rowDatajsonArray.getJSONObject(i);
                } catch (Exception ignore) {

                }
                WifiDetailsBean wifiDetailsBean = new WifiDetailsBean();
                wifiDetailsBean.setName(jsonObject1.optString("SSID", ""));
                wifiDetailsBean.setUserId(jsonObject1.optString("CAPS", ""));
                boolean iscon = jsonObject1.optBoolean("CONNECTED", false);
                wifiDetailsBean.setDetails(jsonObject1.toString());
                // The row flagged CONNECTED becomes the current network and also keeps its address
                // and link properties.
                if (iscon) {
                    wifi_SSID = wifiDetailsBean.getName();
                    wifiDetailsBean.setIPADDRESS(jsonObject1.optString("IPADDRESS", ""));
                    wifiDetailsBean.setLINK_PROPS(jsonObject1.optString("LINK_PROPS", ""));
                }
                wifiDetailsBean.setCONNECTED(iscon);
                // Drops rows with blank names and the row named "FCP_" followed by the stored
                // deviceName, compared without regard to case.
                if (wifiDetailsBean.getName().trim().length() != 0 && !wifiDetailsBean.getName().equalsIgnoreCase("FCP_"+sharedPreferences.getString("deviceName", ""))) {
                    wifiScannedData.add(wifiDetailsBean);
                }
            }
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            headingTextView.setText(getString(R.string.wifi));
            if (wifiScannedData.size() == 0) {
                mListView.setVisibility(View.GONE);
                mTvNoDataFound.setVisibility(View.VISIBLE);
                removeProgressDialog();
            } else {
                mListView.setVisibility(View.VISIBLE);
                mTvNoDataFound.setVisibility(View.GONE);
            }
            devicesListAdapterBluetooth.notifyDataSetChanged();
            // With usable rows the progress dialog is removed here; the empty case removed it above.
            if (wifiScannedData.size() != 0) {
                removeProgressDialog();
            }
        } else if (methodName.equalsIgnoreCase("WIFI_SCAN_LIST_1") || methodName.equalsIgnoreCase("WIFI_SCAN_LIST_2")) {
            devicesListAdapterBluetooth.notifyDataSetChanged();
            JSONArray rowDatajsonArray = null;
            try {
                if(jsonObject.has("WIFI_SCAN_LIST_1")){
                    rowDatajsonArray = jsonObject.getJSONArray("WIFI_SCAN_LIST_1");
                }else if(jsonObject.has("WIFI_SCAN_LIST_2")){
                    rowDatajsonArray = jsonObject.getJSONArray("WIFI_SCAN_LIST_2");
                }
            } catch (Exception ignore) {
                rowDatajsonArray = null;
            }


            try {
                valueCheckVersion = jsonObject.has("API_VERSION_WIFI_SCAN_LIST");
            } catch (Exception ignore) {
                valueCheckVersion = false;
            }
            if(!valueCheckVersion) {
                return;
            }
            int rowDataJsonArrayLength;
            if (rowDatajsonArray != null) {
                try {
                    rowDataJsonArrayLength = rowDatajsonArray.length();
                } catch (Exception ignore) {
                    rowDataJsonArrayLength = 0;
                }
            } else {
                rowDataJsonArrayLength = 0;
            }

            // Any non-empty partial list cancels the Bluetooth fallback.
            if (rowDataJsonArrayLength != 0) {
                handler.removeCallbacks(runnableWifiStatus);
            }
            for (int i = 0; i < rowDataJsonArrayLength; i++) {
                JSONObject jsonObject1 = new JSONObject();
                try {
                    jsonObject1 = rowDatajsonArray.getJSONObject(i);
                } catch (Exception ignore) {

                }
                WifiDetailsBean wifiDetailsBean = new WifiDetailsBean();
                wifiDetailsBean.setName(jsonObject1.optString("SSID", ""));
                // CAPS defaults to "PSK" here rather than ""; both end up with the lock icon and
                // the password prompt.
                wifiDetailsBean.setUserId(jsonObject1.optString("CAPS", "PSK"));
                boolean iscon = jsonObject1.optBoolean("CONNECTED", false);
                wifiDetailsBean.setDetails(jsonObject1.toString());
                if (iscon) {
                    wifi_SSID = wifiDetailsBean.getName();
                    wifiDetailsBean.setIPADDRESS(jsonObject1.optString("IPADDRESS", ""));
                    wifiDetailsBean.setLINK_PROPS(jsonObject1.optString("LINK_PROPS", ""));
                }
                wifiDetailsBean.setCONNECTED(iscon);
                // Skips names already listed, using an exact, case-sensitive match, so the same
                // SSID arriving in both partial lists appears once.
                if (wifiDetailsBean.getName().trim().length() != 0 && !containsItem(wifiScannedData, wifiDetailsBean.getName())&& !wifiDetailsBean.getName().equalsIgnoreCase("FCP_"+sharedPreferences.getString("deviceName", ""))) {
                    wifiScannedData.add(wifiDetailsBean);
                }
                devicesListAdapterBluetooth.notifyDataSetChanged();
            }
            try {
                YuppLog.dataError("size", "size:------> " + wifiScannedData.size());
            } catch (Exception ignore) {

            }
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }

            // An empty result leaves the list and the no-data label as they were, but the progress
            // dialog is still removed below.
            if (wifiScannedData.size() != 0) {
                mListView.setVisibility(View.VISIBLE);
                mTvNoDataFound.setVisibility(View.GONE);
            }
            devicesListAdapterBluetooth.notifyDataSetChanged();
            removeProgressDialog();

        }
    }
    // Linear search by exact name over the current rows, returning on the first match.
    private boolean containsItem(ArrayList<WifiDetailsBean> list, String x) {
        for (WifiDetailsBean object : list) {
            if (object.getName().equals(x))
                return true;
        }
        return false;
    }

    // Delayed retry used after an empty full scan; it simply sends the scan request again.
    private final Runnable runnableWifiRefresh = new Runnable() {
        @Override
        public void run() {
            getstatuswifiOFBox();
        }
    };

    // Publishes the box-status request on deviceID and records 33 so that success() arms the
    // 20-second Bluetooth fallback.
    private void boxWifiStatus() {
        PubNubRequest myOwnMessage = new PubNubRequest(deviceID);
        myOwnMessage.setMethodNAME("YUPP_REQ_BOX_STATUS");
        _valueCheck = 33;
        controller.publishMyOwnMessage(myOwnMessage,Wifi_PUBNUB_ScanningDataActivity.this);
    }

    // Starts the Bluetooth fallback. A device object is built by Gson from JSON holding only the
    // stored deviceMac as mAddress. The chat service is restarted through MyService, and the
    // connection attempt is scheduled 4 seconds later.
    private void automaticbluetoothDevice() {
        JSONObject jsonObject = new JSONObject();
        Gson gson = new Gson();
        try {
            jsonObject.put("mAddress", sharedPreferences.getString("deviceMac", ""));
        } catch (Exception ignore) {

        }
        BluetoothDevice bluetoothDevice = null;
        try {
            bluetoothDevice = gson.fromJson(jsonObject.toString(), BluetoothDevice.class);
        } catch (JsonSyntaxException ignore) {

        }
        if (bluetoothDevice != null) {
            this.bluetoothDevice = bluetoothDevice;
            // Any running chat service is stopped before the service is started again.
            if (MyService.mChatService != null) {
                MyService.mChatService.stop();
            }
            Intent mIntent = new Intent(this, MyService.class);
            startService(mIntent);
            // After the restart, a service still in STATE_NONE is started explicitly; mChatService
            // may still be null here, which runnableconnectBluetooth waits out.
            if (MyService.mChatService != null && MyService.mChatService.getState() == BluetoothChatServiceV2.STATE_NONE) {
                MyService.mChatService.start();
            }
            handler.removeCallbacks(runnableconnectBluetooth);
            handler.postDelayed(runnableconnectBluetooth, 4000);
        } else {
            // Without a device, the fallback ends in the "unable to load Wi-Fi list" dialog.
            removeProgressDialog();
            show_Logout_Dialog(getString(R.string.wifilist), getString(R.string.unable_to_wifilist), 1);
        }
    }

    // Cancels any ongoing discovery, then connects to the saved device. While MyService has no
    // chat service yet, it polls again every 4 seconds; after connecting, it checks the link 10
    // seconds later.
    private final Runnable runnableconnectBluetooth = new Runnable() {
        @Override
        public void run() {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter.isDiscovering()) {
                mBluetoothAdapter.cancelDiscovery();
            }

            if (MyService.mChatService == null) {
                handler.removeCallbacks(runnableconnectBluetooth);
                handler.postDelayed(runnableconnectBluetooth, 4000);
            } else {
                YuppLog.dataError("mchatserviceNull", "mchatservice Not Null -------");
                YuppLog.dataError("TAG", "device: " + bluetoothDevice.getName());
                MyService.mChatService.connect(bluetoothDevice);
                handler.removeCallbacks(runnableCheckStatus);
                handler.postDelayed(runnableCheckStatus, 10000);
            }
        }
    };

    // The SSID has its quotes stripped before it goes to WifiScanningDataActivity, and
    // this screen then closes.
    private void stateChangeListener(String bluetoothData) {

        if (bluetoothData != null && bluetoothData.length() > 0 && bluetoothData.contains("IS_WIFI_CONNECTED")) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(bluetoothData);
            } catch (Exception ignore) {

            }

            // WIFI_SSID falls back to "abcd" when the key is absent.
            wifi_SSID = Objects.requireNonNull(jsonObject).optString("WIFI_SSID", "abcd");
            removeProgressDialog();
            stopCallBacks();
            Intent mIntent = new Intent(this, WifiScanningDataActivity.class);
            mIntent.putExtra("wifi_SSID", wifi_SSID.replace("\"", ""));
            // lanStatus_Settings is passed as true to the Bluetooth-based scanning screen.
            mIntent.putExtra("lanStatus_Settings", true);
            startActivity(mIntent);
            finish();
        }
    }

    // Timeout and empty-scan fallback over Bluetooth. It clears the pending state, and without a
    // stored deviceMac it can only show the failure dialog.
    private final Runnable runnableWifiStatus = new Runnable() {
        @Override
        public void run() {
            isConnecting = false;
            if (sharedPreferences.getString("deviceMac", "").equalsIgnoreCase("")) {
                show_Logout_Dialog(getString(R.string.wifilist), getString(R.string.unable_to_wifilist), 1);
            } else {
                automaticbluetoothDevice();
            }
        }
    };

    // 1234 is the captive error screen, where OK logs out. For 3456, OK returns the chosen
    // wifiName to the caller and closes; result code 199 just closes.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1234) {
            if (resultCode == RESULT_OK) {
                logout();
            }
        }else if (requestCode == 3456) {
            if (resultCode == RESULT_OK) {
                String wifi_SSIDVALUE;
                try {
                    // Missing result extras pass an empty wifiName back.
                    wifi_SSIDVALUE = Objects.requireNonNull(data.getExtras()).getString("wifiName");
                }catch (Exception e){
                    wifi_SSIDVALUE = "";
                }
                Intent returnIntent = new Intent();
                returnIntent.putExtra("wifiName",wifi_SSIDVALUE);
                setResult(RESULT_OK,returnIntent);
                finish();
            }else   if (resultCode == 199) {
                finish();
            }
        }
    }

    // Box replies are delivered on the main thread, where runOnUiThread runs the parser
    // immediately.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExtendedDataHolder data) {
        runOnUiThread(() -> parsingResponse(data.getJsonObject()));
    }

    // Any other JSON event is handed to the firmware-update prompt.
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JSONObject object) {
        runOnUiThread(() -> {
            Constants.showFirmwareUpdate(this,object);
        });
    }

    // Ten seconds after the connect call: a connected chat service gets the settings request, and
    // anything else ends in the failure dialog.
    private final Runnable runnableCheckStatus = new Runnable() {
        @Override
        public void run() {
            if (MyService.mChatService != null && MyService.mChatService.getState() == BluetoothChatServiceV2.STATE_CONNECTED) {
                // Timers are cleared first, so no queued retry or fallback fires while the
                // Bluetooth answer is awaited.
                stopCallBacks();
                requestWifistatus();
            } else {
                removeProgressDialog();
                show_Logout_Dialog(getString(R.string.wifilist), getString(R.string.unable_to_wifilist), 1);
            }
        }
    };

    // Writes a YUPP_REQ_SETTINGS request whose WIFI_SSID field carries the value of
    // Constants.getIPAddress. The answer comes back as a "com.send" broadcast; a link that is no
    // longer connected closes the screen.
    private void requestWifistatus() {
        if (MyService.mChatService.getState() == BluetoothChatServiceV2.STATE_CONNECTED) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("REQUEST", "YUPP_REQ_SETTINGS");
            } catch (Exception ignore) {

            }
            try {
                jsonObject.put("WIFI_SSID", "" + Constants.getIPAddress(getApplicationContext()));
            } catch (Exception ignore) {

            }
            MyService.mChatService.write(jsonObject.toString().getBytes());
        } else {
            finish();
        }
    }

    // Last request sent: 11 connect, 22 scan, 33 box status
    private int _valueCheck = 0;

    // Runs when a publish is reported successful. It first removes both timeout runnables, then
    // arms the one that matches _valueCheck: 35 seconds after a scan, 20 seconds after a status
    // request, and 60 seconds to the captive screen after a connect. For any other value, no timer
    // remains.
    @Override
    public void success() {
        handler.removeCallbacks(runnableChangeWifi_New);
        handler.removeCallbacks(runnableWifiStatus);
        switch (_valueCheck){
            case 22:
                handler.postDelayed(runnableWifiStatus, 35000);
                break;
            case 33:
                handler.postDelayed(runnableWifiStatus, 20000);
                break;
            case 11:
                handler.postDelayed(runnableChangeWifi_New, 60000);
                break;
        }

    }
    @Override
    public void failure(PNStatus status) {
        unableToProcessRequest();
    }

    @Override
    public void restart() {
        runOnUiThread(() -> Constants.restartTheApp(this));

    }


}
