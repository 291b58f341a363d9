/*
 * Verifies a gift code through CdKeyVerifyRequest in the background and reports the outcome to the
 * Unity object ApplicationStart(Clone).
 */
package com.misaza.action.hammer;

import com.misaza.action.hammer.service.CdKeyVerifyRequest;
import com.unity3d.player.UnityPlayer;

import lib.core.json.ServiceResult;
import sdk.common.util.task.BackgroundTask;

class GiftCodeVerifyTask extends BackgroundTask<Void, Void, ServiceResult> {

    final UnityPlayerActivity activity;
    final String giftCode;

    GiftCodeVerifyTask(UnityPlayerActivity activity, String giftCode) {
        this.activity = activity;
        this.giftCode = giftCode;
    }

    @Override
    protected ServiceResult doInBackground(Void... voids) {
        // try to verify gift code
        CdKeyVerifyRequest verifyRequest = new CdKeyVerifyRequest(activity);
        return verifyRequest.execute(giftCode);
    }

    @Override
    protected void onPostExecute(ServiceResult serviceResult) {
        super.onPostExecute(serviceResult);
        // A non-null result goes as its string form to OnGiftCodeVerificationCallback, while null
        // goes to OnGiftCodeVerificationError with an empty payload, so Unity tells the two apart
        // by method name.
        if (serviceResult != null) {
            UnityPlayer.UnitySendMessage("ApplicationStart(Clone)", "OnGiftCodeVerificationCallback", serviceResult.toString());
        } else {
            UnityPlayer.UnitySendMessage("ApplicationStart(Clone)", "OnGiftCodeVerificationError", "");
        }
    }

}
