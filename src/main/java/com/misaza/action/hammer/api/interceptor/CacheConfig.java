package com.misaza.action.hammer.api.interceptor;

import e.E;
import e.I;
import e.M;
import e.S;
import e.h_2;

import java.util.concurrent.TimeUnit;

/**
 * A helper class to add cache support to an {@link I.a_2} builder.
 */
public class CacheConfig {

    /**
     * Returns whether the network is available or not.
     */
    public interface NetworkChecker {
        /**
         * Called by {@link CacheInterceptor} whenever a request is intercepted to check if a
         * network connection is available. Note that this is called for every request so it should
         * be fast.
         */
        boolean isNetworkAvailable();
    }

    /**
     * Provides the maximum age, in seconds, that a cached response may be served.
     * <p/>
     * Server response header {@code Cache-Control: max-age=<seconds>} will be overwritten by the
     * values provided here.
     */
    public interface MaxAgeProvider {
        /**
         * Returns the amount of seconds a response should be cached.
         */
        long getSeconds();
    }

    /**
     * Owned by the caller; build() changes this same builder and returns it rather than a copy.
     */
    private I.a_2 builder;
    private MaxAgeProvider maxAgeProvider;
    private NetworkChecker networkChecker;
    private TimeUnit maxAgeUnit;
    private long maxAgeDuration;

    private CacheConfig(I.a_2 builder) {
        this.builder = builder;
    }

    /**
     * Creates a new {@link CacheConfig}.
     *
     * @param builder The default builder.
     * @return The {@link CacheConfig} instance.
     */
    public static CacheConfig create(I.a_2 builder) {
        return new CacheConfig(builder);
    }

    /**
     * Defines the maximum time of a response the cached version may be served instead of a new data
     * from origin.
     *
     * @param duration The duration.
     * @param unit     The time unit.
     * @return The {@link CacheConfig} to continue configuring.
     */
    public CacheConfig setMaxAge(long duration, TimeUnit unit) {
        // If we clear the provider we can declare the max age here
        maxAgeProvider = null;
        maxAgeDuration = duration;
        maxAgeUnit = unit;
        return this;
    }

    /**
     * Defines the network checker before a request is made.
     *
     * @param networkChecker The network checker.
     * @return The {@link CacheConfig} to continue configuring.
     */
    public CacheConfig setNetworkChecker(NetworkChecker networkChecker) {
        this.networkChecker = networkChecker;
        return this;
    }

    /**
     * Builds the requested {@link I.a_2} with all required cache related network
     * interceptors set.
     *
     * @return The cache related {@link I.a_2}.
     */
    public I.a_2 build() {
        // With nothing configured, no interceptor is added at all.
        if (this.networkChecker == null && this.maxAgeUnit == null && this.maxAgeProvider == null) {
            // No change: return the default builder
            return builder;
        }

        // Conversion to seconds happens on each response, so for example 2 minutes gives
        // "max-age=120".
        if (this.maxAgeUnit != null) {
            this.maxAgeProvider = new MaxAgeSeconds(maxAgeDuration, maxAgeUnit);
        }

        // Each missing setting falls back to a rewriter that passes its input through unchanged.
        ResponseRewriter newRespRewriter =
                maxAgeProvider != null ? new CacheResponseRewriter(maxAgeProvider) : new ResponseRewriter();

        RequestRewriter newReqRewriter =
                networkChecker != null ? new OfflineRequestRewriter(networkChecker) : new RequestRewriter();
        E interceptor = wrapChain(newReqRewriter, newRespRewriter);
        // The same instance is always added as a network interceptor, so the response header is
        // rewritten before the cache stores it.
        builder.b(interceptor);
        // The network check must also run as an application interceptor, so the offline cache
        // control is applied before the cache is consulted.
        if (this.networkChecker != null) {
            // Also register it as an application interceptor
            builder.a(interceptor);
        }
        return builder;
    }

    /**
     * Wraps the given chain to an interceptor.
     *
     * @param requestRewriter  The request rewriter that rewrites the request based on the policy.
     * @param responseRewriter The response rewriter that rewrites the response based on the policy.
     * @return An interceptor to be added to the {@link I.a_2}.
     */
    private static E wrapChain(RequestRewriter requestRewriter, ResponseRewriter responseRewriter) {
        return new CacheInterceptor(requestRewriter, responseRewriter);
    }

    /**
     * Default rewriter that leaves the request unchanged.
     */
    static class RequestRewriter {
        private RequestRewriter() {
        }

        public M rewriteRequest(M request) {
            return request;
        }
    }

    /**
     * Applies a fixed cache control to the request when no network is available.
     */
    private static class OfflineRequestRewriter extends RequestRewriter {
        /**
         * Queried once per request; a slow check delays every call.
         */
        private NetworkChecker networkChecker;

        @Override
        public M rewriteRequest(M request) {
            // The request is always rebuilt, even when the network is up and nothing changes.
            M.a_2 builder = request.f();
            if (!networkChecker.isNetworkAvailable()) {
                builder.a(h_2.b);
            }
            return builder.a();
        }

        private OfflineRequestRewriter(NetworkChecker networkChecker) {
            super();
            this.networkChecker = networkChecker;
        }
    }

    /**
     * Default rewriter that leaves the response unchanged.
     */
    static class ResponseRewriter {
        private ResponseRewriter() {
        }

        public S rewriteResponse(S response) {
            return response;
        }
    }

    /**
     * This rewriter will rewrite the response based on the given {@link MaxAgeProvider}.
     */
    private static class CacheResponseRewriter extends ResponseRewriter {
        private MaxAgeProvider maxAgeProvider;

        @Override
        public S rewriteResponse(S response) {
            S.a_2 builder = response.t();
            builder.b("Pragma");
            builder.b("Cache-Control");
            builder.b("Cache-Control", "max-age=" + maxAgeProvider.getSeconds());
            return builder.a();
        }

        private CacheResponseRewriter(MaxAgeProvider maxAgeProvider) {
            super();
            this.maxAgeProvider = maxAgeProvider;
        }
    }

    /**
     * Simple seconds maximum age provider.
     */
    private static class MaxAgeSeconds implements MaxAgeProvider {

        private TimeUnit unit;
        private long duration;

        @Override
        public long getSeconds() {
            // Rounds down, so durations under one second give max-age=0.
            return unit.toSeconds(duration);
        }

        private MaxAgeSeconds(long duration, TimeUnit unit) {
            this.unit = unit;
            this.duration = duration;
        }

    }

}
