/*
 * Robolectric tests for the retouch editor TouchRetouchActivity, reached through the home screen.
 * openEditor builds a 200x200 white PNG with a red 40x40 square and clicks a home entry button. It
 * returns the picked file and starts the editor from the intent the home screen sends. The fields
 * image, home and editorIntent hold the state that touch, pixel and the tests share. touch maps
 * bitmap coordinates to view coordinates through the image matrix, so strokes land on chosen
 * pixels whatever the view scale. The entry button picks the mode: GalleryBtn removes a mark on
 * the remove button, GalleryBtn1 fills when the finger lifts, and GalleryBtn2 clones. Further
 * tests cover cancelling, scaling and turning by orientation, an unreadable file, and the
 * Save/Send dialog.
 */
package com.brarelio.removeobject.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;

import com.brarelio.removeobject.R;
import com.brarelio.removeobject.Subfile.AppData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TouchRetouchActivityTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    /**
     * Set by openEditor; touch and pixel rely on it, so they must only be called after openEditor.
     */
    private ImageView image;
    private MainActivity home;
    /**
     * Kept so backArrowCancelsAndHomeReenablesEntry can hand the editor's result back to home as a
     * reply to this intent.
     */
    private Intent editorIntent;

    /** Picks a 200x200 white photo with a red 40x40 square at 80..119 through the home entry. */
    private TouchRetouchActivity openEditor(int entry) throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        // Rows and columns 80..119 give a 40x40 red square centred on (100,100).
        for (int y = 80; y < 120; y++) {
            for (int x = 80; x < 120; x++) {
                photo.setPixel(x, y, Color.RED);
            }
        }
        File file = temp.newFile("photo.png");
        FileOutputStream out = new FileOutputStream(file);
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        home = MainActivityTest.startHome();
        home.findViewById(entry).performClick();
        // Replying to the picker's intent with a file URI makes home start the editor, which is
        // captured next.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        editorIntent = shadowOf(home).getNextStartedActivity();
        TouchRetouchActivity editor = Robolectric.buildActivity(TouchRetouchActivity.class, editorIntent).setup().get();
        image = (ImageView) editor.findViewById(R.id.retouch_image);
        // A zero-sized view would have an image matrix that maps every point badly.
        assertTrue(image.getWidth() > 0 && image.getHeight() > 0);
        return editor;
    }

    /** Sends a touch at bitmap point (x, y), mapped to view coordinates. */
    private void touch(int action, float x, float y) {
        float[] point = {x, y};
        // The image matrix maps bitmap pixels to view pixels. For example, if the bitmap is drawn
        // at scale 2 with no offset, (100,100) becomes (200,200).
        image.getImageMatrix().mapPoints(point);
        long now = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, action, point[0], point[1], 0));
    }

    /** One stroke zigzagging over the red square with a margin. */
    private void markSquare() {
        // The stroke covers x 76..124 and y 76..124, a 4-pixel margin around the square. Each row
        // step of 4 gives 13 rows of two moves, and the single stroke ends on UP.
        touch(MotionEvent.ACTION_DOWN, 76, 76);
        for (int y = 76; y <= 124; y += 4) {
            touch(MotionEvent.ACTION_MOVE, 76, y);
            touch(MotionEvent.ACTION_MOVE, 124, y);
        }
        touch(MotionEvent.ACTION_UP, 124, 124);
    }

    private int pixel(int x, int y) {
        // Reads from the drawable's current bitmap, because the editor may swap in a new bitmap
        // after an edit.
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(x, y);
    }

    private void assertNearWhite(int x, int y) {
        int c = pixel(x, y);
        // The color in hex is the failure message. Each channel must be above 235, allowing for
        // slight blending after a fill.
        assertTrue(Integer.toHexString(c), Color.red(c) > 235 && Color.green(c) > 235 && Color.blue(c) > 235);
    }

    @Test
    public void objectRemovalFillsMarkOnRemove() throws Exception {
        TouchRetouchActivity editor = openEditor(R.id.GalleryBtn);
        markSquare();
        // Column 78 lies in the margin outside the red square, so lower green there shows the mark
        // drawn on the bitmap before removal.
        assertTrue(Color.green(pixel(78, 100)) < 200);
        editor.findViewById(R.id.btn_remove).performClick();
        assertNearWhite(100, 100);
        assertNearWhite(81, 118);
        // A pixel far from the mark must stay exact white.
        assertEquals(Color.WHITE, pixel(10, 10));
    }

    @Test
    public void quickRepairFillsWhenFingerLifts() throws Exception {
        openEditor(R.id.GalleryBtn1);
        markSquare();
        // In this mode lifting the finger is enough; no button is pressed.
        assertNearWhite(100, 100);
        assertNearWhite(119, 80);
        assertEquals(Color.WHITE, pixel(190, 190));
    }

    @Test
    public void cloneCopiesSourcePixels() throws Exception {
        openEditor(R.id.GalleryBtn2);
        // The first tap at the red centre sets the clone source.
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_UP, 100, 100);
        touch(MotionEvent.ACTION_DOWN, 30, 30);
        // The second stroke runs from (30,30) to (35,30) and paints red copied from the source.
        // (33,32) shows the brush covers more than one row.
        touch(MotionEvent.ACTION_MOVE, 35, 30);
        touch(MotionEvent.ACTION_UP, 35, 30);
        assertEquals(Color.RED, pixel(35, 30));
        assertEquals(Color.RED, pixel(33, 32));
        // A far corner stays white, so the copy is limited to the stroke.
        assertEquals(Color.WHITE, pixel(10, 190));
    }

    @Test
    public void backArrowCancelsAndHomeReenablesEntry() throws Exception {
        TouchRetouchActivity editor = openEditor(R.id.GalleryBtn);
        assertFalse(home.findViewById(R.id.GalleryBtn).isEnabled());
        editor.findViewById(R.id.back).performClick();
        assertTrue(editor.isFinishing());
        // The editor's cancel result is forwarded to home, which must enable its entry button
        // again.
        shadowOf(home).receiveResult(editorIntent, shadowOf(editor).getResultCode(), null);
        assertTrue(home.findViewById(R.id.GalleryBtn).isEnabled());
    }

    @Test
    public void picPathIsScaledDownAndTurnedByOrientation() throws Exception {
        File file = temp.newFile("wide.jpg");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(1600, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        out.close();
        MainActivity home = MainActivityTest.startHome();
        // Opens a 1600x800 JPEG with orientation "6". The shown bitmap must come out 400x800:
        // scaled to 800x400, then turned a quarter so width and height swap.
        home.openEditorWithImage(file.getPath(), "6", 1);
        Activity editor = Robolectric.buildActivity(TouchRetouchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.retouch_image)).getDrawable()).getBitmap();
        assertEquals(400, shown.getWidth());
        assertEquals(800, shown.getHeight());
    }

    @Test
    public void unreadablePhotoCancels() {
        MainActivity home = MainActivityTest.startHome();
        home.openEditor(Uri.fromFile(new File(temp.getRoot(), "missing.jpg")));
        Activity editor = Robolectric.buildActivity(TouchRetouchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // A missing file makes the editor cancel, finish and show a toast instead of opening.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
        assertTrue(editor.isFinishing());
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void saveWritesCacheJpegThenOpensEditOrShare() throws Exception {
        TouchRetouchActivity editor = openEditor(R.id.GalleryBtn);
        editor.findViewById(R.id.save).performClick();
        Intent list = shadowOf(editor).getNextStartedActivity();
        // Save opens DialogSaveSendActivity with the item list "Save", "Send".
        assertEquals(Arrays.asList("Save", "Send"), list.getStringArrayListExtra("save_items"));
        DialogSaveSendActivity dialog = Robolectric.buildActivity(DialogSaveSendActivity.class, list).setup().get();
        ListView rows = (ListView) dialog.findViewById(R.id.save_list);
        // Row 0 (Save) leads to Image_Edit. The editor has already written a JPEG into
        // MainActivity.getTempCacheDir() and stored its URI in AppData.selectedImageUri.
        rows.performItemClick(null, 0, 0);
        shadowOf(editor).receiveResult(list, shadowOf(dialog).getResultCode(), null);
        assertEquals(Image_Edit.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        File saved = new File(Uri.parse(AppData.selectedImageUri).getPath());
        assertEquals(MainActivity.getTempCacheDir(), saved.getParentFile());
        assertTrue(saved.length() > 0);

        // The chosen row is read from this static field, so setting it to 1 (Send) and replying OK
        // sends the editor to ShareActivity. ShareActivity gets a non-empty file at
        // AppData.savedImagePath.
        DialogSaveSendActivity.selectedIndex = 1;
        shadowOf(editor).receiveResult(list, Activity.RESULT_OK, null);
        assertEquals(ShareActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(new File(AppData.savedImagePath).length() > 0);
    }
}
