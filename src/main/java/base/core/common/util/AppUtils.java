/*
 * Keeps the application context set by init so static code can reach it; get returns null until
 * init runs.
 */
package base.core.common.util;

import android.content.Context;

public class AppUtils {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context get() {
        return context;
    }
}
