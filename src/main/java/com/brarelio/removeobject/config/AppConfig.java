package com.brarelio.removeobject.config;

import android.content.Context;

import com.brarelio.removeobject.R;

public class AppConfig {
    private static AppConfig instance;
    public static String appName;
    private static Context context;
    public static AppConfig getInstance(Context context) {
        // Context and appName are replaced on every call, even when the instance already exists.
        // The application context is kept, so no activity outlives its screen here.
        AppConfig.context = context.getApplicationContext();
        appName = context.getString(R.string.app_name);
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }
}
