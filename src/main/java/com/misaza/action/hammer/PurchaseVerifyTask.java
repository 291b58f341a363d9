/*
 * Asks the server, through PurchaseVerifyRequest, to check a purchase token and maps the reply to
 * one of the listener's three outcomes: success, timeout or cheat. verifyType picks the field that
 * is read, consumptionState for 1 and paymentState for 2, and how its value is judged. Once a
 * result arrives, it removes the activity's pending what-1 message and clears
 * activity.mVerifyListener, so a later timeout finds no listener.
 */
package com.misaza.action.hammer;

import com.misaza.action.hammer.billing.PurchaseVerifyRequest;

import lib.core.json.ServiceResult;
import lib.core.json.ServiceResultException;
import sdk.common.util.task.BackgroundTask;

class PurchaseVerifyTask extends BackgroundTask<Void, Void, ServiceResult> {
    final UnityPlayerActivity activity;
    final int verifyType;
    final String productId;
    final String purchaseToken;
    final BillingPurchaseHandler.PurchaseVerifyListener listener;

    PurchaseVerifyTask(UnityPlayerActivity activity, int verifyType, String productId, String purchaseToken, BillingPurchaseHandler.PurchaseVerifyListener listener) {
        this.activity = activity;
        this.verifyType = verifyType;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.listener = listener;
    }

    @Override
    protected ServiceResult doInBackground(Void... voids) {
        PurchaseVerifyRequest verifyRequest = new PurchaseVerifyRequest(activity);
        return verifyRequest.execute(String.valueOf(verifyType), productId, purchaseToken);
    }

    @Override
    protected void onPostExecute(ServiceResult r) {
        super.onPostExecute(r);

        // -1 means no value was read; it survives a null reply, a missing data object or a lookup
        // exception.
        int consumptionState = -1;
        int paymentState = -1;
        if (r != null) {
            try {
                ServiceResult data = r.getObject("data");
                if (data != null) {
                    if (verifyType == 1) {
                        consumptionState = data.getInt("consumptionState");
                    } else if (verifyType == 2) {
                        paymentState = data.getInt("paymentState");
                    }
                }
            } catch (ServiceResultException e) {
                e.printStackTrace();
            }
        }
        // Drops the pending timeout message (what 1) now that a result has arrived.
        activity.mVerifyHandler.removeMessages(1);
        if (listener != null) {
            if (verifyType == 1) {
                // For type 1, 0 is success, the untouched -1 is treated as a timeout, and any
                // other value, such as 1, counts as cheat.
                if (consumptionState == 0) {
                    listener.onVerifySuccess(purchaseToken, consumptionState);
                } else if (consumptionState == -1) {
                    listener.onVerifyTimeout(purchaseToken);
                } else {
                    listener.onVerifyCheat(purchaseToken, consumptionState);
                }
            } else if (verifyType == 2) {
                // For type 2, paymentState 1 or 2 is success and 0 is a timeout; anything else is
                // cheat, including -1 when nothing was parsed. consumptionState stays -1 on this
                // path, so that is what the listener receives.
                if (paymentState == 2 || paymentState == 1) {
                    listener.onVerifySuccess(purchaseToken, consumptionState);
                } else if (paymentState == 0) {
                    listener.onVerifyTimeout(purchaseToken);
                } else {
                    listener.onVerifyCheat(purchaseToken, consumptionState);
                }
            }
            // Runs only when a listener was given; a verifyType other than 1 or 2 notifies no one
            // but still clears the field.
            activity.mVerifyListener = null;
        }
    }

}
