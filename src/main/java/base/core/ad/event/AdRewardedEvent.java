package base.core.ad.event;

/**
 * A rewarded ad earned its reward: the placement it was shown for and its unit.
 */
public class AdRewardedEvent {
    public final int adUnit;
    public final String name;

    public AdRewardedEvent(int adUnit, String name) {
        this.adUnit = adUnit;
        this.name = name;
    }
}
