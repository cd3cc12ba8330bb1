package com.cyvazo.pro;

import static com.cyvazo.pro.AppRun.backend;
import static com.cyvazo.pro.AppRun.prefs;
import static com.cyvazo.pro.AppRun.signIn;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrinia.login.ui.ProLoginActivity;
import com.calrinia.pairing.ui.PairingActivity;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.Profile;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import standin.PubNubRelay;

/** Sessions for the live screens, reached the way the app reaches them. */
final class LiveRun {

    private LiveRun() {
    }

    private static final List<String> SENT = new CopyOnWriteArrayList<>();
    private static boolean listening;

    /** The requests the app has published to the box (Method_NAME) since the last call. */
    static synchronized List<String> sentToBox() {
        if (!listening) {
            listening = true;
            PubNubRelay relay = AppRun.network().handler(PubNubRelay.HOST);
            relay.listen((channel, message) -> {
                String method = message.isTextual() ? message.asText() : message.path("Method_NAME").asText();
                if (channel.equals("BOX1") && !method.isEmpty())
                    SENT.add(method);
            });
        }
        List<String> sent = new ArrayList<>(SENT);
        SENT.clear();
        return sent;
    }

    /** What the splash stores from /config/keys (PubNub keys, player licence, cookie and GDPR texts). */
    static void keys() {
        AppRun.freshProcess();
        prefs().edit().putString("E_PUBLISH_KEY", backend().pubnubPublishKey)
                .putString("E_SUBSCRIBE_KEY", backend().pubnubSubscribeKey)
                .putString("andLanvaRelKey", "NO-LICENCE").putString("CookieURL", backend().cookieURL)
                .putString("cookieMessage", backend().cookieMessage)
                .putString("gdprMessage", backend().gdprMessage)
                .putBoolean("checkFirmWareDetails", false).commit();
    }

    /** Mobile login on ProLoginActivity, with the consent step; returns the screen it opens. */
    static Activity mobileLogin(String email, String password) {
        keys();
        ProLoginActivity login = AppRun.start(ProLoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.editTextEmail)).setText(email);
        ((EditText) login.findViewById(R.id.edittextPassword)).setText(password);
        AppRun.tap(login.findViewById(R.id.btn_save));
        until(() -> login.isFinishing() || dialogWith(R.id.btn_next) != null);
        Dialog consent = dialogWith(R.id.btn_next);
        if (!login.isFinishing() && consent != null) {
            CheckBox box = consent.findViewById(R.id.checkBox);
            if (box.getVisibility() == View.VISIBLE && !box.isChecked())
                box.performClick();
            AppRun.tap(consent.findViewById(R.id.btn_next));
            until(login::isFinishing);
        }
        return AppRun.follow(login);
    }

    /**
     * A box session: the box BOX1 found (prefs a scan writes), then its pairing ID on PairingActivity;
     * returns once the app's PubNub client is connected, so the box can be heard.
     */
    static Activity boxLogin() {
        keys();
        prefs().edit().putString("deviceID", "BOX1").putString("deviceName", "FCP_BOX1")
                .putBoolean("mobile_box", true).commit();
        Intent intent = new Intent().putExtra("fromDevicesScan", true);
        PairingActivity pairing = AppRun.start(PairingActivity.class, intent);
        ((EditText) pairing.findViewById(R.id.editText_pairId)).setText("123456");
        BoxSession.Heard connected = BoxSession.listen();
        AppRun.tap(pairing.findViewById(R.id.btn_next));
        until(pairing::isFinishing);
        BoxSession.untilHeard(connected);
        return AppRun.follow(pairing);
    }

    /**
     * The sign-in jobs' result: the user allowed the app at Google and Periscope (a code the
     * stand-in issued, exchanged for tokens as the login screens do) and at Facebook (the token the
     * login dialog hands back, with publish_video), and set a custom RTMP destination.
     */
    static void signedIn() throws Exception {
        JSONObject google = token("https://oauth2.googleapis.com/token", "google");
        prefs().edit().putString("GoogleToken_FC", google.getString("access_token"))
                .putString("googleRefreshToken_FC", google.getString("refresh_token"))
                .putString("GoogleUserName_FC", signIn().googleName)
                .putString("GoogleUserPic_FC", "https://www.googleapis.com/standin/photo.jpg")
                .putString("GoogleUserID_FC", signIn().channelId).commit();
        JSONObject periscope = token("https://api.pscp.tv/v1/oauth/token", "periscope");
        prefs().edit().putString("tw_access_token", periscope.getString("access_token"))
                .putString("tw_token_type", periscope.getString("token_type"))
                .putString("tw_token_refresh", periscope.getString("refresh_token"))
                .putString("tw_twitter_id", signIn().periscopeId)
                .putString("tw_twitter_username", signIn().periscopeUserName).commit();
        AppRun.freshProcess();
        AccessToken.setCurrentAccessToken(new AccessToken("fb-user-token", "1234567890", signIn().facebookId,
                Arrays.asList("public_profile", "publish_video"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                new Date(System.currentTimeMillis() + 3600000L), null, null));
        Profile.setCurrentProfile(new Profile(signIn().facebookId, signIn().facebookFirstName, null,
                signIn().facebookLastName, signIn().facebookFirstName + " " + signIn().facebookLastName, null));
        prefs().edit().putString("f_page_id", "myprofile").putString("custom_host_select", "true")
                .putString("custom_host", "rtmp://custom.example/live").putString("custom_name", "show1")
                .putString("custom_userName", "").putString("custom_password", "").commit();
    }

    private static JSONObject token(String url, String service) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write(("grant_type=authorization_code&client_id=app&code="
                + signIn().issueCode(service)).getBytes(StandardCharsets.UTF_8));
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            return new JSONObject(in.useDelimiter("\\A").next());
        }
    }

    /** Runs the app until the condition holds (20 s at most); a time-out tells the last toast. */
    static void until(BooleanSupplier condition) {
        try {
            AppRun.until(condition, 20000);
        } catch (AssertionError e) {
            throw new AssertionError("timed out; last toast: " + AppRun.lastToast());
        }
    }

    /** The latest dialog still showing, if it holds the view. */
    static Dialog dialogWith(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null ? dialog : null;
    }

    /** A dialog showing with a text that holds the words, or null. */
    static Dialog dialogSaying(String words) {
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing() && holds(dialog.getWindow().getDecorView(), words))
                return dialog;
        return null;
    }

    private static boolean holds(View view, String words) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(words))
            return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (holds(((ViewGroup) view).getChildAt(i), words))
                    return true;
        return false;
    }

    /** The message of the latest dialog if it is showing, else "". */
    static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return text == null ? "" : text.getText().toString();
    }

    /** A button of an alert (platform or AppCompat). */
    static Button button(Dialog dialog, int which) {
        return dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(which);
    }

    /** Taps the first event of the events list ("go live" on it); returns the intent it opens. */
    static Intent goLiveOnFirstEvent(Activity events) {
        RecyclerView list = events.findViewById(R.id.listView);
        until(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        AppRun.tap(list.findViewHolderForAdapterPosition(0).itemView);
        until(() -> nextIntent(events) != null);
        return shadowOf(events).getNextStartedActivity();
    }

    static Intent nextIntent(Activity from) {
        return shadowOf(from).peekNextStartedActivity();
    }
}
