package com.misaza.action.hammer.util;

import com.misaza.action.hammer.UnityPlayerActivity;
import com.misaza.action.hammer.api.model.ResponseEnvelope;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class UserInfoCallback implements Callback<ResponseEnvelope> {
    final FacebookProfileCallback owner;

    UserInfoCallback(FacebookProfileCallback facebookProfileCallback) {
        this.owner = facebookProfileCallback;
    }

    @Override
    public void onResponse(Call<ResponseEnvelope> call, Response<ResponseEnvelope> response) {
        ResponseEnvelope body = response.body();
        if (body != null && response.isSuccessful() && body.getData() != null) {
            body.getData().getStatus();
            UnityPlayerActivity.FbInfoCallback callback = this.owner.activityCallback;
            if (callback != null) {
                callback.onFbInfoReady();
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseEnvelope> call, Throwable t) {
        UnityPlayerActivity.FbInfoCallback callback = this.owner.activityCallback;
        if (callback != null) {
            callback.onFbInfoFailed();
        }
    }
}
