package com.cyvazo.pro;

import static com.cyvazo.pro.AppRun.prefs;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.utils.MyService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.Box;

/**
 * The box-network screens as Android runs them: the screen below pauses while another is on top,
 * and gets its result back when that one finishes; the box is logged in and reached over Bluetooth.
 */
final class NetworkRun {

    static final String MAC = "00:1A:7D:DA:71:13";

    private NetworkRun() {
    }

    /** The prefs that the scan screen, the keys fetch and a box login leave behind. */
    static void boxLoggedIn() {
        AppRun.freshProcess();
        prefs().edit().putString("deviceID", "BOX1").putString("deviceName", "BOX1").putString("deviceMac", MAC)
                .putString("sessionKey", "session-1").putString("userId", "1").putString("loginUserId", "1")
                .putString("boxID", "BOX1").putString("userType", "Non_Premium").putBoolean("mobile_box", true)
                .putString("E_PUBLISH_KEY", "pub-c-standin").putString("E_SUBSCRIBE_KEY", "sub-c-standin").commit();
    }

    /** The box "FCP_BOX1" paired and connected over Bluetooth (MyService's link), as the scan screen leaves it. */
    static BluetoothDevice bluetoothLinked() {
        BluetoothDevice device = BluetoothBox.setUp("BOX1", MAC);
        RuntimeEnvironment.getApplication().startService(new Intent(RuntimeEnvironment.getApplication(), MyService.class));
        BluetoothBox.runStartedServices();
        BluetoothBox.serve(device, "BOX1");
        MyService.mChatService.connect(device);
        AppRun.until(() -> MyService.mChatService.getState() == 3, 20000);
        // MyService asks the box for its settings on connect; let that answer go by.
        AppRun.until(NetworkRun::settingsAnswered, 20000);
        return device;
    }

    private static boolean settingsAnswered() {
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            String data = sent.getStringExtra("data");
            if (data != null && data.contains("IS_WIFI_CONNECTED")) {
                return true;
            }
        }
        return false;
    }

    /** The box back as the stand-in network made it. */
    static void resetBox() {
        Box box = Box.of("BOX1");
        synchronized (box) {
            for (Box.Network network : box.networks) {
                network.saved = network.ssid.equals("HomeNet");
            }
            box.joined = "HomeNet";
            box.wifiIp.dhcp = true;
            box.wifiIp.address = "192.168.1.23";
            box.wifiIp.gateway = "192.168.1.1";
            box.wifiIp.prefix = "24";
            box.wifiIp.dns1 = "192.168.1.1";
            box.wifiIp.dns2 = "";
            box.lanConnected = false;
            box.lanIp.dhcp = true;
            box.lanIp.address = "10.0.0.23";
            box.lanIp.gateway = "10.0.0.1";
            box.lanIp.dns1 = "10.0.0.1";
            box.rebooting = false;
            box.hotspotPassword = "fcp12345";
            box.network("FCP_BOX1").password = box.hotspotPassword;
        }
    }

    private static final java.util.List<ActivityController<? extends Activity>> OPENED = new java.util.ArrayList<>();

    static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        AppRun.freshProcess();
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        return controller;
    }

    /** Closes the screens a test left open (they would still hear the box's messages) and the Bluetooth link. */
    static void closeAll() {
        for (ActivityController<? extends Activity> controller : OPENED) {
            if (!controller.get().isDestroyed()) {
                // A screen beneath another is already paused and stopped.
                try {
                    controller.pause().stop();
                } catch (RuntimeException alreadyStopped) {
                    // nothing more to stop
                }
                controller.destroy();
            }
        }
        OPENED.clear();
        if (MyService.mChatService != null) {
            MyService.mChatService.stop();
        }
    }

    /** Opens the screen the given one started last; the given one pauses and stops beneath it. */
    static ActivityController<? extends Activity> next(ActivityController<? extends Activity> from) {
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no screen started from " + from.get().getClass().getSimpleName());
        }
        if (!from.get().isFinishing()) {
            from.pause().stop();
        } else {
            from.pause().stop().destroy();
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return open(type, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The finished screen goes away and the one beneath gets its result and comes back. */
    static void back(ActivityController<? extends Activity> top, ActivityController<? extends Activity> below) {
        Activity finished = top.get();
        if (!finished.isFinishing()) {
            throw new AssertionError(finished.getClass().getSimpleName() + " did not finish");
        }
        top.pause().stop().destroy();
        below.restart().start();
        shadowOf(below.get()).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        below.resume();
        idle(0);
    }

    /** Advances the clock by the given seconds, running what falls due. */
    static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Lets the clock run, a second at a time, until the condition holds (for the screens' long timeouts). */
    static void untilClock(java.util.function.BooleanSupplier condition, long maxSeconds) {
        for (long second = 0; !condition.getAsBoolean(); second++) {
            if (second > maxSeconds) {
                throw new AssertionError("timed out after " + maxSeconds + " s of the clock");
            }
            idle(1);
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Taps the row or control that shows the given text. */
    static void tapText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("\"" + text + "\" is not on " + activity.getClass().getSimpleName() + ":\n" + AppRun.screenText(activity));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        AppRun.tap(view);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Presses a button of the dialog shown last. */
    static void answerDialog(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        idle(0);
    }

    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder out = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
