/*
 * Drives the launcher screen through its start-up paths: a fresh start, forced and optional update
 * prompts, no connectivity, a return from live playback, a saved box session, and a mobile-capture
 * choice. Each test opens screens with StartRun.start, which resets the process and records each
 * screen so it can be closed later. Results are read from the intent each screen started next,
 * from toasts and dialogs, and from the preferences AppRun.prefs returns. Backend fields that a
 * test changes are put back after each test.
 */
package com.cyvazo.pro;

import static com.cyvazo.pro.AppRun.backend;
import static com.cyvazo.pro.StartRun.dialogWith;
import static com.cyvazo.pro.StartRun.next;
import static com.cyvazo.pro.AppRun.prefs;
import static com.cyvazo.pro.StartRun.started;
import static com.cyvazo.pro.StartRun.startedName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrinia.launcher.LauncherUIActivity;
import com.calrinia.login.ui.ProLoginActivity;
import com.calrinia.pro_afterlive.AfterLiveStartedActivity;
import com.calrinia.promoboileselection.SelectionActivity;
import com.calrinia.socialselection.SocialThingsActivity;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melvazo.module.CyvazoAppModule;
import com.utils.Constants;

import java.time.Duration;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Box;

/** The splash checks the version, fetches keys and location, and routes by saved state. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Runs once for the class, before any screen is opened.
     */
    @BeforeClass
    public static void network() {
        AppRun.network();
    }

    @After
    public void reset() {
        // Closes the screens first, so their timers and listeners stop before the backend values
        // below are restored.
        StartRun.closeAll();
        // Restores version 1.0, not mandatory, and no live broadcast on BOX1, so later tests reach
        // the normal route.
        backend().appVersion = "1.0";
        backend().appVersionMandatory = false;
        Box.of("BOX1").live = null;
    }

    /**
     * Waits up to 20000 for a latest alert that differs from earlier; passing null accepts any
     * alert, and passing the previous prompt skips it while it is still the latest.
     */
    private static AlertDialog alertAfter(AlertDialog earlier) {
        AppRun.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog() != earlier, 20000);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void freshAppFetchesKeysAndLocationThenAsksForMode() {
        // A plain intent with nothing saved is the fresh-app case.
        LauncherUIActivity splash = StartRun.start(LauncherUIActivity.class, new Intent());
        assertEquals(SelectionActivity.class, next(splash).getClass());
        assertEquals("pub-c-standin", prefs().getString("E_PUBLISH_KEY", ""));
        assertEquals("sub-c-standin", prefs().getString("E_SUBSCRIBE_KEY", ""));
        assertEquals("NO-LICENCE", prefs().getString("andLanvaRelKey", ""));
        assertEquals(backend().gdprMessage, prefs().getString("gdprMessage", ""));
        assertEquals("US", prefs().getString("myLocation", ""));
        // The splash stores default stream settings: width 1280 and bitrate 1800.
        assertEquals(1280, prefs().getInt("resolution_WIDTH", 0));
        assertEquals(1800, prefs().getInt("bitrate_value", 0));
    }

    @Test
    public void mandatoryUpdateBlocksOptionalOffersLater() {
        // A backend version of 2.0 against the app's 1.0 raises the update prompt; mandatory makes
        // it the forced kind.
        backend().appVersion = "2.0";
        backend().appVersionMandatory = true;
        LauncherUIActivity splash = StartRun.start(LauncherUIActivity.class, new Intent());
        AlertDialog mandatory = alertAfter(null);
        // A forced prompt has no usable dismiss button; a null or hidden button both count as
        // absent.
        assertNotShown(mandatory.getButton(DialogInterface.BUTTON_NEGATIVE));
        AppRun.tap(mandatory.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(splash.isFinishing());
        // Update opens the store listing of the app's own package and closes the splash.
        assertEquals("market://details?id=" + splash.getPackageName(), started(splash).getDataString());
        // No publish key is saved, so key fetching never ran past the version check.
        assertFalse(prefs().contains("E_PUBLISH_KEY"));

        backend().appVersionMandatory = false;
        LauncherUIActivity again = StartRun.start(LauncherUIActivity.class, new Intent());
        // The forced dialog is still the latest, so it is passed in to wait for the new, optional
        // one.
        AlertDialog optional = alertAfter(mandatory);
        assertEquals("Later", optional.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Choosing Later lets start-up continue to the mode choice.
        AppRun.tap(optional.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(SelectionActivity.class.getName(), startedName(again));
    }

    private static void assertNotShown(View view) {
        assertTrue(view == null || view.getVisibility() != View.VISIBLE);
    }

    @Test
    public void noNetworkShowsRetryUntilTapWithNetwork() {
        // The current network is kept so that connectivity can be restored later in the test.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the splash see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        LauncherUIActivity splash = StartRun.start(LauncherUIActivity.class, new Intent());
        assertEquals("No internet connection", ((TextView) splash.findViewById(R.id.message)).getText().toString());
        TextView retry = splash.findViewById(R.id.tryAgain);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals("Tap to retry", retry.getText().toString());
        // Retrying while still offline only shows the network-down toast.
        AppRun.tap(retry);
        assertEquals(Constants.networkdown, AppRun.lastToast());
        // Thirty seconds of main-looper time pass with nothing started, so no timer retries on its
        // own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // Once the network is back, a single tap completes start-up, including the location
        // lookup.
        shadowOf(cm).setActiveNetworkInfo(online);
        AppRun.tap(retry);
        assertEquals(SelectionActivity.class.getName(), startedName(splash));
        assertEquals("US", prefs().getString("myLocation", ""));
    }

    /** The launcher as BaseActivity.callLauncher(true, true) opens it, back from a live box. */
    @Test
    public void backFromLiveKeepsStreamSettings() {
        // Saves a 640x368 stream and launcherApp 3 before the launch.
        prefs().edit().putInt("resolution_WIDTH", 640).putInt("resolution_HEIGHT", 368).putInt("launcherApp", 3).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LauncherUIActivity.class);
        intent.putExtra("fromLivePlaying", true);
        intent.putExtra("isScanRequired", true);
        LauncherUIActivity splash = StartRun.start(LauncherUIActivity.class, intent);
        Intent choice = started(splash);
        assertEquals(SelectionActivity.class.getName(), choice.getComponent().getClassName());
        // The isScanRequired extra reaches the choice screen as isScan.
        assertTrue(choice.getBooleanExtra("isScan", false));
        // The saved 640 width is kept, not replaced by the fresh-app default of 1280.
        assertEquals(640, prefs().getInt("resolution_WIDTH", 0));
    }

    @Test
    public void savedBoxSessionGoesHomeOffersLiveBroadcastOrLogsOut() {
        // pairBox leaves a saved session for BOX1, which routes the launch straight to
        // SocialThingsActivity.
        StartRun.pairBox();
        prefs().edit().putInt("launcherApp", 3).commit();
        LauncherUIActivity splash = StartRun.start(LauncherUIActivity.class, new Intent());
        assertEquals(SocialThingsActivity.class.getName(), startedName(splash));
        // Each launch empties the app's image cache.
        CyvazoAppModule.imageCache.set("picture", Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));

        // Marks BOX1 as live, so the next launch shows a dialog about the running broadcast.
        Box.of("BOX1").live = new ObjectMapper().createObjectNode().put("postTitle", "Match day");
        LauncherUIActivity live = StartRun.start(LauncherUIActivity.class, new Intent());
        // The picture cached after the first launch must be gone before the dialog is used.
        AppRun.until(() -> CyvazoAppModule.imageCache.size() == 0, 5000);
        AppRun.tap(dialogWith(R.id.button1).findViewById(R.id.button1));
        Intent afterLive = started(live);
        assertEquals(AfterLiveStartedActivity.class.getName(), afterLive.getComponent().getClassName());
        // The live post is passed on as JSON with isLiveStarted set to true.
        assertTrue(afterLive.getStringExtra("jsonObj").contains("\"isLiveStarted\":true"));

        // Once sessions expire, the launch shows the expiry toast and returns to the mode choice
        // with switchBoxSettings 1.
        backend().expireSessions();
        LauncherUIActivity expired = StartRun.start(LauncherUIActivity.class, new Intent());
        Intent choice = started(expired);
        assertEquals("Your session has expired. Please log in again.", AppRun.lastToast());
        assertEquals(SelectionActivity.class.getName(), choice.getComponent().getClassName());
        assertEquals(1, choice.getIntExtra("switchBoxSettings", 0));
    }

    @Test
    public void mobileCaptureChoiceLogsInAgain() {
        // Logs in from the login screen and confirms the next dialog, which ends on
        // SocialThingsActivity.
        ProLoginActivity login = StartRun.start(ProLoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.editTextEmail)).setText("owner@example.com");
        ((EditText) login.findViewById(R.id.edittextPassword)).setText("owner1");
        AppRun.tap(login.findViewById(R.id.btn_save));
        AppRun.tap(dialogWith(R.id.btn_next).findViewById(R.id.btn_next));
        assertEquals(SocialThingsActivity.class.getName(), startedName(login));
        // launcherApp 2 selects the mobile-capture route for the next launch.
        prefs().edit().putInt("launcherApp", 2).commit();

        LauncherUIActivity splash = StartRun.start(LauncherUIActivity.class, new Intent());
        Activity choice = next(splash);
        assertEquals(SelectionActivity.class, choice.getClass());
        // The choice screen opens the login screen again.
        Activity again = next(choice);
        assertEquals(ProLoginActivity.class, again.getClass());
        // No credentials are typed on this second login screen, yet it still goes on to
        // SocialThingsActivity.
        assertEquals(SocialThingsActivity.class.getName(), startedName(again));
    }
}
