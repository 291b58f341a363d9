package com.misaza.action.hammer.api.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class DataPayload implements Serializable {

    public int getStatus() {
        // Always throws a NullPointerException; any caller of getStatus fails.
        throw null;
    }
}
