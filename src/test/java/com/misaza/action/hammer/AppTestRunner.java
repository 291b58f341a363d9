package com.misaza.action.hammer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import server.GameServer;

/**
 * Runs the app under Robolectric against the stand-in game server: the server starts once per JVM
 * before the first application, and the server.url setting points the app at it. The server's
 * classes stay outside the sandbox, so a test reads the same server the app talks to.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public static final GameServer SERVER = new GameServer();

    static {
        try {
            SERVER.start();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // A system property rather than a constant, so a test can point the app at another URL and
        // set it back.
        System.setProperty("server.url", SERVER.getBaseUrl());
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /**
     * Without these exclusions each sandbox would load its own copy of the server package and of
     * SERVER, and the test and the app would read different instances.
     */
    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("server.")
                .doNotAcquireClass(AppTestRunner.class.getName())
                .build();
    }
}
