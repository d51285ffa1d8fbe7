/*
 * Tests for the start screen Splash_Activity and its privacy-policy WebActivity. The loading
 * indicator starts visible, and both loading views hide once the main looper has run its queued
 * work. Each button is checked through the intent it starts: start, rate, share, more apps and
 * back. The privacy page must load the HTML shipped in assets. A link that no app can open must be
 * consumed with a toast.
 */
package com.brarelio.removeobject.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.brarelio.removeobject.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    /**
     * Returns null if the click started nothing. Other test classes in this package reuse it.
     */
    static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void adErrorHidesLoadingAndButtonsStartTheirIntents() {
        // Only create() is run, not setup(), so the loading indicator can be seen before queued
        // work hides it.
        Splash_Activity a = Robolectric.buildActivity(Splash_Activity.class).create().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.avi).getVisibility());
        // Running the queued work lets the ad-failure path hide both loading views.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, a.findViewById(R.id.avi).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tvLoadingAd).getVisibility());

        assertEquals(MainActivity.class.getName(), click(a, R.id.start).getComponent().getClassName());
        // The rate link is the market URI built from the package name.
        assertEquals("market://details?id=" + a.getPackageName(), click(a, R.id.btnrate).getDataString());
        Intent chooser = click(a, R.id.btnshare);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text ends with the package name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(a.getPackageName()));
        assertTrue(click(a, R.id.btnmore).getDataString().contains("/store/apps/developer?id="));
        a.onBackPressed();
        assertEquals(MoreApps.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privacyPolicyLoadsShippedPage() throws Exception {
        Splash_Activity a = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, click(a, R.id.btnprivacy)).setup().get();
        WebView view = web.findViewById(R.id.wvPrivacyPolicy);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(view).getLastLoadedUrl());
        // The asset must exist and hold at least one byte, not just be referenced by URL.
        assertTrue(web.getAssets().open("privacy_policy.html").read() > 0);

        // A link that no installed app opens stays on the page with a toast.
        shadowOf(web.getApplication()).checkActivities(true);
        // True means the WebView does not try to load the link itself.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "mailto:someone@example.com"));
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast());
    }
}
