package com.misaza.action.hammer.util;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.misaza.action.hammer.R;
import com.misaza.action.hammer.UnityPlayerActivity;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;

public class FacebookLoginHelper {
    public static void fetchProfile(Context context, AccessToken accessToken, LoginButton loginButton, UnityPlayerActivity.FbInfoCallback callback) {
        if (accessToken != null) {
            GraphRequest request = GraphRequest.newMeRequest(accessToken, new FacebookProfileCallback(context, callback, loginButton));
            Bundle parameters = new Bundle();
            parameters.putString("fields", "id,first_name,last_name,name,picture");
            request.setParameters(parameters);
            request.executeAsync();
            return;
        }
        showLoginResult(context, loginButton, false);
    }

    public static void fetchFriends(Context context, AccessToken accessToken) {
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/friends", null, HttpMethod.GET, new EmptyGraphCallback()).executeAsync();
        GraphRequest request = GraphRequest.newMyFriendsRequest(AccessToken.getCurrentAccessToken(), new EmptyFriendsCallback());
        Bundle parameters = new Bundle();
        parameters.putString("limit", "5000");
        parameters.putString("fields", "id,name,picture");
        request.setParameters(parameters);
        request.executeAsync();
    }

    public static void showLoginResult(Context context, LoginButton loginButton, boolean isCanceled) {
        if (loginButton != null) {
            LoginManager loginManager = LoginManager.getInstance();
            loginManager.setDefaultAudience(loginButton.getDefaultAudience());
            loginManager.setLoginBehavior(loginButton.getLoginBehavior());
            loginManager.logOut();
        }
        if (context != null) {
            if (isCanceled) {
                Toast.makeText(context, context.getString(R.string.sign_in_cancel), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, context.getString(R.string.sign_in_failure), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
