package com.misaza.action.hammer.api.interceptor;

import e.E;
import e.M;
import e.S;

/**
 * Applies the request and response rewriters configured by {@link CacheConfig}.
 *
 * @see CacheConfig
 */
final class CacheInterceptor implements E {
    /**
     * Rewrites the outgoing request before it goes down the chain, then rewrites whatever response
     * comes back.
     */
    final CacheConfig.RequestRewriter requestRewriter;
    final CacheConfig.ResponseRewriter responseRewriter;

    CacheInterceptor(
            CacheConfig.RequestRewriter requestRewriter, CacheConfig.ResponseRewriter responseRewriter) {
        this.requestRewriter = requestRewriter;
        this.responseRewriter = responseRewriter;
    }

    @Override
    public S intercept(E.a_2 chain) {
        M request = chain.b();
        // Exceptions from the chain propagate; the response rewriter only runs on a response that
        // actually arrived.
        S response = chain.a(requestRewriter.rewriteRequest(request));
        return responseRewriter.rewriteResponse(response);
    }
}
