package base.core.ad.event;

/**
 * An interstitial closed: the place it was shown for and its unit.
 */
public class AdClosedEvent {
    public final int code;
    public final String name;

    public AdClosedEvent(int code, String name) {
        this.code = code;
        this.name = name;
    }
}
