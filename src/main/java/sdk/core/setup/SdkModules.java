/*
 * Eagerly created singleton that collects ContextModule entries in the order they are added. add()
 * is synchronized on the instance.
 */
package sdk.core.setup;

import java.util.ArrayList;
import java.util.List;

import sdk.core.module.ContextModule;

public class SdkModules {
    private static final SdkModules instance = new SdkModules();

    final List<ContextModule> modules = new ArrayList<>();

    public static SdkModules getInstance() {
        return instance;
    }

    public synchronized void add(ContextModule module) {
        modules.add(module);
    }
}
