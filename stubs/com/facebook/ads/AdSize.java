// Stand-in for the Facebook Audience Network ad SDK: banner sizes (height in dp).
package com.facebook.ads;

public class AdSize {
    public static final AdSize a = new AdSize(50);
    public static final AdSize b = new AdSize(90);
    public static final AdSize c = new AdSize(250);

    public final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
