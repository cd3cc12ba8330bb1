package com.cyvazo.pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;

import com.calrinia.login.ui.ProLoginActivity;
import com.calrinia.pairing.ui.PairingActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.Backend;

/** Sessions for the live screens, reached the way the app reaches them. */
final class LiveRun {

    private LiveRun() {
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SHAREDPREF_NAME_CYVAZO", 0);
    }

    static Backend backend() {
        return (Backend) AppRun.network().handler(Backend.HOST);
    }

    /** What the splash stores from /config/keys (PubNub keys, player licence, cookie and GDPR texts). */
    static void keys() {
        prefs().edit().putString("E_PUBLISH_KEY", backend().pubnubPublishKey)
                .putString("E_SUBSCRIBE_KEY", backend().pubnubSubscribeKey)
                .putString("andLanvaRelKey", "standin").putString("CookieURL", backend().cookieURL)
                .putString("cookieMessage", backend().cookieMessage)
                .putString("gdprMessage", backend().gdprMessage).commit();
    }

    /** Mobile login on ProLoginActivity, with the consent step; returns the screen it opens. */
    static Activity mobileLogin(String email, String password) {
        keys();
        ProLoginActivity login = AppRun.start(ProLoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.editTextEmail)).setText(email);
        ((EditText) login.findViewById(R.id.edittextPassword)).setText(password);
        AppRun.tap(login.findViewById(R.id.btn_save));
        until(() -> login.isFinishing() || dialogWith(R.id.btn_next) != null);
        Dialog consent = dialogWith(R.id.btn_next);
        if (!login.isFinishing() && consent != null) {
            CheckBox box = consent.findViewById(R.id.checkBox);
            if (box.getVisibility() == android.view.View.VISIBLE && !box.isChecked())
                box.performClick();
            AppRun.tap(consent.findViewById(R.id.btn_next));
            until(login::isFinishing);
        }
        return AppRun.follow(login);
    }

    /** A box session: the box BOX1 found (prefs a scan writes), then its pairing ID on PairingActivity. */
    static Activity boxLogin() {
        keys();
        prefs().edit().putString("deviceID", "BOX1").putString("deviceName", "FCP_BOX1")
                .putBoolean("mobile_box", true).commit();
        Intent intent = new Intent().putExtra("fromDevicesScan", true);
        PairingActivity pairing = AppRun.start(PairingActivity.class, intent);
        ((EditText) pairing.findViewById(R.id.editText_pairId)).setText("123456");
        AppRun.tap(pairing.findViewById(R.id.btn_next));
        until(pairing::isFinishing);
        return AppRun.follow(pairing);
    }

    /** Runs the app until the condition holds (20 s at most); a time-out tells the last toast. */
    static void until(java.util.function.BooleanSupplier condition) {
        try {
            AppRun.until(condition, 20000);
        } catch (AssertionError e) {
            throw new AssertionError("timed out; last toast: " + AppRun.lastToast());
        }
    }

    /** The latest dialog still showing, if it holds the view. */
    static Dialog dialogWith(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null ? dialog : null;
    }

    /** A button of an alert (platform or AppCompat). */
    static android.widget.Button button(Dialog dialog, int which) {
        return dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(which)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(which);
    }

    static Activity next(Activity from) {
        return AppRun.follow(from);
    }

    static Intent nextIntent(Activity from) {
        return shadowOf(from).peekNextStartedActivity();
    }
}
