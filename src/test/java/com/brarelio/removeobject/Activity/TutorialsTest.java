/*
 * Checks, under Robolectric, that each tutorials menu entry opens a screen playing the right raw
 * clip. It starts MainActivity and follows its tutorials button to TutorialsActivity. Then, for
 * each of the three entries, it builds the activity the click's intent names and reads that
 * screen's VideoView URI from its shadow.
 */
package com.brarelio.removeobject.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.VideoView;

import com.brarelio.removeobject.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialsTest {
    @Test
    public void eachTutorialPlaysItsClip() throws Exception {
        // These pin the generated resource ids, so a resource change that renumbers them fails
        // here first.
        assertEquals(2131689472, R.raw.clone);
        assertEquals(2131689477, R.raw.quick);
        assertEquals(2131689478, R.raw.remove);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).getNextStartedActivity(); // the intro
        Intent menuIntent = StartScreenTest.click(main, R.id.btn_tutorials);
        TutorialsActivity menu = Robolectric.buildActivity(TutorialsActivity.class, menuIntent).setup().get();
        int[] entries = {R.id.for1, R.id.for2, R.id.for3};
        // Paired by index with entries: for1 must play remove, for2 quick and for3 clone.
        int[] clips = {R.raw.remove, R.raw.quick, R.raw.clone};
        for (int i = 0; i < 3; i++) {
            Intent intent = StartScreenTest.click(menu, entries[i]);
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(type, intent).setup().get();
            VideoView video = screen.findViewById(R.id.videoView);
            // The URI only has to end in the clip's id; for for1 that is the suffix /2131689478.
            assertTrue(shadowOf(video).getVideoURIString().endsWith("/" + clips[i]));
        }
    }
}
