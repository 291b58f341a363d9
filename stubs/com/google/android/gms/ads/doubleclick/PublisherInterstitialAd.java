// Stand-in for the Google Mobile Ads SDK: an Ad Manager (DoubleClick) interstitial, loaded and played as the AdMob one.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;

public class PublisherInterstitialAd extends InterstitialAd {
    public PublisherInterstitialAd(Context context) {
        super(context);
    }
}
