package com.brarelio.removeobject.Activity;

import android.support.v7.app.AppCompatActivity;

public class AdjustActivity extends AppCompatActivity {
}
