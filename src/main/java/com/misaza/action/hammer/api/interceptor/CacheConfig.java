package com.misaza.action.hammer.api.interceptor;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.util.concurrent.TimeUnit;

/**
 * A helper class to add cache support to an {@link OkHttpClient.Builder} builder.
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
    private OkHttpClient.Builder builder;
    private MaxAgeProvider maxAgeProvider;
    private NetworkChecker networkChecker;
    private TimeUnit maxAgeUnit;
    private long maxAgeDuration;

    private CacheConfig(OkHttpClient.Builder builder) {
        this.builder = builder;
    }

    /**
     * Creates a new {@link CacheConfig}.
     *
     * @param builder The default builder.
     * @return The {@link CacheConfig} instance.
     */
    public static CacheConfig create(OkHttpClient.Builder builder) {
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
     * Builds the requested {@link OkHttpClient.Builder} with all required cache related network
     * interceptors set.
     *
     * @return The cache related {@link OkHttpClient.Builder}.
     */
    public OkHttpClient.Builder build() {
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
        Interceptor interceptor = wrapChain(newReqRewriter, newRespRewriter);
        // The same instance is always added as a network interceptor, so the response header is
        // rewritten before the cache stores it.
        builder.addNetworkInterceptor(interceptor);
        // The network check must also run as an application interceptor, so the offline cache
        // control is applied before the cache is consulted.
        if (this.networkChecker != null) {
            // Also register it as an application interceptor
            builder.addInterceptor(interceptor);
        }
        return builder;
    }

    /**
     * Wraps the given chain to an interceptor.
     *
     * @param requestRewriter  The request rewriter that rewrites the request based on the policy.
     * @param responseRewriter The response rewriter that rewrites the response based on the policy.
     * @return An interceptor to be added to the {@link OkHttpClient.Builder}.
     */
    private static Interceptor wrapChain(RequestRewriter requestRewriter, ResponseRewriter responseRewriter) {
        return new CacheInterceptor(requestRewriter, responseRewriter);
    }

    /**
     * Default rewriter that leaves the request unchanged.
     */
    static class RequestRewriter {
        private RequestRewriter() {
        }

        public Request rewriteRequest(Request request) {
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
        public Request rewriteRequest(Request request) {
            // The request is always rebuilt, even when the network is up and nothing changes.
            Request.Builder builder = request.newBuilder();
            if (!networkChecker.isNetworkAvailable()) {
                builder.cacheControl(CacheControl.FORCE_CACHE);
            }
            return builder.build();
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

        public Response rewriteResponse(Response response) {
            return response;
        }
    }

    /**
     * This rewriter will rewrite the response based on the given {@link MaxAgeProvider}.
     */
    private static class CacheResponseRewriter extends ResponseRewriter {
        private MaxAgeProvider maxAgeProvider;

        @Override
        public Response rewriteResponse(Response response) {
            Response.Builder builder = response.newBuilder();
            builder.removeHeader("Pragma");
            builder.removeHeader("Cache-Control");
            builder.header("Cache-Control", "max-age=" + maxAgeProvider.getSeconds());
            return builder.build();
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
