/*
 * Tests for the home screen MainActivity. startHome sets the intro flag first, so the home screen
 * opens without starting the intro. The tests check that an entry button opens a chooser around an
 * image GET_CONTENT picker. A picked URI must be handed to TouchRetouchActivity, and a cancelled
 * pick must enable the button again. Destroying the activity must empty the hidden temp cache
 * folder, and must not crash when that path is a plain file.
 */
package com.brarelio.removeobject.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.brarelio.removeobject.R;
import com.brarelio.removeobject.Subfile.AppData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * commit() writes synchronously, so the flag is in place before MainActivity reads it in
     * setup.
     */
    static MainActivity startHome() {
        RuntimeEnvironment.getApplication().getSharedPreferences("WIPE_OUT", Context.MODE_PRIVATE)
                .edit().putBoolean("GET_STARTED", true).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void entryOpensPickerAndPickOpensEditor() {
        MainActivity home = startHome();
        home.findViewById(R.id.GalleryBtn1).performClick();
        // GalleryBtn1 stores source type 2 in AppData before launching the picker.
        assertEquals(2, AppData.sourceType);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The picked URI is passed unchanged as the editor intent's data.
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(TouchRetouchActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(uri, editor.getData());
    }

    @Test
    public void cancelledPickReenablesEntry() {
        MainActivity home = startHome();
        home.findViewById(R.id.GalleryBtn).performClick();
        // The entry is disabled while the picker is open, which stops a second launch from a
        // repeated tap.
        assertFalse(home.findViewById(R.id.GalleryBtn).isEnabled());
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(home.findViewById(R.id.GalleryBtn).isEnabled());
    }

    @Test
    public void destroyClearsTempCacheAndSurvivesUnlistableFolder() throws Exception {
        // The cache lives under the external storage root in
        // TouchRetouchActivity.APP_NAME/.temp/.cache.
        File cache = new File(Environment.getExternalStorageDirectory(), TouchRetouchActivity.APP_NAME + "/.temp/.cache");
        assertTrue(cache.mkdirs() && new File(cache, "part.png").createNewFile());
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        // Destroy deletes the folder's contents but keeps the folder itself.
        assertEquals(0, cache.list().length);
        // A file in the folder's place exists but can't be listed.
        assertTrue(cache.delete() && cache.createNewFile());
        // This must finish without an exception, although listing the path gives no array.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
    }
}
