/*
 * Process-wide entry point built on the application context. start() keeps the options and begins
 * creating the client id in the background, returning without waiting for it.
 */
package sdk.core.setup;

import android.content.Context;

import sdk.core.common.task.ClientIdentity;

public class SdkManager {
    private static SdkManager instance;

    private final Context context;
    SdkOptions options;

    private SdkManager(Context context) {
        this.context = context;
    }

    public static synchronized SdkManager getInstance(Context context) {
        if (instance == null) {
            instance = new SdkManager(context.getApplicationContext());
        }
        return instance;
    }

    public void start(SdkOptions options) {
        this.options = options;
        // A null listener means nothing reports back when the id has been written.
        ClientIdentity.obtain(context, null);
    }
}
