/*
 * Drives the box-pairing screens end to end under Robolectric. Each test opens PairingActivity the
 * way the scan screen would, types into its fields, taps its buttons and waits with AppRun.until
 * for the answer from the backend or the box. A screen opened by another is brought forward with
 * PairingRun.follow, which pauses and stops the opener so that only the front screen reacts.
 * Results travel back down the stack by hand with receiveResult. The tests share the app's
 * preferences, the handlers reached through AppRun.network() and the Box record for BOX1.
 * boxWithoutInternetIsSetUpFirst changes that record and restores it in a finally block.
 */
package com.cyvazo.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrinia.pairing.ui.PairingActivity;
import com.calrinia.pro_forget_pairing.ForgetPairingActivity;
import com.calrinia.pro_receive_pairing.ReceivePairingActivity;
import com.calrinia.pro_scan.DevicesScanConnectActivity;
import com.calrinia.pronointernet.BoxWithNoConnectivityActivity;
import com.calrinia.socialselection.SocialThingsActivity;
import com.dorraro.CyvazoDatabase;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.Backend;
import standin.Box;

/**
 * Enter the box's pairing ID and log the box in; the forgotten pairing ID, asked for by
 * e-mail and typed in. Then the answers the screens refuse: a wrong pairing ID, an e-mail the
 * backend does not know, and a box that has no internet.
 */
@RunWith(RobolectricTestRunner.class)
public class PairingTest {

    /**
     * Runs once before any test, so whatever AppRun.network() sets up is in place before the first
     * screen opens; its return value is not needed here.
     */
    @BeforeClass
    public static void network() {
        AppRun.network();
    }

    /** The pairing screen as the scan screen opens it once the remembered box has answered. */
    static PairingActivity openFromScan() {
        // Copies the backend's publish and subscribe keys into preferences, together with the
        // remembered box ID, name and mobile flag. This is the state the scan screen leaves
        // behind. commit writes them synchronously, so the activity already sees them when it is
        // created.
        Backend backend = AppRun.network().handler(Backend.HOST);
        AppRun.prefs().edit().putString("E_PUBLISH_KEY", backend.pubnubPublishKey)
                .putString("E_SUBSCRIBE_KEY", backend.pubnubSubscribeKey)
                .putString("deviceID", "BOX1").putString("deviceName", "BOX1").putBoolean("mobile_box", true).commit();
        // The extras repeat the box's alive answer: the raw JSON reply, plus its wifiName and
        // isLiveStarted values as separate extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PairingActivity.class);
        intent.putExtra("fromDevicesScan", true);
        intent.putExtra("jsonObjectResponse", "{\"METHOD_NAME\":\"YUPP_REQ_BOX_ISALIVE\",\"isLiveStarted\":false,\"wifiName\":\"HomeNet\"}");
        intent.putExtra("wifiName", "HomeNet");
        intent.putExtra("isLiveStarted", false);
        // PairingRun.start resets the Bluetooth and app process state, takes the activity through
        // setup, and records its controller so that follow and background can reach it later.
        return PairingRun.start(PairingActivity.class, intent);
    }

    /**
     * Sets the text directly, with no key events. A text watcher on the field still sees the
     * change.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void pairingIdLogsTheBoxIn() {
        PairingActivity pairing = openFromScan();
        assertTrue(AppRun.screenText(pairing).contains("Enter the pairing ID of the box BOX1"));
        type(pairing, R.id.editText_pairId, "123456");
        // Login finishes asynchronously, so the test polls isFinishing with a limit of 20000
        // instead of asserting right after the tap.
        AppRun.tap(pairing.findViewById(R.id.btn_next));
        AppRun.until(pairing::isFinishing, 20000);
        assertEquals(Activity.RESULT_OK, shadowOf(pairing).getResultCode());
        Intent home = shadowOf(pairing).getNextStartedActivity();
        assertEquals(SocialThingsActivity.class.getName(), home.getComponent().getClassName());
        // With an empty default, a missing session key fails this check the same way as an empty
        // one.
        assertFalse(AppRun.prefs().getString("sessionKey", "").isEmpty());

        // The pairing ID is kept under the box's Bluetooth name, where the scan screen looks it up.
        CyvazoDatabase db = BoxScanTest.database();
        // The row is polled for because it may be written after the screen has already finished.
        AppRun.until(() -> pairingCode(db) != null, 20000);
        assertEquals("123456", pairingCode(db));
        db.close();
    }

    /**
     * Looks up the code under the Bluetooth name FCP_BOX1 and returns null when no row matches.
     * Try-with-resources closes the cursor on both paths.
     */
    static String pairingCode(CyvazoDatabase db) {
        try (Cursor row = db.query("SELECT pairingCode FROM DeviceInfoWithPairing WHERE deviceName = ?", new Object[]{"FCP_BOX1"})) {
            return row.moveToFirst() ? row.getString(0) : null;
        }
    }

    @Test
    public void missingOrWrongPairingIdIsRefused() {
        PairingActivity pairing = openFromScan();
        // An empty field is refused locally, so the toast is already there with no wait.
        AppRun.tap(pairing.findViewById(R.id.btn_next));
        assertEquals("Enter the pairing ID", AppRun.lastToast());

        // 000000 goes out and is refused remotely, so its toast is polled for.
        type(pairing, R.id.editText_pairId, "000000");
        AppRun.tap(pairing.findViewById(R.id.btn_next));
        AppRun.until(() -> "Invalid pairing ID.".equals(AppRun.lastToast()), 20000);
        assertFalse(pairing.isFinishing());
        // After the refusal the screen stays open, the button reads Connect, and no session key
        // was stored.
        assertEquals("Connect", ((TextView) pairing.findViewById(R.id.btn_next)).getText().toString());
        assertTrue(AppRun.prefs().getString("sessionKey", "").isEmpty());
    }

    /** Over Bluetooth the box is asked for its settings after login; offline, it is set up first. */
    @Test
    public void boxWithoutInternetIsSetUpFirst() {
        // Sets up and serves a Bluetooth device named BOX1, then clears the network the box has
        // joined, so that it reports no internet.
        BluetoothDevice box = BluetoothBox.setUp("BOX1", BoxScanTest.MAC);
        BluetoothBox.serve(box, "BOX1");
        Box.of("BOX1").joined = null;
        // The finally block puts HomeNet back even if an assertion fails, so later tests see the
        // box joined again.
        try {
            DevicesScanConnectActivity scan = BoxScanTest.openScan();
            BoxScanTest.connectFirst(scan);
            // Waits until the scan screen has started something. peek leaves the intent queued, so
            // follow can take it and open the pairing screen.
            AppRun.until(() -> shadowOf(scan).peekNextStartedActivity() != null, 20000);
            PairingActivity pairing = (PairingActivity) PairingRun.follow(scan);
            type(pairing, R.id.editText_pairId, "123456");
            AppRun.tap(pairing.findViewById(R.id.btn_next));
            AppRun.until(pairing::isFinishing, 20000);
            Intent next = shadowOf(pairing).getNextStartedActivity();
            assertEquals(BoxWithNoConnectivityActivity.class.getName(), next.getComponent().getClassName());
            // The defaults are true, so a missing extra fails these checks just like a true one
            // does.
            assertFalse(next.getBooleanExtra("isWifiConnected", true));
            assertFalse(next.getBooleanExtra("lanStatus", true));
        } finally {
            Box.of("BOX1").joined = "HomeNet";
        }
    }

    @Test
    public void forgottenPairingIdArrivesByMail() {
        PairingActivity pairing = openFromScan();
        // The error image on the pairing screen is what opens the forgotten-ID screen.
        AppRun.tap(pairing.findViewById(R.id.errorImage));
        Activity forget = PairingRun.follow(pairing);
        assertEquals(ForgetPairingActivity.class, forget.getClass());
        type(forget, R.id.edittextEmail, "owner@example.com");
        AppRun.tap(forget.findViewById(R.id.btn_next));
        // Polls until the next screen is queued. The same intent is kept in asked, because the
        // result handed back below must be matched to this request.
        AppRun.until(() -> shadowOf(forget).peekNextStartedActivity() != null, 20000);
        Intent asked = shadowOf(forget).peekNextStartedActivity();
        Activity receive = PairingRun.follow(forget);
        assertEquals(ReceivePairingActivity.class, receive.getClass());
        assertTrue(AppRun.screenText(receive).contains("owner@example.com"));

        // Takes the newest mail to the address. The regex keeps only the digits between " is " and
        // the final full stop: a mail ending "ID is 123456." becomes 123456. Text that does not
        // end that way is left unchanged.
        Backend backend = AppRun.network().handler(Backend.HOST);
        List<String> mails = backend.mailsTo("owner@example.com");
        String mail = mails.get(mails.size() - 1);
        String id = mail.replaceAll(".* is (\\d+)\\.$", "$1");
        type(receive, R.id.editText_pairId, id);
        AppRun.tap(receive.findViewById(R.id.btn_next));
        // The receive screen finishes as soon as the button is tapped, with no wait.
        assertTrue(receive.isFinishing());

        // Hands each result down one level: from receive to forget against the saved request, then
        // from forget to pairing with a fresh intent naming ForgetPairingActivity. The pairing
        // field must end up holding 123456, which ties the mailed ID to the real one.
        shadowOf(forget).receiveResult(asked, shadowOf(receive).getResultCode(), shadowOf(receive).getResultIntent());
        assertTrue(forget.isFinishing());
        shadowOf(pairing).receiveResult(new Intent(pairing, ForgetPairingActivity.class),
                shadowOf(forget).getResultCode(), shadowOf(forget).getResultIntent());
        assertEquals("123456", ((EditText) pairing.findViewById(R.id.editText_pairId)).getText().toString());
    }

    @Test
    public void unknownOrWrongEmailIsRefused() {
        PairingActivity pairing = openFromScan();
        AppRun.tap(pairing.findViewById(R.id.errorImage));
        Activity forget = PairingRun.follow(pairing);
        View notRegistered = forget.findViewById(R.id.notReg);

        // An address with no domain is refused locally, with a toast and no wait.
        type(forget, R.id.edittextEmail, "owner@");
        AppRun.tap(forget.findViewById(R.id.btn_next));
        assertEquals("Please enter a valid email address", AppRun.lastToast());

        // An address the backend does not know makes the not-registered row appear, with its
        // Register Now label.
        type(forget, R.id.edittextEmail, "nobody@example.com");
        AppRun.tap(forget.findViewById(R.id.btn_next));
        AppRun.until(() -> notRegistered.getVisibility() == View.VISIBLE, 20000);
        assertEquals("Register Now", ((TextView) forget.findViewById(R.id.emailNotRegi)).getText().toString());

        // A known address that does not own this box gets a toast instead. The not-registered row
        // is hidden again and no screen is started.
        type(forget, R.id.edittextEmail, "user@example.com");
        AppRun.tap(forget.findViewById(R.id.btn_next));
        AppRun.until(() -> "This box is not registered to this e-mail address.".equals(AppRun.lastToast()), 20000);
        assertEquals(View.GONE, notRegistered.getVisibility());
        assertEquals(null, shadowOf(forget).getNextStartedActivity());
    }
}
