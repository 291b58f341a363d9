// Stand-in for the Facebook SDK's ImageRequest: builds the Graph API address of a user's profile picture.
package com.facebook.internal;

import android.net.Uri;

public class ImageRequest {
    public static Uri getProfilePictureUri(String userId, int width, int height) {
        Uri.Builder builder = Uri.parse("https://graph.facebook.com").buildUpon().path(userId + "/picture");
        if (height != 0) {
            builder.appendQueryParameter("height", String.valueOf(height));
        }
        if (width != 0) {
            builder.appendQueryParameter("width", String.valueOf(width));
        }
        return builder.build();
    }
}
