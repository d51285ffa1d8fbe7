// Stand-in for the Facebook Audience Network ad SDK: full-screen ad that never loads.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    /**
     * context and placementId are ignored here, whereas the SDK uses them to request the ad.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    /** Reports "no fill" later on the main thread, to the listener set at that time. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                InterstitialAdListener l = listener;
                if (l != null) {
                    l.onError(InterstitialAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Drops the listener, so nothing is reported afterwards. */
    public void destroy() {
        listener = null;
    }

    /** Never: no ad ever loads. */
    public boolean isAdLoaded() {
        return false;
    }

    /** There is never an ad to show. */
    public boolean show() {
        return false;
    }
}
