/*
 * Builds one Retrofit instance lazily on first use. It has the server base URL, a Gson converter
 * and the app's shared HTTP client. Each call then returns a fresh UserApi proxy from that
 * instance.
 */
package com.misaza.action.hammer.api;

import com.misaza.action.hammer.MyApplication;
import com.misaza.action.hammer.util.ServerEndpoints;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static Retrofit retrofit = null;

    /**
     * 获取Retrofit实例
     */
    public static UserApi getUserApi() {
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(ServerEndpoints.apiUrl);
            builder.addConverterFactory(GsonConverterFactory.create());
            builder.client(MyApplication.createHttpClient());
            retrofit = builder.build();
        }
        // Every call creates a new proxy, but all of them share the single Retrofit and its
        // client.
        return retrofit.create(UserApi.class);
    }
}
