/*
 * Abstract base activity that the app's screens extend. In onCreate it locks landscape
 * orientation, fills the injected fields through the application's Controller, reads the premium
 * and mobile_box flags from SharedPreferences and builds a single non-cancelable progress dialog
 * that most later helpers cancel or show. EventBus registration is opened in onRestart and
 * onResume and closed in onPause and onDestroy, so JSONObject events reach onEvent only while the
 * activity is in the foreground. The firmware flow runs in this order: frimwareCheck publishes a
 * device-info request, parsingResponseCommonData hands the reply to the presenter, and
 * fimwareCheckResponse decides whether to show the update dialog, whose Proceed button schedules a
 * reboot request. Logout clears the Bluetooth link, session data and PubNub state, then reopens
 * the launcher after a delay.
 */
package com.calrinia.base;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.CalteFen.PubNubRequest;
import com.bluetooth.BluetoothChatServiceV2;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.cyvazo.pro.R;
import com.listeners.OnSingleClickListener;
import com.melvazo.core.CyvazoPresenter;
import com.calrinia.Controller;
import com.calrinia.events.EventsListActivity;
import com.calrinia.launcher.LauncherUIActivity;
import com.calrinia.social.twitter.request.TwitterProfileBean_Redirect;
import com.calrinia.social.twitter.request.TwitterTokenBean_RefreshToken;
import com.calrinia.socialselection.SocialThingsActivity;
import com.squareup.picasso.Picasso;
import com.utils.Constants;
import com.utils.MyService;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses must implement onSingleClick and inflate their layout through setContentView(int),
 * which is the only place ButterKnife binds their views.
 */
public abstract class BaseActivity extends AppCompatActivity
{

    @Inject
    @Singleton
    protected Picasso picasso;
    @Inject
    protected Controller controller;
    @Inject
    protected SharedPreferences sharedPreferences;
    @Inject
    protected SharedPreferences.Editor editor;
    @Inject
    protected Context mContext;
    @Inject
    protected CallbackManager callbackManager;
    @Inject
    protected Resources resources;
    @Inject
    protected CyvazoPresenter cyvazoPresenterView;
    /**
     * Target id for every PubNubRequest built here, both the device-info request in callServer and
     * the reboot request in rebootMessage.
     */
    @Inject
    protected String deviceID;
    @Inject
    protected LocationManager manager;

    /**
     * Clicks that arrive 600 ms or less after the previous click are rejected by checkDoubleclick.
     */
    private static final long MIN_CLICK_INTERVAL = 600;
    /**
     * Starts at 0, so the first click is measured against time since boot and passes once the
     * device has been up longer than 600 ms.
     */
    private long mLastClickTime = 0L;
    protected ProgressDialog progressDialog;
    /**
     * Defaults to true and is re-read from preferences in onCreate and in every onResume, so
     * changes made by other screens are picked up on return.
     */
    protected boolean mobile_box = true;
    AlertDialog alertDialogUnableTo;
    protected android.app.AlertDialog alertShowUpdate;
    protected android.app.AlertDialog alertDialogLogo;
    /**
     * True only when the stored userType equals "Premium", ignoring case; a missing key gives
     * false.
     */
    protected boolean isUserType = false;
    /**
     * Codes returned by getConnectivityStatus; getConnectivity treats 1, 2 and 3 as online and 0
     * as offline.
     */
    public static int TYPE_WIFI = 1;
    public static int TYPE_MOBILE = 2;
    public static int TYPE_NOT_CONNECTED = 0;
    public static int TYPE_ETHERNET = 3;
    public android.app.AlertDialog alertDialogMy;
    /**
     * Static, so its value is shared by every activity instance: frimwareCheck resets it to 0 and
     * fimwareCheckResponse sets it to 2 just before it shows the update prompt.
     */
    public static int myFirmwareUpdate = 0;

    public AlertDialog alertDialogHdmi;

    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * every runnable posted here runs on the main looper and can touch views.
     */
    protected Handler handler = new Handler();
    /**
     * Holds the version number last passed to fimwareCheckResponse; it is compared against
     * localVerion there.
     */
    private int versionStore = 0;
    /**
     * Filled from APP_VERSION_CODE in the device-info reply, and 0 when that key is absent, so any
     * positive stored version then counts as newer.
     */
    private int localVerion = 0;

    /**
     * Posted 10 s after the user taps Proceed in the update dialog, and publishes the reboot
     * request.
     */
    protected final Runnable runnableReboot = () ->
    {
        rebootMessage();
    };

    /**
     * Hides the loading dialog unless the activity is already destroyed. It is posted with a 100
     * ms delay in onPause and in fimwareCheckResponse, and with an 80 s delay after Proceed.
     */
    protected final Runnable runnableClose = () ->
    {
        if (!isDestroyed())
        {
            if (progressDialog != null)
            {
                removeProgressDialog();
            }
        }
    };
    /**
     * Read when showFirmwareUpdate builds its dialog: when true, the Close button is left off and
     * Proceed is the only choice.
     */
    protected boolean force_upgrade = false;

    @Override
    protected void onStop()
    {
        super.onStop();

        // Runs on every stop, so subclasses that override onStop must call super to keep this
        // Controller call.
        controller.stopRunnableData();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // onPause normally unregisters first, so this is a second attempt, and any exception it
        // raises is ignored so teardown continues.
        try
        {
            EventBus.getDefault().unregister(this);
        }
        catch (Exception e)
        {
        }
    }

    /*********************************************************************************************************************
     ***************************************** CLICK LISTENER
     *******************************************************************************************************************/

    /**
     * click handler implemented by subclasses
     *
     * @param v click view
     */

    protected abstract void onSingleClick(View v);

    // returns true when the click should be ignored (too fast or no network)
    protected boolean checkDoubleclick()
    {

        // uptimeMillis is monotonic and does not change with the wall clock, so the elapsed time
        // cannot jump backwards when the user changes the time.
        long currentClickTime = SystemClock.uptimeMillis();
        long elapsedTime = currentClickTime - mLastClickTime;
        // The timestamp is stored before either check, so a rejected click still restarts the
        // window; taps 500 ms apart keep being rejected because each one is within 600 ms of the
        // one before it.
        mLastClickTime = currentClickTime;

        if (elapsedTime <= MIN_CLICK_INTERVAL)
        {
            return true;
        }

        // This is reached only after the interval check passes; with no network the click is
        // rejected and a network-down toast is shown.
        if (!getConnectivity(mContext))
        {
            displayMessage(Constants.networkdown);
            return true;
        }
        else {

            return false;
        }
    }

    /*********************************************************************************************************************
     ****************************************BUTTTERKNIFE _SETCONTENTVIEW
     *******************************************************************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The order matters: Inject needs the activity to exist, and getTypeOfUser_Device reads
        // the injected sharedPreferences, so it must come after Inject.
        super.onCreate(savedInstanceState);
        //lock the screen in landscape mode
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        ((Controller) getApplication()).appCompatDelegate.Inject(this);

        getTypeOfUser_Device();

        // Made non-cancelable so that only code can close it, through removeProgressDialog,
        // runnableClose or the logout path.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // Binding runs after the layout is inflated so the annotated views can be found; the
        // setContentView(View) overloads are not overridden and do not bind.
        ButterKnife.bind(this);
    }

    /*********************************************************************************************************************
     *************************************** SHARED_PREFERENCE
     *******************************************************************************************************************/

    private void getTypeOfUser_Device()
    {
        isUserType = (sharedPreferences.getString("userType", "").equalsIgnoreCase("Premium")) ? true : false;
        // Missing key means true here, which matches the default used in frimwareCheck.
        mobile_box = sharedPreferences.getBoolean("mobile_box", true);
    }

    /*****************************************************************************************************
     ****************************CHECK INTERNET CONNECTION******************************************
     *****************************************************************************************************/

    public static int getConnectivityStatus(Context context)
    {

        // getActiveNetworkInfo returns null when there is no default network, which falls through
        // to TYPE_NOT_CONNECTED. Network types other than Wi-Fi, mobile and Ethernet also end up
        // there.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (null != activeNetwork)
        {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                return BaseActivity.TYPE_WIFI;
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                return BaseActivity.TYPE_MOBILE;
            if (activeNetwork.getType() == ConnectivityManager.TYPE_ETHERNET)
                return BaseActivity.TYPE_ETHERNET;
        }
        return BaseActivity.TYPE_NOT_CONNECTED;
    }

    public static boolean getConnectivity(Context context)
    {
        // Maps the status code to a boolean: Wi-Fi, mobile and Ethernet give true, and 0 or any
        // other value gives false.
        int conn = BaseActivity.getConnectivityStatus(context);

        if (conn == TYPE_WIFI)
        {
            return true;
        }
        else if (conn == TYPE_MOBILE)
        {
            return true;
        }
        else if (conn == TYPE_ETHERNET)
        {
            return true;
        }
        else if (conn == TYPE_NOT_CONNECTED)
        {
            return false;
        }

        return false;
    }


    /*********************************************************************************************************************
     *************************************** NETWORK ISSUES && ERROR MESSAGES
     *******************************************************************************************************************/

    protected void displayMessages()
    {
        // Picks the toast text: when the Controller reports a network is available the failure is
        // shown as a try-again message, otherwise as network down.
        if (Controller.isNetworkAvailable(mContext))
        {
            displayMessage(Constants.tryagainlater);
        }
        else
        {
            displayMessage(Constants.networkdown);
        }
    }

    protected void displayMessage(String message)
    {
        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
    }


    /*****************************************************************************************************
     *************************************** HOME SOCIAL
     ******************************************************************************************************/

    protected void restart()
    {
        // Opens the home screen chosen by getEvents_Social and finishes this activity; the
        // intent's clear-task flag also removes the rest of the back stack.
        startActivity(getEvents_Social());
        finish();
    }

    protected Intent getEvents_Social()
    {
        Intent intentPlaylist = null;

        // The default here is "Premium", so a user with no stored type is sent to
        // EventsListActivity, whereas getTypeOfUser_Device treats a missing type as non-premium.
        if ((sharedPreferences.getString("userType", "Premium")).equalsIgnoreCase("Premium"))
        {
            intentPlaylist = new Intent(mContext, EventsListActivity.class);
        }
        else
        {
            intentPlaylist = new Intent(mContext, SocialThingsActivity.class);
        }

        // NEW_TASK together with CLEAR_TASK removes every existing activity in the task, so Back
        // cannot return to the screen that called this.
        intentPlaylist.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        return intentPlaylist;
    }


    /*****************************************************************************************************
     ****************************** FB METHODS
     ******************************************************************************************************/

    protected boolean hasPublishPermissionCheck()
    {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Returns false when no Facebook user is logged in (the token is null) or when the token
        // lacks publish_video.
        return accessToken != null && accessToken.getPermissions().contains("publish_video");
    }  // Check user has publish permission.


    /*****************************************************************************************************
     ********************* HOME SCREEN, FAILURE SCREEN, LOGOUT POPUP
     *****************************************************************************************************/

    protected void callLauncher()
    {
        // Default launcher call: a scan is required and the call is not coming from live playing.
        callLauncher(true, false);
    }

    protected void callLauncher(boolean isScanRequired, boolean fromLivePlaying)
    {

        Intent intentCall = new Intent(this, LauncherUIActivity.class);
        intentCall.putExtra("fromLivePlaying", fromLivePlaying);
        intentCall.putExtra("isScanRequired", isScanRequired);
        // Clears the whole task so the launcher becomes its only activity; finish then ends this
        // instance as well.
        intentCall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intentCall);
        finish();
    }

    protected void callLauncherPubNub(boolean isScanRequired, boolean fromPubnub)
    {

        // Same as callLauncher except that it passes a fromPubnub extra in place of
        // fromLivePlaying.
        Intent intentCall = new Intent(this, LauncherUIActivity.class);
        intentCall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intentCall.putExtra("isScanRequired", isScanRequired);
        intentCall.putExtra("fromPubnub", fromPubnub);
        startActivity(intentCall);
        finish();
    }

    protected void unableToProcessRequestFailure()
    {
        // Hides the loading dialog first so it does not stay on screen behind the alert.
        removeProgressDialog();
        String message = "Unable to process your request.";
        // Adds the stored deviceName on a new line, using "unknown" when none is saved.
        message = message + "\nBOX : " + sharedPreferences.getString("deviceName", "unknown");

        unableToProcessRequest(getString(R.string.alert), message, true);
    }

    protected void unableToProcessRequest()
    {
        removeProgressDialog();
        String message = "Unable to Connect to your Cyvazo Pro box.";
        message = message + "\nBox : " + sharedPreferences.getString("deviceName", "unknown");

        unableToProcessRequest(getString(R.string.alert), message, true);
    }

    /**
     * Shows a non-cancelable error dialog; an empty title or message keeps the text from the
     * layout. With close set to true, the Close button also logs out.
     */
    protected void unableToProcessRequest(String title, String message, boolean close)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        View view = LayoutInflater.from(this).inflate(R.layout.connection_lost, null);
        TextView tile = (TextView) view.findViewById(R.id.tile);
        TextView logo = (TextView) view.findViewById(R.id.loginTextViewFacebook);
        logo.setTextColor(getResources().getColor(R.color.error));
        if (message.length() != 0)
        {
            tile.setText(message);
        }
        if (title.length() != 0)
        {
            logo.setText(title);
        }
        builder.setView(view);
        builder.setNegativeButton(getString(R.string.close), (dialog, which) ->
        {
            dialog.cancel();
            if (close)
            {
                // logout wipes the session and reopens the launcher 6 s later.
                logout();
            }
        });

        // Showing a dialog for a destroyed activity fails because its window is gone, so the
        // dialog is created and shown only while the activity is alive.
        if (!isDestroyed())
        {
            alertDialogUnableTo = builder.create();
            alertDialogUnableTo.dismiss();
            alertDialogUnableTo.show();
        }
    }

    /**
     * fromLivePlaying takes priority over fromPubnub when choosing the launcher call; when both
     * are false the default callLauncher() runs with scan required.
     */
    protected void showLostBluettothConnection(boolean isScanRequired, boolean fromLivePlaying, boolean fromPubnub)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);

        View view = LayoutInflater.from(this).inflate(R.layout.connection_lost, null);
        builder.setView(view);
        builder.setPositiveButton(getString(R.string.close), (dialog, which) ->
        {
            dialog.cancel();
            dialog.dismiss();
            if (fromLivePlaying)
            {
                callLauncher(isScanRequired, fromLivePlaying);
            }
            else
            {
                if (fromPubnub)
                {
                    callLauncherPubNub(isScanRequired, fromPubnub);
                }
                else
                {
                    callLauncher();
                }
            }

        });
        builder.create().cancel();
        builder.create().dismiss();
        builder.show();
    }

    protected void showPopUpCheckHDMIInput(boolean doWeNeedToClose)
    {

        // Closes any earlier HDMI dialog before the field is replaced, so at most one of these
        // dialogs is tracked and shown.
        if (alertDialogHdmi != null)
        {
            alertDialogHdmi.dismiss();
            alertDialogHdmi.cancel();
        }

        alertDialogHdmi = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.dialog_hdmi_check, null);
        alertDialogHdmi.setView(view);
        alertDialogHdmi.setCancelable(false);

        TextView headerTextView = view.findViewById(R.id.header_textView);
        Resources resources = getResources();
        String one = resources.getString(R.string.HDMI_Try_Again1);
        String two = resources.getString(R.string.HDMI_Try_Again3);
        String three = resources.getString(R.string.HDMI_Try_Again2);
        // Builds the header from three strings: the HDMI_Try_Again1 text, then the HDMI_Try_Again2
        // text in bold, then the HDMI_Try_Again3 text. The local names one, three and two follow
        // that display order, not the resource numbers.
        headerTextView.setText(Html.fromHtml(one + "<font><b> " + three + " </b></font>" + two));

        view.findViewById(R.id.close).setOnClickListener(new OnSingleClickListener()
        {
            @Override
            public void onSingleClick(View v)
            {
                alertDialogHdmi.cancel();
                alertDialogHdmi.dismiss();

                // With doWeNeedToClose set, closing the popup also finishes the calling activity.
                if (doWeNeedToClose)
                {
                    finish();
                }
            }
        });

        if (!isDestroyed())
        {
            alertDialogHdmi.show();
        }
    }

    /***************************************************************************************************************
     ************************************** COMMONLY USED CODE'S
     ***************************************************************************************************************/

    protected void removeProgressDialog()
    {

        // Null-checked so it can be called from any state, including from runnableClose after the
        // dialog was never shown.
        if (progressDialog != null)
        {
            progressDialog.cancel();
            progressDialog.dismiss();
        }
    }

    /**
     * Registers a receiver for this app's own broadcasts ("com.send", "com.lock.resume"). From
     * Android 13 it is not exported; before that it takes only senders that hold the app's own
     * signature permission. Either way other apps' broadcasts do not reach it.
     */
    protected void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }
        else
        {
            // The permission name is built from getPackageName() at run time, so it follows the
            // installed application id.
            registerReceiver(receiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    /***************************************************************************************************************
     **************************************TWITTER REFRESH TOKEN
     ***************************************************************************************************************/

    protected void getRefreshTokenTwitter_Access(String code)
    {
        // Builds an authorization_code grant from the code returned by the redirect and sends it
        // through the presenter; every other field comes from Constants.
        TwitterProfileBean_Redirect twitterBean = new TwitterProfileBean_Redirect();
        twitterBean.setClient_id(Constants.periscope_key);
        twitterBean.setClient_secret(Constants.periscope_secretkey);
        twitterBean.setGrant_type("authorization_code");
        twitterBean.setRedirect_uri(Constants.redirect_url_decode);
        twitterBean.setCode(code);

        cyvazoPresenterView.getTwitterProfile_Redirect(Constants.api2_periscope, twitterBean, 9893);
    }

    protected void getRefreshTokenTwitter()
    {
        TwitterTokenBean_RefreshToken twitterBean = new TwitterTokenBean_RefreshToken();
        twitterBean.setClient_id(Constants.periscope_key);
        twitterBean.setClient_secret(Constants.periscope_secretkey);
        twitterBean.setGrant_type("refresh_token");
        // When no refresh token is stored, the request carries an empty string.
        twitterBean.setRefresh_token("" + sharedPreferences.getString("tw_token_refresh", ""));

        cyvazoPresenterView.getTwitterRefreshToken(Constants.api7_periscope, twitterBean, 87423);
    }

    /********************************************************************************************************************
     **************************************FIRMWARE UPGRADE & REBOOT CHECK METHODS
     **************************************************************************************************************/
    protected void frimwareCheck()
    {
        //----For firmware-----
        myFirmwareUpdate = 0;

        // A one-shot flag that defaults to true; the request is made only when it is still set and
        // the box is a mobile_box.
        boolean isFirmWareCheck = sharedPreferences.getBoolean("checkFirmWareDetails", true);
        if (isFirmWareCheck && sharedPreferences.getBoolean("mobile_box", true))
        {
            editor.putBoolean("checkFirmWareDetails", false);
            // commit writes synchronously, so the flag is already false before the request goes
            // out, and later calls skip the check until something stores true again.
            editor.commit();
            callServer();
        } //----For firmware------ END----
    }

    protected void callServer()
    {
        // The method name set here is the one parsingResponseCommonData matches when the reply
        // comes back.
        PubNubRequest publish = new PubNubRequest(deviceID);
        publish.setMethodNAME("YUPP_REQ_GET_DEVICE_INFO");
        controller.publishMyOwnMessage(publish, null);
    }

    /* ----------------------Parsing Response for Firmware upgrade --------------------*/
    protected void parsingResponseCommonData(JSONObject value)
    {
        // Stays empty when METHOD_NAME is missing, so the comparison below is simply false and
        // nothing is forwarded.
        String methodName = "";
        try
        {
            methodName = value.getString("METHOD_NAME");
        }
        catch (JSONException e)
        {
        }

        if (methodName.equalsIgnoreCase("YUPP_REQ_GET_DEVICE_INFO"))
        {
            try
            {
                localVerion = value.getInt("APP_VERSION_CODE");
            }
            catch (JSONException e)
            {
                localVerion = 0;
            }

            // Starts as an empty object so the presenter always receives a non-null JSONObject
            // even when DEVICE_INFO is missing.
            JSONObject DEVICE_INFO = new JSONObject();
            try
            {
                DEVICE_INFO = value.getJSONObject("DEVICE_INFO");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            cyvazoPresenterView.getFirmwareResponse("http://firmware-updates.example:8080/update/main.html",
                    DEVICE_INFO, 34453535);
        }
    }

    protected void showFirmwareUpdate(Context context, boolean isFirmware_check)
    {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setCancelable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.alert_firmware, null);
        TextView title = (TextView) view.findViewById(R.id.textView);
        TextView body = (TextView) view.findViewById(R.id.textView1);
        // isFirmware_check only selects the body text; both variants share the same title and
        // buttons.
        String message = (isFirmware_check) ? getString(R.string.firmwarecheckmessage) : getString(R.string.appupdatecheck);

        title.setText(R.string.deviceupdates);
        body.setText(message);
        builder.setView(view);

        // Proceed schedules the reboot request 10 s later and keeps the loading dialog up until
        // runnableClose fires 80 s later. removeCallbacks runs before each post so that repeated
        // taps do not queue duplicates.
        builder.setPositiveButton(getString(R.string.proceed), (dialog, which) ->
        {
            if (alertShowUpdate != null)
            {
                alertShowUpdate.cancel();
                alertShowUpdate.dismiss();
            }
            dialog.dismiss();
            handler.removeCallbacks(runnableReboot);
            handler.postDelayed(runnableReboot, 10000L);

            progressDialog.show();
            handler.removeCallbacks(runnableClose);
            handler.postDelayed(runnableClose, 80000L);
        });

        // force_upgrade is read once, when the dialog is built, so changing it afterwards does not
        // add or remove the Close button.
        if (!force_upgrade)
        {
            builder.setNegativeButton(getString(R.string.close), (dialog, which) ->
            {
                if (alertShowUpdate != null)
                {
                    alertShowUpdate.cancel();
                    alertShowUpdate.dismiss();
                }
                dialog.dismiss();
            });
        }

        // Kept in the field so that both button handlers can close this particular dialog.
        alertShowUpdate = builder.create();
        alertShowUpdate.setCancelable(false);
        alertShowUpdate.cancel();
        alertShowUpdate.dismiss();

        if (!isDestroyed())
        {
            alertShowUpdate.show();
        }
    }


    protected void rebootMessage()
    {

        PubNubRequest message = new PubNubRequest(deviceID);
        message.setMethodNAME("YUPP_REQ_REBOOT");

        // Guards the publish because this runs later from the handler, where controller could
        // still be unset if injection never happened.
        if (controller != null)
        {
            controller.publishMyOwnMessage(message, null);
        }
    }

    protected void fimwareCheckResponse(int value, boolean forceUpdate)
    {

        // Closes the loading dialog 100 ms later, whatever the comparison below decides.
        handler.postDelayed(runnableClose, 100);
        try
        {
            versionStore = value;
        }
        catch (NumberFormatException nfe)
        {
        }
        // Stores the caller's flag first; the branch below sets it back to false before the dialog
        // is built.
        force_upgrade = forceUpdate;

        // The prompt appears only when the local version is lower and forceUpdate is true. For
        // example, local 12 with 15 and true shows it; local 15, or forceUpdate false, shows
        // nothing. Because force_upgrade was reset just before, the dialog that is shown includes
        // the Close button.
        if ((localVerion < versionStore) && forceUpdate)
        {
            force_upgrade = false;

            if (!isDestroyed())
            {
                myFirmwareUpdate = 2;

                // Posted to the UI thread so that this method can be called from a background
                // callback.
                runOnUiThread(() ->
                {
                    showFirmwareUpdate(this, false);
                });
            }
        }
    }
    /***************************************************************************************************************
     ********************************************* LOGOUT METHOD
     ***************************************************************************************************************/

    protected void logout()
    {
        // deleteData ends by showing the loading dialog, which stays up during the 6 s wait before
        // the launcher replaces this task.
        deleteData();

        handler.postDelayed(() ->
        {
            callLauncher();
        }, 6000);
    }

    protected void deleteData()
    {
        // Stops the shared Bluetooth chat service only while it is in the connected state.
        if (MyService.mChatService != null && MyService.mChatService.getState() == BluetoothChatServiceV2.STATE_CONNECTED)
        {
            MyService.mChatService.stop();
        }

        // The type is "2" for a mobile box and null otherwise; a missing mobile_box key counts as
        // false here, while the other readers treat it as true.
        String type = null;
        if (sharedPreferences.getBoolean("mobile_box", false))
        {
            type = "2";
        }

        // The request carries the session it ends: the stored one is cleared before it goes out.
        cyvazoPresenterView.logoutPresenter(type, sharedPreferences.getString("sessionKey", ""), sharedPreferences.getString("userId", ""), 34343454);
        Constants.resetDataLogout(editor);

        //Reset Pubnub Data
        Controller applicationContext = (Controller) getApplicationContext();
        // Passes this activity's class to the Controller; a failure is only logged so that logout
        // continues.
        try
        {
            applicationContext.clearPubnub(this.getClass());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            // Each dialog step has its own try block so a failure in one does not stop the others;
            // the dialog ends up shown as the logout progress indicator.
            progressDialog.cancel();
            progressDialog.dismiss();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            progressDialog.show();
        }
        catch (Exception e)
        {
        }
    }

    /**
     * requiredType selects the buttons: 2 gives Yes/No for the stored YouTube url, 1 gives Ok
     * followed by logout, and 3 gives Ok that only closes. Any other value adds no button to this
     * non-cancelable dialog.
     */
    public void show_Logout_Dialog(String title, String message, int requiredType)
    {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setCancelable(false);
        View view = LayoutInflater.from(this).inflate(R.layout.alert_firmware, null);
        builder.setView(view);
        TextView tvTitle = (TextView) view.findViewById(R.id.textView);
        TextView tvBody = (TextView) view.findViewById(R.id.textView1);
        if (title.length() != 0)
        {
            tvTitle.setText(title);
        }
        else
        {
            // An empty title falls back to the literal "Alert".
            tvTitle.setText("Alert");
        }
        tvBody.setText(message);
        if (requiredType == 2)
        {
            builder.setPositiveButton(getString(R.string.Yes), (dialog, which) ->
            {
                dialog.cancel();
                dialog.dismiss();
                // Yes passes the stored url_youtube and the editor to Constants.stopYoutube.
                Constants.stopYoutube(cyvazoPresenterView, sharedPreferences.getString("url_youtube", ""), editor);
            });
            builder.setNegativeButton(getString(R.string.no), (dialog, which) ->
            {
                dialog.cancel();
                dialog.dismiss();
                //clear the stored youtube url
                editor.putString("url_youtube", "").commit();

            });
        }
        else
        {
            if (requiredType == 1 || requiredType == 3)
            {
                builder.setPositiveButton("Ok", (dialog, which) ->
                {
                    dialog.cancel();
                    dialog.dismiss();
                    //logout_Dialog option
                    if (requiredType == 1)
                    {
                        logout();
                    }
                });
            }
        }
        alertDialogMy = builder.create();

        if (!isDestroyed())
        {
            alertDialogMy.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Clears the loading dialog before delegating, so returning from any started activity
        // closes it.
        removeProgressDialog();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // Posted rather than called directly so that the isDestroyed check inside runnableClose
        // runs a moment later.
        handler.postDelayed(runnableClose, 100);

        try
        {
            EventBus.getDefault().unregister(this);
        }
        catch (Exception e)
        {
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        getTypeOfUser_Device();

        // Asks the presenter for the server time on every resume, passing the editor along with
        // the request.
        cyvazoPresenterView.getTimeFromServer(editor, 3456789);

        try
        {
            // EventBus throws when a subscriber registers twice. After onRestart has already
            // registered, this call throws, and the exception is only printed.
            EventBus.getDefault().register(this);
        }
        catch (Exception e)
        {

            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        try
        {
            // Unregisters before registering again so that the register call cannot throw the
            // already-registered exception.
            if (EventBus.getDefault().isRegistered(this))
            {
                EventBus.getDefault().unregister(this);
            }
            EventBus.getDefault().register(this);
        }
        catch (Exception e)
        {
        }

    }

    //Update Popup for incoming events
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JSONObject event)
    {
        // ThreadMode.MAIN already delivers on the main thread, so runOnUiThread runs the block at
        // once; every JSONObject posted to the default bus reaches this in any resumed subclass.
        runOnUiThread(() ->
        {
            Constants.showFirmwareUpdate(this, event);
        });
    }

    protected void showHdmiStatus(JSONObject hdmiObject, boolean doWeNeedToClose)
    {
        // optBoolean defaults to false, so a missing isHdmiConnected key is treated as
        // disconnected and shows the popup.
        Boolean hdmiConnection = hdmiObject.optBoolean("isHdmiConnected", false);
        if (!hdmiConnection)
        {
            showPopUpCheckHDMIInput(doWeNeedToClose);
        }
        else
        {
            // When HDMI is connected, only an HDMI popup that is already open gets closed.
            if (alertDialogHdmi != null)
            {
                alertDialogHdmi.cancel();
                alertDialogHdmi.dismiss();
            }
        }
    }

    protected void simpleAlertDialog(String title, String message, String button, boolean doWeNeedToClose)
    {
        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(button,
                        (dialog, whichButton) ->
                        {
                            // When doWeNeedToClose is set, the button finishes the activity before
                            // the dialog is cancelled.
                            if (doWeNeedToClose)
                            {
                                finish();
                            }
                            dialog.cancel();
                        }).create();

        alertDialogLogo = alertDialog;
        if (alertDialogLogo != null)
        {
            alertDialogLogo.dismiss();
            alertDialogLogo.cancel();
        }

        alertDialogLogo.setCancelable(false);
        alertDialogLogo.show();
    }

    /**
     * The parameter named color is used as the button text. Enabling makes the button clickable at
     * full opacity, disabling dims it to 0.4 and blocks clicks, and nothing changes once the
     * activity is destroyed.
     */
    protected void buttonStatus(Button button, boolean buttonStatus, String color)
    {
        if (!isDestroyed())
        {
            if (buttonStatus)
            {
                button.setText(color);
                button.setClickable(true);
                button.setAlpha(1.0f);
            }
            else
            {
                button.setAlpha(0.4f);
                button.setClickable(false);
                button.setText(color);
            }
        }
    }
}
