// Stand-in for the Facebook Audience Network ad SDK: marker type for any ad object.
package com.facebook.ads;

public interface Ad {
}
