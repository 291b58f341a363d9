/*
 * Fixed pair of quiet-period bounds, start and end, set at construction. NotificationInfo extends
 * it with its own fields.
 */
package base.core.remote.model;

public class UserSettings {
    private final int quietStart;
    private final int quietEnd;

    public UserSettings(int quietStart, int quietEnd) {
        this.quietStart = quietStart;
        this.quietEnd = quietEnd;
    }

    public int getQuietStart() {
        return quietStart;
    }

    public int getQuietEnd() {
        return quietEnd;
    }
}
