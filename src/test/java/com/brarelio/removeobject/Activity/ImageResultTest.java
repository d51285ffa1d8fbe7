/*
 * Checks how MainActivity handles a result for request code 303. A readable file URI must start
 * TouchRetouchActivity with a readable picpath and orientation "1". A null intent or a URI to a
 * file that does not exist must show the image-error toast instead. The intro started on the first
 * launch is taken off the queue first, so the later asserts see only editor intents.
 */
package com.brarelio.removeobject.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.brarelio.removeobject.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageResultTest {
    @Test
    public void imageResultOpensEditorElseShowsError() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without this, the intro intent would be the next started activity and the editor check
        // would fail.
        shadowOf(main).getNextStartedActivity(); // the intro
        File photo = new File(main.getCacheDir(), "photo.png");
        CreationsAndExitTest.photo(photo, 8);
        // onActivityResult is called directly with request code 303, without any picker activity.
        main.onActivityResult(303, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(TouchRetouchActivity.class.getName(), editor.getComponent().getClassName());
        assertTrue(new File(editor.getStringExtra("picpath")).canRead());
        // Orientation travels as a string extra, not an int.
        assertEquals("1", editor.getStringExtra("picorient"));

        for (Intent none : new Intent[]{null, new Intent().setData(Uri.fromFile(new File(main.getCacheDir(), "none.png")))}) {
            // The toast log is reset each round, so the assert below sees the toast from this
            // call.
            ShadowToast.reset();
            main.onActivityResult(303, Activity.RESULT_OK, none);
            assertEquals(main.getString(R.string.text_image_error), ShadowToast.getTextOfLatestToast());
        }
        // Neither failing input may start an activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
