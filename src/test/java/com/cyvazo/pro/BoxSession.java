package com.cyvazo.pro;

import static com.cyvazo.pro.AppRun.prefs;

import android.content.SharedPreferences;

import com.calrinia.Controller;
import com.calrinia.CyvazoPresenterAbstract;
import com.calrinia.launcher.modelbean.KeysBean;
import com.calrinia.launcher.session.SessionBeanNew;
import com.calrinia.pairing.requestmodel.PairingBean;
import com.melvazo.api.NetworkInterface;
import com.utils.ExtendedDataHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;
import standin.Backend;

/**
 * The state a box login leaves (settings area): the keys the launcher stores, the session the
 * pairing screen stores for box BOX1 (pairing ID 123456) through the app's own code, the paired
 * box, and PubNub opened on the box's channel, as the app does before any box screen opens.
 */
final class BoxSession {

    private BoxSession() {
    }

    static Controller controller() {
        return (Controller) RuntimeEnvironment.getApplication();
    }

    static void open() {
        open(false);
    }

    /**
     * Logs the box in against the stand-in backend, its owner premium (MULTI_DESTINATION) or not,
     * and opens PubNub; waits until it is connected.
     */
    static void open(boolean premium) {
        AppRun.freshProcess();
        Backend backend = AppRun.network().handler(Backend.HOST);
        backend.setFeature("owner@example.com", "MULTI_DESTINATION", premium);
        NetworkInterface api = new Retrofit.Builder().baseUrl("https://api.backend.example")
                .addConverterFactory(JacksonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(NetworkInterface.class);
        SharedPreferences.Editor editor = prefs().edit();
        try {
            KeysBean keys = api.getAppKeys().blockingFirst();
            editor.putString("E_PUBLISH_KEY", Controller.decrypt(keys.getPubnubPublishKey()));
            editor.putString("E_SUBSCRIBE_KEY", Controller.decrypt(keys.getPubnubSubscribeKey()));
            editor.putString("andLanvaRelKey", Controller.decrypt(keys.getAndLanvaRelKey()));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        editor.putBoolean("mobile_box", true).putString("deviceID", "BOX1").putString("deviceName", "FCP_BOX1");
        editor.putBoolean("upDate", true).commit();
        PairingBean pairing = new PairingBean();
        pairing.setDevice("AND");
        pairing.setBoxId("BOX1");
        pairing.setPairingPassword("123456");
        SessionBeanNew session = api.getProLoginResponse(pairing).blockingFirst();
        backend.setFeature("owner@example.com", "MULTI_DESTINATION", false);
        new CyvazoPresenterAbstract() {
        }.showSessionBeanData(session, editor);

        Heard heard = listen();
        controller().initPubNub("BOX1");
        untilHeard(heard);
    }

    static Heard listen() {
        return hear("YUPP_PUBNUB_SUCCESS");
    }

    /** Starts listening, beside the app's screens, for a box message of the given name. */
    static Heard hear(String method) {
        Heard heard = new Heard(method);
        EventBus.getDefault().register(heard);
        return heard;
    }

    /** Waits until the message listened for has come. */
    static void untilHeard(Heard heard) {
        AppRun.until(() -> heard.yes, 20000);
        EventBus.getDefault().unregister(heard);
    }

    /** Hears the messages the Controller posts; "yes" once one of the name given has come. */
    public static class Heard {
        private final String method;
        volatile boolean yes;

        Heard(String method) {
            this.method = method;
        }

        @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
        public void onEvent(ExtendedDataHolder holder) {
            yes |= holder.getJsonObject().optString("METHOD_NAME").equals(method);
        }
    }

    /** Lets the screen's clock run, a second a step, until the condition holds (its timeouts). */
    static void untilClock(java.util.function.BooleanSupplier condition, int seconds) {
        for (int i = 0; i < seconds && !condition.getAsBoolean(); i++) {
            AppRun.until(() -> true, 1000);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        AppRun.until(condition, 1000);
    }

    /** The texts a dialog shows, one per line. */
    static String dialogText(android.app.Dialog dialog) {
        StringBuilder out = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(android.view.View view, StringBuilder out) {
        if (view instanceof android.widget.TextView) {
            out.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Opens the screen of the given type that the given one started, passing over any others. */
    static <T extends android.app.Activity> T follow(android.app.Activity from, Class<T> type) {
        android.content.Intent next;
        while ((next = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent().getClassName().equals(type.getName())) {
                return AppRun.start(type, next);
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    /**
     * Ends the test's PubNub client at once (the next app's start would end it too); the screens'
     * EventBus goes with the app (AppRun.freshProcess).
     */
    static void close() {
        controller().clearPubnub(BoxSession.class);
    }
}
