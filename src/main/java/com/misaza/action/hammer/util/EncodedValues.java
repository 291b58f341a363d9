package com.misaza.action.hammer.util;

import sdk.base.common.codec.EncodeUtil;

public class EncodedValues {
    public static final String primaryUrl = decode("");
    public static final String mainUrl = decode("");
    public static final String secondaryUrl = decode("");
    public static final String spareUrl = decode("");
    public static final String fetchPath = decode("");
    public static final String startupPath = decode("");
    public static final String checkPath = decode("");
    public static final String deliveryPath = decode("");
    public static final String reservePath = decode("");
    public static final String lookupPath = decode("");
    public static final String extraPath = decode("");
    public static final String signingKey = decode("");
    public static final String clientToken = decode("");
    public static final String partnerUrl = decode("");
    public static final String verifyPath = decode("");
    public static final String uploadPath = decode("");

    public static String decode(String data) {
        return EncodeUtil.decode(data, "utf8");
    }
}
