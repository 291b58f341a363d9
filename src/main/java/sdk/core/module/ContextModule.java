/*
 * Pairs a Context with an int of flags; both fields are final and package-private.
 */
package sdk.core.module;

import android.content.Context;

public class ContextModule {
    final Context context;
    final int flags;

    public ContextModule(Context context, int flags) {
        this.context = context;
        this.flags = flags;
    }
}
