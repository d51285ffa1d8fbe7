// Stand-in for the Facebook Audience Network ad SDK: test-device setting, ignored.
package com.facebook.ads;

public final class AdSettings {
    private AdSettings() {
    }

    /** Registers a test device; the stand-in serves no ads, so this is ignored. */
    public static void addTestDevice(String testDeviceHash) {
    }
}
