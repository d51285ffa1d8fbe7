// Stand-in for the Facebook Audience Network ad SDK: banner listener whose callbacks do nothing.
package com.facebook.ads;

public abstract class AbstractAdListener {
    /** The ad has loaded. */
    public void onAdLoaded(Ad ad) {
    }

    /** The ad failed to load. */
    public void onError(Ad ad, AdError error) {
    }

    /** The ad was clicked. */
    public void onAdClicked(Ad ad) {
    }

    /** An impression was logged. */
    public void onLoggingImpression(Ad ad) {
    }
}
