/*
 * Gson model holding the integer "status" field read from a response's data object.
 */
package com.misaza.action.hammer.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("serial")
public class DataPayload implements Serializable {

    @SerializedName("status")
    private int status;

    public int getStatus() {
        return status;
    }
}
