/*
 * Event with no fields; its type alone is what subscribers receive.
 */
package base.core.remote.event;

public class ReUpdateEvent {
}
