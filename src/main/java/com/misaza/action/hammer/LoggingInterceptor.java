/*
 * Passes each OkHttp request to the rest of the chain unchanged and returns its response; an
 * IOException from proceed propagates to the caller.
 */
package com.misaza.action.hammer;

import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

final class LoggingInterceptor implements okhttp3.Interceptor {
    @Override
    public Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        System.nanoTime();

        Response response = chain.proceed(request);

        System.nanoTime();

        return response;
    }
}
