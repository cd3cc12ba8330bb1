package com.cyvazo.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrinia.launcher.LauncherUIActivity;

import com.calrinia.pro_updates.DownloadingFirmwareActivity;
import com.calrinia.socialselection.SocialThingsActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.Box;
import standin.Updates;

/** The box's firmware/app update check, the update prompt and the OTA progress. */
@RunWith(RobolectricTestRunner.class)
public class BoxUpdatesTest {

    @BeforeClass
    public static void network() {
        AppRun.network();
    }

    @After
    public void resetBox() {
        BoxSession.close();
        Box box = Box.of("BOX1");
        box.firmwareVersion = "1.4.2";
        box.appVersionCode = 231;
        box.otaFailure = null;
        Updates.forceUpgrade = true;
    }

    /** The screen the box login leads to (a non-premium owner), where the check runs. */
    private static Activity streamingTargets() {
        BoxSession.open();
        AppRun.prefs().edit().putBoolean("checkFirmWareDetails", true).commit();
        return AppRun.start(SocialThingsActivity.class, new Intent());
    }

    private static AlertDialog shownDialog(String text) {
        AppRun.until(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof AlertDialog && dialog.isShowing() && text(dialog).contains(text);
        }, 20000);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog) {
        return BoxSession.dialogText(dialog);
    }

    @Test
    public void firmwareUpdateRunsToInstalled() {
        Activity targets = streamingTargets();
        AlertDialog check = shownDialog(RuntimeEnvironment.getApplication().getString(R.string.firmwarecheckmessage));
        AppRun.tap(check.getButton(AlertDialog.BUTTON_POSITIVE));
        // Ten seconds later the box is told to restart; back up, it tells of the update.
        BoxSession.untilClock(() -> Box.of("BOX1").rebooting, 12);
        AlertDialog notice = shownDialog("Firmware Update");
        AppRun.tap(notice.getButton(AlertDialog.BUTTON_POSITIVE));
        Activity progress = AppRun.follow(targets);
        assertEquals(DownloadingFirmwareActivity.class, progress.getClass());
        ProgressBar bar = progress.findViewById(R.id.progreeBar);
        AppRun.until(() -> percentage(progress).equals("25%"), 20000);
        assertEquals(13107200, bar.getProgress());
        shownDialog(progress.getString(R.string.firmware_installation_time));
        // The box restarts into the new firmware and drops the link: the app logs out by itself.
        BoxSession.untilClock(() -> AppRun.prefs().getString("sessionKey", "").isEmpty(), 10);
        AppRun.until(() -> "1.5.0".equals(Box.of("BOX1").firmwareVersion), 20000);
    }

    /** An app update the server forces: no "remind later", the box updates without being asked. */
    @Test
    public void forcedAppUpdateRunsWithoutAsking() {
        Box.of("BOX1").firmwareVersion = "1.5.0";
        Activity targets = streamingTargets();
        AlertDialog check = shownDialog(RuntimeEnvironment.getApplication().getString(R.string.appupdatecheck));
        AppRun.tap(check.getButton(AlertDialog.BUTTON_POSITIVE));
        BoxSession.untilClock(() -> Box.of("BOX1").rebooting, 12);
        AlertDialog notice = shownDialog("Device App Update");
        assertFalse(notice.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
        AppRun.tap(notice.getButton(AlertDialog.BUTTON_POSITIVE));
        Activity progress = AppRun.follow(targets);
        shownDialog(progress.getString(R.string.success_appupdates));
        assertEquals(240, Box.of("BOX1").appVersionCode);
    }

    /**
     * With the box app as the default launcher app, the splash connects to the box; a notice
     * reaching it there opens the progress screen with it, and the OTA starts.
     */
    @Test
    public void noticeOnTheSplashStartsTheUpdate() {
        BoxSession.open();
        AppRun.prefs().edit().putInt("launcherApp", 3).commit();
        BoxSession.Heard reopened = BoxSession.listen();
        Activity splash = AppRun.start(LauncherUIActivity.class, new Intent());
        BoxSession.untilHeard(reopened);
        Box.of("BOX1").notifyUpdate();
        AppRun.tap(shownDialog("Firmware Update").getButton(AlertDialog.BUTTON_POSITIVE));
        Activity progress = BoxSession.follow(splash, DownloadingFirmwareActivity.class);
        AppRun.until(() -> percentage(progress).equals("25%"), 20000);
        AppRun.until(() -> "1.5.0".equals(Box.of("BOX1").firmwareVersion), 20000);
    }

    /** A failed download offers a restart; a failed install logs out; back works only then. */
    @Test
    public void failedUpdates() {
        BoxSession.open();
        Box.of("BOX1").otaFailure = "DOWNLOAD";
        Activity progress = AppRun.start(DownloadingFirmwareActivity.class, notice());
        progress.onBackPressed();
        assertFalse(progress.isFinishing());
        AppRun.tap(shownDialog(progress.getString(R.string.firmware_update_failed)).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(SocialThingsActivity.class.getName(), shadowOf(progress).getNextStartedActivity().getComponent().getClassName());
        assertNotEquals("", AppRun.prefs().getString("sessionKey", ""));

        Box.of("BOX1").otaFailure = "INSTALL";
        Activity again = AppRun.start(DownloadingFirmwareActivity.class, notice());
        AppRun.tap(shownDialog(again.getString(R.string.error_occured_frimware)).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("", AppRun.prefs().getString("sessionKey", "x"));
        assertEquals("1.4.2", Box.of("BOX1").firmwareVersion);
    }

    /** The intent the update notice gives for a firmware update the user may put off. */
    private static Intent notice() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadingFirmwareActivity.class);
        intent.putExtra("message", "{\"METHOD_NAME\":\"YUPP_OTA_UPDATE_DETAILS\",\"isFirmwareUpdate\":true,\"isForceUpdate\":false,\"version\":\"1.5.0\"}");
        return intent;
    }

    private static String percentage(Activity progress) {
        return ((TextView) progress.findViewById(R.id.percentageTextView)).getText().toString();
    }
}
