package com.misaza.action.hammer.util;

import android.content.Context;
import android.text.TextUtils;

import com.misaza.action.hammer.UnityPlayerActivity;
import com.misaza.action.hammer.api.ApiClient;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.ImageRequest;
import com.facebook.login.widget.LoginButton;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

final class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {
    final Context context;
    final LoginButton loginButton;
    final UnityPlayerActivity.FbInfoCallback activityCallback;

    FacebookProfileCallback(Context context, UnityPlayerActivity.FbInfoCallback activityCallback, LoginButton loginButton) {
        this.context = context;
        this.activityCallback = activityCallback;
        this.loginButton = loginButton;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        try {
            String userId = object.getString("id");
            if (!TextUtils.isEmpty(userId)) {
                String userName =  object.getString("name");
                String profileUrl = ImageRequest.getProfilePictureUri(userId, 100, 100).toString();
                PreferencesHelper.putString(this.context, "fb_user_id", userId);
                PreferencesHelper.putString(this.context, "fb_user_name", userName);
                PreferencesHelper.putString(this.context, "fb_user_profile_pic", profileUrl);
                PreferencesHelper.putBoolean(this.context, "got_fb_info", true);
                JSONObject userDraft = new JSONObject();
                if (this.activityCallback != null) {
                    this.activityCallback.onFbInfoReady();
                }
                try {
                    userDraft.put("uniqId", userId);
                    userDraft.put("authType", 1);
                    userDraft.put("firstName", object.getString("first_name"));
                    userDraft.put("lastName", object.getString("last_name"));
                    userDraft.put("profileUrl", profileUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RequestBody userDraftEntity = RequestBody.create(MediaType.parse("text/plain"), userDraft.toString());
                ApiClient.getUserApi().login(userDraftEntity).enqueue(new UserInfoCallback(this));
                return;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        FacebookLoginHelper.showLoginResult(this.context, this.loginButton, false);
    }
}
