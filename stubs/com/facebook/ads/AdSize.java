// Stand-in for the Facebook Audience Network ad SDK: the banner size the app asks for.
package com.facebook.ads;

public class AdSize {
    /**
     * Carries no width or height, unlike the SDK's constant of height 50.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
