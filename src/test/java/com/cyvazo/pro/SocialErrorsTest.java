/*
 * Drives the app's streaming-targets screens through their failure paths with Robolectric: refused
 * Facebook, Google and Periscope sign-ins, revoked or lapsed tokens, custom RTMP addresses
 * rejected by the app or the box, a box that has changed owner, Facebook's exclusion from combined
 * targets, and a Facebook account with no pages. Each test begins with SocialRun.session, which
 * resets the process and writes login prefs, then reaches screens by taps and answers sign-in
 * pages and result intents by hand. Background replies are awaited with AppRun.until and a timeout
 * in milliseconds. Shared fixtures, such as the box owner and the sign-in's page list, are changed
 * inside try blocks and restored in finally, so later tests see them unchanged.
 */
package com.cyvazo.pro;

import static com.cyvazo.pro.AppRun.prefs;
import static com.cyvazo.pro.SocialTest.shown;
import static com.cyvazo.pro.SocialTest.started;
import static com.cyvazo.pro.SocialTest.text;
import static com.cyvazo.pro.SocialTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.widget.Spinner;

import com.calrinia.fb_pages.FacebookPagesActivity;
import com.calrinia.google_login.request.YoutubeLoginWebActivity;
import com.calrinia.launcher.LauncherUIActivity;
import com.calrinia.socialselection.SocialThingsActivity;
import com.calrinia.startlive.youtube.ui.StartLiveDetailsActivity;
import com.calrinia.youtube_events.YoutubeEventsActivity;
import com.facebook.AccessToken;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.Backend;

/** Streaming targets: refusals, lapsed tokens and the checks of the targets screens. */
@RunWith(RobolectricTestRunner.class)
public class SocialErrorsTest {

    @BeforeClass
    public static void network() {
        // Reuses SocialTest's class setup, which also turns on real spinner selection; the
        // timeline spinner in the Facebook-pages test depends on its listener firing.
        SocialTest.network();
    }

    @AfterClass
    public static void spinners() {
        // Clears the spinner property again, so other test classes in the same JVM get the default
        // behaviour.
        SocialTest.spinners();
    }

    /**
     * Starts a second targets screen without rewriting prefs or setting the new-task flags that
     * session uses, so the screen reads whatever the test has just stored, such as a lapsed token.
     */
    private static SocialThingsActivity reopen() {
        return AppRun.start(SocialThingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SocialThingsActivity.class));
    }

    /**
     * Waits up to 20 s for the background profile load: the success mark must show and the card's
     * label must change to the signed-in profile's name.
     */
    private static void facebookLogin(SocialThingsActivity social) {
        AppRun.tap(social.findViewById(R.id.facebookShare1));
        SocialRun.facebookDialog(social, true);
        AppRun.until(() -> shown(social, R.id.facebookSuccessImageView)
                && text(social, R.id.loginTextViewFacebook).equals("Stand-in User"), 20000);
    }

    /** The text of the app's alert layout (alert_firmware) in the dialog showing. */
    private static String alertText() {
        // Returns "" when no showing dialog holds textView1, so callers can poll with contains()
        // inside AppRun.until without a null check.
        Dialog dialog = SocialRun.dialogWith(R.id.textView1);
        return dialog == null ? "" : ((android.widget.TextView) dialog.findViewById(R.id.textView1)).getText().toString();
    }

    /**
     * A Facebook refusal must leave no SDK token and keep the login prompt. A Google refusal must
     * end the web page with RESULT_CANCELED and store no token.
     */
    @Test
    public void refusedFacebookAndGoogleSignInsLeaveTheCards() {
        SocialThingsActivity social = SocialRun.session(false);
        AppRun.tap(social.findViewById(R.id.facebookShare1));
        SocialRun.facebookDialog(social, false);
        // Runs 3 s of delayed main-thread work, so any late handling of the refusal happens before
        // the asserts check that nothing changed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(AccessToken.getCurrentAccessToken());
        assertFalse(shown(social, R.id.facebookSuccessImageView));
        assertEquals("Log in with Facebook", text(social, R.id.loginTextViewFacebook));

        AppRun.tap(social.findViewById(R.id.youtubeShare1));
        Activity login = AppRun.follow(social);
        assertEquals(YoutubeLoginWebActivity.class, login.getClass());
        SocialRun.signInPage(login, "google", false);
        // With allow false the redirect carries error=access_denied instead of a code, and the
        // login screen is expected to finish cancelled before answer passes that result on.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
        SocialRun.answer(social, login);
        assertFalse(shown(social, R.id.youtubeSuccessImageView));
        assertEquals("Log in with Google", text(social, R.id.loginTextViewYoutube));
        assertEquals("", prefs().getString("GoogleToken_FC", ""));
    }

    /**
     * The first attempt is refused by the token service, and the app shows its invalid_grant error
     * in the alert layout. The second attempt succeeds; the next start then finds the refresh
     * token revoked.
     */
    @Test
    public void periscopeRefusedCodeAndRevokedRefresh() {
        SocialThingsActivity social = SocialRun.session(false);
        SocialTest.periscopeLogin(social, false);
        // Polls alertText for up to 20 s because the code exchange runs off the main thread.
        AppRun.until(() -> alertText().contains("invalid_grant"), 20000);
        assertEquals("", prefs().getString("tw_twitter_id", ""));
        assertFalse(shown(social, R.id.perisccopeSuccessImageView));

        SocialTest.periscopeLogin(social, true);
        // Waits until the retried login stores the account id; the revoked refresh token below is
        // written only after this, so it replaces the one the login stored.
        AppRun.until(() -> prefs().getString("tw_twitter_id", "").length() > 0, 20000);
        // The service no longer knows the refresh token: the next start forgets the account.
        prefs().edit().putString("tw_token_refresh", "periscope-refresh-revoked").commit();
        // A launcher start is what triggers the Periscope token refresh; the refusal is expected
        // to clear the stored account.
        AppRun.start(LauncherUIActivity.class, new Intent());
        // With the default "x", the wait ends only when the app writes an empty id; removing the
        // key outright would keep the test waiting until the timeout.
        AppRun.until(() -> prefs().getString("tw_twitter_id", "x").isEmpty(), 20000);
        assertEquals("", prefs().getString("tw_access_token", "x"));
    }

    /**
     * Two phases: first a lapsed access token with a valid refresh token must be replaced, then a
     * lapsed token with a revoked refresh token must end the YouTube login.
     */
    @Test
    public void lapsedYoutubeTokenIsRefreshedOrTheLoginDropped() {
        SocialThingsActivity social = SocialRun.session(false);
        SocialTest.youtubeLogin(social);
        // The stored token has lapsed: the token check fails with the service's error and the app
        // refreshes it.
        prefs().edit().putString("GoogleToken_FC", "google-access-lapsed").commit();
        // The fresh screen runs its token check against the lapsed value written just above.
        SocialThingsActivity again = reopen();
        // Both conditions are needed: a value still ending in "lapsed" also starts with
        // "google-access-".
        AppRun.until(() -> prefs().getString("GoogleToken_FC", "").startsWith("google-access-")
                && !prefs().getString("GoogleToken_FC", "").endsWith("lapsed"), 20000);
        // The channel name still showing confirms that the refresh kept the login.
        assertEquals(AppRun.signIn().googleName, text(again, R.id.loginTextViewYoutube));

        // The refresh token is refused as well: the login is dropped.
        prefs().edit().putString("GoogleToken_FC", "google-access-lapsed")
                .putString("googleRefreshToken_FC", "google-refresh-revoked").commit();
        SocialThingsActivity last = reopen();
        // As with Periscope, the "x" default makes the wait end only when the token is stored as
        // an empty string.
        AppRun.until(() -> prefs().getString("GoogleToken_FC", "x").isEmpty(), 20000);
        assertTrue(SocialRun.toasted(last.getString(R.string.youtube_session_expire)));
        assertEquals("Log in with Google", text(last, R.id.loginTextViewYoutube));
    }

    /**
     * Opens the events screen directly with a lapsed token and the same facebook_youtube_3rdparty
     * extra that pickYoutubeBroadcast checks. The list request is rejected, and the negative
     * button must close the screen.
     */
    @Test
    public void youtubeEventsWithARejectedTokenAlertAndClose() {
        SocialRun.session(false);
        prefs().edit().putString("GoogleToken_FC", "google-access-lapsed").commit();
        Activity events = AppRun.start(YoutubeEventsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                YoutubeEventsActivity.class).putExtra("facebook_youtube_3rdparty", 3));
        // The "" + prefix turns a null message into "null", so the equals check fails instead of
        // throwing while the dialog is still loading.
        AppRun.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && "Message: Invalid Credentials".equals("" + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()), 20000);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // A click only queues the dialog's work, so the looper is idled before isFinishing is
        // checked.
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.isFinishing());
    }

    /**
     * Checks the app's own order of checks: empty host, then empty stream name, then the scheme,
     * because an http address fails with please_entervalid_url. It then sends an address that
     * passes the app but is refused by the box.
     */
    @Test
    public void customRtmpIsCheckedByTheAppThenByTheBox() {
        SocialThingsActivity social = SocialRun.session(true);
        AppRun.tap(social.findViewById(R.id.rtmpUrlShare1));
        Activity custom = AppRun.follow(social);
        AppRun.tap(custom.findViewById(R.id.btn_next));
        assertTrue(SocialRun.toasted(custom.getString(R.string.please_enter_url)));
        type(custom, R.id.hostName, "http://live.example.com/app");
        AppRun.tap(custom.findViewById(R.id.btn_next));
        assertTrue(SocialRun.toasted(custom.getString(R.string.please_enter_streamname)));
        type(custom, R.id.streamName, "show-3");
        AppRun.tap(custom.findViewById(R.id.btn_next));
        assertTrue(SocialRun.toasted(custom.getString(R.string.please_entervalid_url)));
        // Passes the app's scheme check; the box finds no host in it.
        type(custom, R.id.hostName, "rtmp:///app");
        AppRun.tap(custom.findViewById(R.id.btn_next));
        // The box's reply arrives asynchronously as a toast naming the address it rejected.
        AppRun.until(() -> SocialRun.toasted("Invalid RTMP URL: rtmp:///app"), 20000);
        // A rejected address keeps the screen open and stores nothing in custom_host.
        assertFalse(custom.isFinishing());
        assertEquals("", prefs().getString("custom_host", ""));
    }

    /**
     * With the box reassigned to another user in the backend, pressing next must show the
     * not-associated alert, clear the session key once confirmed, and then return to the launcher.
     */
    @Test
    public void boxNoLongerTheUsersLogsOut() {
        SocialThingsActivity social = SocialRun.session(true);
        // Meanwhile the box has passed to another account.
        Backend.Box box = AppRun.backend().box("BOX1");
        // The real owner is kept so the finally block can restore it; the backend is shared by
        // later tests.
        Backend.User owner = box.owner;
        box.owner = AppRun.backend().user("user@example.com");
        try {
            // Writing the custom destination into prefs lets a tap on the card select it directly,
            // without opening the custom RTMP screen.
            prefs().edit().putString("custom_host_select", "true").putString("custom_host", "rtmp://live.example.com/app")
                    .putString("custom_name", "show-4").commit();
            AppRun.tap(social.findViewById(R.id.rtmpUrlShare1));
            assertTrue(shown(social, R.id.customSuccessImageView));
            AppRun.tap(social.findViewById(R.id.btn_next));
            // The ownership check runs against the backend when next is pressed, and its answer
            // comes back in the app's alert layout.
            AppRun.until(() -> alertText().contains("no longer associated"), 20000);
            ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The "x" default means the session key must be written as an empty string, not
            // removed.
            assertEquals("", prefs().getString("sessionKey", "x"));
            // Runs 7 s of delayed work, so the move back to the launcher has already been queued
            // when started checks it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
            started(social, LauncherUIActivity.class);
        } finally {
            box.owner = owner;
        }
    }

    /**
     * A Premium account may select Periscope and custom together. Selecting Facebook asks to drop
     * the others, and selecting Periscope again asks to drop Facebook.
     */
    @Test
    public void premiumTargetsCombineButFacebookStandsAlone() {
        SocialRun.session(false);
        // A multi-destination account with Periscope and a custom server set up earlier.
        prefs().edit().putString("userType", "Premium").putString("tw_twitter_id", AppRun.signIn().periscopeId)
                .putString("tw_twitter_username", AppRun.signIn().periscopeUserName).putString("custom_host_select", "true")
                .putString("custom_host", "rtmp://live.example.com/app").putString("custom_name", "show-5").commit();
        // Reopened so the screen reads the Premium type and the stored Periscope and custom
        // accounts.
        SocialThingsActivity social = reopen();
        AppRun.tap(social.findViewById(R.id.periscopeShare1));
        AppRun.tap(social.findViewById(R.id.rtmpUrlShare1));
        assertTrue(shown(social, R.id.perisccopeSuccessImageView) && shown(social, R.id.customSuccessImageView));

        AppRun.tap(social.findViewById(R.id.facebookShare1));
        SocialRun.facebookDialog(social, true);
        // The question appears only after the Facebook dialog's result has been handled, hence the
        // poll.
        AppRun.until(() -> alertText().contains("Do you want to select Facebook?"), 20000);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(social, R.id.facebookSuccessImageView));
        assertFalse(shown(social, R.id.perisccopeSuccessImageView) || shown(social, R.id.customSuccessImageView));

        // Periscope again: asked to drop Facebook.
        AppRun.tap(social.findViewById(R.id.periscopeShare1));
        // The restriction text shows at once on the tap, so no wait is needed before comparing it.
        assertEquals(social.getString(R.string.facebook_restrict_social), alertText());
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown(social, R.id.facebookSuccessImageView));
        AppRun.tap(social.findViewById(R.id.btn_next));
        // The intent extra and the isPeriscopeShow flag show that only Periscope went forward
        // after Facebook was dropped.
        assertEquals(6, started(social, StartLiveDetailsActivity.class).getIntExtra("facebook_youtube_3rdparty", 0));
        assertTrue(prefs().getBoolean("isPeriscopeShow", false));
    }

    /**
     * Logging out from Facebook settings must clear the SDK token and restore the login prompt. A
     * later login whose account has no pages must still allow the timeline, stored as "myprofile".
     */
    @Test
    public void facebookLogoutReturnsToTheTimelineAndPagesMayBeMissing() {
        SocialThingsActivity social = SocialRun.session(false);
        facebookLogin(social);
        AppRun.tap(social.findViewById(R.id.settingsEventsFacebook));
        Activity settings = AppRun.follow(social);
        AppRun.tap(settings.findViewById(R.id.accountDisconnect));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The settings screen finishes with this code rather than RESULT_OK; answer hands it to
        // the targets screen, which is expected to show the login prompt.
        assertEquals(234, shadowOf(settings).getResultCode());
        assertNull(AccessToken.getCurrentAccessToken());
        SocialRun.answer(social, settings);
        assertEquals("Log in with Facebook", text(social, R.id.loginTextViewFacebook));

        // Logged in again, the page choice starts from the timeline; the user has no pages.
        List<ObjectNode> pages = new ArrayList<>(AppRun.signIn().pages);
        AppRun.signIn().pages.clear();
        try {
            facebookLogin(social);
            AppRun.tap(social.findViewById(R.id.btn_next));
            Activity choice = AppRun.follow(social);
            assertEquals(FacebookPagesActivity.class, choice.getClass());
            Spinner timeline = choice.findViewById(R.id.spinnerTimeLinePages);
            // The timeline spinner starts on row 0; choosing row 1 makes the screen start another
            // activity, which is awaited here and answered by facebookDialog below.
            assertEquals(0, timeline.getSelectedItemPosition());
            timeline.setSelection(1);
            AppRun.until(() -> shadowOf(choice).peekNextStartedActivity() != null, 5000);
            // The empty answer hides the page picker and leaves it hidden.
            AtomicBoolean listed = new AtomicBoolean();
            ((Spinner) choice.findViewById(R.id.spinnerPages)).getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    listed.set(true);
                }
            });
            SocialRun.facebookDialog(choice, true);
            AppRun.until(listed::get, 20000);
            // An empty page list leaves the picker hidden, and next then refuses with
            // create_fb_pages until the timeline row is chosen again.
            assertFalse(shown(choice, R.id.spinnerPages));
            AppRun.tap(choice.findViewById(R.id.btn_next));
            assertTrue(SocialRun.toasted(choice.getString(R.string.create_fb_pages)));
            timeline.setSelection(0);
            AppRun.tap(choice.findViewById(R.id.btn_next));
            started(choice, StartLiveDetailsActivity.class);
            assertEquals("myprofile", prefs().getString("f_page_id", ""));
        } finally {
            AppRun.signIn().pages.addAll(pages);
        }
    }
}
