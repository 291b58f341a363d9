/*
 * Event carrying one boolean, reload, to its subscribers.
 */
package base.core.remote.event;

public class LevelConfigEvent {
    public final boolean reload;

    public LevelConfigEvent(boolean reload) {
        this.reload = reload;
    }
}
