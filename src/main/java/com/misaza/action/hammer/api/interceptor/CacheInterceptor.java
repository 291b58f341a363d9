/*
 * Runs the request rewriter before the call proceeds and the response rewriter after it returns.
 * CacheConfig supplies both rewriters.
 */
package com.misaza.action.hammer.api.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Applies the request and response rewriters configured by {@link CacheConfig}.
 *
 * @see CacheConfig
 */
final class CacheInterceptor implements Interceptor {
    final CacheConfig.RequestRewriter requestRewriter;
    final CacheConfig.ResponseRewriter responseRewriter;

    CacheInterceptor(
            CacheConfig.RequestRewriter requestRewriter, CacheConfig.ResponseRewriter responseRewriter) {
        this.requestRewriter = requestRewriter;
        this.responseRewriter = responseRewriter;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // The offline rewriter may add a FORCE_CACHE control here. When CacheConfig also adds this
        // interceptor as an application interceptor, the rewrite happens at both levels.
        Response response = chain.proceed(requestRewriter.rewriteRequest(request));
        // The response rewriter replaces the response's cache headers with a max-age in seconds.
        // For example, setMaxAge(2, MINUTES) gives "max-age=120".
        return responseRewriter.rewriteResponse(response);
    }
}
