/*
 * Accepts the result Intent of an image pick, resolves its Uri to a local path, checks that the
 * file decodes as an image and reads its EXIF orientation before reporting to the listener.
 * setListener must run first, because handleResult does nothing without a listener. Content Uris
 * are copied into the app cache under one fixed name, so each pick overwrites the previous copy.
 * Every failure ends in showError, with localised text when the listener is a Context and a fixed
 * English text otherwise.
 */
package com.brarelio.removeobject.Subfile;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;

import com.brarelio.removeobject.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns an image returned by another app into a file path the editor can read, together with its
 * EXIF orientation, and reports the outcome to the listener. When the listener is a Context (as
 * MainActivity is), it is used to open content Uris and to look up the error text.
 */
public class ImageProcessor {
    private static final String TAG = "ImageProcessor";
    private static final String CACHE_FILE_NAME = "picked_image.jpg";
    private static final String IMAGE_ERROR_TEXT = "The image could not be read.";

    private ImageProcessListener listener;

    public void setListener(ImageProcessListener listener) {
        this.listener = listener;
    }

    /**
     * Handles the result Intent of an image request. A file:// Uri or plain path is used as it
     * is; a content:// Uri is copied into the app's cache folder first. The file must decode as an
     * image, otherwise showError is called.
     *
     * On success the listener gets onImageSelected(path, orient, AppData.sourceType), where orient
     * is the EXIF orientation value as a string ("1" normal, "6" rotated 90 degrees, "3" rotated
     * 180 degrees, "8" rotated 270 degrees); the retouch editor reads it as its "picorient" extra.
     */
    public void handleResult(Intent data) {
        // With no listener there is nowhere to report, so errors are dropped as well.
        if (listener == null) {
            return;
        }
        Uri uri = data != null ? data.getData() : null;
        if (uri == null) {
            reportError();
            return;
        }

        String path = resolvePath(uri);
        if (path == null || !isReadableImage(path)) {
            reportError();
            return;
        }

        listener.onImageSelected(path, readOrientation(path), AppData.sourceType);
    }

    /**
     * Returns a local file path for the Uri, or null if it cannot be obtained.
     */
    private String resolvePath(Uri uri) {
        String scheme = uri.getScheme();
        // A Uri without a scheme is read as a plain path.
        if (scheme == null) {
            return uri.getPath();
        }
        if ("file".equalsIgnoreCase(scheme)) {
            return uri.getPath();
        }
        // Any other scheme needs a Context to open the Uri through the content resolver.
        Context context = getContext();
        if (context == null) {
            DebugLog.log(TAG, "No context to open " + uri);
            return null;
        }
        File target = new File(context.getCacheDir(), CACHE_FILE_NAME);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // A null stream is taken as failure.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return target.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            DebugLog.log(TAG, "Copy failed for " + uri + ": " + e);
            return null;
        } finally {
            // Both streams are closed on every path, including after a partial copy; a null stream
            // is skipped.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static boolean isReadableImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reading only the bounds checks that the file decodes without allocating pixels; a file
        // that isn't an image leaves the sizes non-positive.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    /**
     * Returns the EXIF orientation value as a string, or the normal orientation when the file has
     * none or cannot be read.
     */
    private static String readOrientation(String path) {
        String normal = String.valueOf(ExifInterface.ORIENTATION_NORMAL);
        try {
            String orientation = new ExifInterface(path).getAttribute(ExifInterface.TAG_ORIENTATION);
            // A missing tag and the value "0" both fall back to normal.
            return orientation != null && !orientation.equals("0") ? orientation : normal;
        } catch (IOException e) {
            DebugLog.log(TAG, "No EXIF for " + path + ": " + e);
            return normal;
        }
    }

    private Context getContext() {
        // A Context is available only when the listener itself is one.
        return listener instanceof Context ? (Context) listener : null;
    }

    private void reportError() {
        Context context = getContext();
        // Without a Context, the fixed English text stands in for the string resource.
        String message = context != null ? context.getString(R.string.text_image_error) : IMAGE_ERROR_TEXT;
        listener.showError(message);
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing useful to do
            }
        }
    }
}
