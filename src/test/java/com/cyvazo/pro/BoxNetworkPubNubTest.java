package com.cyvazo.pro;

import static com.cyvazo.pro.NetworkRun.next;
import static com.cyvazo.pro.NetworkRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.calrinia.Controller;
import com.calrinia.captive.CaptiveError2Activity;
import com.calrinia.launcher.LauncherUIActivity;
import com.calrinia.hotspot.SaveHotspotPasswordActivity;
import com.calrinia.pro_network_details.NetworkDetailsActivity;
import com.calrinia.pro_wifi_auth.NetworkPasswordActivity;
import com.calrinia.pro_wifi_pubnub.Wifi_PUBNUB_ScanningDataActivity;
import com.calrinia.prowifi.WifiScanningDataActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.Box;

/** The box's Wi-Fi, IP settings and hotspot changed from its settings over PubNub. */
@RunWith(RobolectricTestRunner.class)
public class BoxNetworkPubNubTest {

    private final Box box = Box.of("BOX1");

    @BeforeClass
    public static void network() {
        // Runs once before any test in the class, not once per test.
        AppRun.network();
    }

    /** A logged-in box whose PubNub session is open and connected, as on its settings screen. */
    @Before
    public void boxSession() {
        NetworkRun.boxLoggedIn();
        // Registering the listener before initPubNub means a success message posted straight away
        // is not missed. untilHeard waits up to 20 s and then unregisters it.
        BoxSession.Heard connected = BoxSession.listen();
        ((Controller) RuntimeEnvironment.getApplication()).initPubNub("BOX1");
        BoxSession.untilHeard(connected);
    }

    @After
    public void resetBox() {
        // Screens are closed before the box is reset, so no open screen sees the box in its reset
        // state.
        NetworkRun.closeAll();
        NetworkRun.resetBox();
    }

    private static boolean started(Activity from, Class<?> type) {
        // Peeks without consuming the intent, so next(...) can still open that screen afterwards.
        // Returns false when nothing was started.
        Intent next = shadowOf(from).peekNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(type.getName());
    }

    /** The list of networks the box sees, opened as the box settings open it (no extras). */
    private ActivityController<? extends Activity> wifiList() {
        ActivityController<? extends Activity> list = NetworkRun.open(Wifi_PUBNUB_ScanningDataActivity.class, new Intent());
        // OfficeNet appearing means the box's scan answer has arrived. The wait is capped at 20000
        // ms.
        AppRun.until(() -> AppRun.screenText(list.get()).contains("OfficeNet"), 20000);
        return list;
    }

    @Test
    public void changeWifiOverPubNub() {
        ActivityController<? extends Activity> list = wifiList();
        String shown = AppRun.screenText(list.get());
        // The joined network shows "Connected" on the line under its name. The box's own hotspot,
        // FCP_BOX1, must not be listed.
        assertTrue(shown, shown.contains("HomeNet\nConnected") && shown.contains("CafeGuest"));
        assertFalse(shown, shown.contains("FCP_BOX1"));

        NetworkRun.tapText(list.get(), "OfficeNet");
        ActivityController<? extends Activity> password = next(list);
        assertEquals(NetworkPasswordActivity.class, password.get().getClass());
        NetworkRun.type(password.get(), R.id.edittextPassword, "office2024");
        AppRun.tap(password.get().findViewById(R.id.btn_save));
        // The screen finishes only after the join request has been answered.
        AppRun.until(() -> password.get().isFinishing(), 20000);
        assertEquals("You are successfully connected to OfficeNet", AppRun.lastToast());
        assertEquals("OfficeNet", box.joined);

        NetworkRun.back(password, list);
        // Back on the list, it must refresh and move "Connected" to OfficeNet.
        AppRun.until(() -> AppRun.screenText(list.get()).contains("OfficeNet\nConnected"), 20000);
    }

    /** A box that sees only its own hotspot and a hidden network: the list says it found none, and the wait ends. */
    @Test
    public void wifiListOfNoNetworkToShow() {
        List<Box.Network> seen;
        synchronized (box) {
            // A copy taken under the lock, so the finally block can put back every network the box
            // saw.
            seen = new ArrayList<>(box.networks);
            // Keeps only the box's own hotspot, which the list leaves out (see
            // changeWifiOverPubNub).
            box.networks.removeIf(network -> !network.ssid.equals("FCP_BOX1"));
            // The box is on a hidden network, which its scan lists without a name.
            box.networks.add(new Box.Network("", "[WPA2-PSK-CCMP][ESS]", "hidden-2024"));
            box.joined = "";
        }
        try {
            ActivityController<? extends Activity> list = NetworkRun.open(Wifi_PUBNUB_ScanningDataActivity.class, new Intent());
            // The visible noInternetTextView is the list's "found none" state.
            AppRun.until(() -> list.get().findViewById(R.id.noInternetTextView).getVisibility() == View.VISIBLE, 20000);
            // The wait dialog must be dismissed once the empty result is shown.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Restores the list even if an assertion above fails.
            synchronized (box) {
                box.networks.clear();
                box.networks.addAll(seen);
            }
        }
    }

    @Test
    public void hotspotPassword() {
        ActivityController<? extends Activity> hotspot = NetworkRun.open(SaveHotspotPasswordActivity.class, new Intent());
        NetworkRun.type(hotspot.get(), R.id.edittextPassword, "studio-7788");
        AppRun.tap(hotspot.get().findViewById(R.id.btn_save));
        AppRun.until(() -> hotspot.get().isFinishing(), 20000);
        assertEquals("studio-7788", box.hotspotPassword);
        assertEquals(text(R.string.hotspot_password_saved), AppRun.lastToast());
    }

    /** The details of the network the box is on, opened from its row in the list. */
    private ActivityController<? extends Activity> homeNetDetails(ActivityController<? extends Activity> list) {
        NetworkRun.tapText(list.get(), "HomeNet");
        ActivityController<? extends Activity> details = next(list);
        assertEquals(NetworkDetailsActivity.class, details.get().getClass());
        return details;
    }

    /**
     * Position 1 of the DHCP spinner is the static choice this test relies on. idle(0) lets the
     * screen react to the selection before the address is typed.
     */
    private static void staticIp(Activity details, String address) {
        ((android.widget.Spinner) details.findViewById(R.id.spinnerStatisDhcp)).setSelection(1);
        NetworkRun.idle(0);
        NetworkRun.type(details, R.id.editTextIP, address);
    }

    @Test
    public void networkDetailsStaticIpThenForget() {
        ActivityController<? extends Activity> list = wifiList();
        ActivityController<? extends Activity> details = homeNetDetails(list);
        String shown = AppRun.screenText(details.get());
        assertTrue(shown, shown.contains("HomeNet") && shown.contains("192.168.1.23"));
        staticIp(details.get(), "192.168.1.50");
        AppRun.tap(details.get().findViewById(R.id.btn_save));
        AppRun.until(() -> details.get().isFinishing(), 20000);
        // The details screen returns RESULT_OK to the list once the box has accepted the change.
        assertEquals(Activity.RESULT_OK, shadowOf(details.get()).getResultCode());
        assertEquals("192.168.1.50", box.wifiIp.address);
        assertFalse(box.wifiIp.dhcp);

        NetworkRun.back(details, list);
        AppRun.until(() -> AppRun.screenText(list.get()).contains("HomeNet\nConnected"), 20000);
        ActivityController<? extends Activity> again = homeNetDetails(list);
        // Reopened, the details show the stored static address, not the old one.
        assertTrue(AppRun.screenText(again.get()).contains("192.168.1.50"));
        AppRun.tap(again.get().findViewById(R.id.buttonForget));
        assertTrue(NetworkRun.dialogText().contains(text(R.string.forgetwifi)));
        // Confirms the forget dialog. The wait ends when the box has marked HomeNet unsaved, and
        // joined becomes null.
        NetworkRun.answerDialog(DialogInterface.BUTTON_POSITIVE);
        AppRun.until(() -> !box.network("HomeNet").saved, 20000);
        assertEquals(null, box.joined);
    }

    @Test
    public void badAddressOrUnsavedNetworkIsSaid() {
        ActivityController<? extends Activity> details = homeNetDetails(wifiList());
        // The last octet is 256, which is above 255. The toast is asserted without a wait, so the
        // check happens before anything is sent.
        staticIp(details.get(), "192.168.1.256");
        AppRun.tap(details.get().findViewById(R.id.btn_save));
        assertEquals(text(R.string.valid_ip_validation), AppRun.lastToast());

        // Another phone made the box forget the network meanwhile.
        synchronized (box) {
            // With saved false, the box refuses the forget request. The screen must show its
            // message and stay open.
            box.network("HomeNet").saved = false;
        }
        AppRun.tap(details.get().findViewById(R.id.buttonForget));
        NetworkRun.answerDialog(DialogInterface.BUTTON_POSITIVE);
        AppRun.until(() -> "Network HomeNet is not saved".equals(AppRun.lastToast()), 20000);
        assertFalse(details.get().isFinishing());
    }

    @Test
    public void boxNotAnsweringEndsOnCaptiveError2() {
        ActivityController<? extends Activity> details = homeNetDetails(wifiList());
        synchronized (box) {
            // A rebooting box gives no answer, so the save request times out.
            box.rebooting = true;
        }
        AppRun.tap(details.get().findViewById(R.id.btn_save));
        // No answer: after 50 s the screen asks whether the box is alive, twice, 10 s apart.
        NetworkRun.untilClock(() -> started(details.get(), CaptiveError2Activity.class), 120);
        ActivityController<? extends Activity> captive = next(details);
        assertEquals(CaptiveError2Activity.class, captive.get().getClass());
        AppRun.tap(captive.get().findViewById(R.id.back));
        NetworkRun.back(captive, details);
        // Back from the captive error screen, the app goes to the launcher with sessionKey
        // cleared.
        assertTrue(started(details.get(), LauncherUIActivity.class));
        assertEquals("", AppRun.prefs().getString("sessionKey", ""));
    }

    @Test
    public void joinNotAnsweredEndsOnCaptiveError2() {
        synchronized (box) {
            box.rebooting = true;
        }
        // The intent the PubNub Wi-Fi list gives the password screen.
        Intent intent = new Intent();
        intent.putExtra("name", "OfficeNet");
        intent.putExtra("id", "[WPA2-PSK-CCMP][ESS]");
        intent.putExtra("valueBluetoothPubnub", false);
        intent.putExtra("fromPubnub", true);
        // Opened directly with the list's extras, so the join times out without the list screen.
        ActivityController<NetworkPasswordActivity> password = NetworkRun.open(NetworkPasswordActivity.class, intent);
        NetworkRun.type(password.get(), R.id.edittextPassword, "office2024");
        AppRun.tap(password.get().findViewById(R.id.btn_save));
        // No answer for 90 s, then three unanswered is-alive checks 10 s apart.
        NetworkRun.untilClock(() -> started(password.get(), CaptiveError2Activity.class), 180);
        ActivityController<? extends Activity> captive = next(password);
        AppRun.tap(captive.get().findViewById(R.id.back));
        NetworkRun.back(captive, password);
        assertTrue(started(password.get(), LauncherUIActivity.class));
        // This path clears deviceID, where the details path clears sessionKey.
        assertEquals("", AppRun.prefs().getString("deviceID", ""));
    }

    @Test
    public void hotspotPasswordRefusals() {
        Activity hotspot = NetworkRun.open(SaveHotspotPasswordActivity.class, new Intent()).get();
        // Five characters is too short. It is refused locally, so the toast is asserted at once.
        NetworkRun.type(hotspot, R.id.edittextPassword, "short");
        AppRun.tap(hotspot.findViewById(R.id.btn_save));
        assertEquals(text(R.string.entervalid_passport), AppRun.lastToast());
        // 64 characters, one over the limit of 63. That message arrives only after a round trip,
        // hence the wait.
        NetworkRun.type(hotspot, R.id.edittextPassword, new String(new char[64]).replace('\0', 'x'));
        AppRun.tap(hotspot.findViewById(R.id.btn_save));
        AppRun.until(() -> "The password must have 8 to 63 characters".equals(AppRun.lastToast()), 20000);
        // Both refusals leave the box's starting password in place.
        assertEquals("fcp12345", box.hotspotPassword);
    }

    @Test
    public void wifiListFallsBackToBluetooth() {
        // The box is paired and in Bluetooth range, but does not answer over PubNub.
        android.bluetooth.BluetoothDevice device = BluetoothBox.setUp("BOX1", NetworkRun.MAC);
        BluetoothBox.serve(device, "BOX1");
        synchronized (box) {
            // A box that does not answer over PubNub while Bluetooth still works sends the list to
            // the Bluetooth fallback.
            box.rebooting = true;
        }
        ActivityController<? extends Activity> list = NetworkRun.open(Wifi_PUBNUB_ScanningDataActivity.class, new Intent());
        NetworkRun.untilClock(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null, 60);
        BluetoothBox.runStartedServices();
        NetworkRun.untilClock(() -> started(list.get(), WifiScanningDataActivity.class), 40);
        // The PubNub list finishes itself and hands over to the Bluetooth Wi-Fi list, which must
        // show OfficeNet.
        assertTrue(list.get().isFinishing());
        ActivityController<? extends Activity> bluetoothList = next(list);
        AppRun.until(() -> AppRun.screenText(bluetoothList.get()).contains("OfficeNet"), 20000);
    }
}
