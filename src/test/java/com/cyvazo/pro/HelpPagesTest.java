/*
 * Robolectric tests for the help screens and the in-app web page. The help screens finish when
 * their back control is tapped. The pairing help and the login screen open WebViewActivityUI at
 * fixed addresses. A guide address given to WebViewActivityUI makes it hand the file to a PDF
 * viewer instead. The page helper checks the started screen and its loaded address, then drives
 * the page's finish by hand to check the loading dialog. Screens are started through StartRun and
 * closed after each test.
 */
package com.cyvazo.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.calrinia.login.ui.ProLoginActivity;
import com.calrinia.pro_what.WhatisBoxIDActivity;
import com.calrinia.pro_what.WhatisPairingActivity;
import com.calrinia.pro_what.WhatisRtmpUrlActivity;
import com.calrinia.webview.WebViewActivityUI;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The help pages and the in-app web page. */
@RunWith(RobolectricTestRunner.class)
public class HelpPagesTest {

    @BeforeClass
    public static void network() {
        // Runs once for the whole class, before any test starts a screen.
        AppRun.network();
    }

    @After
    public void close() {
        // Runs after every test, so screens left open by one test do not reach into the next.
        StartRun.closeAll();
    }

    /** Opens the web page the given screen started, lets the page load, and returns the screen. */
    private static WebViewActivityUI page(Activity from, String url) {
        // The screen started from the given one must be WebViewActivityUI, or the next line fails.
        Activity next = StartRun.next(from);
        assertEquals(WebViewActivityUI.class, next.getClass());
        WebView web = next.findViewById(R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // A dialog must show while the page is still loading.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The shadow WebView does not load pages, so the client's onPageFinished is called here by
        // hand with the expected address; the dialog must then be gone.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return (WebViewActivityUI) next;
    }

    @Test
    public void helpPagesCloseAndLinkToRegistration() {
        // Both screens behave the same way, so one loop checks that each finishes on its back
        // control.
        for (Class<? extends Activity> help : new Class[]{WhatisBoxIDActivity.class, WhatisRtmpUrlActivity.class}) {
            Activity screen = StartRun.start(help, new Intent());
            AppRun.tap(screen.findViewById(R.id.back));
            assertTrue(screen.isFinishing());
        }
        WhatisPairingActivity pairingHelp = StartRun.start(WhatisPairingActivity.class, new Intent());
        AppRun.tap(pairingHelp.findViewById(R.id.textView_register));
        // The pairing help stays open beneath the web page rather than finishing.
        assertFalse(pairingHelp.isFinishing());
        WebViewActivityUI register = page(pairingHelp, "http://www.castbx.example");
        AppRun.tap(register.findViewById(R.id.backButton));
        assertTrue(register.isFinishing());
    }

    @Test
    public void periscopeGuideOpensInAPdfViewer() {
        // For this address WebViewActivityUI finishes at once instead of showing a page.
        WebViewActivityUI guide = StartRun.start(WebViewActivityUI.class, new Intent().putExtra("url", "https://periscope.example/guide"));
        assertTrue(guide.isFinishing());
        // getNextStartedActivity consumes the recorded intent, so it is read only once here.
        Intent viewer = shadowOf(guide).getNextStartedActivity();
        assertEquals("application/pdf", viewer.getType());
        // The viewer is another app: it reads the guide through the app's content provider.
        assertEquals("content", viewer.getData().getScheme());
        // The content resolver must report the same PDF type for the URI as the intent does.
        assertEquals("application/pdf", guide.getContentResolver().getType(viewer.getData()));
    }

    @Test
    public void loginLinksToPrivacyPolicy() {
        ProLoginActivity login = StartRun.start(ProLoginActivity.class, new Intent());
        AppRun.tap(login.findViewById(R.id.terms1));
        page(login, "http://www.northwind.example/privacy-policy");
    }
}
