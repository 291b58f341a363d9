/*
 * Static helpers that create netlib RequestBuilder objects. They build from a given host or URL,
 * or from ServerConfig.getBaseUrl() with form parameters copied in, or from the base URL with the
 * cache flag and the failure result passed to the builder's constructor.
 */
package sdk.base.request;

import android.content.Context;

import java.util.Map;

import netlib.core.http.request.RequestBuilder;

public class RequestFactory {

    /**
     * The context and the type are not read; the host becomes the builder's URL.
     */
    public static RequestBuilder builderForHost(Context context, String host, ServerConfig.ApiType type) {
        return new RequestBuilder(host);
    }

    public static RequestBuilder builderForUrl(Context context, String url) {
        return new RequestBuilder(url);
    }

    public static RequestBuilder builderWithParams(Context context, Map<String, String> params) {
        RequestBuilder builder = new RequestBuilder(ServerConfig.getBaseUrl());
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Entries are added in the map's iteration order, which a HashMap does not fix.
            builder.addParam(entry.getKey(), entry.getValue());
        }
        return builder;
    }

    /**
     * useCache lets the connection use a response cache; error is the result when the send fails.
     */
    public static RequestBuilder builderWithCache(Context context, boolean useCache, String error) {
        return new RequestBuilder(ServerConfig.getBaseUrl(), useCache, error);
    }
}
