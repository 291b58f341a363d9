package com.misaza.action.hammer.util;

import sdk.base.request.ServerConfig;

/**
 * The login API and stats addresses, both on the game server that ServerConfig names.
 */
public class ServerEndpoints {
    /**
     * Not final, so it can be reassigned at run time; as built it ends with a slash.
     */
    public static String apiUrl = ServerConfig.getBaseUrl() + "/";
    public static final String STATS_URL = ServerConfig.getStatUrl();
}
