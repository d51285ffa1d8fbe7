// Stand-in for the Facebook Audience Network ad SDK: full-screen ad that never loads.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    /** Load: reports "no fill" later on the main thread, to the listener set at that time. */
    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                InterstitialAdListener l = listener;
                if (l != null) {
                    l.a(InterstitialAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    /** Sets the listener. */
    public void a(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Destroy: drops the listener, so nothing is reported afterwards. */
    public void b() {
        listener = null;
    }

    /** Is loaded: never. */
    public boolean c() {
        return false;
    }

    /** Show: there is never an ad to show. */
    public boolean d() {
        return false;
    }
}
