package com.cyvazo.pro;

import static com.cyvazo.pro.AppRun.backend;
import static com.cyvazo.pro.AppRun.prefs;
import static com.cyvazo.pro.AppRun.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.calrinia.socialselection.SocialThingsActivity;
import com.facebook.FacebookActivity;
import com.facebook.login.FacebookDialog;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

import standin.Backend;

/** Sessions and sign-in pages for the social screens, reached the way the app reaches them. */
final class SocialRun {

    private SocialRun() {
    }

    /**
     * What the splash stores from /config/keys, the firmware already checked this launch, and the
     * Facebook SDK's init provider, which Android runs from the manifest when the app starts.
     */
    private static void launched() {
        AppRun.freshProcess();
        // The SDK outlives a test's app in this JVM: each run starts with no Facebook session.
        com.facebook.AccessToken.setCurrentAccessToken(null);
        com.facebook.Profile.setCurrentProfile(null);
        prefs().edit().putString("E_PUBLISH_KEY", backend().pubnubPublishKey)
                .putString("E_SUBSCRIBE_KEY", backend().pubnubSubscribeKey)
                .putBoolean("checkFirmWareDetails", false).commit();
    }

    /** Mobile login on ProLoginActivity, past the cookie notice; returns the screen it opens. */
    static Activity mobileLogin(String email, String password) {
        launched();
        return LiveRun.mobileLogin(email, password);
    }

    /**
     * The prefs a login of owner@example.com writes (box BOX1 paired, or a phone session), then
     * the targets screen opened with the intent BaseActivity.getEvents_Social gives it; with a box,
     * returns once the PubNub client the screen opens is connected.
     */
    static SocialThingsActivity session(boolean box) {
        launched();
        Backend.Box paired = backend().box("BOX1");
        SharedPreferences.Editor editor = prefs().edit().putString("userType", "Non_Premium")
                .putBoolean("FB_Feature", true).putBoolean("YT_Feature", true)
                .putBoolean("TW_Feature", true).putBoolean("CT_Feature", true)
                .putBoolean("mobile_box", box).putString("sessionKey", "s-" + UUID.randomUUID());
        if (box) {
            editor.putString("deviceID", "BOX1").putString("deviceName", "FCP_BOX1").putString("boxID", "BOX1")
                    .putString("userId", "" + paired.id).putString("userId_userId", "" + paired.owner.id);
        }
        editor.commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SocialThingsActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        BoxSession.Heard connected = box ? BoxSession.listen() : null;
        SocialThingsActivity social = AppRun.start(SocialThingsActivity.class, intent);
        if (box)
            BoxSession.untilHeard(connected);
        return social;
    }

    /** Whether this test showed the toast (other toasts may come later from work still running). */
    static boolean toasted(String text) {
        return ShadowToast.showedToast(text);
    }

    /** The latest dialog still showing, if it holds the view. */
    static Dialog dialogWith(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null ? dialog : null;
    }

    /**
     * The sign-in page's part ("google" or "periscope"): the user allows, and the page leads back to
     * the redirect_uri of the loaded URL with the state sent and a code the stand-in issued. With
     * allow false the user refuses and the page leads back with an error instead of a code.
     */
    static void signInPage(Activity screen, String service, boolean allow) {
        WebView webView = screen.findViewById(R.id.webview);
        Uri page = Uri.parse(shadowOf(webView).getLastLoadedUrl());
        String back = page.getQueryParameter("redirect_uri")
                + (allow ? "?code=" + signIn().issueCode(service) : "?error=access_denied")
                + "&state=" + page.getQueryParameter("state");
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, back);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the finished screen's result back to the screen that started it. */
    static void answer(Activity caller, Activity callee) {
        assertTrue(callee.getClass().getSimpleName() + " still open", callee.isFinishing());
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(),
                shadowOf(callee).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Facebook login dialog the screen opened answers it: the user allows or refuses. */
    static void facebookDialog(Activity screen, boolean allow) {
        Intent dialog = shadowOf(screen).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), dialog.getComponent().getClassName());
        Intent result = allow ? FacebookDialog.allow(dialog, "fb-" + UUID.randomUUID(), signIn().facebookId)
                : FacebookDialog.refuse(dialog);
        shadowOf(screen).receiveResult(dialog, allow ? Activity.RESULT_OK : Activity.RESULT_CANCELED, result);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
