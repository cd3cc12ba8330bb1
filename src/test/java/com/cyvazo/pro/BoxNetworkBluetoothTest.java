/*
 * Walks the screens that put a box with no internet onto Ethernet or Wi-Fi while the app is linked
 * to it over Bluetooth, set up before each test and reset after it through NetworkRun. Each test
 * opens a screen with the extras the previous screen would give, taps as a person would, and waits
 * up to 20 s with AppRun.until for the box's replies. Tests steer the box by its fields (joined
 * network, LAN cable, IP settings) and afterwards assert both what the screens, toasts and dialogs
 * showed and what the box ended up with.
 */
package com.cyvazo.pro;

import static com.cyvazo.pro.NetworkRun.next;
import static com.cyvazo.pro.NetworkRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;

import com.calrinia.captive.CaptiveError1Activity;
import com.calrinia.launcher.LauncherUIActivity;
import com.calrinia.pro_network_details.NetworkDetailsActivity;
import com.calrinia.pro_scan.DevicesScanConnectActivity;
import com.calrinia.pro_wifi_auth.NetworkPasswordActivity;
import com.calrinia.pro_wifi_refresh.MobileBoxPubNubConnActivity_Refresh;
import com.calrinia.pronointernet.BoxWithNoConnectivityActivity;
import com.calrinia.prowifi.WifiScanningDataActivity;
import com.calrinia.socialselection.SocialThingsActivity;
import com.utils.MyService;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.Box;

/** A box without internet is put on Ethernet or Wi-Fi over Bluetooth. */
@RunWith(RobolectricTestRunner.class)
public class BoxNetworkBluetoothTest {

    /**
     * Tests read and change this box's fields directly to decide what it reports to the app.
     */
    private final Box box = Box.of("BOX1");

    @BeforeClass
    public static void network() {
        AppRun.network();
    }

    @Before
    public void boxOverBluetooth() {
        NetworkRun.boxLoggedIn();
        NetworkRun.bluetoothLinked();
    }

    @After
    public void resetBox() {
        NetworkRun.closeAll();
        NetworkRun.resetBox();
    }

    /** The intent the pairing screen gives the no-internet screen for a box that is offline. */
    private static ActivityController<BoxWithNoConnectivityActivity> noInternet() {
        // These extras describe a box with neither Wi-Fi nor a LAN link and not behind a captive
        // portal; the screen is then expected to name the box in quotes.
        Intent intent = new Intent();
        intent.putExtra("isWifiConnected", false);
        intent.putExtra("IS_CAPTIVE", false);
        intent.putExtra("wifi_SSID", "");
        intent.putExtra("lanStatus", false);
        return NetworkRun.open(BoxWithNoConnectivityActivity.class, intent);
    }

    private static boolean started(Activity from, Class<?> type) {
        // Peeking leaves the intent queued, so until can poll this repeatedly and the intent is
        // still there for a later read; it is false while nothing has been started.
        Intent next = shadowOf(from).peekNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(type.getName());
    }

    @Test
    public void noInternetEthernetThenHome() {
        synchronized (box) {
            // Clearing joined takes the box off HomeNet, the network the other tests expect it to
            // be on.
            box.joined = null;
        }
        ActivityController<BoxWithNoConnectivityActivity> noInternet = noInternet();
        BoxWithNoConnectivityActivity screen = noInternet.get();
        assertTrue(AppRun.screenText(screen).contains("\"BOX1\""));
        // The cable is plugged in; the user picks Ethernet.
        synchronized (box) {
            // With the cable in, Ethernet leads to the details screen; without it, as in
            // ethernetUnpluggedOrRefusedIsSaid, the same taps bring the try-again dialog.
            box.lanConnected = true;
        }
        AppRun.tap(screen.findViewById(R.id.check_box_device_ethernet));
        AppRun.tap(screen.findViewById(R.id.btn_next));
        AppRun.until(() -> started(screen, NetworkDetailsActivity.class), 20000);

        ActivityController<? extends Activity> details = next(noInternet);
        String shown = AppRun.screenText(details.get());
        assertTrue(shown, shown.contains("LAN") && shown.contains("10.0.0.23"));
        AppRun.tap(details.get().findViewById(R.id.btn_save));
        AppRun.until(() -> details.get().isFinishing(), 20000);
        NetworkRun.back(details, noInternet);

        assertTrue(NetworkRun.dialogText().contains(text(R.string.success_lan)));
        // Confirming the success dialog is what moves the flow on to the social screen.
        NetworkRun.answerDialog(DialogInterface.BUTTON_POSITIVE);
        AppRun.until(() -> started(screen, SocialThingsActivity.class), 20000);
    }

    @Test
    public void wifiListJoinWithPassword() {
        synchronized (box) {
            box.joined = null;
        }
        ActivityController<BoxWithNoConnectivityActivity> noInternet = noInternet();
        // Going back to the no-internet screen after the join is what makes it open the
        // box-connected screen.
        NetworkRun.back(joinOfficeNet(noInternet), noInternet);
        AppRun.until(() -> started(noInternet.get(), MobileBoxPubNubConnActivity_Refresh.class), 20000);
    }

    /** Wi-Fi on the no-internet screen, the box's list over Bluetooth, OfficeNet with its password. */
    private ActivityController<? extends Activity> joinOfficeNet(ActivityController<BoxWithNoConnectivityActivity> noInternet) {
        // With the Ethernet box left unticked, Next opens the Wi-Fi list instead of the LAN
        // details.
        AppRun.tap(noInternet.get().findViewById(R.id.btn_next));
        ActivityController<? extends Activity> list = next(noInternet);
        assertEquals(WifiScanningDataActivity.class, list.get().getClass());
        // The list arrives from the box over Bluetooth after the screen opens, so the wait is on a
        // network name rather than on the screen.
        AppRun.until(() -> AppRun.screenText(list.get()).contains("OfficeNet"), 20000);
        String shown = AppRun.screenText(list.get());
        assertTrue(shown, shown.contains("HomeNet") && shown.contains("CafeGuest"));

        NetworkRun.tapText(list.get(), "OfficeNet");
        ActivityController<? extends Activity> password = next(list);
        assertEquals(NetworkPasswordActivity.class, password.get().getClass());
        assertTrue(AppRun.screenText(password.get()).contains("OfficeNet"));
        // This password is accepted; shortOrWrongPasswordIsRefused shows how a shorter or a
        // different one is answered.
        NetworkRun.type(password.get(), R.id.edittextPassword, "office2024");
        AppRun.tap(password.get().findViewById(R.id.btn_save));
        AppRun.until(() -> password.get().isFinishing(), 20000);
        assertEquals("OfficeNet", box.joined);

        NetworkRun.back(password, list);
        // The list closes itself once the password screen has returned, and the caller gets it
        // back to step on from.
        AppRun.until(() -> list.get().isFinishing(), 20000);
        return list;
    }

    @Test
    public void boxConnectedThenHome() {
        // joined is left as it was here, so the screen names HomeNet as the box's network.
        ActivityController<? extends Activity> connected = NetworkRun.open(MobileBoxPubNubConnActivity_Refresh.class, refreshIntent());
        AppRun.until(() -> AppRun.screenText(connected.get()).contains("HomeNet"), 20000);
        assertTrue(AppRun.screenText(connected.get()).contains("'BOX1' is successfully connected to"));
        AppRun.tap(connected.get().findViewById(R.id.btn_next));
        AppRun.until(() -> started(connected.get(), SocialThingsActivity.class), 20000);
    }

    /** Without the Bluetooth service, the "box connected" screen's first poll says the link is lost. */
    @Test
    public void boxConnectedWithoutBluetoothServiceSaysTheLinkIsLost() {
        // The chat service is stopped and cleared so that no Bluetooth link exists when the screen
        // first polls.
        MyService.mChatService.stop();
        MyService.mChatService = null;
        NetworkRun.open(MobileBoxPubNubConnActivity_Refresh.class, refreshIntent());
        NetworkRun.idle(2);
        assertTrue(NetworkRun.dialogText().contains(text(R.string.connection_lost_title)));
    }

    /** The extras the no-internet screen gives the "box connected" screen. */
    private static Intent refreshIntent() {
        Intent intent = new Intent();
        intent.putExtra("comingFrom", 5);
        // These values are passed through unchanged as the no-internet screen gives them.
        intent.putExtra("lanStatus", false);
        intent.putExtra("from", true);
        return intent;
    }

    @Test
    public void boxAlsoOnEthernetIsOfferedLan() {
        synchronized (box) {
            box.joined = null;
        }
        ActivityController<BoxWithNoConnectivityActivity> noInternet = noInternet();
        ActivityController<? extends Activity> list = joinOfficeNet(noInternet);
        // The cable goes in while the box joins: the box says it is on Ethernet.
        synchronized (box) {
            // The cable is plugged in only after the Wi-Fi join, so the box reports Ethernet when
            // the app asks again.
            box.lanConnected = true;
        }
        NetworkRun.back(list, noInternet);
        AppRun.until(() -> started(noInternet.get(), MobileBoxPubNubConnActivity_Refresh.class), 20000);
        ActivityController<? extends Activity> connected = next(noInternet);
        assertTrue(AppRun.screenText(connected.get()).contains(text(R.string.ethernet)));
        AppRun.until(() -> connected.get().isFinishing(), 20000);
        NetworkRun.back(connected, noInternet);
        // After the box-connected screen closes, the no-internet screen offers to go on with the
        // LAN.
        assertTrue(NetworkRun.dialogText().contains(text(R.string.networkstatus_continue_lan)));
    }

    /** The intent the Bluetooth Wi-Fi list gives the password screen. */
    private static ActivityController<NetworkPasswordActivity> passwordFor(String ssid, String caps) {
        Intent intent = new Intent();
        intent.putExtra("name", ssid);
        intent.putExtra("id", caps);
        // The caps string decides the form: a secured one such as WPA2 shows the password field,
        // while "[ESS]" alone, as in captiveNetworkEndsOnTheScanScreen, hides it.
        intent.putExtra("valueBluetoothPubnub", true);
        return NetworkRun.open(NetworkPasswordActivity.class, intent);
    }

    private static void save(Activity screen, String expectedToast) {
        AppRun.tap(screen.findViewById(R.id.btn_save));
        // lastToast returns only the latest toast, so each save in a sequence must expect a text
        // different from the one before, or the wait would pass at once on the old toast.
        AppRun.until(() -> expectedToast.equals(AppRun.lastToast()), 20000);
    }

    @Test
    public void shortOrWrongPasswordIsRefused() {
        NetworkPasswordActivity screen = passwordFor("OfficeNet", "[WPA2-PSK-CCMP][ESS]").get();
        // Empty, then a six-letter password, then a wrong one of valid length give three different
        // messages, and the box stays on HomeNet.
        save(screen, text(R.string.enterpassword));
        NetworkRun.type(screen, R.id.edittextPassword, "office");
        save(screen, text(R.string.entervalid_passport));
        NetworkRun.type(screen, R.id.edittextPassword, "office2023");
        save(screen, text(R.string.wrongpassword));
        assertEquals("HomeNet", box.joined);
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void staticIpIsCheckedThenUsed() {
        NetworkPasswordActivity screen = passwordFor("OfficeNet", "[WPA2-PSK-CCMP][ESS]").get();
        NetworkRun.type(screen, R.id.edittextPassword, "office2024");
        AppRun.tap(screen.findViewById(R.id.checkbox_password));
        ((android.widget.Spinner) screen.findViewById(R.id.spinnerStatisDhcp)).setSelection(1);
        // Choosing the second spinner entry switches to static settings, and the idle lets the
        // screen react before the fields are typed.
        NetworkRun.idle(0);
        NetworkRun.type(screen, R.id.editTextIP, "192.168.7");
        // With the gateway still empty, the gateway message comes first although the address is
        // also incomplete.
        save(screen, text(R.string.gateway_validation));
        NetworkRun.type(screen, R.id.editTextTitleGateway, "192.168.7.1");
        NetworkRun.type(screen, R.id.editTextTitlenetworkPrefix, "24");
        NetworkRun.type(screen, R.id.editTextTitledNS1, "192.168.7.1");
        save(screen, text(R.string.valid_ip_validation));
        NetworkRun.type(screen, R.id.editTextIP, "192.168.7.40");
        NetworkRun.type(screen, R.id.editTextTitledNS2, "dns.example");
        save(screen, text(R.string.valid_dns2_vbalodation));
        // An empty second DNS is accepted, as the successful save below shows.
        NetworkRun.type(screen, R.id.editTextTitledNS2, "");
        // The box refuses a prefix longer than an IPv4 address.
        NetworkRun.type(screen, R.id.editTextTitlenetworkPrefix, "40");
        // The app's own checks let a prefix of 40 through; the message comes from the box, and the
        // screen stays open for the retry with 24.
        save(screen, "Invalid IP settings");
        NetworkRun.type(screen, R.id.editTextTitlenetworkPrefix, "24");
        AppRun.tap(screen.findViewById(R.id.btn_save));
        AppRun.until(screen::isFinishing, 20000);
        assertEquals("OfficeNet", box.joined);
        assertEquals("192.168.7.40", box.wifiIp.address);
        // The box keeps the typed address and records static rather than DHCP settings.
        assertTrue(!box.wifiIp.dhcp);
    }

    @Test
    public void captiveNetworkEndsOnTheScanScreen() {
        ActivityController<NetworkPasswordActivity> password = passwordFor("CafeGuest", "[ESS]");
        assertTrue(password.get().findViewById(R.id.edittextPassword).getVisibility() != android.view.View.VISIBLE);
        AppRun.tap(password.get().findViewById(R.id.btn_save));
        AppRun.until(() -> started(password.get(), BoxWithNoConnectivityActivity.class), 20000);
        assertEquals("CafeGuest", box.joined);
        ActivityController<? extends Activity> noInternet = next(password);
        // Given the captive network, the no-internet screen goes on to the captive error screen.
        ActivityController<? extends Activity> captive = next(noInternet);
        assertEquals(CaptiveError1Activity.class, captive.get().getClass());
        assertTrue(AppRun.screenText(captive.get()).contains(text(R.string.captive_open_title)));
        AppRun.tap(captive.get().findViewById(R.id.back));
        assertTrue(started(captive.get(), DevicesScanConnectActivity.class));
        // Going back to the scan screen leaves no box id stored.
        assertEquals("", AppRun.prefs().getString("deviceID", ""));
    }

    @Test
    public void leftIdleForTwoMinutesReturnsToTheLauncher() {
        ActivityController<BoxWithNoConnectivityActivity> noInternet = noInternet();
        NetworkRun.idle(126);
        // After this much idle time on the no-internet screen it sends the person back to the
        // launcher.
        assertTrue(started(noInternet.get(), LauncherUIActivity.class));
    }

    @Test
    public void ethernetUnpluggedOrRefusedIsSaid() {
        ActivityController<BoxWithNoConnectivityActivity> noInternet = noInternet();
        BoxWithNoConnectivityActivity screen = noInternet.get();
        AppRun.tap(screen.findViewById(R.id.check_box_device_ethernet));
        AppRun.tap(screen.findViewById(R.id.btn_next));
        // The box's cable is not reported as connected at this point, so Ethernet is refused with
        // the try-again dialog.
        AppRun.until(() -> NetworkRun.dialogText().contains(text(R.string.check_ethernet_tryagain)), 20000);
        NetworkRun.answerDialog(DialogInterface.BUTTON_POSITIVE);

        synchronized (box) {
            box.lanConnected = true;
        }
        AppRun.tap(screen.findViewById(R.id.btn_next));
        AppRun.until(() -> started(screen, NetworkDetailsActivity.class), 20000);
        ActivityController<? extends Activity> details = next(noInternet);
        ((android.widget.Spinner) details.get().findViewById(R.id.spinnerStatisDhcp)).setSelection(1);
        NetworkRun.idle(0);
        NetworkRun.type(details.get(), R.id.editTextIP, "10.0.0.40");
        NetworkRun.type(details.get(), R.id.editTextTitlenetworkPrefix, "40");
        save(details.get(), "Invalid IP settings");
        // A refused save leaves the box's LAN address as it was.
        assertEquals("10.0.0.23", box.lanIp.address);
        // Corrected on the same screen, the settings are saved, and the box's answer closes the
        // screen 7 s after it comes, before the 15 s fallback would.
        NetworkRun.type(details.get(), R.id.editTextTitlenetworkPrefix, "24");
        // Under Robolectric uptime follows the main looper's clock, which AppRun.until moves 50 ms
        // per loop, so the difference measures screen time, not wall time.
        long saved = SystemClock.uptimeMillis();
        AppRun.tap(details.get().findViewById(R.id.btn_save));
        AppRun.until(() -> details.get().isFinishing(), 20000);
        assertTrue(SystemClock.uptimeMillis() - saved < 15000);
        assertEquals("10.0.0.40", box.lanIp.address);
    }
}
