/*
 * End-to-end tests of the Image_Edit screen, which opens the picture named by
 * AppData.selectedImageUri. The first test applies an effect, makes a round trip through
 * AdjustActivity and adds two stickers. It drags one sticker, saves a JPEG into the external app
 * folder and follows the ShareActivity intent. It then checks sharing through the chooser and the
 * toast shown when Facebook is absent. The second test blocks the save folder with a file and
 * expects the editor to stay open with an error toast. State passes between the screens through
 * static AppData fields: adjustBitmap, savedImagePath and savedBitmap.
 */
package com.brarelio.removeobject.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarelio.removeobject.R;
import com.brarelio.removeobject.Subfile.AppData;
import com.brarelio.removeobject.edit.EditableView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Image_EditTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void effectAndStickerAreSavedThenShared() throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        File photoFile = temp.newFile("photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photoFile)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The editor reads the photo from this static URI string during setup, so it must be set
        // before buildActivity.
        AppData.selectedImageUri = Uri.fromFile(photoFile).toString();
        Image_Edit edit = Robolectric.buildActivity(Image_Edit.class).setup().get();
        // Opening the effect panel and picking ef1 is the effect that later makes the saved
        // picture grey.
        edit.findViewById(R.id.effect).performClick();
        edit.findViewById(R.id.ef1).performClick();
        edit.findViewById(R.id.ll_Adjust).performClick();
        // AdjustActivity runs as its own instance built from the captured intent. Its done button
        // fills AppData.adjustBitmap, and only then is the result handed back to the editor.
        Intent adjust = shadowOf(edit).getNextStartedActivity();
        Robolectric.buildActivity(AdjustActivity.class, adjust).setup().get().findViewById(R.id.adjust_done).performClick();
        shadowOf(edit).receiveResult(adjust, Activity.RESULT_OK, null);
        ImageView image = edit.findViewById(R.id.main_image);
        // After the OK result, the main image shows exactly the adjusted bitmap object, and no
        // color filter is left on the view.
        assertSame(AppData.adjustBitmap, ((BitmapDrawable) image.getDrawable()).getBitmap());
        assertNull(image.getColorFilter());
        edit.findViewById(R.id.sticker).performClick();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.llMainSticker).getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.mc_tb).getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.effect_lin).getVisibility());
        GridView grid = edit.findViewById(R.id.HLSticker);
        // The looper must run so that the sticker GridView lays out its children before getChildAt
        // is used.
        shadowOf(Looper.getMainLooper()).idle();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        FrameLayout main = edit.findViewById(R.id.FLmain);
        // Child 0 of FLmain is not a sticker; the two stickers are added after it in click order.
        EditableView first = (EditableView) main.getChildAt(1);
        EditableView second = (EditableView) main.getChildAt(2);
        // Adding a sticker puts the newest in edit mode and takes the earlier one out.
        assertTrue(second.isInEdit() && !first.isInEdit());
        float x = first.getX();
        // A down at raw (0,0) and a move to raw (10,0) must shift the first sticker exactly 10
        // pixels. Touching it also moves edit mode from the second sticker to the first.
        first.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        first.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 0, 0));
        assertTrue(first.isInEdit() && !second.isInEdit());
        assertEquals(x + 10, first.getX(), 0);
        shadowOf(Looper.getMainLooper()).idle();

        // Save writes the file and sets AppData.savedImagePath and AppData.savedBitmap, which the
        // asserts below read.
        edit.findViewById(R.id.save).performClick();
        File saved = new File(AppData.savedImagePath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), AppData.folderName), saved.getParentFile());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Decoding bounds only reads the header, which is enough to get the MIME type without
        // loading pixels.
        BitmapFactory.decodeFile(saved.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        // Greyscale photo; the corner of the sticker (transparent there) shows no white frame.
        int corner = AppData.savedBitmap.getPixel((int) first.getX() + 1, (int) first.getY() + 1);
        assertEquals(Color.red(corner), Color.blue(corner), 2);
        // A red value of 255 here would mean the white edit frame was captured in the saved image.
        assertNotEquals(255, Color.red(corner));

        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, next).setup().get();
        // ShareActivity shows the saved file's path in its ic_path text.
        assertEquals(saved.getPath(), ((TextView) share.findViewById(R.id.ic_path)).getText().toString());

        share.findViewById(R.id.iv_Share_More).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent wrapped = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps a send intent whose stream is a file URI for the saved JPEG.
        assertEquals(Uri.fromFile(saved), wrapped.getParcelableExtra(Intent.EXTRA_STREAM));

        // With checkActivities on, starting an intent that no installed activity handles throws,
        // so the screen takes its not-installed branch.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        share.findViewById(R.id.iv_facebook).performClick();
        assertEquals("Facebook doesn't installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedSaveStaysOnEditor() throws Exception {
        // temp.newFile creates an empty file, so the photo has no image data.
        AppData.selectedImageUri = Uri.fromFile(temp.newFile("photo.jpg")).toString();
        // A file holds the folder's name, so the JPEG can't be written there.
        File folder = new File(Environment.getExternalStorageDirectory(), AppData.folderName);
        // Only the parent is created; the folder path itself becomes a plain file on the next
        // line.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        Image_Edit edit = Robolectric.buildActivity(Image_Edit.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.save).performClick();
        // After a failed save no activity is started and the editor stays open.
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertFalse(edit.isFinishing());
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
    }
}
