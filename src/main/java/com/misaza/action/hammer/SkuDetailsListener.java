package com.misaza.action.hammer;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

/**
 * Adds product details to the activity only on an OK response; failures are dropped silently.
 */
class SkuDetailsListener implements SkuDetailsResponseListener {
    final UnityPlayerActivity activity;

    SkuDetailsListener(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSkuDetailsResponse(int _responseCode, List<SkuDetails> _skuDetailsList) {
        // 0 is the billing OK response code
        if (_responseCode == 0) {
            activity.addSkuDetails(_skuDetailsList);
        }
    }

}
