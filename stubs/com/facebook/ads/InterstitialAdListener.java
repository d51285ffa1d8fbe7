// Stand-in for the Facebook Audience Network ad SDK: callbacks of a full-screen ad.
package com.facebook.ads;

public interface InterstitialAdListener {
    /** The ad has loaded. */
    void a(Ad ad);

    /** The ad was clicked. */
    void b(Ad ad);

    /** The ad failed to load. */
    void a(Ad ad, AdError error);

    /** An impression was logged. */
    void c(Ad ad);

    /** The ad was dismissed. */
    void d(Ad ad);

    /** The ad was displayed. */
    void e(Ad ad);
}
