/*
 * Robolectric tests for the way from the launcher to the mode choice and on to the phone login
 * with its consent dialog. choice() starts the launcher and follows it to SelectionActivity.
 * login() picks mobile capture, opens ProLoginActivity, fills in the fields and taps save, then
 * returns the screen without waiting for the result. Each test then checks the toast, dialog or
 * started screen. link() clicks the clickable span over some words and returns the address of the
 * web page it starts. Backend users outlive a single test, so a test that needs a fresh state sets
 * it itself.
 */
package com.cyvazo.pro;

import static com.cyvazo.pro.AppRun.backend;
import static com.cyvazo.pro.StartRun.dialogWith;
import static com.cyvazo.pro.StartRun.next;
import static com.cyvazo.pro.AppRun.prefs;
import static com.cyvazo.pro.StartRun.startedName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrinia.events.EventsListActivity;
import com.calrinia.launcher.LauncherUIActivity;
import com.calrinia.login.ui.ProLoginActivity;
import com.calrinia.pro_scan.DevicesScanConnectActivity;
import com.calrinia.promoboileselection.SelectionActivity;
import com.calrinia.socialselection.SocialThingsActivity;
import com.calrinia.webview.WebViewActivityUI;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Choose Pro box or mobile capture; log in on the phone and give consent. */
@RunWith(RobolectricTestRunner.class)
public class ModeAndLoginTest {

    @BeforeClass
    public static void network() {
        AppRun.network();
    }

    @After
    public void close() {
        StartRun.closeAll();
    }

    /** The app's start up to the mode choice: the splash fetches the keys and the consent texts. */
    private static SelectionActivity choice() {
        // The cast fails with a ClassCastException if the launcher leads anywhere other than the
        // mode choice.
        return (SelectionActivity) next(StartRun.start(LauncherUIActivity.class, new Intent()));
    }

    private static ProLoginActivity login(String email, String password) {
        SelectionActivity choice = choice();
        // A mode must be chosen before next; with no choice, next only shows a toast.
        AppRun.tap(choice.findViewById(R.id.mobile));
        AppRun.tap(choice.findViewById(R.id.nextData));
        ProLoginActivity login = (ProLoginActivity) next(choice);
        ((EditText) login.findViewById(R.id.editTextEmail)).setText(email);
        ((EditText) login.findViewById(R.id.edittextPassword)).setText(password);
        // Returns right after the tap, so each caller decides whether to wait for a toast, a
        // dialog or a started screen.
        AppRun.tap(login.findViewById(R.id.btn_save));
        return login;
    }

    /** Taps the link on the given words; the address of the web page it opens. */
    private static String link(TextView text, String words) {
        // The span is looked up over the first character of the words, and the first clickable
        // span found there is clicked.
        int at = text.getText().toString().indexOf(words);
        ((Spanned) text.getText()).getSpans(at, at + 1, ClickableSpan.class)[0].onClick(text);
        // The intent is read from the application's shadow and consumed, so each call sees only
        // the page its own link started.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivityUI.class.getName(), page.getComponent().getClassName());
        return page.getStringExtra("url");
    }

    @Test
    public void chooseProBoxOrMobile() {
        SelectionActivity choice = choice();
        AppRun.tap(choice.findViewById(R.id.nextData));
        // With neither option tapped, next stays on the choice and only shows this toast.
        assertEquals("Please choose Pro box or mobile capture", AppRun.lastToast());

        AppRun.tap(choice.findViewById(R.id.mobile));
        AppRun.tap(choice.findViewById(R.id.nextData));
        // The login is started for a result with request code 899.
        assertEquals(899, shadowOf(choice).peekNextStartedActivityForResult().requestCode);
        assertEquals(ProLoginActivity.class.getName(), startedName(choice));
        // The default here is true, so the check passes only if the mobile choice really stored
        // false.
        assertFalse(prefs().getBoolean("mobile_box", true));

        // No box paired yet: Pro box leads to the scan for boxes.
        SelectionActivity again = choice();
        // Box mode is picked through boxWidth here; with no box paired, next leads to the scan.
        AppRun.tap(again.findViewById(R.id.boxWidth));
        AppRun.tap(again.findViewById(R.id.nextData));
        assertEquals(DevicesScanConnectActivity.class.getName(), startedName(again));
        // The default is false here, so only a stored true passes.
        assertTrue(prefs().getBoolean("mobile_box", false));
    }

    @Test
    public void proBoxWithSavedSessionGoesHome() {
        // With a box paired first, Pro box skips the scan: the next button first reads "Please
        // wait...", then the home screen starts.
        StartRun.pairBox();
        SelectionActivity choice = choice();
        AppRun.tap(choice.findViewById(R.id.proBox));
        AppRun.tap(choice.findViewById(R.id.nextData));
        assertEquals("Please wait...", ((TextView) choice.findViewById(R.id.nextData)).getText().toString());
        assertEquals(SocialThingsActivity.class.getName(), startedName(choice));
    }

    @Test
    public void mobileLoginAsksConsentUntilAccepted() {
        // A user who has not consented yet, whatever other classes' logins gave.
        backend().user("user@example.com").consent = false;
        ProLoginActivity login = login("user@example.com", "secret1");
        Dialog consent = dialogWith(R.id.btn_next);
        // Tapping next while the box is unchecked must be refused with a toast, and consent stays
        // false, as checked further down.
        AppRun.tap(consent.findViewById(R.id.btn_next));
        assertTrue(AppRun.lastToast().startsWith("You must agree"));
        // This text view carries both links, Terms & Conditions and Cookie Policy, as clickable
        // spans.
        TextView links = consent.findViewById(R.id.checkbox_password);
        assertEquals("http://www.northwind.example/terms-and-conditions", link(links, "Terms & Conditions"));
        assertEquals(backend().cookieURL, link(links, "Cookie Policy"));
        assertFalse(backend().user("user@example.com").consent);

        // Once the box is checked, next opens the events list, and the backend records the
        // consent.
        AppRun.tap(consent.findViewById(R.id.checkBox));
        AppRun.tap(consent.findViewById(R.id.btn_next));
        assertEquals(EventsListActivity.class.getName(), startedName(login));
        assertTrue(backend().user("user@example.com").consent);
    }

    @Test
    public void consentGivenShowsCookieNoticeOnceThenLogsInByItself() {
        // This user has already consented, so the dialog only shows the cookie message, with its
        // checkbox gone.
        ProLoginActivity login = login("owner@example.com", "owner1");
        Dialog notice = dialogWith(R.id.btn_next);
        assertEquals(backend().cookieMessage, ((TextView) notice.findViewById(R.id.findingDevice)).getText().toString());
        assertEquals(View.GONE, notice.findViewById(R.id.checkBox).getVisibility());
        AppRun.tap(notice.findViewById(R.id.btn_next));
        assertEquals(SocialThingsActivity.class.getName(), startedName(login));

        // A second start of the login screen goes straight on with the saved session and shows the
        // saved email.
        ProLoginActivity again = StartRun.start(ProLoginActivity.class, new Intent());
        assertEquals(SocialThingsActivity.class.getName(), startedName(again));
        assertEquals("owner@example.com", ((EditText) again.findViewById(R.id.editTextEmail)).getText().toString());
    }

    @Test
    public void loginRejectsBadInputWrongPasswordAndUnknownUser() {
        // An empty email is rejected before any other check, with its own toast.
        ProLoginActivity login = login("", "");
        assertEquals("Please enter your email", AppRun.lastToast());
        String[][] cases = {
                {"user@example.com", "", "Please enter the password"},
                {"user.example.com", "secret1", "Invalid email address"},
                {"user@example.com", "wrong", "Invalid e-mail address or password."},
                {"nobody@example.com", "secret1", "Invalid e-mail address or password."}};
        for (String[] c : cases) {
            // Clears the toasts so that lastToast stays null until this case's toast appears,
            // which the wait below relies on.
            ShadowToast.reset();
            ((EditText) login.findViewById(R.id.editTextEmail)).setText(c[0]);
            ((EditText) login.findViewById(R.id.edittextPassword)).setText(c[1]);
            AppRun.tap(login.findViewById(R.id.btn_save));
            // Waits up to 20 s, because the wrong-password and unknown-user cases are only
            // answered after a backend round trip.
            AppRun.until(() -> AppRun.lastToast() != null, 20000);
            assertEquals(c[2], AppRun.lastToast());
        }
        // After every rejected case no session key is stored and no screen is started.
        assertEquals("", prefs().getString("sessionKey", ""));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
