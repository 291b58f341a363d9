/*
 * Sink supplied by the host through SdkOptions for log messages, sent events and named events
 * carrying a Bundle.
 */
package sdk.core.event.callback;

import android.os.Bundle;

public interface EventCallback {
    void logMessage(String source, String event, String message);

    void sendEvents(String source, String event, String message);

    void logEvent(String event, Bundle bundle);
}
