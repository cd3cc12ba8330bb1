package com.cyvazo.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.calrinia.promoboileselection.SelectionActivity;
import com.calrinia.prosettings.BoxSettingsActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** J17 settings hub, J18 stream quality, J19 box device info. */
@RunWith(RobolectricTestRunner.class)
public class BoxSettingsTest {

    @BeforeClass
    public static void network() {
        AppRun.network();
    }

    @Before
    public void session() {
        BoxSession.open();
    }

    /** The hub as the live screen's gear opens it. */
    private static BoxSettingsActivity hub() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BoxSettingsActivity.class);
        intent.putExtra("comingFrom", 5);
        intent.putExtra("selectionPlatform", "all");
        return AppRun.start(BoxSettingsActivity.class, intent);
    }

    @Test
    public void hubNamesTheBoxSetsTheLauncherAppAndRestoresDefaults() {
        BoxSettingsActivity hub = hub();
        assertTrue(AppRun.screenText(hub).contains("Connected to : FCP_BOX1"));
        SharedPreferences prefs = BoxSession.prefs();
        AppRun.tap(hub.findViewById(R.id.appDefaultsDowpDown));
        AppRun.tap(hub.findViewById(R.id.alwaysAskTextPro));
        assertEquals(3, prefs.getInt("launcherApp", 0));

        prefs.edit().putInt("resolution_WIDTH", 1920).putInt("resolution_HEIGHT", 1080).putBoolean("source", false).commit();
        AppRun.tap(hub.findViewById(R.id.defaultSettingsLinear));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(640, prefs.getInt("resolution_WIDTH", 0));
        assertEquals(368, prefs.getInt("resolution_HEIGHT", 0));
        assertEquals(750, prefs.getInt("bitrate_value", 0));
        assertTrue(prefs.getBoolean("source", false));
        assertEquals(1, prefs.getInt("launcherApp", 0));
        assertTrue(hub.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(hub).getResultCode());
    }

    @Test
    public void logoutEndsTheSessionAndOpensTheModeChoice() {
        BoxSettingsActivity hub = hub();
        AppRun.tap(hub.findViewById(R.id.logoutData));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((android.widget.TextView) dialog.findViewById(R.id.name)).getText().toString().contains("FCP_BOX1"));
        AppRun.tap(dialog.findViewById(R.id.button2));
        assertEquals("", BoxSession.prefs().getString("sessionKey", "x"));
        assertEquals("", BoxSession.prefs().getString("deviceID", "x"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(SelectionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("switchBoxSettings", 0));
        assertTrue(hub.isFinishing());
    }
}
