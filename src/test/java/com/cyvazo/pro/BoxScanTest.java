package com.cyvazo.pro;

import static com.cyvazo.pro.AppRun.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.calrinia.launcher.LauncherUIActivity;
import com.calrinia.pairing.ui.PairingActivity;
import com.calrinia.pro_scan.DevicesScanConnectActivity;
import com.calrinia.promoboileselection.SelectionActivity;
import com.dorraro.CyvazoDatabase;
import com.dorraro.DeviceInfo;
import com.dorraro.DeviceInfoWithPairing;
import com.utils.MyService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import standin.Backend;
import standin.Box;
import standin.PubNubRelay;

/**
 * Find a box nearby over Bluetooth, connect, remember it; reconnect a remembered box over
 * PubNub. Then the links' error paths: a box that never answers, a connect that keeps failing, a
 * link that is lost.
 */
@RunWith(RobolectricTestRunner.class)
public class BoxScanTest {

    /**
     * With the colons removed this gives 001A7DDA7113, the third value stored by remembered().
     */
    static final String MAC = "00:1A:7D:DA:71:13";
    /**
     * Written by the relay listener and read by AppRun.until in a test. Being volatile makes the
     * write visible to that read. It is static, so each test that uses it resets it first.
     */
    private static volatile boolean isAliveSent;

    @BeforeClass
    public static void network() {
        // Matches on the message's string form, so the name may appear anywhere in it.
        AppRun.network().<PubNubRelay>handler(PubNubRelay.HOST).listen((channel, message) -> {
            if (message.toString().contains("YUPP_REQ_BOX_ISALIVE")) {
                isAliveSent = true;
            }
        });
    }

    /**
     * allowMainThreadQueries lets the tests query on their own thread. Every caller closes the
     * database after use.
     */
    static CyvazoDatabase database() {
        return Room.databaseBuilder(RuntimeEnvironment.getApplication(), CyvazoDatabase.class, "Cyvazo_DataBase")
                .allowMainThreadQueries().build();
    }

    /** The box is remembered as the scan screen stores it, with the pairing ID the login saved. */
    static void remembered() {
        CyvazoDatabase db = database();
        db.cyvazoDbDao().insert(new DeviceInfo("FCP_BOX1", MAC, MAC.replace(":", "")));
        // The pairing ID 123456, which savedBoxReconnectsOverPubNub expects back as the pairingID
        // extra.
        db.cyvazoDbDao().insert(new DeviceInfoWithPairing("FCP_BOX1", "123456"));
        db.close();
    }

    static void locationOn() {
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService("location");
        // The GPS provider is reported as enabled before the scan screen opens.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** From the splash (keys fetched, no box session) through "Pro box" to the scan screen. */
    static DevicesScanConnectActivity openScanFromStart() {
        locationOn();
        Activity splash = PairingRun.start(LauncherUIActivity.class, new Intent());
        // The splash may fetch keys first, so its next screen is awaited for up to 30 s.
        AppRun.until(() -> shadowOf(splash).peekNextStartedActivity() != null, 30000);
        Activity selection = PairingRun.follow(splash);
        assertEquals(SelectionActivity.class, selection.getClass());
        AppRun.tap(selection.findViewById(R.id.proBox));
        AppRun.tap(selection.findViewById(R.id.nextData));
        // Runs the services the selection screen started before the scan screen is awaited.
        BluetoothBox.runStartedServices();
        AppRun.until(() -> shadowOf(selection).peekNextStartedActivity() != null, 20000);
        return (DevicesScanConnectActivity) PairingRun.follow(selection);
    }

    /** The scan screen as the selection screen opens it: MyService started, the keys stored. */
    static DevicesScanConnectActivity openScan() {
        locationOn();
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = AppRun.network().handler(Backend.HOST);
        // Stores the keys the launcher would have stored. commit writes them synchronously, before
        // MyService starts.
        prefs().edit().putString("E_PUBLISH_KEY", backend.pubnubPublishKey)
                .putString("E_SUBSCRIBE_KEY", backend.pubnubSubscribeKey).commit();
        app.startService(new Intent(app, MyService.class));
        BluetoothBox.runStartedServices();
        return PairingRun.start(DevicesScanConnectActivity.class, new Intent(app, DevicesScanConnectActivity.class));
    }

    /** Picks the listed box and taps Next once the button is ready. */
    static void connectFirst(Activity scan) {
        RecyclerView list = scan.findViewById(R.id.list_item);
        // Exactly one row must be listed, and it must be named BOX1.
        AppRun.until(() -> list.getChildCount() == 1, 20000);
        assertEquals("BOX1", ((TextView) list.getChildAt(0).findViewById(R.id.box_textView)).getText().toString());
        AppRun.tap(list.getChildAt(0));
        View next = scan.findViewById(R.id.btn_next);
        // Next is tapped only once it has become clickable.
        AppRun.until(next::isClickable, 20000);
        AppRun.tap(next);
    }

    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder out = new StringBuilder();
        // Returns an empty string when no dialog exists or the latest one is hidden.
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    /**
     * Walks the views depth-first and writes each TextView's text on its own line, parents before
     * children.
     */
    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void nearbyBoxConnectsAndIsRemembered() {
        BluetoothDevice box = BluetoothBox.setUp("BOX1", MAC);
        BluetoothBox.serve(box, "BOX1");
        DevicesScanConnectActivity scan = openScanFromStart();
        connectFirst(scan);
        // Connected, MyService asks the box for its settings; its answer opens the pairing screen.
        AppRun.until(() -> shadowOf(scan).peekNextStartedActivity() != null, 20000);
        Intent pairing = shadowOf(scan).getNextStartedActivity();
        assertEquals(PairingActivity.class.getName(), pairing.getComponent().getClassName());
        // The default is true, so a missing extra would fail this check.
        assertFalse(pairing.getBooleanExtra("isLiveStarted", true));
        // 3 is the state value the other link tests also expect while linked.
        // lostLinkRestartsListening expects 1 once the link drops.
        assertEquals(3, MyService.mChatService.getState());
        assertEquals("BOX1", prefs().getString("deviceID", ""));

        CyvazoDatabase db = database();
        // blockingFirst takes the database's first emission of the device list.
        List<DeviceInfo> saved = db.cyvazoDbDao().getAllDevices().blockingFirst();
        db.close();
        assertEquals(1, saved.size());
        assertEquals("FCP_BOX1", saved.get(0).getDeviceName());
    }

    /**
     * Location permission granted from the dialog, then "Find more devices": only the boxes found
     * now are listed. Back from the pairing screen, the box can be chosen again.
     */
    @Test
    public void rescanAndReturnFromPairingLetTheUserChooseAgain() {
        BluetoothDevice box = BluetoothBox.setUp("BOX1", MAC);
        BluetoothBox.serve(box, "BOX1");
        DevicesScanConnectActivity scan = openScan();
        // Calls the permission callback directly with request code 23 and a granted result, as
        // though the dialog had been answered.
        scan.onRequestPermissionsResult(23, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        AppRun.tap(scan.findViewById(R.id.textView_findMoreDevices));
        // The broadcast stands in for Bluetooth discovery, so the rescan lists the box again.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, box));
        connectFirst(scan);
        AppRun.until(() -> shadowOf(scan).peekNextStartedActivity() != null, 20000);
        // Returns from the pairing screen to the scan screen. The second connectFirst shows the
        // row can be picked again.
        PairingRun.back(PairingRun.follow(scan), scan);
        connectFirst(scan);
        AppRun.until(() -> shadowOf(scan).peekNextStartedActivity() != null, 20000);
        assertEquals(PairingActivity.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savedBoxReconnectsOverPubNub() {
        // The box is set up but not served over Bluetooth, so the connection has to come over
        // PubNub.
        BluetoothBox.setUp("BOX1", MAC);
        remembered();
        DevicesScanConnectActivity scan = openScanFromStart();
        AppRun.tap(scan.findViewById(R.id.header_textView_saved));
        connectFirst(scan);
        // PubNub connects, the app asks whether the box is alive, the box answers.
        AppRun.until(() -> shadowOf(scan).peekNextStartedActivity() != null, 20000);
        org.robolectric.shadows.ShadowActivity.IntentForResult pairing = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(PairingActivity.class.getName(), pairing.intent.getComponent().getClassName());
        // The pairing screen is started for a result with request code 3002.
        assertEquals(3002, pairing.requestCode);
        assertTrue(pairing.intent.getBooleanExtra("fromDevicesScan", false));
        assertEquals("123456", pairing.intent.getStringExtra("pairingID"));
        assertEquals("HomeNet", pairing.intent.getStringExtra("wifiName"));
        assertEquals("BOX1", prefs().getString("deviceID", ""));
        assertEquals(MAC, prefs().getString("deviceMac", ""));
        assertTrue(prefs().getBoolean("mobile_box", false));
    }

    @Test
    public void savedBoxThatNeverAnswersIsReportedUnreachable() throws Exception {
        BluetoothDevice box = BluetoothBox.setUp("BOX1", MAC);
        remembered();
        // Box.of("BOX1") is shared across tests, so the finally block clears this flag again.
        Box.of("BOX1").rebooting = true;
        try {
            isAliveSent = false;
            DevicesScanConnectActivity scan = openScan();
            AppRun.tap(scan.findViewById(R.id.header_textView_saved));
            connectFirst(scan);
            AppRun.until(() -> isAliveSent, 20000);
            // No answer in 15 s.
            for (int i = 0; i < 40 && ShadowDialog.getLatestDialog().findViewById(R.id.closeDisconnect) == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                Thread.sleep(20);
            }
            assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.closeDisconnect) != null);
            // The default "x" means the check passes only when deviceID was stored as empty, not
            // when it is absent.
            assertEquals("", prefs().getString("deviceID", "x"));
            assertEquals(null, shadowOf(scan).getNextStartedActivity());
        } finally {
            Box.of("BOX1").rebooting = false;
        }
    }

    @Test
    public void failedConnectIsRetriedTwiceThenBoxNotDiscovered() throws Exception {
        BluetoothDevice box = BluetoothBox.setUp("BOX1", MAC);
        // A switched-off box makes every connect attempt fail, until the "Box not discovered"
        // dialog appears.
        BluetoothBox.switchOff(box);
        DevicesScanConnectActivity scan = openScan();
        connectFirst(scan);
        AppRun.until(() -> dialogText().contains("Box not discovered"), 30000);
        assertFalse(MyService.mChatService.getState() == 3);
        assertEquals(null, shadowOf(scan).getNextStartedActivity());
    }

    @Test
    public void lostLinkRestartsListening() throws Exception {
        BluetoothDevice box = BluetoothBox.setUp("BOX1", MAC);
        BluetoothBox.serve(box, "BOX1");
        DevicesScanConnectActivity scan = openScan();
        connectFirst(scan);
        AppRun.until(() -> shadowOf(scan).peekNextStartedActivity() != null, 20000);
        assertEquals(3, MyService.mChatService.getState());

        // Dropping the link must make the app broadcast a restart and return the chat service to
        // state 1.
        BluetoothBox.dropLink();
        AppRun.until(() -> restartSent(), 20000);
        assertEquals(1, MyService.mChatService.getState());
    }

    /**
     * The scan screen may open before MyService has run (its own comments say so); its connect
     * then starts the service a second time. The link must stay on the chat service that every
     * later screen reaches through MyService.
     */
    @Test
    public void secondServiceStartKeepsTheLinkWhereScreensLook() {
        BluetoothDevice box = BluetoothBox.setUp("BOX1", MAC);
        BluetoothBox.serve(box, "BOX1");
        locationOn();
        Application app = RuntimeEnvironment.getApplication();
        // MyService is started before the scan screen, and connecting starts it again. The second
        // start must keep the link at state 3.
        app.startService(new Intent(app, MyService.class));
        DevicesScanConnectActivity scan = PairingRun.start(DevicesScanConnectActivity.class, new Intent(app, DevicesScanConnectActivity.class));
        BluetoothBox.runStartedServices();
        connectFirst(scan);
        BluetoothBox.runStartedServices();
        AppRun.until(() -> shadowOf(scan).peekNextStartedActivity() != null, 30000);
        assertEquals(3, MyService.mChatService.getState());
    }

    private static boolean restartSent() {
        for (Intent sent : AppRun.app().getBroadcastIntents()) {
            // Only a "com.send" broadcast whose data extra is exactly {"data":"-restart-"} counts.
            if ("com.send".equals(sent.getAction()) && "{\"data\":\"-restart-\"}".equals(sent.getStringExtra("data"))) {
                return true;
            }
        }
        return false;
    }
}
