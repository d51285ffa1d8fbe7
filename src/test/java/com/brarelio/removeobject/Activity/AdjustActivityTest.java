/*
 * Robolectric checks for the brightness adjust screen, which works on the bitmap shared through
 * AppData.adjustBitmap. startWithGrey puts a 40x30 mid-grey bitmap there, starts the activity and
 * moves the brightness slider to 150. The done button must return RESULT_OK and replace the shared
 * bitmap with a brighter one of the same width. The back button must cancel and leave the same
 * bitmap object in place.
 */
package com.brarelio.removeobject.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.SeekBar;

import com.brarelio.removeobject.R;
import com.brarelio.removeobject.Subfile.AppData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdjustActivityTest {
    private AdjustActivity startWithGrey() {
        // The bitmap must be in AppData before the activity starts, because the screen reads it
        // during setup.
        AppData.adjustBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        AppData.adjustBitmap.eraseColor(Color.rgb(128, 128, 128));
        AdjustActivity adjust = Robolectric.buildActivity(AdjustActivity.class).setup().get();
        ((SeekBar) adjust.findViewById(R.id.seek_brightness)).setProgress(150);
        return adjust;
    }

    @Test
    public void doneReturnsBrighterBitmap() {
        AdjustActivity adjust = startWithGrey();
        // Done writes the adjusted result back into AppData.adjustBitmap, which is why the asserts
        // read that field again.
        adjust.findViewById(R.id.adjust_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(adjust).getResultCode());
        assertTrue(adjust.isFinishing());
        assertEquals(40, AppData.adjustBitmap.getWidth());
        int pixel = AppData.adjustBitmap.getPixel(20, 15);
        // With the slider at 150, grey 128 is expected to come back as about 178, within 2 either
        // way.
        assertEquals(178, Color.red(pixel), 2);
        assertEquals(178, Color.blue(pixel), 2);
    }

    @Test
    public void backLeavesBitmapUnchanged() {
        AdjustActivity adjust = startWithGrey();
        Bitmap before = AppData.adjustBitmap;
        adjust.findViewById(R.id.adjust_back).performClick();
        assertTrue(adjust.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(adjust).getResultCode());
        // Cancel must not even replace the reference, not just keep equal pixels.
        assertSame(before, AppData.adjustBitmap);
    }
}
