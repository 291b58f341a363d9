/*
 * Gives each install one random client id, kept in the sdk_client preferences file. obtain()
 * creates the id on a new thread if it is missing. getId() reads it and returns an empty string
 * until that write has landed. Callers that need the id must wait for the listener or poll
 * getId().
 */
package sdk.core.common.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class ClientIdentity {
    private static final String PREFS = "sdk_client";

    public interface CompletionListener {
        void onComplete();
    }

    public static String getId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("id", "");
    }

    /**
     * Assigns this install its client id off the main thread if it has none, then tells the listener
     * on the main looper.
     */
    public static void obtain(final Context context, final CompletionListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The class lock makes the check and the write one step across concurrent obtain()
                // calls, so two threads cannot each store a different id.
                synchronized (ClientIdentity.class) {
                    if (getId(context).isEmpty()) {
                        // commit() writes on this background thread before returning, so the id is
                        // stored before the listener is posted.
                        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                                .putString("id", UUID.randomUUID().toString()).commit();
                    }
                }
                if (listener != null) {
                    // The listener runs on the main thread. With a null listener, which is what
                    // SdkManager passes, nothing is posted.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onComplete();
                        }
                    });
                }
            }
        }).start();
    }
}
