/*
 * Exercises the camera test preview, the uplink statistics and the overlay screens against the Box
 * record for BOX1 through a BoxSession. Each test opens a session, starts a screen, and waits for
 * the box by polling with AppRun.until or by advancing the clock with BoxSession.untilClock.
 * Errors are checked on the newest dialog, found through ShadowDialog and matched on its text.
 * Screens are chained with AppRun.follow, and results go back to the screen below with
 * receiveResult. After each test, resetBox closes the session and restores the box fields that the
 * error cases change.
 */
package com.cyvazo.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.calrinia.overlay.ColorSelectActivity;
import com.calrinia.overlay.GraphicsActivity;
import com.calrinia.overlay.ImageOverlayActivity;
import com.calrinia.overlay.ScreenLargeActivity;
import com.calrinia.overlay.TextOverLayActivity;
import com.calrinia.pro_preview.CameraPubnubPreviewLiveActivity;
import com.calrinia.prosettings.BoxSettingsActivity;
import com.calrinia.statistics.StatisticsActivity;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.speedviewlib.DeluxeSpeedViewOptimized;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.Box;

/** The camera test preview, uplink statistics and overlays. */
@RunWith(RobolectricTestRunner.class)
public class PreviewOverlaysTest {

    /**
     * Runs once before any test, so whatever AppRun.network() sets up is in place before any
     * screen opens.
     */
    @BeforeClass
    public static void network() {
        AppRun.network();
    }

    /**
     * Restores reboot, HDMI, preview, logo URL and the preview timeout to their starting values,
     * because the tests below change them to force each error.
     */
    @After
    public void resetBox() {
        BoxSession.close();
        Box box = Box.of("BOX1");
        box.rebooting = false;
        box.hdmiConnected = true;
        box.preview = null;
        box.logoUrl = "https://api.backend.example/branding/101/logo.png";
        Box.previewTimeoutMillis = 120000;
    }

    /** The preview as the live screen's eye button opens it for a Facebook stream (basic plan). */
    private static Activity preview() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraPubnubPreviewLiveActivity.class);
        intent.putExtra("selectionPlatform", "fb");
        Activity preview = AppRun.start(CameraPubnubPreviewLiveActivity.class, intent);
        // Android gives a TextureView its surface once it is in a window; Robolectric does not.
        ViewGroup player = preview.findViewById(R.id.surfacePlayerLinear);
        // Gives each player view added to the layout a 1280x720 surface. The call is posted so
        // that it runs after the child has been added. The cast requires every added child to be a
        // TextureView whose surface listener is already set.
        player.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                child.post(() -> ((TextureView) child).getSurfaceTextureListener()
                        .onSurfaceTextureAvailable(new SurfaceTexture(0), 1280, 720));
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        return preview;
    }

    /**
     * Advances the clock for up to the given number of seconds until the newest dialog is showing
     * and contains text, then returns the newest dialog.
     */
    private static Dialog shownDialog(String text, int seconds) {
        BoxSession.untilClock(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && BoxSession.dialogText(dialog).contains(text);
        }, seconds);
        return ShadowDialog.getLatestDialog();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The box starts the test stream; the player the app builds is refused its licence. */
    @Test
    public void previewEndsAtTheLicenceError() {
        BoxSession.open();
        Activity preview = preview();
        // The box's preview record is filled once the app's start request arrives. The default for
        // isPremium is true, so a missing field fails the basic-plan check.
        AppRun.until(() -> Box.of("BOX1").preview != null, 20000);
        JsonNode sent = Box.of("BOX1").preview;
        assertEquals(1800, sent.path("bitrate_value").asInt());
        assertFalse(sent.path("isPremium").asBoolean(true));
        // Two rounds of licence error and box status, then the app gives up on the local player.
        Dialog dialog = shownDialog("HomeNet", 40);
        // The final dialog carries the preview status text, and its positive button closes the
        // preview screen.
        assertTrue(BoxSession.dialogText(dialog).contains(string(R.string.preview_status)));
        AppRun.tap(((androidx.appcompat.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE));
        assertTrue(preview.isFinishing());
    }

    @Test
    public void unansweredPreviewShowsTheConnectionError() {
        BoxSession.open();
        // A rebooting box leaves the preview request unanswered, which must end in the connection
        // error within 20 clock seconds.
        Box.of("BOX1").rebooting = true;
        preview();
        shownDialog(string(R.string.pro_please_check_internet_conn), 20);
    }

    @Test
    public void previewWithoutHdmiAsksToPlugItIn() {
        BoxSession.open();
        // With HDMI out the plug-in dialog appears. Closing it finishes the preview, and the box
        // never records a preview request.
        Box.of("BOX1").hdmiConnected = false;
        Activity preview = preview();
        Dialog dialog = shownDialog(string(R.string.HDMI_Try_Again2), 5);
        AppRun.tap(dialog.findViewById(R.id.close));
        assertTrue(preview.isFinishing());
        assertEquals(null, Box.of("BOX1").preview);
    }

    /** Uplink statistics from the preview's button: the box's uplink speed on the gauge. */
    @Test
    public void statisticsShowTheUplinkSpeed() {
        BoxSession.open();
        Activity preview = preview();
        AppRun.until(() -> Box.of("BOX1").preview != null, 20000);
        AppRun.tap(preview.findViewById(R.id.img_btn_analytics));
        Intent next = shadowOf(preview).getNextStartedActivity();
        assertEquals(StatisticsActivity.class.getName(), next.getComponent().getClassName());
        // Built with its own controller rather than through AppRun.start, so the test can pause,
        // stop, restart and resume it below.
        ActivityController<StatisticsActivity> screen = Robolectric.buildActivity(StatisticsActivity.class, next).setup();
        Activity stats = screen.get();
        // The quality label reads 1280x720, while the label and the gauge follow the 1800 bitrate
        // stored in the box's preview record.
        assertEquals("1280x720", text(stats, R.id.qualityTitle));
        BoxSession.untilClock(() -> text(stats, R.id.uplinkSpeed).equals("1800 kbps"), 10);
        assertEquals(1800, ((DeluxeSpeedViewOptimized) stats.findViewById(R.id.speedView)).getSpeed());
        // Left and come back to, the gauge follows the box again.
        screen.pause().stop();
        ((ObjectNode) Box.of("BOX1").preview).put("bitrate_value", 2500);
        // Before the restart the record's bitrate is changed to 2500, so a label reading 2500 kbps
        // proves the screen asked the box again.
        screen.restart().resume();
        BoxSession.untilClock(() -> text(stats, R.id.uplinkSpeed).equals("2500 kbps"), 10);
    }

    /** The box stops a preview nobody watches: statistics say so and close the preview too. */
    @Test
    public void unwatchedPreviewIsStoppedByTheBox() {
        BoxSession.open();
        // A 1500 ms timeout lets the box stop the unwatched preview within the 10-second wait
        // below, instead of the 120000 that resetBox restores.
        Box.previewTimeoutMillis = 1500;
        Activity preview = preview();
        AppRun.until(() -> Box.of("BOX1").preview != null, 20000);
        AppRun.tap(preview.findViewById(R.id.img_btn_analytics));
        // The request intent is saved before follow consumes it, so the statistics result can
        // later be delivered to the preview against it.
        Intent request = shadowOf(preview).peekNextStartedActivityForResult().intent;
        Activity stats = AppRun.follow(preview);
        Dialog dialog = shownDialog("( #408)", 10);
        AppRun.tap(((android.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE));
        // 1234 is the code statistics finishes with after the #408 dialog. Handed to the preview,
        // it makes the preview finish as well.
        assertEquals(1234, shadowOf(stats).getResultCode());
        shadowOf(preview).receiveResult(request, 1234, null);
        assertTrue(preview.isFinishing());
    }

    /** Overlays from the preview: a marquee with picked colour, size, speed and side goes to the box. */
    @Test
    public void marqueeFromThePreviewGoesToTheBox() {
        BoxSession.open();
        Activity preview = preview();
        AppRun.until(() -> Box.of("BOX1").preview != null, 20000);
        AppRun.tap(preview.findViewById(R.id.editGraphics));
        Activity graphics = AppRun.follow(preview);
        // When opened from the preview, the graphics screen shows the logo row as well as the text
        // row.
        assertEquals(View.VISIBLE, graphics.findViewById(R.id.logoOverLay).getVisibility());
        AppRun.tap(graphics.findViewById(R.id.textOverLay));
        TextOverLayActivity marquee = (TextOverLayActivity) AppRun.follow(graphics);

        // tstb_1 is the toggle that switches the overlay; after the tap it is expected on, as
        // marqueeEnabled checks below.
        AppRun.tap(marquee.findViewById(R.id.tstb_1));
        ((EditText) marquee.findViewById(R.id.editText_Content)).setText("Hello from the box");
        // select matches entries by label, so a renamed entry fails with "is not offered" rather
        // than choosing the wrong position.
        select(marquee, R.id.spinnerSize, "30");
        select(marquee, R.id.spinnerSpeed, "3");
        select(marquee, R.id.spinnerDirection, "Left to Right");
        select(marquee, R.id.spinnerPages, "Top");
        AppRun.tap(marquee.findViewById(R.id.stripColorDynamic));
        Intent request = shadowOf(marquee).peekNextStartedActivityForResult().intent;
        Activity picker = AppRun.follow(marquee);
        assertEquals(ColorSelectActivity.class, picker.getClass());
        // Each view is given bounds with layout, so that the touch coordinates fall inside it. A
        // touch at the right edge of the 200x200 wheel and at the right end of the 200x40
        // lightness bar must yield #FF0000.
        View wheel = picker.findViewById(R.id.viewColor1);
        wheel.layout(0, 0, 200, 200);
        touch(wheel, 200, 100);
        View lightness = picker.findViewById(R.id.bg1);
        lightness.layout(0, 0, 200, 40);
        touch(lightness, 200, 20);
        AppRun.tap(picker.findViewById(R.id.save));
        Intent picked = shadowOf(picker).getResultIntent();
        String strip = picked.getStringExtra("hex_selectedColor");
        assertEquals("#FF0000", strip);
        // The picked colour reaches the marquee screen through the saved request. Its strip colour
        // field must then show the same hex within 2 clock seconds.
        shadowOf(marquee).receiveResult(request, Activity.RESULT_OK, picked);
        BoxSession.untilClock(() -> text(marquee, R.id.stripColorDynamic_edittext).equals(strip), 2);

        AppRun.tap(marquee.findViewById(R.id.largeImage));
        Activity large = AppRun.follow(marquee);
        assertEquals(ScreenLargeActivity.class, large.getClass());
        // The large preview shows the marquee view. The marquee screen itself is still tapped
        // directly afterwards.
        assertEquals(View.VISIBLE, large.findViewById(R.id.myMarqueeView).getVisibility());

        // Save sends the settings to the box. Speed 3 with Left to Right is sent as -3 and stored
        // locally as direction "-". Top sets isTopMarquee, and the picked hex goes out as
        // bGHexCode.
        AppRun.tap(marquee.findViewById(R.id.save));
        AppRun.until(marquee::isFinishing, 20000);
        JsonNode details = Box.of("BOX1").marqueeDetails;
        assertTrue(Box.of("BOX1").marqueeEnabled);
        assertEquals("Hello from the box", details.path("marqueeText").asText());
        assertEquals(30, details.path("marqueeTextSize").asInt());
        assertEquals("-3", details.path("marqueeSpeed").asText());
        assertTrue(details.path("isTopMarquee").asBoolean());
        assertEquals(strip, details.path("bGHexCode").asText());
        assertEquals("Hello from the box", AppRun.prefs().getString("textOverlay_marqueeText", ""));
        assertEquals("-", AppRun.prefs().getString("textOverlay_direction", ""));
    }

    /** Logo off: saved at once from the settings hub; through the box from the preview. */
    @Test
    public void logoSwitchSavesLocallyOrThroughTheBox() {
        BoxSession.open();
        Intent fromHub = new Intent(RuntimeEnvironment.getApplication(), BoxSettingsActivity.class);
        Activity hub = AppRun.start(BoxSettingsActivity.class, fromHub);
        AppRun.tap(hub.findViewById(R.id.logoLinear));
        Activity graphics = AppRun.follow(hub);
        AppRun.tap(graphics.findViewById(R.id.logoOverLay));
        Activity logo = AppRun.follow(graphics);
        AppRun.tap(logo.findViewById(R.id.tstb_1));
        AppRun.tap(logo.findViewById(R.id.save));
        assertTrue(logo.isFinishing());
        // From the settings hub the switch goes straight to preferences: the screen finishes right
        // after save with no wait, and logoInsert is then false.
        assertFalse(AppRun.prefs().getBoolean("logoInsert", true));

        // Opened with vluesUpdated, the same switch goes through the box. logoEnabled and
        // logoInsert both start true, the screen finishes only after the box answers, and both end
        // false.
        Box.of("BOX1").logoEnabled = true;
        Intent fromPreview = new Intent(RuntimeEnvironment.getApplication(), ImageOverlayActivity.class);
        fromPreview.putExtra("vluesUpdated", true);
        AppRun.prefs().edit().putBoolean("logoInsert", true).commit();
        Activity boxLogo = AppRun.start(ImageOverlayActivity.class, fromPreview);
        AppRun.tap(boxLogo.findViewById(R.id.tstb_1));
        AppRun.tap(boxLogo.findViewById(R.id.save));
        AppRun.until(boxLogo::isFinishing, 20000);
        assertFalse(Box.of("BOX1").logoEnabled);
        assertFalse(AppRun.prefs().getBoolean("logoInsert", true));
    }

    /** What the overlay screens refuse, and what the box refuses. */
    @Test
    public void refusedOverlays() {
        BoxSession.open();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextOverLayActivity.class);
        intent.putExtra("vluesUpdated", true);
        Activity marquee = AppRun.start(TextOverLayActivity.class, intent);
        AppRun.tap(marquee.findViewById(R.id.tstb_1));
        ((EditText) marquee.findViewById(R.id.editText_Content)).setText("   ");
        ((EditText) marquee.findViewById(R.id.stripColorDynamic_edittext)).setText("#12");
        AppRun.tap(marquee.findViewById(R.id.save));
        assertEquals(string(R.string.valid_stripcolor), AppRun.lastToast());
        ((EditText) marquee.findViewById(R.id.stripColorDynamic_edittext)).setText("#112233");
        AppRun.tap(marquee.findViewById(R.id.save));
        assertTrue(BoxSession.dialogText(shownDialog("( #602)", 3)).contains("The marquee text is empty"));
        // The box's answer ends the wait for it: no network dialog follows the refusal.
        NetworkRun.idle(6);
        assertTrue(BoxSession.dialogText(ShadowDialog.getLatestDialog()).contains("( #602)"));

        // With an empty logo URL on the box and logoInsert false, the toggle tap asks the box to
        // show a logo, and the box refuses with #601.
        Box.of("BOX1").logoUrl = "";
        intent = new Intent(RuntimeEnvironment.getApplication(), ImageOverlayActivity.class);
        intent.putExtra("vluesUpdated", true);
        AppRun.prefs().edit().putBoolean("logoInsert", false).commit();
        Activity logo = AppRun.start(ImageOverlayActivity.class, intent);
        AppRun.tap(logo.findViewById(R.id.tstb_1));
        AppRun.tap(logo.findViewById(R.id.save));
        assertTrue(BoxSession.dialogText(shownDialog("( #601)", 3)).contains("The box has no logo to show"));
        // After NetworkRun.idle(15) the #601 dialog is still the newest, so no network error
        // dialog replaced it.
        NetworkRun.idle(15);
        assertTrue(BoxSession.dialogText(ShadowDialog.getLatestDialog()).contains("( #601)"));

        // With no logo URL saved locally either, the screen refuses by itself: the upload-logo
        // dialog shows at once and the toggle stays off.
        AppRun.prefs().edit().putString("logoURL", "").commit();
        Activity noLogo = AppRun.start(ImageOverlayActivity.class, intent);
        AppRun.tap(noLogo.findViewById(R.id.tstb_1));
        assertTrue(BoxSession.dialogText(ShadowDialog.getLatestDialog()).contains(string(R.string.upload_logo)));
        assertEquals(it.beppi.tristatetogglebutton_library.TriStateToggleButton.ToggleStatus.off,
                ((it.beppi.tristatetogglebutton_library.TriStateToggleButton) noLogo.findViewById(R.id.tstb_1)).getToggleStatus());
    }

    /** The full-screen marquee warns of HDMI only when the box says it is out. */
    @Test
    public void fullScreenMarqueeWarnsOnlyWhenHdmiIsOut() {
        BoxSession.open();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenLargeActivity.class);
        intent.putExtra("vluesUpdated", true);
        intent.putExtra("enabled", true);
        intent.putExtra("text", "Hello");
        AppRun.start(ScreenLargeActivity.class, intent);
        // Starts listening for HDMI status requests before the state changes. untilHeard waits for
        // one such request, so the absence of a dialog with HDMI in is checked only after the
        // screen has asked.
        BoxSession.Heard status = BoxSession.hear("YUPP_REQ_BOX_HDMI_STATUS");
        Box.of("BOX1").setHdmiConnected(true);
        BoxSession.untilHeard(status);
        assertEquals(null, ShadowDialog.getLatestDialog());
        // With HDMI out, the plug-in dialog must appear within 5 clock seconds.
        Box.of("BOX1").setHdmiConnected(false);
        shownDialog(string(R.string.HDMI_Try_Again2), 5);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Compares String.valueOf of each item with label and selects the first match. It idles the
     * main looper so the selection listener runs before the test goes on, and throws if no entry
     * matches.
     */
    private static void select(Activity screen, int spinnerId, String label) {
        Spinner spinner = screen.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (String.valueOf(spinner.getItemAtPosition(i)).equals(label)) {
                spinner.setSelection(i);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(label + " is not offered");
    }

    /** A finger put down and lifted at (x, y) of the view. */
    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Both events share one time and one point with no move between them. x and y are in the
        // view's own coordinates, which the caller's layout call defines.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }
}
