package base.core.ad.event;

/**
 * An ad loaded for the game's ad type.
 */
public class AdLoadedEvent {
    /**
     * AdSession posts this once per session, on its first successful load.
     */
    public final int adUnit;

    public AdLoadedEvent(int adUnit) {
        this.adUnit = adUnit;
    }
}
