/*
 * A static toolkit of message texts, Periscope and Google endpoints and presenter request codes,
 * plus helpers for network state, IP text, unit conversion and colour strings. The resolution
 * helpers build Device trees of sizes with their bitrates. The reset and save helpers write named
 * keys to a SharedPreferences editor and commit them at once. The remaining actions work on the
 * UI: opening the bundled PDF, ending a YouTube broadcast through the presenter, showing the box
 * update dialog, and restarting from the launcher.
 */
package com.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.calrinia.launcher.LauncherUIActivity;
import com.calrinia.launcher.session.CustomDestinationDetails;
import com.calrinia.launcher.session.Feature;
import com.calrinia.login.model.Data;
import com.calrinia.login.model.LoginBeanNew;
import com.calrinia.pro_updates.DownloadingFirmwareActivity;
import com.calrinia.social.twitter.response.TwitterBean;
import com.calrinia.startlive.youtube.YouTubeStreamCreateRequest;
import com.cyvazo.Device;
import com.cyvazo.pro.R;
import com.melvazo.core.CyvazoPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Shared texts, service addresses, request codes and small helpers used by many screens.
 */
public class Constants {

    public static final String networkdown = "No internet connection. Please check your network and try again.";
    public static final String tryagainlater = "Please try again later.";

    // Secrets the project does not hold: plain placeholders.
    public static final String periscope_key = "PERISCOPE_CLIENT_ID";
    public static final String periscope_secretkey = "PERISCOPE_CLIENT_SECRET";
    public static final String authToken_static = "YOUTUBE_API_KEY";
    public static final String google_client_id = "GOOGLE_CLIENT_ID";

    // Google sign-in (Controller.getServiceBuilder): where the code comes back, and the YouTube scope.
    public static final String google_callback = "https://www.videobox.example/google/callback";
    public static final String google_scope = "https://www.googleapis.com/auth/youtube";

    // Where the Periscope login page sends the code; TwitterLoginWebActivity catches it.
    public static final String redirect_url_decode = "https://www.videobox.example/periscope/callback";
    /**
     * The same callback percent-encoded so it can go straight into the api1_periscope query
     * string; it has to be kept in step with redirect_url_decode.
     */
    private static final String redirect_url_encode = "https%3A%2F%2Fwww.videobox.example%2Fperiscope%2Fcallback";

    // Periscope: 1 login page, 2 token by code, 3 region, 4 create broadcast, 5 publish, 6 stop,
    // 7 token by refresh token.
    public static final String api1_periscope = "https://www.pscp.tv/oauth?client_id=" + periscope_key
            + "&redirect_uri=" + redirect_url_encode;
    public static final String api2_periscope = "https://api.pscp.tv/v1/oauth/token";
    public static final String api3_periscope = "https://api.pscp.tv/v1/region";
    public static final String api4_periscope = "https://api.pscp.tv/v1/broadcast/create";
    public static final String api5_periscope = "https://api.pscp.tv/v1/broadcast/publish";
    public static final String api6_periscope = "https://api.pscp.tv/v1/broadcast/stop";
    public static final String api7_periscope = "https://api.pscp.tv/v1/oauth/token";

    // Presenter request codes.
    public static final int ANDROID_API_LAUNCHER_SERVICE = 10001;
    public static final int KEYS_LAUNCHER_SERVICE = 10002;
    public static final int SESSION_API_LAUNCHER_SERVICE = 10003;
    public static final int LOGIN_API_USER_CONSENT_SERVICE = 10004;
    /**
     * Private because only stopYoutube sends this code.
     */
    private static final int STOP_YOUTUBE_SERVICE = 10005;

    /**
     * Point sizes 15 to 60 in steps of 5, so spinner position i gives 15 + 5 * i.
     */
    private static final int[] MARQUEE_SIZES = {15, 20, 25, 30, 35, 40, 45, 50, 55, 60};

    public static boolean isNetworkAvailable(Context context) {
        // getSystemService may return null, which is treated as offline, the same as having no
        // active network or one that is not yet connected.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm == null ? null : cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * The phone's Wi-Fi IPv4 address, "0.0.0.0" when it has none.
     */
    public static String getIPAddress(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // getIpAddress packs the IPv4 address into an int with the first octet in the lowest byte,
        // so the shifts read it from the low byte up; 0x1401A8C0 prints as 192.168.1.20.
        int address = manager.getConnectionInfo().getIpAddress();
        return String.format("%d.%d.%d.%d", (address & 0xff), (address >> 8 & 0xff),
                (address >> 16 & 0xff), (address >> 24 & 0xff));
    }

    /**
     * True for a dotted IPv4 address such as "192.168.1.20".
     */
    public static boolean isIpAddress(String ip) {
        return ip != null && ip.matches("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");
    }

    public static int dpToPx(int dp, Context context) {
        // Multiplies by the screen density and rounds; for example, 10 dp at density 2.75 gives
        // 27.5, which rounds to 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Marquee text sizes, in the order of the size spinner.
     */
    public static int[] sizeArray() {
        // Returns a copy, so callers cannot change the shared table.
        return MARQUEE_SIZES.clone();
    }

    /**
     * The colour as "#RRGGBB"; the alpha part is dropped.
     */
    public static String getAlphaData(int color) {
        // For example, 0x80FF8800 gives "#FF8800".
        return com.obtevo.colorpicker.slider.Utils.getHexString(color, false);
    }

    /**
     * The stored logo position as the number the box expects; 0 when it is not a number.
     */
    public static int getLogoPosition(String position) {
        try {
            // trim accepts stored text such as " 3 ". A null or non-numeric value throws and lands
            // in the catch.
            return Integer.parseInt(position.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Copies the Periscope guide from the assets and opens it in a PDF viewer.
     */
    public static void copyReadPDFFromAssets(Activity activity) {
        // Written to app-private storage and overwriting any earlier copy, so each call refreshes
        // the file.
        File file = new File(activity.getFilesDir(), "periscope.pdf");
        // try-with-resources closes both streams even when the copy or startActivity fails.
        try (InputStream in = activity.getAssets().open("periscope.pdf");
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            int read;
            // read returns -1 at the end of the asset, and write uses only the bytes read in this
            // pass.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The file is private, so it is shared through a FileProvider content URI whose
            // authority is the package name plus ".fileprovider". getUriForFile throws unless a
            // provider with that authority is declared.
            intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file), "application/pdf");
            // Lets the viewer app read that URI without any storage permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as a missing asset or no PDF viewer being installed, is only
            // logged.
            YuppLog.printErrorLog("Constants", "PDF: " + e.getMessage());
        }
    }

    /*********************************************************************************************
     * Resolutions ("WIDTHxHEIGHT") per platform, each with its bitrates ("<kbps>k").
     *********************************************************************************************/

    private static void addResolution(ArrayList<Device> list, String name, int... bitrates) {
        // One resolution node with one child per bitrate; for example, 1024x576 with 1000 and 1500
        // gets the children "1000k" and "1500k".
        Device device = new Device(name);
        List<Device> children = new ArrayList<>();
        for (int bitrate : bitrates) {
            children.add(new Device(bitrate + "k"));
        }
        device.setDevice(children);
        list.add(device);
    }

    public static void addDatatoValues(ArrayList<Device> list) {
        addDatatoValuesAll(list);
    }

    /**
     * Appends to the given list without clearing it, so calling twice duplicates every entry.
     * Entries run from the highest resolution down. The generic list and the YouTube list both use
     * this full set.
     */
    public static void addDatatoValuesAll(ArrayList<Device> list) {
        addResolution(list, "1920x1080", 3000, 4500, 6000);
        addResolution(list, "1280x720", 1500, 1800, 2500, 4000);
        addResolution(list, "1024x576", 1000, 1500, 2000);
        addResolution(list, "640x368", 500, 750, 1000);
    }

    public static void addDatatoValues_Youtube(ArrayList<Device> list) {
        addDatatoValuesAll(list);
    }

    /**
     * The same entries as the full set, without 1920x1080.
     */
    public static void addDatatoValues__facebook(ArrayList<Device> list) {
        addResolution(list, "1280x720", 1500, 1800, 2500, 4000);
        addResolution(list, "1024x576", 1000, 1500, 2000);
        addResolution(list, "640x368", 500, 750, 1000);
    }

    /**
     * Tops out at 1280x720 and 2500k, with fewer bitrates for each size.
     */
    public static void addDatavalues_periscope(ArrayList<Device> list) {
        addResolution(list, "1280x720", 1500, 1800, 2500);
        addResolution(list, "1024x576", 1000, 1500);
        addResolution(list, "640x368", 500, 750);
    }

    /*********************************************************************************************
     * Stored preferences
     *********************************************************************************************/

    public static void resetStreamingSettings(SharedPreferences.Editor editor) {
        // The defaults, 1280x720 at 1800k, match one of the 720p entries in the lists above.
        editor.putInt("resolution_WIDTH", 1280);
        editor.putInt("resolution_HEIGHT", 720);
        editor.putInt("bitrate_value", 1800);
        editor.putBoolean("source", true);
        editor.putBoolean("audio_source", true);
        editor.putString("ip_input_url", "");
        // commit writes synchronously, so the values are stored before the caller continues.
        editor.commit();
    }

    /**
     * Forgets the signed-in session and the chosen box.
     */
    public static void resetDataLogout(SharedPreferences.Editor editor) {
        String[] keys = {"sessionKey", "userId", "userId_userId", "loginUserId", "publicUserId", "boxID",
                "pairingPassword", "deviceID", "deviceName"};
        for (String key : keys) {
            // Each key is overwritten with an empty string rather than removed, so readers get
            // that instead of their own default value.
            editor.putString(key, "");
        }
        editor.putBoolean("verified", false);
        editor.commit();
    }

    public static void resetDataTwitter(SharedPreferences.Editor editor) {
        String[] keys = {"tw_access_token", "tw_token_refresh", "tw_token_type", "tw_twitter_id",
                "tw_twitter_username", "tw_display_name", "tw_pic"};
        for (String key : keys) {
            editor.putString(key, "");
        }
        editor.putBoolean("tw_published", false);
        editor.commit();
    }

    public static void resetYouTubeLogout(SharedPreferences.Editor editor) {
        String[] keys = {"GoogleToken_FC", "googleRefreshToken_FC", "GoogleUserName_FC", "GoogleUserPic_FC",
                "GoogleUserID_FC"};
        for (String key : keys) {
            editor.putString(key, "");
        }
        editor.commit();
    }

    /**
     * Stores a Periscope token answer. A refresh answer without a user keeps the stored profile.
     */
    public static void saveTwitterDetails(TwitterBean twitterBean, SharedPreferences.Editor editor) {
        if (twitterBean == null) {
            return;
        }
        // Each token field is stored only when present, so a partial answer leaves the older value
        // in place.
        if (twitterBean.getAccess_token() != null) {
            editor.putString("tw_access_token", twitterBean.getAccess_token());
        }
        if (twitterBean.getRefresh_token() != null) {
            editor.putString("tw_token_refresh", twitterBean.getRefresh_token());
        }
        if (twitterBean.getToken_type() != null) {
            editor.putString("tw_token_type", twitterBean.getToken_type());
        }
        TwitterBean.User user = twitterBean.getUser();
        if (user != null) {
            // The "" + prefix stores each value in its string form.
            editor.putString("tw_twitter_id", "" + user.getId());
            editor.putString("tw_twitter_username", "" + user.getUsername());
            editor.putString("tw_display_name", "" + user.getDisplay_name());
            editor.putString("tw_pic", user.getProfilePic());
        }
        editor.commit();
    }

    /**
     * Stores the features, default custom destination and logo of a mobile login, as the box
     * session does.
     */
    public static void parsingSeesionDataLoginBeanNew(LoginBeanNew loginBeanNew, SharedPreferences.Editor editor) {
        Data data = loginBeanNew.getData();
        if (data == null) {
            return;
        }
        // All flags are switched off and the user is set to Non_Premium first, so a feature the
        // server leaves out ends up disabled rather than keeping the previous login's value.
        String[] flags = {"FB_Feature", "YT_Feature", "TW_Feature", "CT_Feature", "BRANDING_Feature", "MARQUEE_Feature"};
        for (String flag : flags) {
            editor.putBoolean(flag, false);
        }
        editor.putString("userType", "Non_Premium");
        if (data.getFeatures() != null) {
            for (Feature feature : data.getFeatures()) {
                String name = feature.getFeatureName();
                boolean enable = feature.getEnable();
                // Names are matched ignoring case. Each feature is checked against all seven
                // names, and a later entry with the same name wins.
                if (name.equalsIgnoreCase("FACEBOOK_DESTINATION"))
                    editor.putBoolean("FB_Feature", enable);
                if (name.equalsIgnoreCase("YOUTUBE_DESTINATION"))
                    editor.putBoolean("YT_Feature", enable);
                if (name.equalsIgnoreCase("TWITTER_DESTINATION"))
                    editor.putBoolean("TW_Feature", enable);
                if (name.equalsIgnoreCase("CUSTOM_DESTINATION"))
                    editor.putBoolean("CT_Feature", enable);
                if (name.equalsIgnoreCase("BRANDING"))
                    editor.putBoolean("BRANDING_Feature", enable);
                if (name.equalsIgnoreCase("MARQUEE"))
                    editor.putBoolean("MARQUEE_Feature", enable);
                // Only the multi-destination feature decides the user type; enabled gives Premium.
                if (name.equalsIgnoreCase("MULTI_DESTINATION"))
                    editor.putString("userType", enable ? "Premium" : "Non_Premium");
            }
        }
        // A missing defaults block or custom destination leaves the stored custom_* values as they
        // were.
        CustomDestinationDetails custom = data.getDefaultsData() == null ? null : data.getDefaultsData().getCustomDestinationDetails();
        if (custom != null) {
            // Trimmed so stray spaces from the server do not end up in the ingest address or key.
            editor.putString("custom_host", custom.getIngestionServerUrl().trim());
            editor.putString("custom_name", custom.getIngestionStreamKey().trim());
            editor.putString("custom_userName", custom.getIngestionUserName().trim());
            editor.putString("custom_password", custom.getIngestionPassword().trim());
        }
        if (data.getBrandingDetails() != null) {
            String logo = data.getBrandingDetails().getLogoURL();
            editor.putString("logoURL", logo);
            // The position is stored only with a non-empty logo. An empty logo stores an empty
            // position, which getLogoPosition reads as 0.
            editor.putString("position_logoURL", logo.length() == 0 ? "" : "" + data.getBrandingDetails().getPosition());
        }
        editor.commit();
    }

    /*********************************************************************************************
     * Shared actions
     *********************************************************************************************/

    /**
     * Ends the YouTube broadcast named by the stored YouTube URL ("complete") and forgets the URL.
     */
    public static void stopYoutube(CyvazoPresenter presenter, String url, SharedPreferences.Editor editor) {
        // The broadcast id and access token are read from the stored URL's query. Without an id
        // nothing is sent, but the URL is still cleared below.
        Uri uri = Uri.parse(url);
        if (uri.getQueryParameter("id") != null) {
            // The YouTube Data API transition call with broadcastStatus=complete ends the
            // broadcast; both the API key and the user's token go in the query.
            String stopUrl = "https://www.googleapis.com/youtube/v3/liveBroadcasts/transition?broadcastStatus=complete&id="
                    + uri.getQueryParameter("id") + "&part=status&key=" + authToken_static
                    + "&access_token=" + uri.getQueryParameter("access_token");
            // Sent with a newly built request object under the private stop code.
            presenter.getYouTubeStreamCreatePresenter(stopUrl, new YouTubeStreamCreateRequest(), STOP_YOUTUBE_SERVICE);
        }
        // Cleared in both cases and committed at once.
        editor.putString("url_youtube", "").commit();
    }

    /**
     * Box update notice: offers the update once per launch ("upDate"); "Update Now" opens the
     * progress screen with the notice. A forced update cannot be put off.
     */
    public static void showFirmwareUpdate(Activity activity, JSONObject message) {
        // A finishing or destroyed activity cannot host a dialog, so nothing is shown.
        if (message == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Only an OTA details message, or one that carries isFirmwareUpdate, counts as an update
        // notice. optString gives an empty string for a missing METHOD_NAME, so this comparison
        // cannot throw.
        if (!message.optString("METHOD_NAME").equalsIgnoreCase("YUPP_OTA_UPDATE_DETAILS") && !message.has("isFirmwareUpdate")) {
            return;
        }
        SharedPreferences preferences = activity.getSharedPreferences("SHAREDPREF_NAME_CYVAZO", Context.MODE_PRIVATE);
        if (!preferences.getBoolean("upDate", false)) {
            return;
        }
        // The flag is cleared before the dialog is shown, so a second notice in the same run
        // returns early above.
        preferences.edit().putBoolean("upDate", false).commit();
        // Both flags default to false when absent, so a plain OTA notice is shown as a device app
        // update that can be put off.
        boolean isFirmware = message.optBoolean("isFirmwareUpdate", false);
        boolean isForced = message.optBoolean("isForceUpdate", false);

        View view = LayoutInflater.from(activity).inflate(R.layout.alert_firmware, null);
        ((TextView) view.findViewById(R.id.textView)).setText(isFirmware ? "Firmware Update" : "Device App Update");
        ((TextView) view.findViewById(R.id.textView1)).setText(isFirmware
                ? "New firmware update is available. Once the update is completed, connection to device will be lost."
                : "\nDevice App updates are available. Do you want to update.\n");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Not cancelable, so Back or a tap outside cannot close it; only the buttons can.
        builder.setCancelable(false);
        builder.setView(view);
        builder.setPositiveButton("Update Now", (dialog, which) -> {
            dialog.dismiss();
            Intent intent = new Intent(activity, DownloadingFirmwareActivity.class);
            // The whole notice is passed as JSON text in the "message" extra.
            intent.putExtra("message", message.toString());
            activity.startActivity(intent);
        });
        // Without the negative button, a forced update leaves Update Now as the only way out.
        if (!isForced) {
            builder.setNegativeButton("REMIND LATER", (dialog, which) -> dialog.dismiss());
        }
        builder.show();
    }

    /**
     * Starts the app again from the launcher in a new task.
     */
    public static void restartTheApp(Activity activity) {
        Intent intent = new Intent(activity, LauncherUIActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so the launcher
        // starts on an empty back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
