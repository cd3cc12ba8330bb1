package com.cyvazo.pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/**
 * Screens as Android runs them, for the box-pairing jobs: the screen a screen opens comes to the
 * front and the one below is paused and stopped (destroyed once it has finished), so it no longer
 * hears the box's messages or the app's broadcasts.
 */
final class PairingRun {

    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    private static android.app.Application of;

    private PairingRun() {
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        BluetoothBox.freshProcess();
        if (of != org.robolectric.RuntimeEnvironment.getApplication()) {
            controllers.clear();
            of = org.robolectric.RuntimeEnvironment.getApplication();
        }
        AppRun.freshProcess();
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** Opens the screen that the given one started last; the given one goes to the background. */
    static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("no screen started from " + from.getClass().getSimpleName());
        }
        background(from);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return start(type, next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Back on the top screen: it closes, and the one under it comes to the front again. */
    static void back(Activity top, Activity under) {
        top.onBackPressed();
        background(top);
        controllers.get(under).restart().resume();
    }

    static void background(Activity activity) {
        ActivityController<? extends Activity> controller = controllers.get(activity);
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop();
            if (activity.isFinishing()) {
                controller.destroy();
                controllers.remove(activity);
            }
        }
    }
}
