// Stand-in for the Facebook Audience Network SDK: which ad media to fetch with a load.
package com.facebook.ads;

public enum CacheFlag {
    ALL
}
