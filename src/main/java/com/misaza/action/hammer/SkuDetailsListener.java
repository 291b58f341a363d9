/*
 * Receives Play Billing SKU detail query results and hands the list to activity.addSkuDetails only
 * when the response code is BillingResponse.OK; any other code drops the list without a report.
 */
package com.misaza.action.hammer;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

class SkuDetailsListener implements SkuDetailsResponseListener {
    final UnityPlayerActivity activity;

    SkuDetailsListener(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSkuDetailsResponse(int _responseCode, List<SkuDetails> _skuDetailsList) {
        if (_responseCode == BillingClient.BillingResponse.OK) {
            activity.addSkuDetails(_skuDetailsList);
        }
    }

}
