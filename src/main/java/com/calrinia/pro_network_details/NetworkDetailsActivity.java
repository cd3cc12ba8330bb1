/*
 * Shows the IP settings of one network on a remote box (DHCP, or a static address with gateway,
 * prefix and two DNS servers), lets the user edit and send them, or asks the box to forget a Wi-Fi
 * network. onCreate reads the intent flags, parses the "details" JSON into wifiDetails and fills
 * the form from it. Save validates the form, then writes a JSON request over the Bluetooth chat
 * service when that is connected, or otherwise publishes a request object through controller with
 * this activity as the listener. Replies come back either as "com.send" broadcasts or as EventBus
 * ExtendedDataHolder events. Delayed runnables on the shared handler act as timeouts and follow-up
 * liveness checks, and releaseHandler cancels them on each reply and on pause.
 */
package com.calrinia.pro_network_details;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.CalteFen.ConnectWifiPubNubRequest;
import com.CalteFen.ForgetWifiPubNubRequest;
import com.CalteFen.PubNubRequest;
import com.adapter.TypeAdapterData;
import com.bluetooth.BluetoothChatServiceV2;
import com.obtevo.YuppTextView;
import com.cyvazo.Page;
import com.cyvazo.WifiDetailsBean;
import com.cyvazo.pro.R;
import com.listeners.ListenerMessageSending;
import com.pubnub.api.models.consumer.PNStatus;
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

/**
 * The success, failure and restart callbacks of ListenerMessageSending report the outcome of each
 * controller.publishMyOwnMessage call made with this activity as the listener.
 */
public class NetworkDetailsActivity extends BaseActivity implements ListenerMessageSending {

    @BindView(R.id.spinnerStatisDhcp)
    Spinner spinner;
    @BindView(R.id.editTextIP)
    EditText editTextIP;
    @BindView(R.id.buttonForget)
    Button buttonForget;
    @BindView(R.id.gatewaySettingsTextView)
    TextView textViewTitleGateway;
    @BindView(R.id.editTextTitleGateway)
    EditText editTextTitleGateway;
    @BindView(R.id.networkPrefixSettingsTextView)
    TextView textViewTitlenetworkPrefix;
    @BindView(R.id.editTextTitlenetworkPrefix)
    EditText editTextTitlenetworkPrefix;
    @BindView(R.id.dNS1SettingsTextView)
    TextView textViewTitledNS1;
    @BindView(R.id.editTextTitledNS1)
    EditText editTextTitledNS1;
    @BindView(R.id.dNS2SettingsTextView)
    TextView textViewTitledNS2;
    @BindView(R.id.editTextTitledNS2)
    EditText editTextTitledNS2;
    @BindView(R.id.ipSettingsTextView_Value)
    TextView ipSettingsTextView_Value;
    @BindView(R.id.headingTextView)
    YuppTextView headingTextView;
    @BindView(R.id.view_line_bottom_gateway)
    View view_line_bottom_gateway;
    @BindView(R.id.view_line_bottom)
    View view_line_bottom_prefix;
    @BindView(R.id.view_line_bottom_dNS1)
    View view_line_bottom_dns1;
    @BindView(R.id.view_line_bottom_dNS2)
    View view_line_bottom_dns2;
    @BindView(R.id.view_line_bottom_networkPrefix)
    View view_line_bottom;
    @BindView(R.id.btn_cancel)
    TextView btn_cancel;
    @BindView(R.id.line)
    View line;
    /**
     * Spinner entries built by controller.createDataForSpinner. The code treats position 0 as DHCP
     * and position 1 as static, and sends the name at position 1 as the ipSettings value.
     */
    private final ArrayList<Page> pagesListView = new ArrayList<>();
    private TypeAdapterData typeAdapterData;
    /**
     * Filled once by parseData in onCreate. Later its name and userId (the capability) are copied
     * into outgoing requests.
     */
    private final WifiDetailsBean wifiDetails = new WifiDetailsBean();
    /**
     * True when the intent edits the wired connection: the forget button is hidden, LINK_PROPS is
     * read as an int, and the request is the change-Ethernet-properties method instead of
     * connect-Wi-Fi.
     */
    private boolean lanstatus = false;
    private AlertDialog commonAlert;
    /**
     * When true, parseData reads BOX_LAN_STATUS instead of CONNECTED and sendDatatoBox tries the
     * chat service first. A liveness reply also sets RESULT_OK only while this is still true.
     */
    private boolean bluetoothConnection = false;
    /**
     * Chooses how a change-Ethernet reply received by broadcast ends: false finishes at once with
     * RESULT_OK, true shows the success dialog instead.
     */
    private boolean bluetoothConnection_paypal = false;


    /**
     * Copied from the static MyService.mChatService in onCreate and may be null, which
     * sendDatatoBox treats like a disconnected service.
     */
    private BluetoothChatServiceV2 mChatService = null;
    /**
     * Scheduled 50 s after a configuration or forget request is published successfully, to ask the
     * box whether it is alive again.
     */
    private final Runnable runnableWifiStatus = this::isBoxAliveMethod;
    /**
     * Timeout for a Bluetooth write: if no broadcast reply cancels it within 15 s, the activity
     * ends as if it had succeeded.
     */
    private final Runnable runnableDefaultInfo = () -> {
        setResult(RESULT_OK);
        finish();
    };
    /**
     * Counts firings of runnableIsBoxAlive. The first firing (1) resends the liveness check; the
     * second (2) and any later one show the error screen.
     */
    private int valueTrying = 0;
    /**
     * Scheduled 10 s after a liveness check is published successfully; the liveness reply cancels
     * it.
     */
    private final Runnable runnableIsBoxAlive = this::runnableIsBoxAlive;
    /**
     * Posted 7 s after a change-Ethernet reply arrives as an event. Only onDestroy removes it, so
     * it survives a pause.
     */
    private final Runnable runnableShowSuccess = () -> showSuccess(getString(R.string.success_with_newconfig));

    @Override
    @OnClick({R.id.btn_cancel, R.id.back, R.id.backButton, R.id.buttonForget, R.id.btn_save})
    protected void onSingleClick(View view) {
        // Back, back arrow and cancel close the screen without setting a result; forget asks for
        // confirmation first; save goes through validation.
        switch (view.getId()) {
            case R.id.back:
            case R.id.backButton:
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.buttonForget:
                // The dialog cannot be cancelled by back or an outside touch, so it closes only
                // through one of its two buttons.
                AlertDialog alertDialog = new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.alert))
                        .setMessage(getString(R.string.forgetwifi))
                        .setNegativeButton(getString(R.string.no), (dialog, which) -> {
                            dialog.cancel();
                        })

                        .setPositiveButton(getString(R.string.yes), (dialog, which) -> {
                            dialog.cancel();
                            dialog.dismiss();
                            forgetWifi();
                        })
                        .create();
                alertDialog.setCancelable(false);
                alertDialog.show();
                break;
            case R.id.btn_save:
                onClickButton();
                break;
        }
    }

    /**
     * Only the confirmed forget path reaches this. The SSID is sent wrapped in double quotes, so a
     * network named Home goes out as "Home" with the quotes. typeOfMEssage is set to true so that
     * a successful publish schedules the 50 s runnableWifiStatus check.
     */
    private void forgetWifi() {
        removeProgressDialog();
        progressDialog.show();
        if (controller != null) {
            ForgetWifiPubNubRequest forgetWifiPubNubRequest = new ForgetWifiPubNubRequest();
            forgetWifiPubNubRequest.setMethodNAME("YUPP_REQ_FORGET_WIFI");
            forgetWifiPubNubRequest.setSsID("\"" + wifiDetails.getName() + "\"");
            forgetWifiPubNubRequest.setChatUser(deviceID);
            typeOfMEssage = true;
            controller.publishMyOwnMessage(forgetWifiPubNubRequest, this);
        } else {
            callLauncher();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters here: the flags must be read before parseData, which branches on both
        // lanstatus and bluetoothConnection.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staticip);
        // A missing key yields false. The activity must be started with extras, and "details" must
        // hold the JSON that parseData reads.
        lanstatus = getIntent().getExtras().containsKey("lanstatus") && getIntent().getExtras().getBoolean("lanstatus");
        bluetoothConnection = getIntent().getExtras().containsKey("bluetoothConnection") && getIntent().getExtras().getBoolean("bluetoothConnection");
        bluetoothConnection_paypal = getIntent().getExtras().containsKey("bluetoothConnection_paypal") && getIntent().getExtras().getBoolean("bluetoothConnection_paypal");
        try {
            mChatService = MyService.mChatService;
        } catch (Exception ignored) {
        }
        // If "details" is not valid JSON, parsing is skipped and wifiDetails keeps whatever it
        // held when constructed.
        try {
            parseData(new JSONObject(getIntent().getExtras().getString("details")));
        } catch (JSONException ignored) {
        }
        // The list is filled before the adapter is built, so the selections made below refer to
        // existing entries.
        controller.createDataForSpinner(pagesListView);
        typeAdapterData = new TypeAdapterData(pagesListView, this);
        spinner.setAdapter(typeAdapterData);
        // Forgetting applies only to Wi-Fi, so the button is hidden for the wired connection.
        if (lanstatus) {
            buttonForget.setVisibility(View.GONE);
        } else {
            buttonForget.setVisibility(View.VISIBLE);
        }
        headingTextView.setText(wifiDetails.getName());
        if (wifiDetails.getName().equals("LAN")) {
            line.setVisibility(View.INVISIBLE);
        }
        editTextIP.setText(wifiDetails.getIPADDRESS());
        ipSettingsTextView_Value.setText(wifiDetails.getIPADDRESS());
        // Each user selection switches between the read-only IP label (DHCP) and the editable
        // static fields.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (pagesListView.get(position).getName().equalsIgnoreCase("DHCP")) {
                    showHide(View.GONE);
                } else {
                    showHide(View.VISIBLE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Any value other than "DHCP" selects the static entry. For example, Wi-Fi details without
        // LINK_PROPS are stored as "1" by parseData, so position 1 is selected and the static
        // fields appear.
        if (wifiDetails.getLINK_PROPS().equalsIgnoreCase("DHCP")) {
            spinner.setSelection(0);
            showHide(View.GONE);
        } else {
            spinner.setSelection(1);
            showHide(View.VISIBLE);
        }
        // Null values are shown as empty fields. For a DHCP network they are filled but hidden, so
        // switching to static shows them already filled in.
        editTextTitleGateway.setText(wifiDetails.getGateway() == null ? "" : wifiDetails.getGateway());
        editTextTitlenetworkPrefix.setText(wifiDetails.getPrefixlength() == null ? "" : wifiDetails.getPrefixlength());
        editTextTitledNS1.setText(wifiDetails.getDns1() == null ? "" : wifiDetails.getDns1());
        editTextTitledNS2.setText(wifiDetails.getDns2() == null ? "" : wifiDetails.getDns2());
    }

    /*
        this function will be called in order to hide/show everything based on selection mode dhcp/static ip
    */
    private void showHide(int visibility) {
        // The editable IP field and the read-only IP label are shown inversely: passing GONE
        // (DHCP) shows the label, and VISIBLE (static) hides it.
        editTextIP.setVisibility(visibility);
        view_line_bottom.setVisibility(visibility);
        if (visibility == View.GONE) {
            ipSettingsTextView_Value.setVisibility(View.VISIBLE);
        } else {
            ipSettingsTextView_Value.setVisibility(View.GONE);
        }
        editTextTitleGateway.setVisibility(visibility);
        editTextTitlenetworkPrefix.setVisibility(visibility);
        editTextTitledNS1.setVisibility(visibility);
        editTextTitledNS2.setVisibility(visibility);
        textViewTitleGateway.setVisibility(visibility);
        textViewTitlenetworkPrefix.setVisibility(visibility);
        textViewTitledNS1.setVisibility(visibility);
        textViewTitledNS2.setVisibility(visibility);
        view_line_bottom_gateway.setVisibility(visibility);
        view_line_bottom_prefix.setVisibility(visibility);
        view_line_bottom_dns1.setVisibility(visibility);
        view_line_bottom_dns2.setVisibility(visibility);
    }

    private void isBoxAliveMethod() {
        // Removing the pending runnable first keeps a queued copy from sending a second check.
        handler.removeCallbacks(runnableWifiStatus);
        PubNubRequest pubNubPubNubRequest = new PubNubRequest(deviceID);
        pubNubPubNubRequest.setMethodNAME("YUPP_REQ_BOX_ISALIVE");
        if (controller != null) {
            // false marks this publish as a liveness check, so success() schedules the 10 s
            // runnableIsBoxAlive retry instead of the 50 s check.
            typeOfMEssage = false;
            controller.publishMyOwnMessage(pubNubPubNubRequest, this);
        } else {
            finish();
        }

    }

    private void showPopUpUnableT() {
        // Request code 1876 is matched in onActivityResult.
        startActivityForResult(new Intent(this, CaptiveError2Activity.class), 1876);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK from the error screen clears the stored login data and relaunches. Any other
        // result leaves this screen open.
        if (requestCode == 1876) {
            if (resultCode == RESULT_OK) {
                Constants.resetDataLogout(editor);
                callLauncher();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void runnableIsBoxAlive() {
        // Trace: the first firing raises the count to 1 and resends the check; if that also goes
        // unanswered, the next firing raises it to 2 and shows the error screen.
        valueTrying = valueTrying + 1;
        if (valueTrying <= 1) {
            isBoxAliveMethod();
        } else {
            removeProgressDialog();
            showPopUpUnableT();
        }
    }

    private void parseData(JSONObject jsonObject) {
        // The connected flag comes from CONNECTED, or from BOX_LAN_STATUS for a Bluetooth session.
        // Only a connected network gets its IP address and link mode stored.
        boolean value = jsonObject.optBoolean("CONNECTED", false);
        if (bluetoothConnection) {
            value = jsonObject.optBoolean("BOX_LAN_STATUS", false);
        }
        if (value) {
            wifiDetails.setIPADDRESS(jsonObject.optString("IPADDRESS", ""));
            if (lanstatus) {
                // 1 = DHCP, 0 = static
                int valuesss = jsonObject.optInt("LINK_PROPS", 1);
                // Any other integer leaves LINK_PROPS unset.
                if (valuesss == 1) {
                    wifiDetails.setLINK_PROPS("DHCP");
                } else if (valuesss == 0) {
                    wifiDetails.setLINK_PROPS("STATIC");
                }
            } else {
                // For Wi-Fi the raw string is kept, defaulting to "1", which onCreate treats as
                // static because it is not "DHCP".
                wifiDetails.setLINK_PROPS(jsonObject.optString("LINK_PROPS", "1"));
            }

        }
        wifiDetails.setCONNECTED(value);
        if (lanstatus) {
            wifiDetails.setName("LAN");
        } else {
            wifiDetails.setName(jsonObject.optString("SSID", ""));
            // CAPS is stored in userId, defaulting to "PSK", and is later sent as the capability
            // of the connect request.
            wifiDetails.setUserId(jsonObject.optString("CAPS", "PSK"));
        }


        String gateway = jsonObject.optString("GATEWAY".toUpperCase(), "");
        if (gateway.contains("/")) {
            gateway = gateway.split("/")[0];
        }
        wifiDetails.setGateway(gateway);
        wifiDetails.setDns1(jsonObject.optString("DNS1", ""));
        wifiDetails.setDns2(jsonObject.optString("DNS2", ""));
        wifiDetails.setPrefixlength(jsonObject.optString("PFL", ""));
        YuppLog.dataError("wifiDetails", ": " + wifiDetails.toStringq());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Timers from an earlier visit are cancelled before the receiver is registered again; a
        // failed registration is ignored.
        releaseHandler();
        try {
            IntentFilter intentFilter = new IntentFilter("com.send");
            registerAppReceiver(broadcastReceiver, intentFilter);
        } catch (Exception ignored) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseAll();
        // runnableShowSuccess is not part of releaseHandler, so this is the only place it is
        // cancelled.
        handler.removeCallbacks(runnableShowSuccess);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onPause and onStop both call releaseAll. The second unregister throws because the
        // receiver is no longer registered, and the catch in releaseAll absorbs it.
        releaseAll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseAll();
    }

    private void releaseHandler() {
        handler.removeCallbacks(runnableDefaultInfo);
        handler.removeCallbacks(runnableIsBoxAlive);
        handler.removeCallbacks(runnableWifiStatus);
    }

    private void releaseAll() {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException, so
            // the catch allows repeated calls.
            unregisterReceiver(broadcastReceiver);
        } catch (java.lang.Exception ignored) {
        }
        releaseHandler();
    }

    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast counts as a reply and stops the 15 s Bluetooth timeout.
            handler.removeCallbacks(runnableDefaultInfo);
            String message = null;
            try {
                if (Objects.requireNonNull(intent.getExtras()).containsKey("data")) {
                    message = Objects.requireNonNull(intent.getExtras()).getString("data");
                } else {
                    message = "";
                }
            } catch (java.lang.Exception e) {
                // skip
            }
            removeProgressDialog();
            JSONObject jsonObject;
            try {
                // A message that is not JSON gives an empty object, so METHOD_NAME falls back to
                // "error" and only the "-restart-" and invalid-params checks can still apply.
                jsonObject = new JSONObject(message);
            } catch (JSONException e) {
                jsonObject = new JSONObject();
            }
            releaseHandler();
            String methodResponse = jsonObject.optString("METHOD_NAME", "error");
            YuppLog.dataError("Status---------", "bluetooth-----------" + methodResponse);
            if (methodResponse.equalsIgnoreCase("YUPP_REP_CHANGE_ETH_PROPS")) {
                // This delayed lambda is not among the runnables that releaseHandler removes. It
                // still fires after onPause; showSuccess shows nothing once the activity is
                // finishing or destroyed.
                handler.postDelayed(() -> {
                    if (!bluetoothConnection_paypal) {
                        NetworkDetailsActivity.this.setResult(RESULT_OK);
                        finish();
                    } else {
                        showSuccess(getString(R.string.success_with_newconfig));
                    }

                }, 7000);

            } else if (Objects.requireNonNull(message).contains("-restart-")) {
                // Result code 200 tells the caller that the box reported a restart.
                NetworkDetailsActivity.this.setResult(200);
                finish();
            } else {
                String stateChange = jsonObject.optString("STATE_CHANGE", "error");
                if (stateChange.equalsIgnoreCase("YUPP_REP_INVALID_PARAMS")) {
                    // A missing ERROR key shows "Error Code : 112"; a present but empty one shows
                    // the generic try-again text.
                    String status = jsonObject.optString("ERROR", "Error Code : 112");
                    removeProgressDialog();
                    if (status.equalsIgnoreCase("")) {
                        displayMessage(getString(R.string.tryagain_error_2222));
                    } else {
                        displayMessage(status);
                    }
                    releaseHandler();
                }
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExtendedDataHolder extendedDataHolder) {
        // The subscription already delivers on the main thread, so runOnUiThread runs the parsing
        // at once.
        runOnUiThread(() -> parsingResponse(extendedDataHolder.getJsonObject()));
    }

    /**
     * Plain JSONObject events are deliberately ignored here; replies arrive as ExtendedDataHolder.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JSONObject jsonObject) {

    }

    private void parsingResponse(JSONObject jsonObject) {
        removeProgressDialog();
        // Handles replies that arrive as events. Each branch is chosen by METHOD_NAME, with
        // STATE_CHANGE checked only when no method matches.
        String methodResponse = jsonObject.optString("METHOD_NAME", "error");
        if (methodResponse.equalsIgnoreCase("YUPP_REP_CHANGE_ETH_PROPS")) {
            // The success dialog appears 7 s after the box confirms the change.
            handler.postDelayed(runnableShowSuccess, 7000);
        } else if (methodResponse.equalsIgnoreCase("YUPP_REQ_BOX_ISALIVE")) {
            // A liveness reply ends the wait: both pending checks are cancelled, and RESULT_OK is
            // set only when the session is still on Bluetooth.
            handler.removeCallbacks(runnableIsBoxAlive);
            handler.removeCallbacks(runnableWifiStatus);
            progressDialog.dismiss();
            progressDialog.cancel();
            if (bluetoothConnection) {
                setResult(RESULT_OK);
            }
            finish();
        } else if (methodResponse.equalsIgnoreCase("WIFI_STATUS")) {
            Intent intent = new Intent();
            boolean value = jsonObject.optBoolean("isconnected", false);
            String status = jsonObject.optString("ERROR", "");
            boolean internet_status = jsonObject.optBoolean("IS_INTERNET_AVAILABLE", false);
            boolean is_captive = jsonObject.optBoolean("IS_CAPTIVE", false);
            // A captive network takes priority over the other flags: the no-connectivity screen
            // opens with comingFrom 5 and this one closes.
            if (is_captive) {
                progressDialog.cancel();
                progressDialog.dismiss();
                Intent intent1 = new Intent(this, BoxWithNoConnectivityActivity.class);
                intent1.putExtra("comingFrom", 5);
                intent1.putExtra("IS_CAPTIVE", is_captive);
                intent1.putExtra("wifi", true);
                startActivity(intent1);
                finish();
            } else {
                if (value) {
                    // Connected without internet shows the ERROR text, or a generic could-not-join
                    // message when it is empty.
                    if (!internet_status) {
                        if (status.equalsIgnoreCase("")) {
                            displayMessage(getString(R.string.unabletojoin_network));
                        } else {
                            displayMessage(status);
                        }
                    } else {
                        // Connected with internet returns the connected flag and the network name
                        // to the caller, then closes 1.5 s later.
                        intent.putExtra("valueIsBoxWifi", value);
                        YuppLog.dataError("valueIsBoxWifi", "valueIsBoxWifi:))))) " + value);
                        intent.putExtra("wifiName", wifiDetails.getName());
                        setResult(RESULT_OK, intent);
                        handler.postDelayed(this::finish, 1500);
                    }
                } else {
                    // Not connected is reported as a wrong password unless the box sent its own
                    // ERROR text.
                    if (status.equalsIgnoreCase("")) {
                        displayMessage(getString(R.string.wrongpassword));
                    } else {
                        displayMessage(status);
                    }
                }

            }
        } else if (methodResponse.equalsIgnoreCase("YUPP_REP_FORGET_WIFI")) {
            // The progress dialog was already removed at the top of this method, so a forget reply
            // only needs to cancel the pending checks.
            releaseHandler();
        } else {
            String stateChange = jsonObject.optString("STATE_CHANGE", "");
            // Invalid parameters show the box's ERROR text, or the could-not-join text when none
            // was given.
            if (stateChange.equalsIgnoreCase("YUPP_REP_INVALID_PARAMS")) {
                String status = jsonObject.optString("ERROR", "");
                if (status.equalsIgnoreCase("")) {
                    displayMessage(getString(R.string.unabletojoin_network));
                } else {
                    displayMessage(status);
                }
                releaseHandler();
            }
        }
    }

    private void sendDatatoBox() {
        // Bluetooth is used only when the flag is set, the service exists and it reports
        // STATE_CONNECTED. Every other case clears the flag and publishes instead, so the rest of
        // the session behaves as a published one.
        if (bluetoothConnection) {
            if (mChatService != null) {
                if (mChatService.getState() == BluetoothChatServiceV2.STATE_CONNECTED) {
                    YuppLog.dataError("bluetooth", "info: " + formJson());
                    removeProgressDialog();
                    progressDialog.setMessage(getString(R.string.loading));
                    progressDialog.show();
                    // The JSON text is sent as bytes in the platform default charset, and the 15 s
                    // runnableDefaultInfo timeout is armed right after it.
                    mChatService.write(formJson().toString().getBytes());
                    releaseHandler();
                    handler.postDelayed(runnableDefaultInfo, 15000);
                } else {
                    bluetoothConnection = false;
                    pubnubMessage();
                }
            } else {
                bluetoothConnection = false;
                pubnubMessage();
            }
        } else {
            bluetoothConnection = false;
            pubnubMessage();
        }

    }

    /**
     * Set before each publish and read by successMessage: true (configuration or forget) schedules
     * the 50 s runnableWifiStatus; false (liveness check) schedules the 10 s runnableIsBoxAlive.
     */
    private boolean typeOfMEssage = false;

    private void pubnubMessage() {
        if (controller != null) {
            // The progress dialog is shown only while the activity is not destroyed, but the
            // request is published either way.
            if (!isDestroyed()) {
                removeProgressDialog();
                progressDialog.setMessage(getString(R.string.loading));
                progressDialog.show();
            }
            typeOfMEssage = true;
            controller.publishMyOwnMessage(connectWifiPubNubRequest(), this);
        } else {
            callLauncher();
        }

    }

    private void onClickButton() {
        // For static, the first failing check shows its message and stops. Gateway and prefix are
        // only checked to be non-empty, IP and DNS1 must also pass isIpAddress, and DNS2 may be
        // empty or a valid address. Example: an empty DNS2 with everything else valid goes
        // straight to sendDatatoBox.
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
            } else if (editTextTitledNS2.getText().toString().trim().length() == 0 || Constants.isIpAddress(editTextTitledNS2.getText().toString().trim())) {
                sendDatatoBox();
            } else {
                displayMessage(getString(R.string.valid_dns2_vbalodation));
            }
        } else if (spinner.getSelectedItemPosition() == 0) {
            // DHCP sends without validation; any other position does nothing.
            sendDatatoBox();
        }
    }

    /**
     * Builds the published form of the same content that formJson builds for Bluetooth. Wired
     * requests carry the chat user; Wi-Fi requests carry SSID, capability and an empty password
     * instead.
     */
    private ConnectWifiPubNubRequest connectWifiPubNubRequest() {
        ConnectWifiPubNubRequest connectWifiPubNubRequest = new ConnectWifiPubNubRequest();
        if (lanstatus) {
            connectWifiPubNubRequest.setMethodNAME("YUPP_REQ_CHANGE_ETH_PROPS");
            connectWifiPubNubRequest.setChatUser(deviceID);
        } else {
            connectWifiPubNubRequest.setMethodNAME("YUPP_REQ_CONNECT_WIFI");
            connectWifiPubNubRequest.setSSID(wifiDetails.getName());
            connectWifiPubNubRequest.setCapbility(wifiDetails.getUserId());
            connectWifiPubNubRequest.setPassword("");
        }
        // Static settings are taken from the trimmed fields, with ipSettings set to the spinner's
        // entry name. DHCP sends only the mode and no address fields.
        if (spinner.getSelectedItemPosition() == 1) {
            connectWifiPubNubRequest.setIpSettings(pagesListView.get(spinner.getSelectedItemPosition()).getName());
            connectWifiPubNubRequest.setIpaddress(editTextIP.getText().toString().trim());
            connectWifiPubNubRequest.setGateway(editTextTitleGateway.getText().toString().trim());
            connectWifiPubNubRequest.setPrefixlength(editTextTitlenetworkPrefix.getText().toString().trim());
            connectWifiPubNubRequest.setDns1(editTextTitledNS1.getText().toString().trim());
            connectWifiPubNubRequest.setDns2(editTextTitledNS2.getText().toString().trim());
            connectWifiPubNubRequest.setAdvancedSettingsSelected(true);
        } else {
            connectWifiPubNubRequest.setIpSettings("DHCP");
            connectWifiPubNubRequest.setAdvancedSettingsSelected(false);
        }

        return connectWifiPubNubRequest;
    }

    /**
     * JSON counterpart of connectWifiPubNubRequest, written over Bluetooth under the keys shown.
     * Each put sits in its own try, so one failure does not skip the remaining keys.
     */
    private JSONObject formJson() {
        JSONObject jsonObject = new JSONObject();
        if (lanstatus) {
            try {
                jsonObject.put("REQUEST", "YUPP_REQ_CHANGE_ETH_PROPS");
            } catch (JSONException e) {
                // skip
            }
        } else {
            try {
                jsonObject.put("REQUEST", "YUPP_REQ_CONNECT_WIFI");
            } catch (JSONException e) {
                // skip
            }
            try {
                jsonObject.put("SSID", wifiDetails.getName());
            } catch (JSONException e) {
                // skip
            }
            try {
                jsonObject.put("Capbility", wifiDetails.getUserId());
            } catch (JSONException e) {
                // skip
            }
            try {
                jsonObject.put("Password", "");
            } catch (JSONException e) {
                // skip
            }

        }
        if (spinner.getSelectedItemPosition() == 1) {
            try {
                jsonObject.put("ipSettings", pagesListView.get(spinner.getSelectedItemPosition()).getName());
            } catch (JSONException e) {
                // skip
            }
            try {
                jsonObject.put("ipaddress", editTextIP.getText().toString().trim());
            } catch (JSONException e) {
                // skip
            }
            try {
                jsonObject.put("gateway", editTextTitleGateway.getText().toString().trim());
            } catch (JSONException e) {
                // skip
            }
            try {
                jsonObject.put("prefixlength", editTextTitlenetworkPrefix.getText().toString().trim());
            } catch (JSONException e) {
                // skip
            }
            try {
                jsonObject.put("dns1", editTextTitledNS1.getText().toString().trim());
            } catch (JSONException e) {
                // skip
            }
            try {
                jsonObject.put("dns2", editTextTitledNS2.getText().toString().trim());
            } catch (JSONException e) {
                // skip
            }
            try {
                jsonObject.put("isAdvancedSettingsSelected", true);
            } catch (JSONException e) {
                // skip
            }
        } else {
            try {
                jsonObject.put("isAdvancedSettingsSelected", false);
                jsonObject.put("ipSettings", "DHCP");
            } catch (JSONException e) {

            }
        }
        return jsonObject;
    }


    private void showSuccess(String message) {
        // An earlier success dialog is closed first, so at most one is kept in commonAlert.
        if (commonAlert != null) {
            commonAlert.cancel();
            commonAlert.dismiss();
        }
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.AlertDialogCustomBoxNetwork);
        alertDialog.setCancelable(false);
        alertDialog.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ok), (dialog, id) -> {
                    if (dialog != null) {
                        dialog.cancel();
                        dialog.dismiss();
                    }
                    setResult(RESULT_OK);
                    finish();
                });
        commonAlert = alertDialog.create();
        // The dialog is shown only while the activity is neither finishing nor destroyed.
        if (!(isFinishing()) && !isDestroyed()) {
            commonAlert.show();
        }
    }

    @Override
    public void success() {
        // The publish callback may not arrive on the main thread, so the scheduling below is moved
        // onto it.
        runOnUiThread(this::successMessage);
    }

    private void successMessage() {
        // Each branch clears all pending runnables before posting its own, so only one follow-up
        // is pending at a time.
        if (typeOfMEssage) {
            releaseHandler();
            handler.postDelayed(runnableWifiStatus, 50000);
        } else {
            releaseHandler();
            handler.postDelayed(runnableIsBoxAlive, 10000);
        }
    }

    @Override
    public void failure(PNStatus status) {
        // A failed publish cancels the pending checks and shows the error screen, whose result
        // onActivityResult handles.
        releaseHandler();
        runOnUiThread(this::showPopUpUnableT);
    }

    @Override
    public void restart() {
        // Pending checks are cancelled before the app restart is started on the main thread.
        releaseHandler();
        runOnUiThread(() -> Constants.restartTheApp(this));
    }

}
