/*
 * Event carrying one NotificationInfo, whose shown and skipped flags its handlers can set.
 */
package base.core.remote.event;

import base.core.remote.model.item.NotificationInfo;

public class NotificationEvent {
    public final NotificationInfo notification;

    public NotificationEvent(NotificationInfo notification) {
        this.notification = notification;
    }
}
