// Stand-in for the Facebook Audience Network ad SDK: callbacks of a full-screen ad.
package com.facebook.ads;

public interface InterstitialAdListener {
    /** The ad has loaded. */
    void onAdLoaded(Ad ad);

    /** The ad was clicked. */
    void onAdClicked(Ad ad);

    /** The ad failed to load. */
    void onError(Ad ad, AdError error);

    /** An impression was logged. */
    void onLoggingImpression(Ad ad);

    /** The ad was dismissed. */
    void onInterstitialDismissed(Ad ad);

    /** The ad was displayed. */
    void onInterstitialDisplayed(Ad ad);
}
