package com.cyvazo.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrinia.events.EventsListActivity;
import com.calrinia.mobile_broadcast.BroadcastActivity;
import com.calrinia.socialselection.SocialThingsActivity;
import com.calrinia.startlive.youtube.ui.StartLiveDetailsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The phone user's live jobs: events, and going live from the phone's camera. */
@RunWith(RobolectricTestRunner.class)
public class MobileLiveTest {

    @BeforeClass
    public static void network() {
        AppRun.network();
    }

    /** The premium user's events: list, search, create, and a broadcast generated for one. */
    @Test
    public void listSearchCreateGenerate() {
        Activity home = LiveRun.mobileLogin("user@example.com", "secret1");
        assertEquals(EventsListActivity.class, home.getClass());
        // The create button's text is in the app's font, not a plain text view's.
        Typeface font = ((TextView) home.findViewById(R.id.createEventImage)).getTypeface();
        assertNotEquals(new TextView(home).getTypeface(), font);
        RecyclerView list = home.findViewById(R.id.listView);
        LiveRun.until(() -> list.getAdapter().getItemCount() >= 2);
        System.out.println("== events\n" + AppRun.screenText(home));
        assertTrue(AppRun.screenText(home).contains("Weekly meeting"));

        // Search by title.
        AppRun.tap(home.findViewById(R.id.search));
        EditText search = home.findViewById(R.id.textView2);
        search.setText("demo");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        LiveRun.until(() -> home.findViewById(R.id.numberOfSearchResults).getVisibility() == View.VISIBLE);
        assertEquals(1, list.getAdapter().getItemCount());
        System.out.println("== search\n" + AppRun.screenText(home));
        AppRun.tap(home.findViewById(R.id.hideEdittext));
        LiveRun.until(() -> list.getAdapter().getItemCount() >= 2);

        // Create an event: it joins the list.
        int before = list.getAdapter().getItemCount();
        AppRun.tap(home.findViewById(R.id.createEventImage));
        Dialog create = LiveRun.dialogWith(R.id.eventTitleEdit);
        ((EditText) create.findViewById(R.id.eventTitleEdit)).setText("Town hall");
        AppRun.tap(LiveRun.button(create, Dialog.BUTTON_POSITIVE));
        LiveRun.until(() -> list.getAdapter().getItemCount() == before + 1);
        assertTrue(AppRun.screenText(home).contains("Town hall"));

        // Go live on it: the broadcast's stream is stored and the platform choice opens.
        Intent social = LiveRun.goLiveOnFirstEvent(home);
        assertEquals(SocialThingsActivity.class.getName(), social.getComponent().getClassName());
        assertTrue(social.hasExtra("bean"));
        String stream = AppRun.prefs().getString("live_stream_name", "");
        assertTrue(AppRun.prefs().getString("live_stream", "").endsWith("/" + stream));
        assertEquals("Town hall", AppRun.backend().stream(stream).event.title);
    }

    /** Events paging: ten events a page; the next page comes when the list is scrolled to its end. */
    @Test
    public void eventsComePageByPage() {
        if (AppRun.backend().user("pager@example.com") == null) {
            AppRun.backend().addUser("pager@example.com", "pages1", "MULTI_DESTINATION").consent = true;
            for (int i = 1; i <= 12; i++)
                AppRun.backend().addEvent("pager@example.com", "Episode " + i, "");
        }
        Activity home = LiveRun.mobileLogin("pager@example.com", "pages1");
        RecyclerView list = home.findViewById(R.id.listView);
        LiveRun.until(() -> list.getAdapter().getItemCount() == 10);
        // A phone screen shows a few rows; the user scrolls down to the last one.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 300);
        list.scrollBy(0, 100000);
        LiveRun.until(() -> list.getAdapter().getItemCount() == 12);
    }

    /** The event's broadcast from the phone's camera; the streamer refuses the licence. */
    @Test
    public void goLiveFromThePhone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Intent social = LiveRun.goLiveOnFirstEvent(LiveRun.mobileLogin("user@example.com", "secret1"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartLiveDetailsActivity.class)
                .putExtra("bean", (Parcelable) social.getParcelableExtra("bean"))
                .putExtra("brandingDetails", (Parcelable) social.getParcelableExtra("brandingDetails"))
                .putExtra("facebook_youtube_3rdparty", 6);
        StartLiveDetailsActivity details = AppRun.start(StartLiveDetailsActivity.class, intent);
        ((EditText) details.findViewById(R.id.editTextTitle)).setText("From my phone");
        AppRun.tap(details.findViewById(R.id.img_btn_go_live));
        Activity camera = AppRun.follow(details);
        assertEquals(BroadcastActivity.class, camera.getClass());
        System.out.println("== Broadcast\n" + AppRun.screenText(camera));

        // The post starts at the backend, then the streamer refuses the licence: the screen says so
        // and ends the post.
        String stream = AppRun.prefs().getString("live_stream_name", "");
        AppRun.tap(camera.findViewById(R.id.textView_golive));
        LiveRun.until(() -> LiveRun.message().equals("License invalid"));
        assertTrue(AppRun.backend().stream(stream).started);
        LiveRun.until(() -> !AppRun.backend().stream(stream).live);
        assertEquals("MOBILE_CAPTURE", AppRun.backend().stream(stream).event.mode);
    }
}
