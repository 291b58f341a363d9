/*
 * Event with no fields; its type alone is what subscribers receive.
 */
package base.core.common.event;

public class UserTagEvent {
}
