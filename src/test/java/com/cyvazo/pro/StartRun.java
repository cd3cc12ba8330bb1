package com.cyvazo.pro;

import static com.cyvazo.pro.AppRun.backend;
import static com.cyvazo.pro.AppRun.prefs;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.calrinia.Controller;
import com.calrinia.pairing.ui.PairingActivity;
import com.calrinia.socialselection.SocialThingsActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the start-up area's tests. */
final class StartRun {

    private StartRun() {
    }

    private static final List<ActivityController<? extends Activity>> SCREENS = new ArrayList<>();

    /**
     * AppRun.start, keeping the screen so that it can be closed as Android closes it: a finished
     * screen is paused, stopped and destroyed (it then leaves EventBus and drops its timers).
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        closeFinished();
        AppRun.freshProcess();
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        SCREENS.add(screen);
        return screen.get();
    }

    static void closeFinished() {
        for (ActivityController<? extends Activity> screen : new ArrayList<>(SCREENS)) {
            if (screen.get().isFinishing()) {
                close(screen);
            }
        }
    }

    /**
     * After each test: closes every screen it opened and the app's PubNub client, since EventBus
     * and the stand-in network outlive the test.
     */
    static void closeAll() {
        for (ActivityController<? extends Activity> screen : new ArrayList<>(SCREENS)) {
            close(screen);
        }
        ((Controller) RuntimeEnvironment.getApplication()).clearPubnub(StartRun.class);
    }

    private static void close(ActivityController<? extends Activity> screen) {
        SCREENS.remove(screen);
        screen.pause().stop().destroy();
    }

    /** The intent of the screen the given one started next, taken off the started list. */
    static Intent started(Activity from) {
        closeFinished();
        AppRun.until(() -> shadowOf(from).peekNextStartedActivity() != null, 20000);
        return shadowOf(from).getNextStartedActivity();
    }

    static String startedName(Activity from) {
        return started(from).getComponent().getClassName();
    }

    /** Opens the screen the given one starts, once it has started one, with the intent it gave. */
    static Activity next(Activity from) {
        Intent intent = started(from);
        try {
            return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The latest dialog once it holds the view with the given id. */
    static Dialog dialogWith(int id) {
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null, 20000);
        return ShadowDialog.getLatestDialog();
    }

    /** Pairs box BOX1 as the scan screen (its prefs) and the pairing screen do it: a saved box session. */
    static void pairBox() {
        prefs().edit().putString("deviceID", "BOX1").putString("deviceName", "FCP_BOX1").commit();
        Intent toPairing = new Intent(RuntimeEnvironment.getApplication(), PairingActivity.class);
        toPairing.putExtra("fromLauncher", true);
        PairingActivity pairing = start(PairingActivity.class, toPairing);
        ((EditText) pairing.findViewById(R.id.editText_pairId)).setText("123456");
        AppRun.tap(pairing.findViewById(R.id.btn_next));
        assertEquals(SocialThingsActivity.class.getName(), startedName(pairing));
    }
}
