// Stand-in for the Facebook Audience Network SDK: an ad handed back to its listener.
package com.facebook.ads;

public interface Ad {
}
