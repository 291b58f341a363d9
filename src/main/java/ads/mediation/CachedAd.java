package ads.mediation;

import ads.mediation.adapter.AdAdapter;
import ads.mediation.adapter.AdCandidate;

/**
 * A loaded ad kept in the cache; its timeout is the time it expires.
 */
public class CachedAd extends AdCandidate {

    public final int adType;

    public CachedAd(AdAdapter adapter, String name, long timeout, float price, long cachedAt, int adType) {
        // Passes an absolute expiry: cachedAt 1000 plus timeout 500 gives 1500.
        super(adapter, name, false, price, cachedAt + timeout, 0);
        this.adType = adType;
    }
}
