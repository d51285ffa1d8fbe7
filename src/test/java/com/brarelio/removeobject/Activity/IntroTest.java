/*
 * Checks the first-launch flow: a fresh MainActivity starts the StartActivity intro. The intro
 * shows three pager pages with one indicator dot each, and the first page has the object-removal
 * title. Get started finishes the intro and saves GET_STARTED=true in the "WIPE_OUT" preferences.
 * A later MainActivity reads that flag and starts nothing.
 */
package com.brarelio.removeobject.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarelio.removeobject.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {
    @Test
    public void firstHomeOpensIntroUntilGetStarted() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // On a fresh install the preference is unset, so the intro is launched right away.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), intent.getComponent().getClassName());
        StartActivity intro = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        // Idling lets the ViewPager create its page views, so getChildAt(0) below is not null.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = intro.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // The dot count must match the page count.
        assertEquals(3, ((ViewGroup) intro.findViewById(R.id.dots_indicator)).getChildCount());
        TextView title = ((ViewGroup) pager.getChildAt(0)).findViewById(R.id.textView);
        assertEquals(intro.getString(R.string.objectRemoval), title.getText().toString());

        intro.findViewById(R.id.get_started).performClick();
        assertTrue(intro.isFinishing());
        // The flag is checked directly, because the next launch of MainActivity relies on it.
        assertTrue(intro.getSharedPreferences("WIPE_OUT", 0).getBoolean("GET_STARTED", false));
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Once the flag is set, MainActivity must not start the intro again.
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
