/*
 * Drives screens that share common behaviour under Robolectric and checks what a person would see:
 * a server clock offset saved in preferences, a session-expired alert whose Ok clears the session
 * keys and opens the launcher, an HDMI popup that comes and goes with the box's input, and a
 * connection-lost dialog whose negative button logs out. The backend and the box BOX1 live for the
 * whole JVM, so the After method puts back the clock offset and the box flags that single tests
 * change.
 */
package com.cyvazo.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.calrinia.events.EventsListActivity;
import com.calrinia.launcher.LauncherUIActivity;
import com.calrinia.overlay.GraphicsActivity;
import com.calrinia.pro_deviceinfo.DeviceInfoActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Box;

/** The actions every screen shares (BaseActivity): logout, HDMI popup, connection lost, server time. */
@RunWith(RobolectricTestRunner.class)
public class BoxActionsTest {

    @BeforeClass
    public static void network() {
        // The network must exist before any screen builds an HTTPS client; later calls return the
        // same instance.
        AppRun.network();
    }

    @After
    public void reset() {
        // Without this reset a shifted clock, a rebooting box or a missing HDMI input would carry
        // into the next test.
        AppRun.backend().clockOffsetMillis = 0;
        Box box = Box.of("BOX1");
        // The box's fields are changed under its lock because background threads answer the app's
        // requests from the same box.
        synchronized (box) {
            box.rebooting = false;
            box.hdmiConnected = true;
        }
    }

    /** A screen resumes: the phone's clock is compared with the server's, and the offset is kept. */
    @Test
    public void serverTimeOffset() {
        LiveRun.mobileLogin("user@example.com", "secret1");
        AppRun.backend().clockOffsetMillis = 90000;
        // Removing the key makes the wait below end only when this resume writes a new value, not
        // on one left by an earlier test.
        AppRun.prefs().edit().remove("differencevalueTimeData").commit();
        AppRun.start(EventsListActivity.class, new Intent());
        LiveRun.until(() -> AppRun.prefs().contains("differencevalueTimeData"));
        long offset = AppRun.prefs().getLong("differencevalueTimeData", 0);
        System.out.println("== offset " + offset);
        // With the server 90 000 ms off, the saved value must lie between -95 000 and -85 000,
        // leaving 5 s for the request's own time.
        assertTrue("offset " + offset, offset < -85000 && offset > -95000);
    }

    /** The session expired (summary id 8): the alert's Ok logs out at the server and opens the splash. */
    @Test
    public void sessionExpiredLogsOut() {
        LiveRun.mobileLogin("user@example.com", "secret1");
        AppRun.backend().expireSessions();
        Activity events = AppRun.start(EventsListActivity.class, new Intent());
        LiveRun.until(() -> LiveRun.dialogSaying("Your session has expired") != null);
        Dialog alert = LiveRun.dialogSaying("Your session has expired");
        AppRun.tap(LiveRun.button(alert, Dialog.BUTTON_POSITIVE));
        // The default "x" makes these fail if the keys were removed instead of being set to empty
        // strings.
        assertEquals("", AppRun.prefs().getString("sessionKey", "x"));
        assertEquals("", AppRun.prefs().getString("userId", "x"));
        LiveRun.until(events::isFinishing);
        assertEquals(LauncherUIActivity.class.getName(), shadowOf(events).getNextStartedActivity().getComponent().getClassName());
    }

    /** The box loses and regains its HDMI input while a screen shows: the popup opens, then goes. */
    @Test
    public void hdmiPopup() {
        LiveRun.boxLogin();
        Activity graphics = AppRun.start(GraphicsActivity.class, new Intent().putExtra("vluesUpdated", true));
        Box.of("BOX1").setHdmiConnected(false);
        // The popup is recognised by its header view, so any dialog holding that view ends the
        // wait.
        LiveRun.until(() -> LiveRun.dialogWith(R.id.header_textView) != null);
        Dialog popup = LiveRun.dialogWith(R.id.header_textView);
        assertEquals("No video input found. Connect a camera to the HDMI IN port of the box and try again.",
                ((TextView) popup.findViewById(R.id.header_textView)).getText().toString());
        Box.of("BOX1").setHdmiConnected(true);
        LiveRun.until(() -> !popup.isShowing());
        assertFalse(graphics.isFinishing());
    }

    /** The box does not answer: the connection-lost dialog names it, and Close logs out. */
    @Test
    public void connectionLost() {
        LiveRun.boxLogin();
        Box.of("BOX1").rebooting = true;
        Activity info = AppRun.start(DeviceInfoActivity.class, new Intent());
        LiveRun.until(() -> LiveRun.dialogSaying("Unable to Connect to your Cyvazo Pro box.") != null);
        Dialog lost = LiveRun.dialogSaying("Unable to Connect to your Cyvazo Pro box.");
        // The title ends with the name the phone knows the box by, FCP_ followed by the box id.
        assertTrue(((TextView) lost.findViewById(R.id.tile)).getText().toString().endsWith("Box : FCP_BOX1"));
        AppRun.tap(LiveRun.button(lost, Dialog.BUTTON_NEGATIVE));
        assertEquals("", AppRun.prefs().getString("sessionKey", "x"));
        LiveRun.until(info::isFinishing);
        assertEquals(LauncherUIActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }
}
