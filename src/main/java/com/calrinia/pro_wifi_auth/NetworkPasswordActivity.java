/*
 * Screen for joining a Wi-Fi network by SSID, with an optional static IP setup, and sending that
 * request to a box over Bluetooth or over PubNub. Save runs the checks in onSingleClick and
 * onClickButton, then sendDatatoBox writes the JSON from formJson to the Bluetooth service or
 * publishes the request from wifiConnectPubNubRequest. Bluetooth replies arrive through the
 * "com.send" broadcast receiver, and PubNub replies arrive through onEvent and parsingResponse.
 * The fields messageType and runnableBoxIsAliveValue and three handler runnables are shared across
 * the PubNub path: a 45 s join timeout, a 90 s status wait, and is-alive retries. All timers and
 * the receiver are released on pause, stop and destroy.
 */
package com.calrinia.pro_wifi_auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.CalteFen.PubNubRequest;
import com.adapter.TextWatcherCustom;
import com.adapter.TypeAdapterData;
import com.bluetooth.BluetoothChatServiceV2;
import com.obtevo.YuppTextView;
import com.cyvazo.Page;
import com.cyvazo.pro.R;
import com.listeners.ListenerMessageSending;
import com.pubnub.api.models.consumer.PNStatus;
import com.calrinia.Controller;
import com.calrinia.base.BaseActivity;
import com.calrinia.captive.CaptiveError2Activity;
import com.calrinia.pronointernet.BoxWithNoConnectivityActivity;
import com.utils.Constants;
import com.utils.ExtendedDataHolder;
import com.utils.MyService;
import com.utils.YuppLog;

import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkPasswordActivity extends BaseActivity implements ListenerMessageSending {
    /**
     * Spinner entries filled by controller.createDataForSpinner. The adapter, the selection
     * listener and both payload builders all read this one list, so its order matters: position 1
     * is the entry treated as static IP.
     */
    private final ArrayList<Page> pagesListView = new ArrayList<>();
    /**
     * Snapshot of MyService.mChatService taken in onResume. It is null until then, and
     * sendDatatoBox treats null as a lost Bluetooth link.
     */
    private BluetoothChatServiceV2 mChatService;
    @BindView(R.id.headingTextView)
    YuppTextView headingTextView;
    @BindView(R.id.passwordData)
    TextView passwordData;
    @BindView(R.id.spinnerStatisDhcp)
    Spinner spinner;
    @BindView(R.id.edittextPassword)
    EditText editTextPassword;
    @BindView(R.id.checkbox_password)
    CheckBox checkbox_password;
    @BindView(R.id.btn_save)
    Button btn_save;
    @BindView(R.id.wifiIpSettingsTextView)
    TextView wifiIpSettingsTextView;
    @BindView(R.id.ipSettingsTextView)
    TextView ipSettingsTextView;
    @BindView(R.id.networkPrefixSettingsTextView)
    TextView textViewTitlenetworkPrefix;
    @BindView(R.id.dNS1SettingsTextView)
    TextView textViewTitledNS1;
    @BindView(R.id.dNS2SettingsTextView)
    TextView textViewTitledNS2;
    @BindView(R.id.gatewaySettingsTextView)
    TextView textViewTitleGateway;
    @BindView(R.id.editTextIP)
    EditText editTextIP;
    @BindView(R.id.editTextTitlenetworkPrefix)
    EditText editTextTitlenetworkPrefix;
    @BindView(R.id.editTextTitledNS1)
    EditText editTextTitledNS1;
    @BindView(R.id.editTextTitledNS2)
    EditText editTextTitledNS2;
    @BindView(R.id.editTextTitleGateway)
    EditText editTextTitleGateway;
    TypeAdapterData typeAdapterData;
    @BindView(R.id.passwordShow)
    YuppTextView passwordShow;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.view_line_bottom)
    View view_line_bottom;
    @BindView(R.id.view_line_bottom_gateway)
    View view_line_bottom_gateway;
    @BindView(R.id.view_line_bottom_networkPrefix)
    View view_line_bottom_prefix;
    @BindView(R.id.view_line_bottom_dNS1)
    View view_line_bottom_dns1;
    @BindView(R.id.view_line_bottom_dNS2)
    View view_line_bottom_dns2;
    /**
     * name is the SSID, shown as the heading and sent as "SSID". id is the capability string sent
     * as "Capbility", and it decides whether a password is needed.
     */
    private String name = "", id = "";
    /**
     * Picks the transport in sendDatatoBox: true writes over Bluetooth, false publishes over
     * PubNub. It is read from the intent extras, and stateChangeListener can later switch it to
     * true.
     */
    private boolean valueBluetoothPubnub = false;
    private boolean isHideshow = false;
    /**
     * Not read for any decision here; it is only passed on to the next screen, the launcher calls
     * and the activity result.
     */
    private boolean fromPubnub = false;
    private final AdapterView.OnItemSelectedListener onItemSelected = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView adapterView, View view, int position, long id) {
            // Matches the entry name "DHCP" with any letter case. DHCP hides every static field,
            // including the IP row; any other entry shows them all.
            if (pagesListView.get(position).getName().equalsIgnoreCase("DHCP")) {
                hideData(View.GONE);
                editTextIP.setVisibility(View.GONE);
                ipSettingsTextView.setVisibility(View.GONE);
                view_line_bottom.setVisibility(View.GONE);
            } else {
                hideData(View.VISIBLE);
                editTextIP.setVisibility(View.VISIBLE);
                ipSettingsTextView.setVisibility(View.VISIBLE);
                view_line_bottom.setVisibility(View.VISIBLE);
            }
        }

        public void onNothingSelected(AdapterView adapterView) {

        }
    };

    private final TextWatcherCustom textWatcherCustom = new TextWatcherCustom() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            // Save is enabled only while the trimmed password has at least 8 characters. For
            // example, "pass1234" enables it, but "pass123 " trims to 7 and disables it. The
            // watcher is attached only in checkESSPWD's PSK branch.
            if (editTextPassword.getText().toString().trim().length() >= 8) {
                btn_save.setEnabled(true);
            } else {
                btn_save.setEnabled(false);
            }
        }
    };

    private boolean valueIpAddressShow = true;
    /**
     * Field and method share a name. The lambda calls the method, while removeCallbacks inside the
     * method refers to this field, so the same Runnable instance is posted and cancelled.
     */
    private final Runnable runnableChangeWifi = () -> runnableChangeWifi();

    @Override
    @OnClick({R.id.back, R.id.btn_save, R.id.btn_cancel, R.id.checkbox_password, R.id.backButton, R.id.passwordShow})
    protected void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
            case R.id.btn_cancel:
            case R.id.back:
                finish();
                break;
            case R.id.checkbox_password:
                if (valueIpAddressShow) {
                    valueIpAddressShow = false;
                }
                // Checking the box shows the spinner and every static field, including the IP row.
                // The spinner's selection listener then hides them again when the selected entry
                // is DHCP.
                if (checkbox_password.isChecked()) {
                    spinner.setVisibility(View.VISIBLE);
                    wifiIpSettingsTextView.setVisibility(View.VISIBLE);
                    hideData(View.VISIBLE);
                    // A fresh adapter is built from the same list on every check, so the spinner
                    // starts again from its first entry.
                    typeAdapterData = new TypeAdapterData(pagesListView, this);
                    spinner.setAdapter(typeAdapterData);
                } else {
                    spinner.setVisibility(View.GONE);
                    wifiIpSettingsTextView.setVisibility(View.GONE);
                    hideData(View.GONE);
                }

                break;
            case R.id.btn_save:
                // Only ids containing "PSK" in any case are checked for an empty or too-short
                // password here. Every other id, including ones checkESSPWD treats as PSK, goes
                // straight to onClickButton.
                if (id.toUpperCase().contains("PSK")) {
                    if (editTextPassword.getText().toString().trim().length() == 0) {
                        displayMessage(getString(R.string.enterpassword));
                    } else if (editTextPassword.getText().toString().trim().length() < 8) {
                        displayMessage(getString(R.string.entervalid_passport));
                    } else {
                        onClickButton();
                    }
                } else {
                    onClickButton();
                }
                break;
            // Swaps between masked and plain text and flips the label to match. The flag holds the
            // state before the click: false means the password is currently masked.
            case R.id.passwordShow:
                if (isHideshow) {
                    editTextPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    editTextPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                if (isHideshow) {
                    isHideshow = false;
                    passwordShow.setText(R.string.show);
                } else {
                    passwordShow.setText(R.string.hide);
                    isHideshow = true;
                }
                // Moves the cursor back to the end of the text after the transformation change.
                int position = editTextPassword.length();
                Editable etext = editTextPassword.getText();
                Selection.setSelection(etext, position);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_staticip);
        // Any of the four reads throws NullPointerException when the intent has no extras bundle.
        // A missing key gives false for the flags and "" for the strings.
        valueBluetoothPubnub = Objects.requireNonNull(getIntent().getExtras()).getBoolean("valueBluetoothPubnub") && Objects.requireNonNull(getIntent().getExtras()).containsKey("valueBluetoothPubnub");
        fromPubnub = Objects.requireNonNull(getIntent().getExtras()).containsKey("fromPubnub") && getIntent().getExtras().getBoolean("fromPubnub");
        name = Objects.requireNonNull(getIntent().getExtras()).containsKey("name") ? getIntent().getExtras().getString("name") : "";
        id = Objects.requireNonNull(getIntent().getExtras()).containsKey("id") ? getIntent().getExtras().getString("id") : "";
        headingTextView.setText(name);

        // Cleared before filling so that each call to onCreate starts from just the controller's
        // entries.
        pagesListView.clear();
        controller.createDataForSpinner(pagesListView);
        typeAdapterData = new TypeAdapterData(pagesListView, this);
        spinner.setAdapter(typeAdapterData);
        spinner.setOnItemSelectedListener(onItemSelected);

        // Must run before the form is shown, because it decides whether the password row and its
        // watcher exist for this network.
        checkESSPWD();

        // The form opens in its simple state: the advanced checkbox is unchecked, and the spinner,
        // static fields and IP row are all hidden.
        checkbox_password.setChecked(false);
        hideData(View.GONE);

        spinner.setVisibility(View.GONE);
        wifiIpSettingsTextView.setVisibility(View.GONE);
        editTextIP.setVisibility(View.GONE);
        ipSettingsTextView.setVisibility(View.GONE);
        view_line_bottom.setVisibility(View.GONE);

    }

    /**
     * Sorts the network into PSK or ESS by its id. An id containing "PSK" in any case is PSK.
     * Otherwise an id containing "ESS" in exact upper case is ESS, and anything else falls back to
     * PSK.
     */
    private void checkESSPWD() {
        String type = "";
        if (id.toUpperCase().contains("PSK")) {
            editTextPassword.setVisibility(View.VISIBLE);
            type = "PSK";
        } else if (id.contains("ESS")) {
            editTextPassword.setVisibility(View.GONE);
            passwordShow.setVisibility(View.GONE);
            type = "ESS";
        } else {
            editTextPassword.setVisibility(View.VISIBLE);
            type = "PSK";
        }

        if (type.equalsIgnoreCase("PSK")) {
            editTextPassword.addTextChangedListener(textWatcherCustom);
        } else if (type.equalsIgnoreCase("ESS")) {
            line.setVisibility(View.GONE);
            passwordData.setVisibility(View.GONE);
            editTextPassword.setVisibility(View.GONE);
        }
    }

    /**
     * Applies one visibility to all static-IP inputs, labels and divider lines, including the IP
     * address row.
     */
    private void hideData(int visibilty) {
        editTextTitleGateway.setVisibility(visibilty);
        editTextTitlenetworkPrefix.setVisibility(visibilty);
        editTextTitledNS1.setVisibility(visibilty);
        editTextTitledNS2.setVisibility(visibilty);
        textViewTitleGateway.setVisibility(visibilty);
        textViewTitlenetworkPrefix.setVisibility(visibilty);
        textViewTitledNS1.setVisibility(visibilty);
        textViewTitledNS2.setVisibility(visibilty);
        view_line_bottom_gateway.setVisibility(visibilty);
        view_line_bottom_prefix.setVisibility(visibilty);
        view_line_bottom_dns1.setVisibility(visibilty);
        view_line_bottom_dns2.setVisibility(visibilty);
        editTextIP.setVisibility(visibilty);
        ipSettingsTextView.setVisibility(visibilty);
        view_line_bottom.setVisibility(visibilty);
    }


    /**
     * When the box is checked and position 1 is selected, the IP, gateway, prefix and DNS1 fields
     * must be non-empty, and IP and DNS1 must pass Constants.isIpAddress. Only the first failing
     * check is shown. Every other case sends without checks.
     */
    private void onClickButton() {
        if (checkbox_password.isChecked()) {
            if (spinner.getSelectedItemPosition() == 1) {
                if (editTextIP.getText().toString().trim().length() == 0) {
                    displayMessage(getString(R.string.ip_validation));
                } else if (editTextTitleGateway.getText().toString().trim().length() == 0) {
                    displayMessage(getString(R.string.gateway_validation));
                } else if (editTextTitlenetworkPrefix.getText().toString().trim().length() == 0) {
                    displayMessage(getString(R.string.networkprefix_validation));
                } else if (editTextTitledNS1.getText().toString().trim().length() == 0) {
                    displayMessage(getString(R.string.dns1_validation));
                } else if (!Constants.isIpAddress(editTextIP.getText().toString().trim())) {
                    displayMessage(getString(R.string.valid_ip_validation));
                } else if (!Constants.isIpAddress(editTextTitledNS1.getText().toString().trim())) {
                    displayMessage(getString(R.string.valid_dns1_validation));
                } else if (editTextTitledNS2.getText().toString().trim().length() == 0) {
                    sendDatatoBox();
                } else if (!Constants.isIpAddress(editTextTitledNS2.getText().toString().trim())) {
                    displayMessage(getString(R.string.valid_dns2_vbalodation));
                } else {
                    sendDatatoBox();
                }

            } else {
                sendDatatoBox();
            }
        } else {
            sendDatatoBox();
        }
    }

    /**
     * Fires 45 s after a Bluetooth write when no broadcast has cancelled it. It reports that the
     * join failed unless the activity is already destroyed.
     */
    private void runnableChangeWifi() {
        handler.removeCallbacks(runnableChangeWifi);
        if (!isDestroyed()) {
            removeProgressDialog();
            displayMessage(getString(R.string.unabletojoin_network));
        }
    }

    /**
     * Sends the join request over the transport chosen by valueBluetoothPubnub. On failure it
     * hands off to the launcher or a lost-connection screen instead of showing an error here.
     */
    private void sendDatatoBox() {

        if (valueBluetoothPubnub) {
            if (mChatService != null) {
                // The JSON is sent as the bytes of its string form, which is UTF-8 on Android. Any
                // earlier timeout is replaced by a new 45 s one that the broadcast receiver
                // cancels when a reply arrives.
                if (mChatService.getState() == BluetoothChatServiceV2.STATE_CONNECTED) {
                    if (!isDestroyed()) {
                        removeProgressDialog();
                        progressDialog.setMessage(getString(R.string.connecting));
                        progressDialog.show();
                    }
                    YuppLog.dataError("formJson()", ":  SSID " + name);
                    mChatService.write(formJson().toString().getBytes());
                    handler.removeCallbacks(runnableChangeWifi);
                    handler.postDelayed(runnableChangeWifi, 45000);
                } else {
                    // A service that is not connected stops the join: the pending timeout is
                    // dropped, the shared MyService instance is stopped if it still reports
                    // connected, and the launcher is opened.
                    handler.removeCallbacks(runnableChangeWifi);
                    if (MyService.mChatService != null) {
                        if (MyService.mChatService.getState() == BluetoothChatServiceV2.STATE_CONNECTED) {
                            MyService.mChatService.stop();
                        }
                    }
                    callLauncher(true, false);
                }
            } else {
                showLostBluettothConnection(true, false, fromPubnub);
            }
        } else {
            // PubNub path. The application object is cast to Controller, and a null result goes to
            // the PubNub launcher instead of publishing.
            Controller mControllerList = (Controller) getApplication();
            if (mControllerList != null) {
                if (!isDestroyed()) {
                    removeProgressDialog();
                    progressDialog.setMessage(getString(R.string.connecting));
                    // Errors from showing the progress dialog are ignored, so the publish still
                    // happens.
                    try {
                        progressDialog.show();
                    } catch (Exception e) {
                    }

                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                try {
                    imm.hideSoftInputFromWindow(editTextPassword.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Marks the outgoing publish as the connect request. success and failure read this
                // flag to tell it apart from an is-alive request.
                messageType = false;
                mControllerList.publishMyOwnMessage(wifiConnectPubNubRequest(), this);
            } else {
                callLauncherPubNub(true, fromPubnub);
            }
        }
    }

    /**
     * Counts is-alive rounds. Both the runnable below and checkCaptiveOrNot add to it.
     */
    private int runnableBoxIsAliveValue = 0;
    private final Runnable runnableBoxIsAlive = () -> {
        runnableBoxIsAliveValue++;
        checkBoxIsAliveOrNot();
    };

    /**
     * Publishes a YUPP_REQ_BOX_ISALIVE request for deviceID. An is-alive reply later reaches
     * parsingResponse, which finishes the screen.
     */
    private void checkBoxIsAliveOrNot() {
        YuppLog.dataError("After", "Data:checkBoxIsAliveOrNot----------------------------");
        PubNubRequest pubNubRequest = new PubNubRequest(deviceID);
        pubNubRequest.setMethodNAME("YUPP_REQ_BOX_ISALIVE");
        // Without network there is nothing to publish, so the screen shows its message and closes,
        // and no retry is scheduled.
        if (Controller.isNetworkAvailable(this)) {
            messageType = true;
            controller.publishMyOwnMessage(pubNubRequest, this);
        } else {
            displayMessages();
            finish();
        }
    }


    // true while an is-alive request is pending, false for the connect request
    private boolean messageType = false;
    private final Runnable runnableWifiStatus = () -> runnableWifiStatus();

    /**
     * Runs when no state-change reply came within 90 s of a successful connect publish. It cancels
     * its own post, the join timeout and any pending is-alive check, then starts is-alive checks
     * after 100 ms.
     */
    private void runnableWifiStatus() {
        handler.removeCallbacks(runnableWifiStatus);
        handler.removeCallbacks(runnableChangeWifi);
        handler.removeCallbacks(runnableBoxIsAlive);
        handler.postDelayed(runnableBoxIsAlive, 100);
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The receiver is not exported, so only this app's "com.send" broadcasts reach it.
            registerAppReceiver(broadcastReceiver, new IntentFilter("com.send"));
        } catch (Exception e) {
        }

        // Re-read on every resume, so sendDatatoBox sees the current service instance.
        mChatService = MyService.mChatService;
    }

    /**
     * Handles Bluetooth replies. The "data" extra is parsed as JSON, and the fields LAN_STATUS,
     * STATE_CHANGE, then the inner "data" value decide the outcome, in that order. Text that is
     * not JSON is only checked for "reboot".
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            // Any broadcast, whatever its content, counts as a reply: it cancels the 45 s timeout
            // and dismisses the progress dialog.
            handler.removeCallbacks(runnableChangeWifi);
            removeProgressDialog();

            try {
                YuppLog.dataError("Data:", "Jordan: " + Objects.requireNonNull(intent.getExtras()).getString("data"));
            } catch (Exception t) {

            }

            // A null extras bundle, a null string or malformed JSON all leave jsonObject null and
            // lead to the raw-text branch below.
            JSONObject jsonObject = null;
            try {
                String data = Objects.requireNonNull(intent.getExtras()).getString("data");
                jsonObject = new JSONObject(data);
            } catch (JSONException | NullPointerException e) {
            }

            if (jsonObject != null) {
                String dataValue = "";
                try {
                    dataValue = jsonObject.getString("data");
                } catch (JSONException e) {
                }

                boolean lan_status = false;
                try {
                    lan_status = jsonObject.getBoolean("LAN_STATUS");
                } catch (JSONException e) {
                }
                // When the box reports it is already on Ethernet, the Wi-Fi join is not attempted
                // and the user is told to retry.
                if (lan_status) {
                    runOnUiThread(() -> {
                        removeProgressDialog();
                        displayMessage(getString(R.string.box_connected_to_ethernet_tryagain));
                    });
                } else {
                    String methodName = "";
                    try {
                        methodName = jsonObject.getString("STATE_CHANGE");
                    } catch (JSONException e) {
                    }
                    YuppLog.dataError("methodName: ", ":" + methodName);
                    // Invalid parameters show the box's ERROR text, or the generic join failure
                    // when ERROR is absent or empty.
                    if (methodName.equalsIgnoreCase("YUPP_REP_INVALID_PARAMS")) {
                        String data = "";
                        try {
                            data = jsonObject.getString("ERROR");
                        } catch (JSONException e) {
                        }
                        if (data.equalsIgnoreCase("")) {
                            displayMessage(getString(R.string.unabletojoin_network));
                        } else {
                            displayMessage(data);
                        }

                    } else if (methodName.equalsIgnoreCase("WIFI_STATUS")) {
                        // Carries the result back to the calling screen, but only on the
                        // connected-with-internet branch.
                        Intent intent1 = new Intent();

                        boolean isconnected = false;
                        try {
                            isconnected = jsonObject.getBoolean("isconnected");
                        } catch (JSONException e) {
                        }

                        String error = "";
                        try {
                            error = jsonObject.getString("ERROR");
                        } catch (JSONException e) {
                        }
                        // A missing IS_INTERNET_AVAILABLE counts as internet available, while
                        // missing IS_CAPTIVE and isconnected count as false.
                        boolean is_internet_available = true;
                        try {
                            is_internet_available = jsonObject.getBoolean("IS_INTERNET_AVAILABLE");
                        } catch (JSONException e) {
                        }
                        boolean is_captive = false;
                        try {
                            is_captive = jsonObject.getBoolean("IS_CAPTIVE");
                        } catch (JSONException e) {
                        }
                        // A captive portal beats the connected flag: the screen hands over to
                        // BoxWithNoConnectivityActivity with comingFrom 5 and closes.
                        if (is_captive) {
                            Intent intent2 = new Intent(NetworkPasswordActivity.this, BoxWithNoConnectivityActivity.class);
                            intent2.putExtra("comingFrom", 5);
                            intent2.putExtra("IS_CAPTIVE", is_captive);
                            intent2.putExtra("wifi", true);
                            startActivity(intent2);
                            finish();
                        } else if (isconnected) {
                            // Connected without internet keeps the screen open, with no result
                            // set, and shows ERROR only when it is non-empty.
                            if (!is_internet_available) {
                                if (!error.equalsIgnoreCase(""))
                                    displayMessage(error);
                            } else {
                                intent1.putExtra("valueIsBoxWifi",
                                        isconnected);
                                YuppLog.dataError("valueIsBoxWifi", "valueIsBoxWifi:)))))" + " " + isconnected);

                                // true only when connectionMode is "ethernet" in any case. An
                                // absent field gives false.
                                boolean connectionMode = false;
                                try {
                                    if (jsonObject.getString("connectionMode").equalsIgnoreCase("ethernet")) {
                                        connectionMode = true;
                                    }
                                } catch (JSONException e) {

                                }
                                intent1.putExtra("wifiName",
                                        name);
                                intent1.putExtra("connectionMode", connectionMode);
                                intent1.putExtra("fromPubnub",
                                        fromPubnub);
                                // RESULT_OK with wifiName, connectionMode and fromPubnub is set
                                // before a finish posted 100 ms later. That finish is not one of
                                // the runnables releaseAll removes.
                                NetworkPasswordActivity.this.setResult(RESULT_OK, intent1);
                                handler.postDelayed(NetworkPasswordActivity.this::finish, 100);
                            }
                        } else {
                            // Not connected means the join failed. An empty ERROR falls back to
                            // the wrong-password message.
                            if (error.equalsIgnoreCase("")) {
                                displayMessage(getString(R.string.wrongpassword));

                            } else {
                                displayMessage(error);
                            }
                        }
                    } else if (methodName.equalsIgnoreCase("YUPP_REQ_LAN_STATUS_ALREADY")) {
                        // Same outcome as the LAN_STATUS case above, but keyed by the STATE_CHANGE
                        // value.
                        displayMessage(getString(R.string.box_connected_to_ethernet_tryagain));
                    } else {
                        // The inner "-restart-" value means the box dropped the link, so the
                        // lost-connection screen opens.
                        if (dataValue.equalsIgnoreCase("-restart-")) {
                            runOnUiThread(() -> showLostBluettothConnection(true, false, fromPubnub));
                        } else {
                            // Checks the raw text, not a parsed field, so "IS_WIFI_CONNECTED"
                            // anywhere in the payload counts.
                            boolean iswifiConnection = false;
                            try {
                                iswifiConnection = Objects.requireNonNull(Objects.requireNonNull(intent.getExtras()).getString("data")).contains("IS_WIFI_CONNECTED");
                            } catch (Exception e) {
                            }
                            if (iswifiConnection) {
                                YuppLog.dataError("----Connected---", "++++++++++++");
                                stateChangeListener(Objects.requireNonNull(intent.getExtras()).getString("data"));
                            }
                        }
                    }
                }

            } else {
                YuppLog.dataError("-------", "++++++++++++");
                // Any error here, such as missing extras, is swallowed and the broadcast is
                // ignored.
                try {
                    if (Objects.requireNonNull(Objects.requireNonNull(intent.getExtras()).getString("data")).contains("reboot")) {
                        error();
                    }
                } catch (Exception e) {
                }

            }
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseAll();

    }

    /**
     * Called from onPause, onStop and onDestroy, so it runs more than once per exit. The swallowed
     * exception covers unregistering a receiver that is already unregistered. Cancelling the
     * runnables stops pending timeouts and retries once the screen leaves the foreground.
     */
    private void releaseAll() {
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
        }
        handler.removeCallbacks(runnableBoxIsAlive);
        handler.removeCallbacks(runnableChangeWifi);
        handler.removeCallbacks(runnableWifiStatus);
    }

    @Override
    protected void onStop() {
        super.onStop();
        releaseAll();
    }

    @Override
    protected void onPause() {
        super.onPause();

        releaseAll();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExtendedDataHolder extendedDataHolder) {
        runOnUiThread(() -> parsingResponse(extendedDataHolder.getJsonObject()));
    }

    /**
     * Picks the case from METHOD_NAME, but any object that has a STATE_CHANGE key is handled as a
     * state change whatever METHOD_NAME says.
     */
    private void parsingResponse(JSONObject jsonObject) {

        String methodName = "";
        try {
            methodName = jsonObject.getString("METHOD_NAME");
        } catch (JSONException e) {
        }

        if (jsonObject.has("STATE_CHANGE")) {
            methodName = "STATE_CHANGE";
        }

        // An is-alive reply means the box answered, so the screen simply closes.
        if (methodName.equalsIgnoreCase("YUPP_REQ_BOX_ISALIVE")) {
            finish();
        } else if (methodName.equalsIgnoreCase("YUPP_REP_FORGET_WIFI")) {
            progressDialog.dismiss();
            handler.removeCallbacks(runnableWifiStatus);
            Constants.resetDataLogout(editor);
            callLauncherPubNub(true, fromPubnub);
        } else if (methodName.equalsIgnoreCase("STATE_CHANGE")) {
            // A state-change reply ends the wait, so the join timeout and the 90 s status check
            // are cancelled.
            handler.removeCallbacks(runnableChangeWifi);
            handler.removeCallbacks(runnableWifiStatus);

            boolean valueIsBoxWifi = false;
            boolean valueIsWifi = false;
            try {
                String data = "";
                try {
                    data = jsonObject.getString("STATE_CHANGE");
                } catch (JSONException e) {
                }
                // A missing or non-string STATE_CHANGE leaves data empty, so this is false and the
                // isconnected check decides.
                valueIsWifi = data.equalsIgnoreCase("YUPP_REQ_LAN_STATUS_ALREADY");
            } catch (Exception e) {
            }

            try {
                valueIsBoxWifi = jsonObject.getBoolean("isconnected");
            } catch (JSONException e) {
            }

            if (valueIsWifi) {
                displayMessage(getString(R.string.box_connected_lan));
                finish();
            } else if (valueIsBoxWifi) {
                removeProgressDialog();
                handler.removeCallbacks(runnableChangeWifi);
                handler.removeCallbacks(runnableWifiStatus);
                displayMessage("You are successfully connected to " + name);
                // commit writes the joined SSID synchronously before the screen closes. This path
                // finishes without setting an activity result.
                editor.putString("wifi_SSID", name).commit();
                finish();


            } else {
                removeProgressDialog();
                handler.removeCallbacks(runnableChangeWifi);
                handler.removeCallbacks(runnableWifiStatus);
                String data = "";
                try {
                    data = jsonObject.getString("ERROR");
                } catch (JSONException e) {
                }
                // A blank or whitespace-only ERROR falls back to the wrong-password message.
                if (data.equalsIgnoreCase("") || data.trim().length() == 0) {
                    displayMessage(getString(R.string.wrongpassword));

                } else {
                    displayMessage(data);
                }
            }

        }
    }

    /**
     * Builds the PubNub form of the same request that formJson builds for Bluetooth, with the same
     * fields and the same position-1 rule for advanced settings.
     */
    private WifiConnectPubNubRequest wifiConnectPubNubRequest() {
        WifiConnectPubNubRequest wifiConnectPubNubRequest = new WifiConnectPubNubRequest();
        wifiConnectPubNubRequest.setChatUser(deviceID);
        wifiConnectPubNubRequest.setMethodNAME("YUPP_REQ_CONNECT_WIFI");
        wifiConnectPubNubRequest.setSsID(name);
        // The password is sent trimmed, so leading and trailing spaces never reach the box. This
        // matches the trimmed length checks.
        wifiConnectPubNubRequest.setPassword(editTextPassword.getText().toString().trim());
        wifiConnectPubNubRequest.setCapbility(id);
        if (checkbox_password.isChecked()) {
            // Only position 1 sends advanced settings, and ipSettings is the name of the list
            // entry at that position. With the box unchecked, or any other entry selected, only
            // the false flag is sent.
            if (spinner.getSelectedItemPosition() != 1) {
                wifiConnectPubNubRequest.setAdvancedSettingsSelected(false);
            } else {
                wifiConnectPubNubRequest.setAdvancedSettingsSelected(true);
                wifiConnectPubNubRequest.setIpSettings(pagesListView.get(spinner.getSelectedItemPosition()).getName());
                wifiConnectPubNubRequest.setIpaddress(editTextIP.getText().toString().trim());
                wifiConnectPubNubRequest.setGateway(editTextTitleGateway.getText().toString().trim());
                wifiConnectPubNubRequest.setPrefixlength(editTextTitlenetworkPrefix.getText().toString().trim());
                wifiConnectPubNubRequest.setDns1(editTextTitledNS1.getText().toString().trim());
                wifiConnectPubNubRequest.setDns2(editTextTitledNS2.getText().toString().trim());
            }
        } else {
            wifiConnectPubNubRequest.setAdvancedSettingsSelected(false);
        }
        return wifiConnectPubNubRequest;
    }

    /**
     * Builds the Bluetooth payload: REQUEST, SSID, Password, Capbility and
     * isAdvancedSettingsSelected, plus ipSettings, ipaddress, gateway, prefixlength, dns1 and dns2
     * when position 1 is selected with the box checked. Each put has its own catch, so one failure
     * leaves the other keys in place.
     */
    private JSONObject formJson() {
        JSONObject properties = new JSONObject();

        try {
            properties.put("REQUEST", "YUPP_REQ_CONNECT_WIFI");
        } catch (JSONException e) {

        }

        try {
            properties.put("SSID", name);
        } catch (JSONException e) {

        }


        try {
            // For an ESS network the hidden field is empty, so "Password" is sent as "".
            properties.put("Password", editTextPassword.getText().toString().trim());
        } catch (JSONException e) {

        }


        try {
            properties.put("Capbility", id);
        } catch (JSONException e) {

        }

        if (checkbox_password.isChecked()) {
            if (spinner.getSelectedItemPosition() != 1) {
                try {
                    properties.put("isAdvancedSettingsSelected", false);
                } catch (JSONException e) {

                }
            } else {
                try {
                    properties.put("isAdvancedSettingsSelected", true);
                } catch (JSONException e) {

                }


                try {
                    // Sends the spinner entry's name rather than its index, so the box sees the
                    // same label the user picked.
                    properties.put("ipSettings", pagesListView.get(spinner.getSelectedItemPosition()).getName());
                } catch (JSONException e) {

                }


                try {
                    properties.put("ipaddress", editTextIP.getText().toString().trim());
                } catch (JSONException e) {

                }

                try {
                    properties.put("gateway", editTextTitleGateway.getText().toString().trim());
                } catch (JSONException e) {

                }

                try {
                    properties.put("prefixlength", editTextTitlenetworkPrefix.getText().toString().trim());
                } catch (JSONException e) {

                }

                try {
                    properties.put("dns1", editTextTitledNS1.getText().toString().trim());
                } catch (JSONException e) {

                }


                try {
                    properties.put("dns2", editTextTitledNS2.getText().toString().trim());
                } catch (JSONException e) {

                }
            }
        } else {
            try {
                properties.put("isAdvancedSettingsSelected", false);
            } catch (JSONException e) {

            }
        }
        return properties;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1876 && resultCode == RESULT_OK) {
            Constants.resetDataLogout(editor);
            callLauncherPubNub(true, fromPubnub);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opened when a Bluetooth reply that is not JSON contains "reboot". Unlike the is-alive error
     * path, it passes fromPubnub along.
     */
    private void error() {
        Intent intent = new Intent(this, CaptiveError2Activity.class);
        intent.putExtra("fromPubnub", fromPubnub);
        startActivityForResult(intent, 1876);
    }

    /**
     * Marks the box as reachable over Bluetooth, so the next Save uses the Bluetooth path. It also
     * drops the progress dialog when the text contains IS_WIFI_CONNECTED.
     */
    private void stateChangeListener(String data) {
        if (data != null && data.length() > 0) {
            if (data.contains("IS_WIFI_CONNECTED")) {
                removeProgressDialog();
                valueBluetoothPubnub = true;
            }
        }
    }

    // Retries the is-alive check every 10 seconds and opens the error screen after more than three tries
    private void checkCaptiveOrNot() {
        // Both the runnable and this method add one to the counter, so each round raises it by
        // two: 0 to 1 to 2 (retry in 10 s), 3 to 4 (retry), then 5 is over 3 and opens the error
        // screen, after the third is-alive publish that succeeds or fails. The counter is never
        // reset in this class, so the limit covers the whole life of the activity.
        if (runnableBoxIsAliveValue > 3) {
            handler.removeCallbacks(runnableBoxIsAlive);
            // Uses the same request code as error(), so onActivityResult handles both the same
            // way, but no fromPubnub extra is passed here.
            startActivityForResult(new Intent(this, CaptiveError2Activity.class), 1876);
        } else {
            runnableBoxIsAliveValue = runnableBoxIsAliveValue + 1;
            handler.removeCallbacks(runnableBoxIsAlive);
            handler.postDelayed(runnableBoxIsAlive, 10000);
        }
    }

    @Override
    public void success() {
        if (messageType) {
            runOnUiThread(this::checkCaptiveOrNot);
        } else {
            handler.removeCallbacks(runnableWifiStatus);
            runOnUiThread(() -> handler.postDelayed(runnableWifiStatus, 90000));
        }
    }

    @Override
    public void failure(PNStatus pnStatus) {
        // A failed connect publish goes to the is-alive check after 100 ms. A failed is-alive
        // publish goes through checkCaptiveOrNot, which applies the retry limit.
        handler.removeCallbacks(runnableWifiStatus);
        if (messageType) {
            runOnUiThread(this::checkCaptiveOrNot);
        } else {
            handler.removeCallbacks(runnableBoxIsAlive);
            handler.postDelayed(runnableBoxIsAlive, 100);
        }
    }

    @Override
    public void restart() {
        handler.removeCallbacks(runnableWifiStatus);
        runOnUiThread(() -> com.utils.Constants.restartTheApp(NetworkPasswordActivity.this));
    }
}
