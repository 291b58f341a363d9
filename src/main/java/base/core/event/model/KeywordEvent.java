/*
 * Event carrying a single keyword string to its subscribers.
 */
package base.core.event.model;

public class KeywordEvent {
    public final String keyword;

    public KeywordEvent(String keyword) {
        this.keyword = keyword;
    }
}
