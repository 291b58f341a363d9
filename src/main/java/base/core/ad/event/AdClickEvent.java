package base.core.ad.event;

/**
 * A shown ad was clicked, for the game's ad type.
 */
public class AdClickEvent {
    /**
     * AdSession fills this with 2 for place 1002, else with the place id.
     */
    public final int type;

    public AdClickEvent(int type) {
        this.type = type;
    }
}
