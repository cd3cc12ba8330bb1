package com.cyvazo.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.calrinia.events.EventsListActivity;
import com.calrinia.launcher.LauncherUIActivity;
import com.calrinia.login.ui.ProLoginActivity;
import com.calrinia.pro_scan.DevicesScanConnectActivity;
import com.calrinia.promoboileselection.SelectionActivity;
import com.calrinia.socialselection.SocialThingsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;

/** J4 and J5: choose Pro box or mobile capture; log in on the phone and give consent. */
@RunWith(RobolectricTestRunner.class)
public class ModeAndLoginTest {

    @BeforeClass
    public static void network() {
        AppRun.network();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SHAREDPREF_NAME_CYVAZO", 0);
    }

    /** The screen the given one started next (taken off the started list). */
    private static String started(Activity from) {
        AppRun.until(() -> shadowOf(from).peekNextStartedActivity() != null, 20000);
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    private static String peek(Activity from) {
        AppRun.until(() -> shadowOf(from).peekNextStartedActivity() != null, 20000);
        return shadowOf(from).peekNextStartedActivity().getComponent().getClassName();
    }

    private static Activity next(Activity from) {
        peek(from);
        return AppRun.follow(from);
    }

    /** The app's start up to the mode choice: the splash fetches the keys and the consent texts. */
    private static SelectionActivity choice() {
        return (SelectionActivity) next(AppRun.start(LauncherUIActivity.class, new Intent()));
    }

    private static ProLoginActivity login(String email, String password) {
        SelectionActivity choice = choice();
        AppRun.tap(choice.findViewById(R.id.mobile));
        AppRun.tap(choice.findViewById(R.id.nextData));
        ProLoginActivity login = (ProLoginActivity) next(choice);
        ((EditText) login.findViewById(R.id.editTextEmail)).setText(email);
        ((EditText) login.findViewById(R.id.edittextPassword)).setText(password);
        AppRun.tap(login.findViewById(R.id.btn_save));
        return login;
    }

    private static Dialog consentDialog() {
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_next) != null, 20000);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void chooseProBoxOrMobile() {
        SelectionActivity choice = choice();
        AppRun.tap(choice.findViewById(R.id.nextData));
        assertEquals("Please choose Pro box or mobile capture", AppRun.lastToast());

        AppRun.tap(choice.findViewById(R.id.mobile));
        AppRun.tap(choice.findViewById(R.id.nextData));
        assertEquals(899, shadowOf(choice).peekNextStartedActivityForResult().requestCode);
        assertEquals(ProLoginActivity.class.getName(), started(choice));
        assertTrue(!prefs().getBoolean("mobile_box", true));

        SelectionActivity again = choice();
        AppRun.tap(again.findViewById(R.id.boxWidth));
        AppRun.tap(again.findViewById(R.id.nextData));
        assertEquals(DevicesScanConnectActivity.class.getName(), started(again));
        assertTrue(prefs().getBoolean("mobile_box", false));
    }

    @Test
    public void mobileLoginAsksConsentUntilAccepted() {
        ProLoginActivity login = login("user@example.com", "secret1");
        Dialog consent = consentDialog();
        AppRun.tap(consent.findViewById(R.id.btn_next));
        assertTrue(AppRun.lastToast().startsWith("You must agree"));
        AppRun.tap(consent.findViewById(R.id.checkBox));
        AppRun.tap(consent.findViewById(R.id.btn_next));
        assertEquals(EventsListActivity.class.getName(), started(login));
        Backend backend = AppRun.network().handler(Backend.HOST);
        assertTrue(backend.user("user@example.com").consent);
        backend.user("user@example.com").consent = false;
    }

    @Test
    public void consentGivenShowsCookieNoticeOnceThenLogsInByItself() {
        ProLoginActivity login = login("owner@example.com", "owner1");
        Dialog notice = consentDialog();
        assertEquals(View.GONE, notice.findViewById(R.id.checkBox).getVisibility());
        AppRun.tap(notice.findViewById(R.id.btn_next));
        assertEquals(SocialThingsActivity.class.getName(), started(login));

        ProLoginActivity again = AppRun.start(ProLoginActivity.class, new Intent());
        assertEquals(SocialThingsActivity.class.getName(), started(again));
        assertEquals("owner@example.com", ((EditText) again.findViewById(R.id.editTextEmail)).getText().toString());
    }

    @Test
    public void loginRejectsBadInputWrongPasswordAndUnknownUser() {
        ProLoginActivity login = login("", "");
        assertEquals("Please enter your email", AppRun.lastToast());
        String[][] cases = {
                {"user@example.com", "", "Please enter the password"},
                {"user.example.com", "secret1", "Invalid email address"},
                {"user@example.com", "wrong", "Invalid e-mail address or password."},
                {"nobody@example.com", "secret1", "Invalid e-mail address or password."}};
        for (String[] c : cases) {
            ShadowToast.reset();
            ((EditText) login.findViewById(R.id.editTextEmail)).setText(c[0]);
            ((EditText) login.findViewById(R.id.edittextPassword)).setText(c[1]);
            AppRun.tap(login.findViewById(R.id.btn_save));
            AppRun.until(() -> AppRun.lastToast() != null, 20000);
            assertEquals(c[2], AppRun.lastToast());
        }
        assertEquals("", prefs().getString("sessionKey", ""));
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }
}
