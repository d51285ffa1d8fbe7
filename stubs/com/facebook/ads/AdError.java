// Stand-in for the Facebook Audience Network ad SDK: the error handed to ad listeners.
package com.facebook.ads;

/**
 * Unlike the SDK's AdError, this one carries no error code or message.
 */
public class AdError {
    /** The only error the stand-in ever reports: no ad is available. */
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
