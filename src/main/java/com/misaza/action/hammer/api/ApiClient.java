package com.misaza.action.hammer.api;

import com.misaza.action.hammer.MyApplication;
import com.misaza.action.hammer.util.ServerEndpoints;

import g.G;

public class ApiClient {

    /**
     * Created lazily on first use and then reused for every later call; the check below is not
     * synchronized.
     */
    private static G retrofit = null;

    /**
     * 获取Retrofit实例
     */
    public static UserApi getUserApi() {
        // The base URL, converter and HTTP client are fixed at first creation, so later changes to
        // ServerEndpoints.apiUrl have no effect.
        if (retrofit == null) {
            G.a_2 builder = new G.a_2();
            builder.a(ServerEndpoints.apiUrl);
            builder.a(g.a.a.a_2.a());
            builder.a(MyApplication.createHttpClient());
            retrofit = builder.a();
        }
        // A new UserApi proxy is built on every call, but all of them share the same underlying
        // instance.
        return retrofit.a(UserApi.class);
    }
}
