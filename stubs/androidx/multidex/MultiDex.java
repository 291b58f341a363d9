// Stand-in for androidx MultiDex: the classes are all on one class path here (as on Android 5.0 and later), so there is nothing to install.
package androidx.multidex;

import android.content.Context;

public final class MultiDex {
    private MultiDex() {
    }

    public static void install(Context context) {
    }
}
