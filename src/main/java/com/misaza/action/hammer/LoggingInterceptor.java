package com.misaza.action.hammer;

import e.M;
import e.S;

import java.io.IOException;

final class LoggingInterceptor implements e.E {
    @Override
    public S intercept(e.E.a_2 chain) throws IOException {
        M request = chain.b();

        System.nanoTime();

        S response = chain.a(request);

        System.nanoTime();

        return response;
    }
}
