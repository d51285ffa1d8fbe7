// Stand-in for the RateThisApp prompt library: counts days and launches, then asks the user to rate.
package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public final class RateThisApp {
    private static final String PREFS = "rate_prompt";
    private static final String KEY_FIRST_RUN = "first_run";
    private static final String KEY_LAUNCHES = "launches";
    private static final String KEY_DONE = "done";
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private static Config config;
    private static Callback callback;

    private RateThisApp() {
    }

    /** Prompt settings: minimum days since first run and minimum launches, title and message. */
    public static class Config {
        final int days;
        final int launches;
        int titleResId;
        int messageResId;

        public Config(int days, int launches) {
            this.days = days;
            this.launches = launches;
        }

        public void setTitle(int titleResId) {
            this.titleResId = titleResId;
        }

        public void setMessage(int messageResId) {
            this.messageResId = messageResId;
        }
    }

    /** What the user chose in the prompt. */
    public interface Callback {
        /** Rate. */
        void onYesClicked();

        /** No. */
        void onNoClicked();

        /** Later. */
        void onCancelClicked();
    }

    public static void init(Config cfg) {
        config = cfg;
    }

    public static void setCallback(Callback cb) {
        callback = cb;
    }

    /** Counts one launch; the first call also stores the first-run time. */
    public static void onCreate(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains(KEY_FIRST_RUN)) {
            // Days count from the first onCreate call, whereas the library takes the app's install
            // time from the package manager.
            editor.putLong(KEY_FIRST_RUN, System.currentTimeMillis());
        }
        editor.putInt(KEY_LAUNCHES, prefs.getInt(KEY_LAUNCHES, 0) + 1);
        editor.apply();
    }

    /** Shows the prompt if enough days and launches have passed and the user has not answered Rate or No. */
    public static void showRateDialogIfNeeded(final Context ctx, int themeResId) {
        final SharedPreferences prefs = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_DONE, false)) {
            return;
        }
        // Without init this falls back to 7 days and 5 launches; the library's own default is 7
        // days and 10 launches.
        Config cfg = config != null ? config : new Config(7, 5);
        long firstRun = prefs.getLong(KEY_FIRST_RUN, System.currentTimeMillis());
        if (System.currentTimeMillis() - firstRun < cfg.days * DAY_MS
                || prefs.getInt(KEY_LAUNCHES, 0) < cfg.launches) {
            return;
        }
        String title = cfg.titleResId != 0 ? ctx.getString(cfg.titleResId) : "Rate this app";
        String message = cfg.messageResId != 0 ? ctx.getString(cfg.messageResId)
                : "If you enjoy this app, please take a moment to rate it.";
        // The button texts are fixed English words, whereas the library takes them from its own
        // string resources.
        new AlertDialog.Builder(ctx, themeResId)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(KEY_DONE, true).apply();
                        try {
                            ctx.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + ctx.getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            // No store app installed.
                        }
                        if (callback != null) {
                            callback.onYesClicked();
                        }
                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Start counting days and launches again.
                        prefs.edit().putLong(KEY_FIRST_RUN, System.currentTimeMillis())
                                .putInt(KEY_LAUNCHES, 0).apply();
                        if (callback != null) {
                            callback.onCancelClicked();
                        }
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(KEY_DONE, true).apply();
                        if (callback != null) {
                            callback.onNoClicked();
                        }
                    }
                })
                .show();
    }
}
