/*
 * Checks that EffectHelper's first effect changes how a view's colour filter draws a pixel, and
 * that the original setting draws it unchanged again.
 */
package com.brarelio.removeobject.Subfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectHelperTest {
    /**
     * Paints one pixel through the view's current colour filter and returns the result; with no
     * filter, the opaque red used below comes back as the same red.
     */
    static int drawn(ImageView view, int color) {
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setColorFilter(view.getColorFilter());
        new Canvas(bitmap).drawPaint(paint);
        return bitmap.getPixel(0, 0);
    }

    @Test
    public void effectChangesPixelAndOriginalRestoresIt() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        int red = Color.rgb(200, 40, 40);
        EffectHelper.applyEffect1(view);
        // Only a difference is checked, not the exact colour the effect gives.
        assertNotEquals(red, drawn(view, red));
        EffectHelper.applyOriginal(view);
        assertEquals(red, drawn(view, red));
    }
}
