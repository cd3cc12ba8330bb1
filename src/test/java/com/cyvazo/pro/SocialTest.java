/*
 * Drives the normal path of each streaming target with Robolectric: mobile login to the targets
 * screen, Facebook login with page choice and event settings, YouTube login with token refresh and
 * settings, Periscope login with settings and refresh at start, a custom RTMP address checked by a
 * paired box, and the choice of a YouTube broadcast. Tests start from SocialRun.session or
 * mobileLogin, act through taps and typed text, and check the shared prefs and the intents each
 * screen starts. The static view helpers and login helpers here, and the class setup, are also
 * used by SocialErrorsTest. Background work is awaited with AppRun.until and a timeout in
 * milliseconds.
 */
package com.cyvazo.pro;

import static com.cyvazo.pro.AppRun.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.calrinia.customrtmp.CustomRtmpActivity;
import com.calrinia.fb_pages.FacebookPagesActivity;
import com.calrinia.fb_settings.FacebookSettingsActivity;
import com.calrinia.google_login.request.YoutubeLoginWebActivity;
import com.calrinia.launcher.LauncherUIActivity;
import com.calrinia.socialselection.SocialThingsActivity;
import com.calrinia.startlive.youtube.ui.StartLiveDetailsActivity;
import com.calrinia.twitter.TwitterLoginWebActivity;
import com.calrinia.twitter_settings.TwitterSettingsActivity;
import com.calrinia.youtube_events.YoutubeEventsActivity;
import com.calrinia.youtube_settings.YoutubeSettingsActivity;
import com.facebook.Profile;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SignIn;

/** Streaming targets and the accounts behind them, one run a job. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {

    @BeforeClass
    public static void network() {
        // Sets up the app's network for the whole class before any test starts a screen.
        AppRun.network();
        // As on Android: a spinner tells its listener of a new selection once laid out, with the row.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @AfterClass
    public static void spinners() {
        // Clears the property, so test classes that run later in the JVM see the default spinner
        // behaviour.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    static boolean shown(Activity screen, int id) {
        // Only VISIBLE counts, so INVISIBLE and GONE both give false. An id missing from the
        // screen's layout throws a NullPointerException rather than returning false.
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static String text(Activity screen, int id) {
        // The view must be a TextView or one of its subclasses; any other view type throws
        // ClassCastException.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, so text watchers run but no key events are sent.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The next screen the given one started: it must be the expected one. */
    static Intent started(Activity from, Class<?> expected) {
        // getNextStartedActivity removes the intent from the queue, so each start can be checked
        // only once. If nothing was started, the next line throws a NullPointerException instead
        // of failing the assertion.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Taps the YouTube card, signs in on the Google page and hands the result back; the token stored. */
    static String youtubeLogin(SocialThingsActivity social) {
        AppRun.tap(social.findViewById(R.id.youtubeShare1));
        Activity login = AppRun.follow(social);
        assertEquals(YoutubeLoginWebActivity.class, login.getClass());
        SocialRun.signInPage(login, "google", true);
        // The code exchange runs in the background; the login screen finishes only once a token
        // has been stored.
        AppRun.until(login::isFinishing, 20000);
        // The token is read before answer, so it is the one the exchange issued; the targets
        // screen may refresh it after receiving the result.
        String token = prefs().getString("GoogleToken_FC", "");
        SocialRun.answer(social, login);
        return token;
    }

    /** Taps the Periscope card, signs in on the Periscope page and hands the code back. */
    static void periscopeLogin(SocialThingsActivity social, boolean allow) {
        // Unlike youtubeLogin, this does not wait. answer requires the login screen to have
        // finished while signInPage idled the looper, and callers poll prefs for the outcome.
        AppRun.tap(social.findViewById(R.id.periscopeShare1));
        Activity login = AppRun.follow(social);
        assertEquals(TwitterLoginWebActivity.class, login.getClass());
        SocialRun.signInPage(login, "periscope", allow);
        SocialRun.answer(social, login);
    }

    @Test
    public void chooseTargetAfterMobileLogin() {
        // Unlike session, this goes through the real mobile login and must land on the targets
        // screen.
        Activity social = SocialRun.mobileLogin("owner@example.com", "owner1");
        assertEquals(SocialThingsActivity.class, social.getClass());
        String screen = AppRun.screenText(social);
        for (String card : new String[]{"Log in with Facebook", "Log in with Google", "Periscope", "Custom RTMP"}) {
            assertTrue(card + " in\n" + screen, screen.contains(card));
        }
        AppRun.tap(social.findViewById(R.id.btn_next));
        // With no target selected, next only shows select_one_social and starts nothing.
        assertTrue(SocialRun.toasted(social.getString(R.string.select_one_social)));

        // No box: the custom destination is kept as entered.
        AppRun.tap(social.findViewById(R.id.rtmpUrlShare1));
        Activity custom = AppRun.follow(social);
        assertEquals(CustomRtmpActivity.class, custom.getClass());
        type(custom, R.id.hostName, "rtmp://live.example.com/app");
        type(custom, R.id.streamName, "show-1");
        AppRun.tap(custom.findViewById(R.id.btn_next));
        // Without a box, the custom screen stores the address itself and finishes when next is
        // tapped, so it can be answered at once.
        SocialRun.answer(social, custom);
        assertEquals("rtmp://live.example.com/app", prefs().getString("custom_host", ""));
        assertTrue(shown(social, R.id.customSuccessImageView));

        AppRun.tap(social.findViewById(R.id.btn_next));
        // With only the custom target chosen, next goes straight to the live-details screen, and
        // the isCustomShow flag is set.
        Intent next = started(social, StartLiveDetailsActivity.class);
        assertEquals(33, next.getIntExtra("facebook_youtube_3rdparty", 0));
        assertTrue(prefs().getBoolean("isCustomShow", false));
    }

    @Test
    public void facebookLoginPageAndSettings() {
        SocialThingsActivity social = SocialRun.session(false);
        AppRun.tap(social.findViewById(R.id.facebookShare1));
        SocialRun.facebookDialog(social, true);
        AppRun.until(() -> shown(social, R.id.facebookSuccessImageView)
                && text(social, R.id.loginTextViewFacebook).equals("Stand-in User"), 20000);
        // The SDK's current profile is the one the Facebook dialog's answer carried.
        assertEquals(AppRun.signIn().facebookId, Profile.getCurrentProfile().getId());

        AppRun.tap(social.findViewById(R.id.btn_next));
        Activity pages = AppRun.follow(social);
        assertEquals(FacebookPagesActivity.class, pages.getClass());
        ((Spinner) pages.findViewById(R.id.spinnerTimeLinePages)).setSelection(1);
        // Selecting row 1 makes the pages screen start another activity. peek leaves the intent in
        // the queue so facebookDialog can consume it.
        AppRun.until(() -> shadowOf(pages).peekNextStartedActivity() != null, 5000);
        SocialRun.facebookDialog(pages, true);
        Spinner list = pages.findViewById(R.id.spinnerPages);
        // The picker becomes visible only after the page list has loaded; one row is expected,
        // matching the sign-in's single page.
        AppRun.until(() -> list.getVisibility() == View.VISIBLE && list.getCount() == 1, 20000);
        ObjectNode page = AppRun.signIn().pages.get(0);
        AppRun.tap(pages.findViewById(R.id.btn_next));
        // Both the page id and its access token are taken from the first listed page and stored
        // when next is tapped.
        assertEquals(page.get("id").asText(), prefs().getString("f_page_id", ""));
        assertEquals(page.get("access_token").asText(), prefs().getString("f_page_token", ""));
        assertEquals(2, started(pages, StartLiveDetailsActivity.class).getIntExtra("facebook_youtube_3rdparty", 0));

        // The targets screen is still open under the pages screen, so its settings button can
        // still be tapped.
        AppRun.tap(social.findViewById(R.id.settingsEventsFacebook));
        Activity settings = AppRun.follow(social);
        assertEquals(FacebookSettingsActivity.class, settings.getClass());
        type(settings, R.id.editTextTitle_eventName, "Town hall");
        type(settings, R.id.editTextDescription, "Questions welcome");
        ((Spinner) settings.findViewById(R.id.planets_spinner1)).setSelection(1);
        AppRun.tap(settings.findViewById(R.id.done));
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertEquals("Town hall", prefs().getString("facebook_title", ""));
        // Row 1 of the privacy spinner is stored as the text "Friends".
        assertEquals("Friends", prefs().getString("facebook_privacy", ""));
    }

    @Test
    public void youtubeLoginTokenUpkeepAndSettings() {
        // Issued tokens last 150 s, so the app's check, which refreshes a token lapsing within 200
        // s, renews one at once. The finally block puts back 3600 so later tests get tokens that
        // last.
        SignIn.tokenSeconds = 150;
        try {
            SocialThingsActivity social = SocialRun.session(false);
            String first = youtubeLogin(social);
            SignIn google = AppRun.signIn();
            assertEquals(google.channelId, prefs().getString("GoogleUserID_FC", ""));
            assertEquals(google.googleName, text(social, R.id.loginTextViewYoutube));
            assertTrue(shown(social, R.id.youtubeSuccessImageView));
            // The token check finds it lapsing within 200 s and refreshes it.
            AppRun.until(() -> !prefs().getString("GoogleToken_FC", first).equals(first), 20000);
            assertTrue(prefs().getString("GoogleToken_FC", "").startsWith("google-access-"));
        } finally {
            SignIn.tokenSeconds = 3600;
        }
        // A new targets screen shows that the login survives a restart and reaches the YouTube
        // settings.
        SocialThingsActivity social = (SocialThingsActivity) AppRun.start(SocialThingsActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SocialThingsActivity.class));
        AppRun.tap(social.findViewById(R.id.settingsEventsYoutube));
        Activity settings = AppRun.follow(social);
        assertEquals(YoutubeSettingsActivity.class, settings.getClass());
        type(settings, R.id.editTextTitle, "Morning show");
        ((Spinner) settings.findViewById(R.id.planets_spinner_youTub)).setSelection(2);
        AppRun.tap(settings.findViewById(R.id.done));
        assertTrue(settings.isFinishing());
        assertEquals("Morning show", prefs().getString("youtube_title", ""));
        // Row 2 of the privacy spinner is stored as the app's privateString text.
        assertEquals(settings.getString(R.string.privateString), prefs().getString("youtube_privacy", ""));
    }

    @Test
    public void periscopeLoginSettingsAndRefresh() {
        // Logs in to Periscope, changes its settings, and then checks that the next launcher start
        // replaces the access token while keeping the account id.
        SocialThingsActivity social = SocialRun.session(false);
        periscopeLogin(social, true);
        SignIn periscope = AppRun.signIn();
        AppRun.until(() -> shown(social, R.id.perisccopeSuccessImageView), 20000);
        assertEquals(periscope.periscopeId, prefs().getString("tw_twitter_id", ""));
        assertEquals(periscope.periscopeUserName, text(social, R.id.loginTextViewPeriscope));

        AppRun.tap(social.findViewById(R.id.settingsEventsPeriscope));
        Activity settings = AppRun.follow(social);
        assertEquals(TwitterSettingsActivity.class, settings.getClass());
        type(settings, R.id.editTextTitle, "Live now");
        ((CheckBox) settings.findViewById(R.id.checkBoxTweet)).setChecked(true);
        AppRun.tap(settings.findViewById(R.id.done));
        assertEquals("Live now", prefs().getString("periscope_title", ""));
        assertTrue(prefs().getBoolean("periscope_tweet", false));

        // The next start refreshes the Periscope token.
        String token = prefs().getString("tw_access_token", "");
        AppRun.start(LauncherUIActivity.class, new Intent());
        // The old token is the default, so the wait needs a different value to have been written.
        AppRun.until(() -> !prefs().getString("tw_access_token", token).equals(token), 20000);
        assertTrue(prefs().getString("tw_access_token", "").startsWith("periscope-access-"));
        assertEquals(periscope.periscopeId, prefs().getString("tw_twitter_id", ""));
    }

    @Test
    public void customRtmpValidatedByTheBox() {
        SocialThingsActivity social = SocialRun.session(true);
        AppRun.tap(social.findViewById(R.id.rtmpUrlShare1));
        Activity custom = AppRun.follow(social);
        assertEquals(CustomRtmpActivity.class, custom.getClass());
        // Pasted with a space before it, the address is taken without it.
        type(custom, R.id.hostName, " rtmps://live.example.com:443/app");
        type(custom, R.id.streamName, "show-2");
        type(custom, R.id.userName, "caster");
        AppRun.tap(custom.findViewById(R.id.btn_next));
        // Just after the tap nothing is stored yet, since the box must first accept the address;
        // the screen then finishes on its own.
        assertEquals("", prefs().getString("custom_host", ""));
        AppRun.until(custom::isFinishing, 20000);
        // The leading space from the pasted text is gone from the stored address.
        assertEquals("rtmps://live.example.com:443/app", prefs().getString("custom_host", ""));
        assertEquals("caster", prefs().getString("custom_userName", ""));
        SocialRun.answer(social, custom);
        assertTrue(shown(social, R.id.customSuccessImageView));

        // The backend confirms the box still belongs to the user before going on.
        AppRun.tap(social.findViewById(R.id.btn_next));
        // The ownership check answers asynchronously, so peek waits for the start without taking
        // the intent from the queue.
        AppRun.until(() -> shadowOf(social).peekNextStartedActivity() != null, 20000);
        assertEquals(33, started(social, StartLiveDetailsActivity.class).getIntExtra("facebook_youtube_3rdparty", 0));
    }

    @Test
    public void pickYoutubeBroadcast() {
        SocialThingsActivity social = SocialRun.session(false);
        youtubeLogin(social);
        AppRun.tap(social.findViewById(R.id.btn_next));
        Activity events = AppRun.follow(social);
        assertEquals(YoutubeEventsActivity.class, events.getClass());
        Spinner list = events.findViewById(R.id.spinnerPastEvents);
        // The broadcast list is loaded in the background with the stored Google token.
        AppRun.until(() -> list.getCount() > 0, 20000);
        AppRun.tap(events.findViewById(R.id.btn_next));
        Intent next = started(events, StartLiveDetailsActivity.class);
        assertTrue(next.getBooleanExtra("isYoutubeEvents", false));
        // The broadcast is looked up by the id the intent carries, and its status, bound stream
        // and title must match the extras the screen passed on.
        ObjectNode broadcast = AppRun.signIn().broadcasts.get(next.getStringExtra("YtEvent_id"));
        assertEquals("ready", broadcast.path("status").path("lifeCycleStatus").asText());
        assertEquals(broadcast.path("contentDetails").path("boundStreamId").asText(), next.getStringExtra("YtEvent_streams_Id"));
        assertEquals(broadcast.path("snippet").path("title").asText(), next.getStringExtra("titleYT"));
        assertEquals(3, next.getIntExtra("facebook_youtube_3rdparty", 0));
        assertNotEquals("", prefs().getString("GoogleToken_FC", ""));
    }
}
