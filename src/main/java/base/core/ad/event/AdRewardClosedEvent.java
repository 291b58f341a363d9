package base.core.ad.event;

/**
 * A rewarded ad closed: the placement it was shown for and its unit.
 */
public class AdRewardClosedEvent {
    public final int placement;
    public final String name;

    public AdRewardClosedEvent(int placement, String name) {
        this.placement = placement;
        this.name = name;
    }
}
