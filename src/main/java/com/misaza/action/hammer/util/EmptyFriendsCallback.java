package com.misaza.action.hammer.util;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONArray;

final class EmptyFriendsCallback implements GraphRequest.GraphJSONArrayCallback {
    EmptyFriendsCallback() {
    }

    @Override
    public void onCompleted(JSONArray objects, GraphResponse response) {
    }
}
