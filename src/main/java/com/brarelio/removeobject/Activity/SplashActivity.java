/*
 * Shows a splash layout for three seconds, then opens Splash_Activity and closes itself; the
 * delayed start sits on a Handler owned by the activity so that onDestroy can cancel it.
 */
package com.brarelio.removeobject.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.facebook.ads.AdSettings;
import com.brarelio.removeobject.R;

public class SplashActivity extends AppCompatActivity {
    /**
     * Delay in milliseconds before the next screen opens.
     */
    private static int splashDelayMs = 3000;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spl);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // CLEAR_TOP brings an existing Splash_Activity in the task forward instead of
                // stacking another copy, and finish() keeps this screen out of the back stack.
                startActivity(new Intent(SplashActivity.this, Splash_Activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
        }, splashDelayMs);
    }

    @Override
    protected void onDestroy() {
        // Leaving before the delay ends cancels the pending start.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
