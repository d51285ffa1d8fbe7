/*
 * Tests for the saved-creations gallery and for the exit screen. photo() writes a square PNG of
 * seeded random opaque noise to any path, so the files decode as real images whatever their name.
 * The first test fills the external folder named by AppData.folderName and checks which files
 * MyCreation lists. It then opens one full screen and checks both ways of leaving. The second test
 * checks the MoreApps store links and its exit button.
 */
package com.brarelio.removeobject.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import com.brarelio.removeobject.R;
import com.brarelio.removeobject.Subfile.AppData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreationsAndExitTest {
    /**
     * Seed 1 makes the pixel data the same on every run. ORing in 0xFF000000 forces every pixel
     * fully opaque.
     */
    static void photo(File file, int side) throws Exception {
        int[] noise = new int[side * side];
        Random random = new Random(1);
        for (int i = 0; i < noise.length; i++) noise[i] = random.nextInt() | 0xFF000000;
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(noise, side, side, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void listsSavedImagesShowsOneFullScreenAndLeaves() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), AppData.folderName);
        dir.mkdirs();
        // d.txt holds valid PNG data, so leaving it out of the listing shows that the filter goes
        // by file extension.
        for (String name : new String[]{"a.jpg", "b.jpeg", "c.png", "d.txt"}) photo(new File(dir, name), 40);
        // small.png has an accepted extension but is also expected to be left out, so something
        // other than the name excludes this 2x2 image.
        photo(new File(dir, "small.png"), 2);
        MyCreation a = Robolectric.buildActivity(MyCreation.class).setup().get();
        GridView grid = a.findViewById(R.id.lv_my_creation);
        List<String> shown = MyCreation.al_CreationPath;
        // Sorting in place makes the check independent of the order the folder listing returns.
        Collections.sort(shown);
        assertEquals(Arrays.asList(new File(dir, "a.jpg").getPath(), new File(dir, "b.jpeg").getPath(),
                new File(dir, "c.png").getPath()), shown);
        assertEquals(3, grid.getAdapter().getCount());

        // Item 2 is clicked without a child view; the viewer dialog must still load an image into
        // iv_image.
        grid.performItemClick(null, 2, 2);
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        assertNotNull(((ImageView) viewer.findViewById(R.id.iv_image)).getDrawable());

        // The system back key opens MoreApps rather than finishing; only the on-screen back button
        // finishes the activity.
        a.onBackPressed();
        assertEquals(MoreApps.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.Iv_back_creation).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void exitScreenLinksAndExitStartIntentsWithoutFirstLaunchPrompt() {
        MoreApps a = Robolectric.buildActivity(MoreApps.class).setup().get();
        // No dialog may appear when MoreApps opens.
        assertNull(ShadowDialog.getLatestDialog());
        for (int id : new int[]{R.id.imageView1, R.id.imageView2, R.id.imageView3}) {
            // click() from StartScreenTest performs the click and returns the intent it started.
            assertTrue(StartScreenTest.click(a, id).getDataString().startsWith("market://details?id="));
        }
        Intent home = StartScreenTest.click(a, R.id.exit);
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }
}
