package ad.fetch;

/**
 * Places 1002 and 1003 keep their own slot; every other place shares the interstitial slot 1001.
 */
public class SlotPolicy {
    /**
     * Example: places 1001 and 1004 return true; 1002 and 1003 return false.
     */
    public static boolean sharesInterstitialSlot(int placeId) {
        return placeId != 1002 && placeId != 1003;
    }
}
