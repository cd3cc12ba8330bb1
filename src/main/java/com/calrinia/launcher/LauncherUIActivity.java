/*
 * Runs the splash stage that decides where the app goes on launch. onResume asks the presenter for
 * version details, and the version reply either shows a store-update dialog or calls
 * methodRestart. methodRestart requests location, the location reply requests keys, and the keys
 * reply routes by the stored "launcherApp" mode. In mode 3 a PubNub channel is set up, and
 * EventBus replies drive parsingResponse, which asks the box for its status, then session details,
 * and finally opens the live-save dialog or calls restart(). Throughout, runnableHome is a
 * fallback timer on the shared handler that opens the selection screen if no reply moves the flow
 * on, so each step removes and reposts it with its own delay.
 */
package com.calrinia.launcher;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.multidex.MultiDex;

import butterknife.BindView;
import butterknife.OnClick;

import com.CalteFen.PubNubRequest;
import com.bluetooth.BluetoothChatServiceV2;
import com.crashlytics.android.Crashlytics;
import com.cyvazo.pro.R;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.listeners.OnSingleClickListener;
import com.calrinia.Controller;
import com.calrinia.CyvazoPresenterAbstract;
import com.calrinia.base.BaseActivity;
import com.calrinia.events.EventsListActivity;
import com.calrinia.launcher.modelbean.KeysBean;
import com.calrinia.launcher.modelbean.LocationBean;
import com.calrinia.launcher.modelbean.VersionBean;
import com.calrinia.launcher.session.SessionBeanNew;
import com.calrinia.pairing.ui.PairingActivity;
import com.calrinia.pro_afterlive.AfterLiveStartedActivity;
import com.calrinia.pro_scan.DevicesScanConnectActivity;
import com.calrinia.pro_updates.DownloadingFirmwareActivity;
import com.calrinia.promoboileselection.SelectionActivity;
import com.calrinia.social.twitter.response.TwitterBean;
import com.utils.ClearCache;
import com.utils.Constants;
import com.utils.ExtendedDataHolder;
import com.utils.MyService;
import com.utils.YuppLog;

import io.fabric.sdk.android.Fabric;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LauncherUIActivity extends BaseActivity {
    /**
     * Shows the "version" string followed by the installed versionName; filled in onResume.
     */
    @BindView(R.id.version)
    TextView _versionView;

    /**
     * Status line under the splash; it moves between loading, "almost there", no-internet and
     * error texts as the flow advances.
     */
    @BindView(R.id.message)
    TextView _message;
    /**
     * Retry control, shown only when the flow has stopped (no network, a keys failure or result 0
     * on request 4009) and hidden again while loading.
     */
    @BindView(R.id.tryAgain)
    TextView _tryAgain;
    /**
     * Last EventBus holder received; onEvent stores it here and the posted lambda reads its
     * payload.
     */
    private ExtendedDataHolder eventData;
    /**
     * Version-update dialog, kept so onResume can cancel it when the screen comes back.
     */
    private AlertDialog alertDialog;
    /**
     * Wi-Fi name and live flag from the last box status reply; the live flag picks between the
     * save dialog and restart() in goToMainPage.
     */
    private String _wifiname = "";
    private boolean _isLivestarted = false;
    /**
     * Read from the "isScanRequired" extra in onResume and set true by the save dialog's second
     * button; runnableHome calls clearPubnub only when it is false, and forwards it as "isScan".
     */
    private boolean _isScanRequired = false;
    /**
     * True when the launching intent carried "fromLivePlaying"; it stops onShowDataLocation from
     * overwriting the stored stream settings.
     */
    private boolean _fromLivePlaying = false;
    /**
     * Installed versionName, compared as a string with the server version; stays "0" if the
     * package lookup fails.
     */
    private String _version = "0";


    /**
     * Handles the retry tap. Offline, it shows Loading for 1500 ms and then the no-internet
     * message again, so each tap gives visible feedback. Online, it goes straight to methodRestart
     * and skips the version check that onResume does.
     */
    @Override
    @OnClick(R.id.tryAgain)
    public void onSingleClick(View v) {
        // Drops the second tap of a quick double tap.
        if (super.checkDoubleclick())
            return;
        if (v.getId() == R.id.tryAgain) {
            if (!Controller.isNetworkAvailable(LauncherUIActivity.this)) {
                _message.setVisibility(View.VISIBLE);
                _tryAgain.setVisibility(View.GONE);
                _message.setText(resources.getString(R.string.Loading));
                handler.postDelayed(() -> {
                    _message.setVisibility(View.VISIBLE);
                    _message.setText(resources.getString(R.string.internet_no));
                    _tryAgain.setVisibility(View.VISIBLE);
                    _tryAgain.setText(resources.getString(R.string.tap_to_retry));

                }, 1500);
            } else {
                _message.setVisibility(View.VISIBLE);
                _tryAgain.setVisibility(View.GONE);
                _message.setText(resources.getString(R.string.Loading));
                methodRestart();
            }

        }
    }

    /**
     * Static, so the last box status JSON outlives this instance; both save-dialog buttons pass it
     * on as "jsonObj".
     */
    private static String _responeData = "";

    /**
     * Stops the flow for a manual retry: both timers are removed so the fallback cannot leave the
     * splash while the retry message is shown.
     */
    private void set_Method_Retry() {
        _message.setVisibility(View.VISIBLE);
        _tryAgain.setVisibility(View.VISIBLE);
        handler.removeCallbacks(runnableHome);
        handler.removeCallbacks(runnableTimer);
    }

    /**
     * Calls clearPubnub for this class before initPubNub with the stored device ID, blank if none
     * is stored; replies arrive later through the onEvent handlers.
     */
    private void initlizePubNub() {
        controller.clearPubnub(getClass());
        controller.initPubNub(sharedPreferences.getString("deviceID", ""));


    }

    /**
     * Fallback exit to the selection screen. Mode 3 starts MyService and asks the next screen to
     * resume a saved live session; mode 2 asks it to go on to the next screen; any other mode,
     * including the default 1, starts it with no extras. Its own callback is removed first so a
     * second queued copy cannot launch it again.
     */
    private final Runnable runnableHome = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(runnableHome);

            Intent intent = getIntentSelection();
            if (sharedPreferences.getInt("launcherApp", 1) == 3) {
                startService(new Intent(LauncherUIActivity.this, MyService.class));
                if (!_isScanRequired)
                    controller.clearPubnub(getClass());

                intent.putExtra("isScan", _isScanRequired);
                intent.putExtra("isLiveStarted_Saving", true);
                intent.putExtra("switchBoxSettings", 1);
                intent.putExtra("valueNextScreen", false);

            } else if (sharedPreferences.getInt("launcherApp", 1) == 2) {

                intent.putExtra("switchBoxSettings", 1);
                intent.putExtra("valueNextScreen", true);
            }
            startActivity(intent);
            finish();
        }
    };

    /**
     * Shows the "almost there" text while a box status reply is awaited; callStatusFunction posts
     * it 5 s ahead of the 10 s fallback.
     */
    private final Runnable runnableTimer = () -> _message.setText(resources.getString(R.string.almostThere));

    /**
     * MultiDex is installed before super.onCreate so classes in secondary dex files can load
     * during setup. The flags written here reset per-launch state; "upDate" set true is what lets
     * showFirmwareUpdate show its dialog once.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        MultiDex.install(LauncherUIActivity.this);
        super.onCreate(bundle);

        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.v2_layout_splash);

        cyvazoPresenterView.setViewAbstract(cyvazoPresenterAbstract);
        editor.putBoolean("upDate", true).commit();
        editor.putBoolean("isCustomShow", false).commit();
        editor.putBoolean("isPeriscopeShow", false).commit();
        editor.putBoolean("checkFirmWareDetails", true).commit();
        editor.putBoolean("checkFirmWareDetails_Manual", true).commit();
        editor.putString("f_page_id", "myprofile").commit();
        // A token refresh is requested only when a stored Twitter ID is non-blank.
        if (sharedPreferences.getString("tw_twitter_id", "").trim().length() != 0) {
            getRefreshTokenTwitter();
        }
        new ClearCache(this).execute();

        FirebaseApp.initializeApp(this);
        // The messaging token is saved under "deviceId_Android" only when the request succeeds; on
        // failure the earlier value stays.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {

            if (!task.isSuccessful()) {
                return;
            }
            // Get new Instance ID token
            String token = task.getResult().getToken();
            editor.putString("deviceId_Android", token).commit();

        });

    }

    /**
     * Second half of startup, reached after the version check or a retry. The extras lookup throws
     * when the intent has none, which counts as not coming from live playing. The location reply
     * carries the chain on; the 20 s post is the fallback if it never arrives.
     */
    private void methodRestart() {
        try {
            _fromLivePlaying = Objects.requireNonNull(getIntent().getExtras()).getBoolean("fromLivePlaying", false);
        } catch (Exception ignored) {
            _fromLivePlaying = false;
            ignored.printStackTrace();
        }

        cyvazoPresenterView.getDataLocation("http://location.api.yuppcdn.net/auth/v1/serviceinfo", 333);
        handler.postDelayed(runnableHome, 20 * 1000);

    }

    /**
     * Runs startup from the top each time the screen is shown: offline it stops at the retry
     * message, online it reads the scan flag, closes any open update dialog and sends the
     * installed version for checking.
     */
    @Override
    protected void onResume() {
        super.onResume();
        cyvazoPresenterView.setViewAbstract(cyvazoPresenterAbstract);
        if (!Controller.isNetworkAvailable(LauncherUIActivity.this)) {
            _message.setText(resources.getString(R.string.internet_no));
            _message.setVisibility(View.VISIBLE);
            _tryAgain.setVisibility(View.VISIBLE);

        } else {
            _message.setVisibility(View.VISIBLE);
            _tryAgain.setVisibility(View.GONE);
            _message.setText(resources.getString(R.string.Loading));

            try {
                // Missing extras throw here and leave the flag false.
                _isScanRequired = Objects.requireNonNull(getIntent().getExtras()).getBoolean("isScanRequired");
            } catch (Exception e) {
                _isScanRequired = false;
            }


            if (alertDialog != null) {
                alertDialog.cancel();
                alertDialog.dismiss();
            }


            try {
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                _version = pInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }


            _versionView.setText(getString(R.string.version) + _version);

            cyvazoPresenterView.getAndroidVersionDetails(_version, Constants.ANDROID_API_LAUNCHER_SERVICE);


        }

    }

    /**
     * Presenter callbacks; each reply either starts the next request or ends the splash, and the
     * fallback is reposted wherever the flow is left waiting.
     */
    private final CyvazoPresenterAbstract cyvazoPresenterAbstract = new CyvazoPresenterAbstract() {

        // Saves the country code and, unless coming from live playing, sets default stream
        // settings by country: code "IN" gives 640x368 at bitrate 750, any other code 1280x720 at
        // 1800. It then requests keys whatever the country.
        @Override
        public void onShowDataLocation(LocationBean dataModel, int requestCode) {

            // Written by the commit below, or by a later commit on the same editor when that block
            // is skipped.
            editor.putString("myLocation", dataModel.getCountryCode());

            if (!_fromLivePlaying) {
                if (dataModel.getCountryCode().equalsIgnoreCase("IN")) {
                    editor.putInt("resolution_WIDTH", 640);
                    editor.putInt("resolution_HEIGHT", 368);
                    editor.putInt("bitrate_value", 750);

                } else {
                    editor.putInt("resolution_WIDTH", 1280);
                    editor.putInt("resolution_HEIGHT", 720);
                    editor.putInt("bitrate_value", 1800);

                }
                editor.putBoolean("source", true);
                editor.putBoolean("audio_source", true);
                editor.putString("ip_input_url", "");

                editor.commit();


            }
            cyvazoPresenterView.getKeys(Constants.KEYS_LAUNCHER_SERVICE);

        }

        // Routes failures by request code: the session request falls back home after 5 s, a keys
        // failure stops for a manual retry, and other codes fall back home after 20 s. Those timer
        // branches remove the pending fallback before posting, so only one stays queued.
        @Override
        public void loadingFailed(String error, int requestCode) {
            if (requestCode == 87423) {
                Constants.resetDataTwitter(editor);
            } else if (requestCode == Constants.SESSION_API_LAUNCHER_SERVICE) {
                handler.removeCallbacks(runnableHome);

                handler.postDelayed(runnableHome, 5 * 1000);


            } else if (requestCode == Constants.KEYS_LAUNCHER_SERVICE) {
                _message.setText("Keys API Error: " + error);
                set_Method_Retry();
            } else {

                handler.removeCallbacks(runnableHome);
                handler.postDelayed(runnableHome, 20 * 1000);

            }

        }

        @Override
        public void showTwitterProfile_ByCode(TwitterBean twitterBean) {
            super.showTwitterProfile_ByCode(twitterBean);
            Constants.saveTwitterDetails(twitterBean, editor);
        }

        // On summary ID 1 the base class stores the session; a non-zero login user ID continues to
        // goToMainPage, while zero clears custom host data and logs out. ID 8 shows the
        // description and logs out; any other ID only shows it, leaving the 30 s fallback from
        // parsingResponse pending.
        @Override
        public void showSessionBeanData(SessionBeanNew sessionBean, int requestCode) {
            if (sessionBean.getSummary().getId() == 1) {
                super.showSessionBeanData(sessionBean, editor);

                if (sessionBean.getData().getLoginUserId() != 0) {

                    goToMainPage();
                } else {
                    clearData();
                }


            } else if (sessionBean.getSummary().getId() == 8) {

                displayMessage(sessionBean.getSummary().getDescription());
                logout();
            } else {

                displayMessage(sessionBean.getSummary().getDescription());

            }
        }

        // Only a server ID of "1" counts as success; anything else stops for a manual retry. Each
        // decrypt has its own try, so one failing key does not stop the others, and a failed key
        // keeps its earlier stored value.
        @Override
        public void onShowDataKeys(KeysBean keysBean, int requestCode) {
            if (keysBean.getIdServer().equalsIgnoreCase("1")) {

                editor.putString("CookieURL", keysBean.getCookieURL());

                editor.putString("cookieMessage", keysBean.getCookieMessage());

                editor.putString("gdprMessage", keysBean.getGdprMessage());


                try {

                    editor.putString("E_PUBLISH_KEY", Controller.decrypt(keysBean.getPubnubPublishKey()));

                } catch (Exception e) {

                }


                try {


                    editor.putString("E_SUBSCRIBE_KEY", "" + Controller.decrypt(keysBean.getPubnubSubscribeKey()));

                } catch (Exception e) {

                }

                try {
                    editor.putString("andLanvaRelKey", "" + Controller.decrypt(keysBean.getAndLanvaRelKey()));

                } catch (Exception e) {

                }

                editor.commit();


                // Routing needs a stored device ID plus either a session key or a user ID; without
                // them the fallback opens selection after 5 s.
                if (sharedPreferences.getString("deviceID", "").trim().length() != 0) {
                    if (sharedPreferences.getString("sessionKey", "").trim().length() != 0 || sharedPreferences.getString("userId", "").trim().length() != 0) {
                        switch (sharedPreferences.getInt("launcherApp", 1)) {
                            // Mode 3 waits for the PubNub reply; the 20 s fallback from
                            // methodRestart stays pending meanwhile.
                            case 3:

                                initlizePubNub();
                                break;
                            // Mode 2 opens selection for a result; request 59 is handled in
                            // onActivityResult.
                            case 2:

                                handler.removeCallbacks(runnableHome);
                                Intent intent = (getIntentSelection());
                                intent.putExtra("switchBoxSettings", 1);
                                intent.putExtra("valueNextScreen", true);
                                startActivityForResult(intent, 59);
                                break;
                            // Other modes go straight to selection and close the splash.
                            default:
                                handler.removeCallbacks(runnableHome);
                                Intent intent1 = (getIntentSelection());
                                startActivity(intent1);
                                finish();


                                break;
                        }

                    } else {
                        handler.postDelayed(runnableHome, 5000);
                    }

                } else {
                    handler.postDelayed(runnableHome, 5000);

                }

            } else {
                set_Method_Retry();
            }
        }

        // Server ID "1" with the mandatory flag shows the update dialog without a Later button;
        // otherwise a version string that differs, ignoring case, shows it with Later. For
        // example, installed "2.3.1" against server "2.3.2" offers the update, and Later carries
        // on through methodRestart. ID "68" carries on when the server version is null or equal,
        // and any other ID carries on without checking.
        @Override
        public void showVersionData(VersionBean versionBean, int i) {

            YuppLog.dataError("VersionBean", ": " + versionBean.toString());

            if (versionBean.getIdServer().equalsIgnoreCase("1")) {


                if (versionBean.isMandatory()) {
                    showUpdateDialog(false);
                } else {
                    String _versionServer = versionBean.getVersion();
                    if (!_version.equalsIgnoreCase(_versionServer)) {
                        showUpdateDialog(true);
                    } else {
                        methodRestart();
                    }

                }


            } else if (versionBean.getIdServer().equalsIgnoreCase("68")) {

                String _versionServer = versionBean.getVersion();

                if (_versionServer == null || _version.equalsIgnoreCase(_versionServer)) {
                    methodRestart();

                } else {
                    showUpdateDialog(true);

                }

            } else {
                methodRestart();

            }
        }

    };


    /**
     * Both timers are removed so a pending fallback cannot open the selection screen after this
     * activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnableHome);
        handler.removeCallbacks(runnableTimer);
    }

    /**
     * Same timer removal as onDestroy, done before leaving so nothing fires during the finish.
     */
    @Override
    public void onBackPressed() {
        handler.removeCallbacks(runnableTimer);
        handler.removeCallbacks(runnableHome);
        super.onBackPressed();
        finish();

    }

    /**
     * The presenter view is released on every pause; onResume sets its callbacks again and sends a
     * new version request.
     */
    @Override
    protected void onPause() {
        super.onPause();

        cyvazoPresenterView.destroy();

    }


    /**
     * Handles a box message. A missing METHOD_NAME leaves the name empty, so the message is
     * ignored. A status reply records the live flag and Wi-Fi name, then goes to pairing when
     * neither session key nor user ID is stored, or else requests session details with a 30 s
     * fallback. A PubNub success reply sends the status request.
     */
    private void parsingResponse(JSONObject jsonObjectMethod) {


        String _stringPN = "";


        try {
            _stringPN = jsonObjectMethod.getString("METHOD_NAME");
        } catch (JSONException ignored) {
        }

        if (_stringPN.equalsIgnoreCase("YUPP_REQ_BOX_STATUS")) {

            try {
                _isLivestarted = jsonObjectMethod.getBoolean("isLiveStarted");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                _wifiname = jsonObjectMethod.getString("wifiName");
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // Kept for the save dialog, which forwards it to the next screen.
            _responeData = jsonObjectMethod.toString();

            handler.removeCallbacks(runnableHome);

            if (sharedPreferences.getString("sessionKey", "").trim().length() == 0 && sharedPreferences.getString("userId", "").trim().length() == 0) {
                Intent intent = new Intent(LauncherUIActivity.this, PairingActivity.class);
                intent.putExtra("fromLauncher", true);
                intent.putExtra("wifiName", "" + _wifiname);
                intent.putExtra("isLiveStarted", _isLivestarted);
                startActivityForResult(intent, 3002);

                finish();
            } else {
                handler.removeCallbacks(runnableHome);
                handler.removeCallbacks(runnableTimer);
                handler.postDelayed(runnableHome, 30 * 1000);
                cyvazoPresenterView.getSessionDetails(Constants.SESSION_API_LAUNCHER_SERVICE);
            }

        } else if (_stringPN.equalsIgnoreCase("YUPP_PUBNUB_SUCCESS")) {
            callStatusFunction();


        }

    }

    /**
     * Stops both timers, then asks about the running broadcast if the last status said live;
     * otherwise restart() in the base class takes over.
     */
    private void goToMainPage() {
        handler.removeCallbacks(runnableHome);
        handler.removeCallbacks(runnableTimer);

        if (_isLivestarted)
            showDialogForSave();
        else
            restart();
    }


    /**
     * Every route to the selection screen builds its intent here.
     */
    private Intent getIntentSelection() {


        return new Intent(LauncherUIActivity.this, SelectionActivity.class);

    }


    /**
     * Results by request code: 59 opens the events list on RESULT_OK and otherwise closes; 3456
     * relaunches this splash in a fresh task on RESULT_CANCELED; 4009 branches on its result code
     * below. Other request codes reach only the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {

            case 59:
                if (resultCode == RESULT_OK) {

                    Intent intentDo = new Intent(LauncherUIActivity.this, EventsListActivity.class);
                    // CLEAR_TOP removes any activities above an existing events list instance.
                    intentDo.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentDo);
                    finish();

                } else {

                    finish();
                }


                break;

            case 3456:
                if (resultCode == RESULT_CANCELED) {

                    // NEW_TASK with CLEAR_TASK drops the current task so the splash runs the whole
                    // startup again.
                    Intent intent = new Intent(LauncherUIActivity.this, LauncherUIActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }


                break;
            case 4009:
                switch (resultCode) {
                    case RESULT_OK:
                        finish();

                        break;
                    // Result 3221 opens the intent from getEvents_Social with fromLivePlaying set
                    // true, then closes the splash.
                    case 3221:

                        Intent intentoDo = getEvents_Social();
                        intentoDo.putExtra("fromLivePlaying", true);

                        startActivity(intentoDo);
                        finish();


                        break;
                    // Result 0 keeps the splash open on the retry message.
                    case 0:

                        _message.setVisibility(View.VISIBLE);
                        _message.setText(resources.getString(R.string.internet_no));
                        _tryAgain.setVisibility(View.VISIBLE);
                        _tryAgain.setText(resources.getString(R.string.tap_to_retry));


                        break;
                    // Same fresh relaunch as request 3456.
                    case 2112:
                        Intent intent = new Intent(LauncherUIActivity.this, LauncherUIActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();

                        break;

                    default:
                        finish();

                        break;
                }


                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Asks the box for its status over PubNub; the reply comes back through onEvent as
     * YUPP_REQ_BOX_STATUS. The fallback opens selection in 10 s and the status text changes at 5
     * s. With no controller the activity closes instead.
     */
    private void callStatusFunction() {

        handler.removeCallbacks(runnableHome);
        handler.removeCallbacks(runnableTimer);
        handler.postDelayed(runnableHome, 10 * 1000);
        handler.postDelayed(runnableTimer, 5 * 1000);

        PubNubRequest pubNubRequest = new PubNubRequest(deviceID);

        pubNubRequest.setMethodNAME("YUPP_REQ_BOX_STATUS");

        if (controller != null)
            controller.publishMyOwnMessage(pubNubRequest, null);
        else finish();


    }


    /**
     * Blanks the stored custom host, name and credentials, then logs out, which schedules the
     * fallback.
     */
    private void clearData() {
        if (editor != null) {
            editor.putString("custom_host_select", "");
            editor.putString("custom_host", "");
            editor.putString("custom_name", "");
            editor.putString("custom_userName", "");
            editor.putString("custom_password", "");
            editor.commit();
        }

        handler.removeCallbacks(runnableHome);
        logout();
    }

    /**
     * Stops the Bluetooth chat service only when it is connected, then replaces both timers with a
     * 5 s fallback to selection.
     */
    @Override
    public void logout() {

        if (MyService.mChatService != null && MyService.mChatService.getState() == BluetoothChatServiceV2.STATE_CONNECTED) {

            MyService.mChatService.stop();
        }

        handler.removeCallbacks(runnableTimer);
        handler.removeCallbacks(runnableHome);
        handler.postDelayed(runnableHome, 5 * 1000);


    }


    /**
     * Asks whether to keep the device's live broadcast, naming the stored device name or
     * "unknown". The dialog is not cancelable, so one of its two buttons must be chosen.
     */
    private void showDialogForSave() {


        AlertDialog.Builder alertDialogB = new AlertDialog.Builder(LauncherUIActivity.this);

        View dialog = LayoutInflater.from(LauncherUIActivity.this).inflate(R.layout.alert_change_device_optimized, null);

        TextView name = dialog.findViewById(R.id.name);

        alertDialogB.setCancelable(false);
        alertDialogB.setView(dialog);

        name.setText(Html.fromHtml("<font><b>" + "'" + sharedPreferences.getString("deviceName", "unknown") + "'</b> " + "is Broadcasting Live.<br>Do you want continue?</font>"));

        AlertDialog alertDialog = alertDialogB.create();
        // Continue: opens the after-live screen in a new task with the saved status JSON.
        dialog.findViewById(R.id.button1).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                alertDialog.cancel();
                alertDialog.dismiss();
                Intent intent = new Intent(LauncherUIActivity.this, AfterLiveStartedActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("jsonObj", _responeData);
                startActivity(intent);
                finish();


            }
        });


        // Other choice: marks a scan as required, calls clearPubnub, starts MyService and opens
        // device scan with the status JSON; the fallback is removed so it cannot open selection as
        // well.
        dialog.findViewById(R.id.button2).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                alertDialog.cancel();
                alertDialog.dismiss();

                _isScanRequired = true;

                try {
                    controller.clearPubnub(getClass());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                startService(new Intent(LauncherUIActivity.this, MyService.class));
                handler.removeCallbacks(runnableHome);


                Intent intent = new Intent(LauncherUIActivity.this, DevicesScanConnectActivity.class);
                intent.putExtra("isScan", _isScanRequired);
                intent.putExtra("isLiveStarted_Saving", true);
                intent.putExtra("jsonObj", _responeData);
                startActivity(intent);
                finish();

            }
        });


        // Showing a dialog on a destroyed activity would fail, so it is skipped then.
        if (!isDestroyed())
            alertDialog.show();


    }


    /**
     * Store update dialog; _opt adds a Later button that carries on through methodRestart. Update
     * Now tries the market URI first and falls back to the web store page when starting it throws,
     * then closes the splash.
     */
    private void showUpdateDialog(final boolean _opt) {

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(LauncherUIActivity.this);
        alertDialog.setTitle("Cyvazo Pro");
        alertDialog.setMessage("A New Version of the Cyvazo Pro is available.");

        alertDialog.setPositiveButton("Update Now", (dialog, which) -> {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (Exception ex) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
            dialog.dismiss();
            finish();
        });
        if (_opt) {
            alertDialog.setNegativeButton("Later", (dialog, which) -> {
                methodRestart();
                dialog.dismiss();

            });
        }

        // Not cancelable, so the user must pick a button.
        alertDialog.setCancelable(false);
        this.alertDialog = alertDialog.create();
        if (!isFinishing()) {
            try {
                if (this.alertDialog != null) {
                    this.alertDialog.cancel();
                    this.alertDialog.dismiss();
                }
                this.alertDialog.show();
            } catch (Exception ignored) {
            }
        }


    }

    /**
     * Box messages wrapped in ExtendedDataHolder go to parsingResponse on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExtendedDataHolder eventData) {
        this.eventData = eventData;
        runOnUiThread(() -> parsingResponse(LauncherUIActivity.this.eventData.getJsonObject()));
    }

    /**
     * A bare JSON message with isLiveStarted true is treated as status and parsed; a missing or
     * false flag sends it to the firmware check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final JSONObject data) {
        boolean isLivestarted = false;
        try {
            isLivestarted = data.getBoolean("isLiveStarted");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (isLivestarted)
            runOnUiThread(() -> parsingResponse(data));
        else
            runOnUiThread(() -> showFirmwareUpdate(LauncherUIActivity.this, data));
    }


    /**
     * Builds the device update dialog from the message flags, with isFirmwareUpdate picking the
     * firmware text. A force update skips the dialog and passes the message to parsingResponse.
     * Otherwise the dialog shows only while "upDate" is true, which onCreate sets, and showing it
     * clears the flag, so it shows once per launch.
     */
    private void showFirmwareUpdate(Context context, final JSONObject _message_full) {
        AlertDialog.Builder _alertDialog = new AlertDialog.Builder(context);

        _alertDialog.setCancelable(false);

        View _dialog = LayoutInflater.from(context).inflate(R.layout.alert_firmware, null);

        TextView _textView_Title = _dialog.findViewById(R.id.textView);
        TextView _textView_Message = _dialog.findViewById(R.id.textView1);

        String _method_name = "";

        try {
            _method_name = _message_full.getString("METHOD_NAME");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        boolean _isUpdated = false;
        boolean _isForceUpdate = false;

        try {
            _isUpdated = _message_full.getBoolean("isFirmwareUpdate");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            _isForceUpdate = _message_full.getBoolean("isForceUpdate");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        String _title = "Device App Update";
        String _message = "\nDevice App updates are available. Do you want to update.\n";

        if (_isUpdated) {
            _title = "Firmware Update";
            _message = "New firmware update is available.Once the update is completed, connection to device will be lost. You can establish the connection again through the Cyvazo Pro App.\n";
        } else if (_isForceUpdate) {
            _message = "Device App update in progress.Downloading status updating Device App.Please wait...";
        }

        _textView_Title.setText(_title);
        _textView_Message.setText(_message);

        _alertDialog.setView(_dialog);


        // Update Now opens the download screen with the full message as a string and leaves this
        // screen open.
        _alertDialog.setPositiveButton("Update Now", (dialog, which) -> {
            dialog.dismiss();


            Intent intent = new Intent(context, DownloadingFirmwareActivity.class);
            intent.putExtra("message", _message_full.toString());
            context.startActivity(intent);


        });


        if (!_isForceUpdate) {
            // Remind later also clears the flag and asks the box for status again, which resumes
            // the startup chain.
            _alertDialog.setNegativeButton("REMIND LATER", (dialog, which) -> {
                editor.putBoolean("upDate", false).commit();
                dialog.dismiss();
                callStatusFunction();

            });
        }


        if (!_isForceUpdate) {
            if (sharedPreferences.getBoolean("upDate", false)) {

                // Only OTA detail messages, or messages with an "isFirmwareUpdate" field, open the
                // dialog, and only the dialog stops the splash's fallback timers. Other non-live
                // messages are dropped here, and the timers go on.
                if (_method_name.equalsIgnoreCase("YUPP_OTA_UPDATE_DETAILS") || _message_full.has("isFirmwareUpdate")) {
                    editor.putBoolean("upDate", false).commit();
                    AlertDialog alertDialog = _alertDialog.create();

                    if (alertDialog != null) {
                        alertDialog.cancel();
                        alertDialog.dismiss();
                    }

                    // The timers stop so the fallback cannot leave while the dialog waits for a
                    // choice.
                    handler.removeCallbacks(runnableHome);
                    handler.removeCallbacks(runnableTimer);
                    alertDialog.show();

                }
            }
        } else {
            parsingResponse(_message_full);
        }

    }


}
