package com.brarelio.removeobject.Activity;

import android.support.v7.app.AppCompatActivity;

public class TouchRetouchActivity extends AppCompatActivity {
    public static final String APP_NAME = "Remove Object";
}
