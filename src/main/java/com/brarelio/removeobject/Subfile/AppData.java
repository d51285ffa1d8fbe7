/*
 * Holds cross-screen state in static fields that screens read and write directly. The values last
 * only as long as the process, and each screen must find them already set by the screen before it.
 * The preference helpers all use one private file named after the package.
 */
package com.brarelio.removeobject.Subfile;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

/**
 * State shared between screens through static fields, plus small helpers for the app's
 * SharedPreferences file.
 */
public class AppData {
    /**
     * Which gallery entry started the current pick (1 to 3). Set by MainActivity.
     */
    public static int sourceType;
    /**
     * Uri string of the image the edit screen shows.
     */
    public static String selectedImageUri;
    /**
     * Capture handed to and back from the adjust screen.
     */
    public static Bitmap adjustBitmap;
    /**
     * The finished image captured by the edit screen before saving.
     */
    public static Bitmap savedBitmap;
    /**
     * Absolute path of the JPEG the edit screen last wrote.
     */
    public static String savedImagePath;
    /**
     * Folder under external storage where saved images go and where MyCreation looks for them.
     */
    public static String folderName = "Remove Object";
    public static String appName = "Remove Object";
    public static String developerName = "Brarelio";
    public static String privacyPolicyUrl = "file:///android_asset/privacy_policy.html";

    /**
     * The private constructor prevents instances, since every member is static.
     */
    private AppData() {
    }

    /**
     * MODE_PRIVATE limits the file to this app.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored value, or 1 when the key is missing.
     */
    public static int getInt(Context context, String key) {
        // Default 1 keeps "dialog_count" in its 1..5 cycle, so the rating prompt shows on the first visit.
        return prefs(context).getInt(key, 1);
    }

    public static void setInt(Context context, String key, int value) {
        // apply writes to disk in the background and returns at once; a following getInt already
        // sees the new value.
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * Returns the stored value, or false when the key is missing.
     */
    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }
}
