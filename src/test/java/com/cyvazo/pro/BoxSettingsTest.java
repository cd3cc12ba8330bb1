package com.cyvazo.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.calrinia.pro_deviceinfo.DeviceInfoActivity;
import com.calrinia.pro_quality.QualitySettingsActivity;
import com.calrinia.promoboileselection.SelectionActivity;
import com.calrinia.prosettings.BoxSettingsActivity;
import com.utils.MyService;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.Box;

/** The settings hub, stream quality and the box's device info. */
@RunWith(RobolectricTestRunner.class)
public class BoxSettingsTest {

    @BeforeClass
    public static void network() {
        // Static because JUnit runs @BeforeClass once, before any test of the class.
        AppRun.network();
    }

    @After
    public void close() {
        // Runs after every test, passed or failed, so a session one test opened never carries into
        // the next.
        BoxSession.close();
    }

    /** The hub as the live screen's gear opens it. */
    private static BoxSettingsActivity hub() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BoxSettingsActivity.class);
        intent.putExtra("comingFrom", 5);
        intent.putExtra("selectionPlatform", "all");
        // The started activity is returned typed, so tests can reach its views and its shadow.
        return AppRun.start(BoxSettingsActivity.class, intent);
    }

    @Test
    public void hubNamesTheBoxSetsTheLauncherAppAndRestoresDefaults() {
        BoxSession.open();
        BoxSettingsActivity hub = hub();
        assertTrue(AppRun.screenText(hub).contains("Connected to : FCP_BOX1"));
        SharedPreferences prefs = AppRun.prefs();
        // Opening the launcher-app dropdown and picking "always ask" is expected to store
        // launcherApp as 3.
        AppRun.tap(hub.findViewById(R.id.appDefaultsDowpDown));
        AppRun.tap(hub.findViewById(R.id.alwaysAskTextPro));
        assertEquals(3, prefs.getInt("launcherApp", 0));

        // Non-default values are seeded so the restore is visible: 1920x1080 with source false
        // must become 640x368, bitrate 750, source true and launcherApp 1; commit() writes them
        // before the tap.
        prefs.edit().putInt("resolution_WIDTH", 1920).putInt("resolution_HEIGHT", 1080).putBoolean("source", false).commit();
        AppRun.tap(hub.findViewById(R.id.defaultSettingsLinear));
        AppRun.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(640, prefs.getInt("resolution_WIDTH", 0));
        assertEquals(368, prefs.getInt("resolution_HEIGHT", 0));
        assertEquals(750, prefs.getInt("bitrate_value", 0));
        assertTrue(prefs.getBoolean("source", false));
        assertEquals(1, prefs.getInt("launcherApp", 0));
        // Confirming the restore finishes the hub with RESULT_OK as well as rewriting preferences.
        assertTrue(hub.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(hub).getResultCode());
    }

    /**
     * Switching to mobile capture, like logging out, ends the box session at the backend and opens
     * the mode choice; the mobile logout ends the phone's session.
     */
    @Test
    public void switchAndLogoutEndTheSessionAndOpenTheModeChoice() {
        BoxSession.open();
        // The key is read before switching because the app clears it locally; the backend is then
        // polled with this saved value.
        String switched = AppRun.prefs().getString("sessionKey", "");
        BoxSettingsActivity switching = hub();
        AppRun.tap(switching.findViewById(R.id.switchTheApp));
        // button2 is the confirming button of the hub's dialog, used for both switching and
        // logout.
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.button2));
        assertEquals("", AppRun.prefs().getString("sessionKey", "x"));
        AppRun.until(() -> !AppRun.backend().sessionOpen(switched), 10000);
        // Advancing the main looper by seven seconds lets delayed main-thread work run before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Intent mode = shadowOf(switching).getNextStartedActivity();
        assertEquals(SelectionActivity.class.getName(), mode.getComponent().getClassName());
        // switchBoxSettings tells the paths apart: 1 after switching, 2 after logout.
        assertEquals(1, mode.getIntExtra("switchBoxSettings", 0));
        assertTrue(mode.getBooleanExtra("valueNextScreen", false));

        BoxSession.open();
        String loggedOut = AppRun.prefs().getString("sessionKey", "");
        BoxSettingsActivity hub = hub();
        AppRun.tap(hub.findViewById(R.id.logoutData));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.name)).getText().toString().contains("FCP_BOX1"));
        AppRun.tap(dialog.findViewById(R.id.button2));
        assertEquals("", AppRun.prefs().getString("sessionKey", "x"));
        // Logout also clears deviceID, which the switch path does not assert.
        assertEquals("", AppRun.prefs().getString("deviceID", "x"));
        AppRun.until(() -> !AppRun.backend().sessionOpen(loggedOut), 10000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(SelectionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("switchBoxSettings", 0));
        assertTrue(hub.isFinishing());

        // With a phone login instead of a box, the same logout must close that mobile session at
        // the backend.
        LiveRun.mobileLogin("user@example.com", "secret1");
        String mobile = AppRun.prefs().getString("sessionKey", "");
        BoxSettingsActivity phone = hub();
        AppRun.tap(phone.findViewById(R.id.logoutData));
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.button2));
        AppRun.until(() -> !AppRun.backend().sessionOpen(mobile), 10000);
    }

    /** Premium box: the hub's quality row opens stream quality; source, URL, audio and quality are saved. */
    @Test
    public void boxQualityChecksTheInputUrlAndSaves() {
        BoxSession.open(true);
        BoxSettingsActivity hub = hub();
        AppRun.tap(hub.findViewById(R.id.qualitySettingsLinear));
        QualitySettingsActivity quality = (QualitySettingsActivity) AppRun.follow(hub);
        // Entries are chosen by their shown label; "2000k" is expected to be stored as a bitrate
        // of 2000.
        pick(quality, R.id.spinner1, "1024x576");
        pick(quality, R.id.spinnerBitrates, "2000k");
        // Choosing IP input makes the URL field count; an http URL is refused with the valid_url
        // toast and the screen stays open.
        AppRun.tap(quality.findViewById(R.id.radioButtonIpBase));
        ((EditText) quality.findViewById(R.id.editTextEventCreate)).setText("http://cam.local/live");
        AppRun.tap(quality.findViewById(R.id.saveButton));
        assertEquals(quality.getString(R.string.valid_url), AppRun.lastToast());
        assertFalse(quality.isFinishing());

        ((EditText) quality.findViewById(R.id.editTextEventCreate)).setText("rtmp://cam.local/live");
        // The mic radio is expected to save audio_source false, as IP input saves source false.
        AppRun.tap(quality.findViewById(R.id.radioButtonMicAudio));
        AppRun.tap(quality.findViewById(R.id.saveButton));
        assertTrue(quality.isFinishing());
        SharedPreferences prefs = AppRun.prefs();
        assertEquals(1024, prefs.getInt("resolution_WIDTH", 0));
        assertEquals(576, prefs.getInt("resolution_HEIGHT", 0));
        assertEquals(2000, prefs.getInt("bitrate_value", 0));
        assertFalse(prefs.getBoolean("source", true));
        assertFalse(prefs.getBoolean("audio_source", true));
        assertEquals("rtmp://cam.local/live", prefs.getString("ip_input_url", ""));
    }

    /** Mobile-capture mode saves resolution and bitrate too (no source rows there). */
    @Test
    public void captureModeQualityIsSaved() {
        BoxSession.open(true);
        // Setting mobile_box to false puts the quality screen in capture mode, where the source
        // radio group is hidden.
        AppRun.prefs().edit().putBoolean("mobile_box", false).commit();
        BoxSettingsActivity hub = hub();
        AppRun.tap(hub.findViewById(R.id.qualitySettingsLinear));
        QualitySettingsActivity quality = (QualitySettingsActivity) AppRun.follow(hub);
        assertEquals(View.GONE, quality.findViewById(R.id.radioGroup).getVisibility());
        pick(quality, R.id.spinner1, "640x368");
        pick(quality, R.id.spinnerBitrates, "500k");
        AppRun.tap(quality.findViewById(R.id.saveButton));
        assertTrue(quality.isFinishing());
        assertEquals(640, AppRun.prefs().getInt("resolution_WIDTH", 0));
        assertEquals(500, AppRun.prefs().getInt("bitrate_value", 0));
    }

    /** Device info twice from the hub: leaving the screen keeps the box reachable over PubNub. */
    @Test
    public void deviceInfoComesOverPubNub() {
        BoxSession.open();
        BoxSettingsActivity hub = hub();
        // Two visits check that destroying the screen does not cut the box off for the next one.
        for (int visit = 0; visit < 2; visit++) {
            AppRun.tap(hub.findViewById(R.id.boxInfoLinear));
            // Under Robolectric the hub only records the started intent, so the screen is built
            // from it here to drive its lifecycle.
            ActivityController<DeviceInfoActivity> screen =
                    Robolectric.buildActivity(DeviceInfoActivity.class, shadowOf(hub).getNextStartedActivity()).setup();
            Activity info = screen.get();
            // The build number arrives asynchronously; once it shows, the other fields are read
            // directly.
            AppRun.until(() -> text(info, R.id.buildNumberTextView).equals("1.4.2"), 20000);
            assertEquals("2.3.1", text(info, R.id.appVerionTextView));
            assertEquals("00:1A:7D:DA:71:13", text(info, R.id.macAddressTextView));
            assertEquals("FCP_BOX1", text(info, R.id.boxIdTextView));
            // The listener is registered before teardown so a reconnection during destroy is not
            // missed.
            BoxSession.Heard connected = BoxSession.listen();
            screen.pause().stop().destroy();
            BoxSession.untilHeard(connected);
        }
    }

    /** A box that does not answer: after 20 s the screen says it cannot reach it. */
    @Test
    public void unansweredDeviceInfoSaysTheBoxIsUnreachable() {
        BoxSession.open();
        // A rebooting box does not answer; the finally block resets the flag so later tests find
        // it answering.
        Box.of("BOX1").rebooting = true;
        try {
            AppRun.start(DeviceInfoActivity.class, new Intent());
            // The clock is run for up to 30 seconds, beyond the screen's 20 s wait, until a dialog
            // shows.
            BoxSession.untilClock(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 30);
            assertTrue(text(ShadowDialog.getLatestDialog(), R.id.tile).startsWith("Unable to Connect to your Cyvazo Pro box.\nBox : FCP_BOX1"));
        } finally {
            Box.of("BOX1").rebooting = false;
        }
    }

    /** Opened from the no-connectivity screen, the details come over the Bluetooth link. */
    @Test
    public void deviceInfoComesOverBluetooth() {
        BoxSession.open();
        // The device carries the MAC address the info screen is later expected to display.
        BluetoothDevice device = BluetoothBox.setUp("BOX1", "00:1A:7D:DA:71:13");
        // Starting the service only records it under Robolectric; runStartedServices then runs it.
        hubContext().startService(new Intent(hubContext(), MyService.class));
        BluetoothBox.runStartedServices();
        BluetoothBox.serve(device, "BOX1");
        // mChatService is a static field the running service sets; the test connects it to the
        // served device.
        MyService.mChatService.connect(device);
        try {
            // Waits for chat-service state 3 and the connected preference before opening the
            // screen with the bluetooth extra.
            AppRun.until(() -> MyService.mChatService.getState() == 3 && AppRun.prefs().getBoolean("connected", false), 20000);
            Intent intent = new Intent(hubContext(), DeviceInfoActivity.class);
            intent.putExtra("bluetooth", true);
            Activity info = AppRun.start(DeviceInfoActivity.class, intent);
            AppRun.until(() -> text(info, R.id.buildNumberTextView).equals("1.4.2"), 20000);
            assertEquals("00:1A:7D:DA:71:13", text(info, R.id.macAddressTextView));
        } finally {
            // The static service is stopped and nulled so no later test reuses this connection.
            MyService.mChatService.stop();
            MyService.mChatService = null;
        }
    }

    private static android.content.Context hubContext() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    private static String text(Object screen, int id) {
        // Only an Activity or a Dialog is expected; any other object fails the cast.
        View view = screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((Dialog) screen).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** Selects the entry of the spinner that shows the text given, as a person's pick does. */
    private static void pick(Activity screen, int spinnerId, String name) {
        Spinner spinner = screen.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Each row is built fresh from the adapter with no recycled view, so its label can be
            // read without laying out the spinner.
            View row = spinner.getAdapter().getView(i, null, spinner);
            if (((TextView) row.findViewById(R.id.textViewFollower)).getText().toString().equals(name)) {
                spinner.setSelection(i);
                // Idling the main looper lets the selection listener run before the test taps
                // save.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // A label no row shows fails the test instead of leaving the earlier selection in place.
        throw new AssertionError(name + " is not offered");
    }
}
