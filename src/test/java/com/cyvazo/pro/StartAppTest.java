/*
 * Checks that the intro pages appear only on the first start. Tapping through them reaches the
 * launcher and stores a true screens flag in the app's preferences. After that, a newly opened
 * intro finishes at once and starts the launcher. Screen text is printed so the test output shows
 * what each screen displayed.
 */
package com.cyvazo.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.calrinia.launcher.LauncherUIActivity;
import com.calrinia.walkthroghs.WalkThroughsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first start shows the intro pages, then the splash; later starts go to the splash. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @BeforeClass
    public static void network() {
        AppRun.network();
    }

    @Test
    public void introOnceThenSplash() {
        WalkThroughsActivity intro = AppRun.start(WalkThroughsActivity.class, new Intent());
        System.out.println("== " + intro.getClass().getSimpleName() + "\n" + AppRun.screenText(intro));
        int pages = 0;
        // Each tap moves to the next page until the intro finishes. The cap of ten taps fails the
        // test instead of looping forever.
        while (!intro.isFinishing()) {
            AppRun.tap(intro.findViewById(R.id.intent_data));
            pages++;
            assertTrue("intro never ends", pages < 10);
        }
        // follow opens whatever screen the intro started.
        Activity splash = AppRun.follow(intro);
        assertEquals(LauncherUIActivity.class, splash.getClass());
        System.out.println("== " + splash.getClass().getSimpleName() + "\n" + AppRun.screenText(splash));

        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("SHAREDPREF_NAME_CYVAZO", 0);
        assertTrue(prefs.getBoolean("screens", false));

        // With the flag saved, the intro skips its pages and hands over to the launcher straight
        // away.
        WalkThroughsActivity again = AppRun.start(WalkThroughsActivity.class, new Intent());
        assertTrue(again.isFinishing());
        assertEquals(LauncherUIActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
