// Stand-in for the Facebook Audience Network ad SDK: an ad error with a code and a message.
package com.facebook.ads;

public class AdError {
    /** The only error the stand-in ever reports: no ad is available. */
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
