/*
 * Holds a notification's type, group and level plus the inherited quiet-period bounds. It also has
 * two flags that move one way only: skip sets skipped and markShown sets shown.
 */
package base.core.remote.model.item;

import base.core.remote.model.UserSettings;

public class NotificationInfo extends UserSettings {
    private final int type;
    private final int group;
    private final int level;
    /**
     * Both flags start false, and this class never clears them.
     */
    private boolean shown;
    private boolean skipped;

    public NotificationInfo(int type, int group, int level, int quietStart, int quietEnd) {
        super(quietStart, quietEnd);
        this.type = type;
        this.group = group;
        this.level = level;
    }

    public int getType() {
        return type;
    }

    public int getGroup() {
        return group;
    }

    public int getLevel() {
        return level;
    }

    public void skip() {
        skipped = true;
    }

    public void markShown() {
        shown = true;
    }
}
