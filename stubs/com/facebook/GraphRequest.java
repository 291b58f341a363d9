// Stand-in for the Facebook SDK's GraphRequest: answers "me" from the signed-in Profile and "me/friends" with no friends; nothing else is known.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private Bundle parameters;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters != null ? parameters : new Bundle();
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                callback.onCompleted(response.getJSONObject(), response);
            }
        });
    }

    public static GraphRequest newMyFriendsRequest(AccessToken accessToken, final GraphJSONArrayCallback callback) {
        return new GraphRequest(accessToken, "me/friends", null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                JSONObject json = response.getJSONObject();
                callback.onCompleted(json != null ? json.optJSONArray("data") : null, response);
            }
        });
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Makes no network call: it posts to the main looper and answers locally from
     * Profile.getCurrentProfile(), where the SDK sends the request to the Graph API and returns a
     * task.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GraphResponse response = new GraphResponse(GraphRequest.this, answer());
                if (callback != null) {
                    callback.onCompleted(response);
                }
            }
        });
    }

    private JSONObject answer() {
        Profile profile = Profile.getCurrentProfile();
        // Here a missing profile, or a token that is not the very same object as the current one,
        // gives a response with null JSON and no error object, unlike the SDK, which reports a
        // request error.
        if (accessToken == null || accessToken != AccessToken.getCurrentAccessToken() || profile == null) {
            return null;
        }
        String path = graphPath.startsWith("/") ? graphPath.substring(1) : graphPath;
        try {
            if ("me/friends".equals(path)) {
                return new JSONObject().put("data", new JSONArray());
            }
            if (!"me".equals(path)) {
                return null;
            }
            JSONObject known = new JSONObject();
            known.put("id", profile.getId());
            known.put("first_name", profile.getFirstName());
            known.put("last_name", profile.getLastName());
            known.put("name", profile.getName());
            String fields = parameters.getString("fields");
            if (TextUtils.isEmpty(fields)) {
                fields = "id,name";
            }
            JSONObject me = new JSONObject();
            for (String field : fields.split(",")) {
                if (known.has(field.trim())) {
                    me.put(field.trim(), known.get(field.trim()));
                }
            }
            return me;
        } catch (JSONException e) {
            return null;
        }
    }
}
