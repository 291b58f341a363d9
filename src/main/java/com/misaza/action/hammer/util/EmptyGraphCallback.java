package com.misaza.action.hammer.util;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

final class EmptyGraphCallback implements GraphRequest.Callback {
    EmptyGraphCallback() {
    }

    @Override
    public void onCompleted(GraphResponse response) {
    }
}
