/*
 * Sends debug messages to the platform log at debug level through one static method.
 */
package com.brarelio.removeobject.Subfile;

import android.util.Log;

/**
 * Thin wrapper around Log.d so debug output goes through one place.
 */
public class DebugLog {
    private DebugLog() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
