package com.cyvazo.pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.util.function.BooleanSupplier;

import standin.StandInNetwork;

/** Runs the app as a user would: the stand-in network first, then screens from their intents. */
public final class AppRun {

    private static StandInNetwork network;

    private AppRun() {
    }

    /** Starts the stand-in network once per JVM, before any HTTPS client of the app is built. */
    public static synchronized StandInNetwork network() {
        if (network == null) {
            try {
                network = StandInNetwork.startDefault(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return network;
    }

    private static android.app.Application process;

    /**
     * Each test runs a new app, as a new process would. What the previous test's app left in this
     * JVM ends here: its PubNub client, and the default EventBus with its screens' subscriptions.
     * A new process has a new EventBus; the old one may also hold a main-thread delivery whose
     * looper message Robolectric dropped between tests, after which it would deliver nothing on
     * the main thread again. Then the new app starts as on a device: with an ANDROID_ID and the
     * manifest's provider (the Facebook SDK's init) run.
     */
    public static void freshProcess() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        if (process == app) {
            return;
        }
        if (process != null) {
            ((com.calrinia.Controller) process).clearPubnub(AppRun.class);
            try {
                java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
                bus.setAccessible(true);
                bus.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        process = app;
        android.content.ContentResolver resolver = app.getContentResolver();
        if (android.provider.Settings.Secure.getString(resolver, android.provider.Settings.Secure.ANDROID_ID) == null) {
            android.provider.Settings.Secure.putString(resolver, android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        }
        if (!com.facebook.FacebookSdk.isInitialized()) {
            Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class,
                    "com.cyvazo.pro.FacebookInitProvider");
        }
    }

    public static android.content.SharedPreferences prefs() {
        return org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("SHAREDPREF_NAME_CYVAZO", 0);
    }

    public static standin.Backend backend() {
        return network().handler(standin.Backend.HOST);
    }

    public static standin.SignIn signIn() {
        return network().handler("accounts.google.com");
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        freshProcess();
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /** Opens the screen that the given one started last, with the intent it gave. */
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("no screen started from " + from.getClass().getSimpleName());
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return start(type, next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A person's tap: a second after the last one (the screens ignore double taps), then what it runs. */
    public static void tap(View view) {
        freshProcess();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and waits for background work) until the condition holds. */
    public static void until(BooleanSupplier condition, long millis) {
        freshProcess();
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The texts the screen shows, as a person reads them, one per line. */
    public static String screenText(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static String lastToast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    static ShadowApplication app() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication());
    }
}
