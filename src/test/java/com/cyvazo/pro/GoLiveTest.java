package com.cyvazo.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Parcelable;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calrinia.events.EventsListActivity;
import com.calrinia.launcher.LauncherUIActivity;
import com.calrinia.pro_afterlive.AfterLiveStartedActivity;
import com.calrinia.startlive.youtube.ui.StartLiveDetailsActivity;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.Box;
import standin.SignIn;

/** Going live through the box to the chosen targets, the live screen, and their error paths. */
@RunWith(RobolectricTestRunner.class)
public class GoLiveTest {

    @BeforeClass
    public static void network() {
        AppRun.network();
    }

    @After
    public void reset() {
        AppRun.backend().setFeature("owner@example.com", "MULTI_DESTINATION", false);
        synchronized (Box.of("BOX1")) {
            Box.of("BOX1").live = null;
            Box.of("BOX1").hdmiConnected = true;
            Box.of("BOX1").rebooting = false;
        }
    }

    /** The premium box owner's event: StartLiveDetailsActivity as the platform choice opens it. */
    static StartLiveDetailsActivity startLive(int platforms, boolean periscope, boolean custom) throws Exception {
        return startLive(platforms, periscope, custom, new Intent());
    }

    /** The same, with the YouTube broadcast's extras that YoutubeEventsActivity adds when one is picked. */
    static StartLiveDetailsActivity startLive(int platforms, boolean periscope, boolean custom, Intent youtubeEvent) throws Exception {
        AppRun.backend().setFeature("owner@example.com", "MULTI_DESTINATION", true);
        Activity events = LiveRun.boxLogin();
        assertEquals(EventsListActivity.class, events.getClass());
        Intent social = LiveRun.goLiveOnFirstEvent(events);
        LiveRun.signedIn();
        AppRun.prefs().edit().putBoolean("isPeriscopeShow", periscope).putBoolean("isCustomShow", custom).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartLiveDetailsActivity.class)
                .putExtra("bean", (Parcelable) social.getParcelableExtra("bean"))
                .putExtra("brandingDetails", (Parcelable) social.getParcelableExtra("brandingDetails"))
                .putExtra("facebook_youtube_3rdparty", platforms).putExtras(youtubeEvent);
        return AppRun.start(StartLiveDetailsActivity.class, intent);
    }

    /** A premium event to Facebook, YouTube, Periscope and a custom server at once. */
    @Test
    public void allTargetsThroughTheBox() throws Exception {
        StartLiveDetailsActivity live = startLive(7, true, true);
        ((EditText) live.findViewById(R.id.editTextTitle)).setText("Launch day");
        AppRun.tap(live.findViewById(R.id.img_btn_go_live));
        LiveRun.until(live::isFinishing);
        Intent watch = shadowOf(live).getNextStartedActivity();
        assertEquals(AfterLiveStartedActivity.class.getName(), watch.getComponent().getClassName());
        assertTrue(new JSONObject(watch.getStringExtra("jsonObj")).getBoolean("isLiveStarted"));

        // The box streams to the event's server and to the four targets made at each service.
        JsonNode request = Box.of("BOX1").live;
        System.out.println("== box live: " + request);
        String stream = AppRun.prefs().getString("live_stream_name", "");
        assertEquals(AppRun.prefs().getString("live_stream", ""), request.path("live_stream_url").asText());
        assertEquals("Launch day", request.path("postTitle").asText());
        assertEquals(1280, request.path("resolution_WIDTH").asInt());
        Map<String, String> targets = AppRun.backend().stream(stream).targets;
        SignIn signIn = AppRun.signIn();
        String fb = signIn.liveVideos.values().iterator().next().path("stream_url").asText();
        assertEquals(fb, request.path("platforms").get(0).path("platform_streaming").asText());
        assertEquals(fb, targets.get("fbRtmpUrl"));
        String yt = request.path("platforms").get(1).path("platform_streaming").asText();
        assertTrue(yt.startsWith("rtmp://a.rtmp.youtube.com/live2/"));
        assertEquals(yt, targets.get("ytRtmpUrl"));
        String ytStream = null;
        for (JsonNode item : signIn.streams.values())
            if (yt.endsWith("/" + item.path("cdn").path("ingestionInfo").path("streamName").asText()))
                ytStream = item.path("id").asText();
        boolean bound = false;
        for (JsonNode item : signIn.broadcasts.values())
            bound |= item.path("contentDetails").path("boundStreamId").asText().equals(ytStream);
        assertTrue("the YouTube stream is bound to a broadcast", bound);
        assertEquals(AppRun.prefs().getString("periscope_host", "") + "/pk" + AppRun.prefs().getString("periscope_b_id", ""),
                targets.get("twRtmpUrl"));
        assertEquals("rtmp://custom.example/live/show1", targets.get("rtRtmpUrl"));
    }

    /**
     * The live screen after a start on the channel's YouTube broadcast and Periscope: the
     * broadcasts' state at the services, the player, stream info and the share link.
     */
    @Test
    public void watchTheLiveStream() throws Exception {
        JsonNode broadcast = AppRun.signIn().broadcasts.values().iterator().next();
        Intent event = new Intent().putExtra("isYoutubeEvents", true)
                .putExtra("YtEvent_id", broadcast.path("id").asText())
                .putExtra("YtEvent_streams_Id", broadcast.path("contentDetails").path("boundStreamId").asText())
                .putExtra("titleYT", broadcast.path("snippet").path("title").asText())
                .putExtra("descriptionYT", "").putExtra("isDefaultBroadcast", true).putExtra("statusYt", false);
        StartLiveDetailsActivity live = startLive(9, true, false, event);
        AppRun.tap(live.findViewById(R.id.img_btn_go_live));
        LiveRun.until(live::isFinishing);
        Intent next = shadowOf(live).getNextStartedActivity();
        assertEquals(AfterLiveStartedActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<AfterLiveStartedActivity> watching = Robolectric.buildActivity(AfterLiveStartedActivity.class, next).setup();
        Activity watch = watching.get();
        LiveRun.sentToBox();
        System.out.println("== AfterLive\n" + AppRun.screenText(watch));

        // Stream info: the box and the upload speed it reports (its 1800 kb/s).
        AppRun.tap(watch.findViewById(R.id.info));
        Dialog info = LiveRun.dialogWith(R.id.eventSpeedValue_);
        LiveRun.until(() -> ((TextView) info.findViewById(R.id.eventSpeedValue_)).getText().toString().equals("1.76 Mbps"));
        assertTrue(((TextView) info.findViewById(R.id.textView_boxName)).getText().toString().contains("FCP_BOX1"));
        AppRun.tap(info.findViewById(R.id.clode));

        // Share: the link of this post on the public site.
        AppRun.tap(watch.findViewById(R.id.shareLinear));
        Intent share = shadowOf(watch).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://www.livecaster.example/featured-videos/"
                + AppRun.prefs().getString("publicUserId", "") + "/video/" + AppRun.prefs().getString("live_stream_name", "")));

        // The YouTube broadcast goes to testing, then live, once the box's stream reaches it; the
        // Periscope broadcast is published.
        SignIn signIn = AppRun.signIn();
        LiveRun.until(() -> broadcast.path("status").path("lifeCycleStatus").asText().equals("live"));
        String periscope = AppRun.prefs().getString("periscope_b_id", "");
        LiveRun.until(() -> signIn.periscopeBroadcasts.get(periscope).path("state").asText().equals("running"));

        // The player: the host makes its surface each time the screen puts the player's view in
        // its window; the player refuses the licence, and the screen asks the box whether it is
        // still there.
        ViewGroup player = watch.findViewById(R.id.surfacePlayerLinear);
        LiveRun.until(() -> player.getChildCount() > 0);
        TextureView texture = (TextureView) player.getChildAt(0);
        TextureView.SurfaceTextureListener host = texture.getSurfaceTextureListener();
        texture.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                view.post(() -> host.onSurfaceTextureAvailable(new SurfaceTexture(0), 1280, 720));
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
        host.onSurfaceTextureAvailable(new SurfaceTexture(0), 1280, 720);
        LiveRun.until(() -> LiveRun.sentToBox().contains("YUPP_REQ_BOX_ISALIVE"));
        System.out.println("== AfterLive after licence error\n" + AppRun.screenText(watch));

        // While the box streams, the retries go on: past the box's status and the backend's word
        // that the post is alive, the player is tried again. Then Home leaves the screen.
        BoxSession.untilClock(sent("YUPP_REQ_BOX_STATUS"), 300);
        BoxSession.untilClock(sent("YUPP_REQ_BOX_ISALIVE"), 60);
        assertFalse(watch.isFinishing());
        watching.pause().stop();
    }

    /** Holds once the app has sent the box a request of the given name, from now on. */
    private static java.util.function.BooleanSupplier sent(String method) {
        LiveRun.sentToBox();
        java.util.List<String> asked = new java.util.ArrayList<>();
        return () -> {
            asked.addAll(LiveRun.sentToBox());
            return asked.contains(method);
        };
    }

    /** The box owner's custom destination, as the platform choice opens StartLiveDetailsActivity for it. */
    static StartLiveDetailsActivity startLiveCustom(boolean boxAnswers) throws Exception {
        Activity social = LiveRun.boxLogin();
        Box.of("BOX1").rebooting = !boxAnswers;
        LiveRun.signedIn();
        AppRun.prefs().edit().putBoolean("isCustomShow", true).commit();
        Intent intent = new Intent(social, StartLiveDetailsActivity.class).putExtra("facebook_youtube_3rdparty", 33);
        StartLiveDetailsActivity live = AppRun.start(StartLiveDetailsActivity.class, intent);
        ((EditText) live.findViewById(R.id.editTextTitle)).setText("Garden tour");
        return live;
    }

    /** The box refuses to start: no video on HDMI IN (popup), then another phone went live first (alert). */
    @Test
    public void boxRefusesTheStart() throws Exception {
        StartLiveDetailsActivity live = startLiveCustom(true);
        Box box = Box.of("BOX1");
        box.hdmiConnected = false;
        AppRun.tap(live.findViewById(R.id.img_btn_go_live));
        LiveRun.until(() -> LiveRun.dialogWith(R.id.header_textView) != null);
        Dialog hdmi = LiveRun.dialogWith(R.id.header_textView);
        assertEquals("No video input found. Connect a camera to the HDMI IN port of the box and try again.",
                ((TextView) hdmi.findViewById(R.id.header_textView)).getText().toString());
        assertNull(box.live);
        AppRun.tap(hdmi.findViewById(R.id.close));
        assertFalse(hdmi.isShowing());

        box.hdmiConnected = true;
        box.live = new ObjectMapper().createObjectNode().put("postTitle", "Other phone");
        AppRun.tap(live.findViewById(R.id.img_btn_go_live));
        LiveRun.until(() -> LiveRun.message().contains("Code:"));
        assertEquals("The box is already live\nCode:2", LiveRun.message());
        AppRun.tap(LiveRun.button(ShadowDialog.getLatestDialog(), Dialog.BUTTON_POSITIVE));
        assertTrue(live.isFinishing());
    }

    /** Premium: with no target chosen the server has none to add, and the screen closes. */
    @Test
    public void noTargetChosen() throws Exception {
        StartLiveDetailsActivity live = startLive(6, false, false);
        ((EditText) live.findViewById(R.id.editTextTitle)).setText("Nowhere");
        AppRun.tap(live.findViewById(R.id.img_btn_go_live));
        LiveRun.until(live::isFinishing);
        assertEquals("No stream target was given.", AppRun.lastToast());
        assertNull(Box.of("BOX1").live);
    }

    /** Premium: the session expired (summary id 8) when the targets are sent: logout, then the splash. */
    @Test
    public void sessionExpiredLogsOut() throws Exception {
        StartLiveDetailsActivity live = startLive(6, false, true);
        ((EditText) live.findViewById(R.id.editTextTitle)).setText("Too late");
        AppRun.backend().expireSessions();
        AppRun.tap(live.findViewById(R.id.img_btn_go_live));
        LiveRun.until(() -> "".equals(AppRun.prefs().getString("sessionKey", "x")));
        assertEquals("Your session has expired. Please log in again.", AppRun.lastToast());
        LiveRun.until(live::isFinishing);
        assertEquals(LauncherUIActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
        assertNull(Box.of("BOX1").live);
    }

    /** The box does not answer its status within 10 s: the screen says so, and Ok logs out. */
    @Test
    public void boxNotAnsweringLogsOut() throws Exception {
        StartLiveDetailsActivity live = startLiveCustom(false);
        LiveRun.until(() -> LiveRun.dialogSaying("Check that the box is powered on") != null);
        Dialog lost = LiveRun.dialogSaying("Check that the box is powered on");
        assertNotNull(LiveRun.dialogSaying("Box not responding"));
        AppRun.tap(LiveRun.button(lost, Dialog.BUTTON_POSITIVE));
        assertEquals("", AppRun.prefs().getString("sessionKey", "x"));
        LiveRun.until(live::isFinishing);
        assertEquals(LauncherUIActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
    }

    /** While live, the box loses its HDMI input: the live screen says so until the input is back. */
    @Test
    public void hdmiUnpluggedWhileLive() throws Exception {
        StartLiveDetailsActivity live = startLiveCustom(true);
        AppRun.tap(live.findViewById(R.id.img_btn_go_live));
        LiveRun.until(live::isFinishing);
        Activity watch = AppRun.follow(live);
        assertEquals("rtmp://custom.example/live/show1", Box.of("BOX1").live.path("live_stream_url").asText());
        Box.of("BOX1").setHdmiConnected(false);
        LiveRun.until(() -> LiveRun.dialogSaying("Please check  HDMI-in connection") != null);
        Dialog hdmi = LiveRun.dialogSaying("Please check  HDMI-in connection");
        Box.of("BOX1").setHdmiConnected(true);
        LiveRun.until(() -> !hdmi.isShowing());
        assertFalse(watch.isFinishing());
    }
}
