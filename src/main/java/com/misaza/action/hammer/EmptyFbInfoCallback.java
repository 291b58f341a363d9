/*
 * Implements the activity's FbInfoCallback with ready and failed handlers that both do nothing, so
 * any fetch given this callback reports its outcome to no one.
 */
package com.misaza.action.hammer;

class EmptyFbInfoCallback implements UnityPlayerActivity.FbInfoCallback {

    final UnityPlayerActivity activity;

    EmptyFbInfoCallback(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFbInfoReady() {

    }

    @Override
    public void onFbInfoFailed() {

    }

}
