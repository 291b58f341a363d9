/*
 * Gson model for a reply whose "data" object maps to DataPayload.
 */
package com.misaza.action.hammer.api.model;

import com.google.gson.annotations.SerializedName;

public class ResponseEnvelope {

    @SerializedName("data")
    private DataPayload data;

    public DataPayload getData() {
        return this.data;
    }

}
