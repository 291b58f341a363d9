// Stand-in for the Facebook SDK's LoginManager: no Facebook app or site here, so a login ends cancelled unless a test has called setAccount.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.Collection;

public class LoginManager {
    static final int LOGIN_REQUEST_CODE = 64206;

    private static LoginManager instance;
    private static AccessToken account;
    private static Profile accountProfile;

    private DefaultAudience defaultAudience = DefaultAudience.FRIENDS;
    private LoginBehavior loginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK;
    private CallbackManager callbackManager;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** Sets the account a login signs in with; null makes every login end cancelled. */
    public static synchronized void setAccount(AccessToken token, Profile profile) {
        account = token;
        accountProfile = profile;
    }

    public void setDefaultAudience(DefaultAudience defaultAudience) {
        this.defaultAudience = defaultAudience;
    }

    public void setLoginBehavior(LoginBehavior loginBehavior) {
        this.loginBehavior = loginBehavior;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        this.callbackManager = callbackManager;
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                AccessToken token;
                Profile profile;
                synchronized (LoginManager.class) {
                    token = account;
                    profile = accountProfile;
                }
                // Any other result ends in onCancel, so onError is never called here, unlike the
                // SDK.
                if (resultCode == Activity.RESULT_OK && token != null) {
                    AccessToken.setCurrentAccessToken(token);
                    Profile.setCurrentProfile(profile);
                    callback.onSuccess(new LoginResult(token));
                } else {
                    callback.onCancel();
                }
                return true;
            }
        });
    }

    /**
     * Opens no login screen and ignores the permissions: it posts a result straight to the
     * registered CallbackManager, OK only when setAccount has given a token, and does nothing
     * before registerCallback.
     */
    public void logInWithReadPermissions(Collection<String> permissions) {
        final CallbackManager manager = callbackManager;
        if (manager == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean signedIn;
                synchronized (LoginManager.class) {
                    signedIn = account != null;
                }
                manager.onActivityResult(LOGIN_REQUEST_CODE, signedIn ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
