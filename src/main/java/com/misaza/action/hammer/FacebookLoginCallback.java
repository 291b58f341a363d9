/*
 * Handles the Facebook SDK login outcome for UnityPlayerActivity. On success with a login button
 * present, it starts both profile and friends fetches through FacebookLoginHelper with the new
 * access token, passing activity.gotFbInfoCallback for the profile. Otherwise, and on cancel or
 * error, it reports through showLoginResult.
 */
package com.misaza.action.hammer;

import com.misaza.action.hammer.util.FacebookLoginHelper;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    final UnityPlayerActivity activity;

    FacebookLoginCallback(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        if (activity.loginButton != null) {
            FacebookLoginHelper.fetchProfile(activity, loginResult.getAccessToken(), activity.loginButton, activity.gotFbInfoCallback);
            FacebookLoginHelper.fetchFriends(activity, loginResult.getAccessToken());
        } else {
            // Without a login button the fetches are skipped and a successful login is reported
            // with false, the same flag as an error.
            FacebookLoginHelper.showLoginResult(activity, activity.loginButton, false);
        }
    }

    @Override
    public void onCancel() {
        // Cancel is the only path that passes true to showLoginResult.
        FacebookLoginHelper.showLoginResult(activity, activity.loginButton, true);
    }

    @Override
    public void onError(FacebookException error) {
        error.printStackTrace();
        FacebookLoginHelper.showLoginResult(activity, activity.loginButton, false);
    }
}
