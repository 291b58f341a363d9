package ads.mediation;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Loaded ads by place; the best live one is the candidate a show plays.
 */
public class AdCacheManager {

    private static AdCacheManager instance;

    private final Map<Integer, List<CachedAd>> ads = new HashMap<>();

    /**
     * Lazily created; synchronized so two threads can never build two caches.
     */
    public static synchronized AdCacheManager getInstance() {
        if (instance == null) {
            instance = new AdCacheManager();
        }
        return instance;
    }

    /**
     * Keeps the ad for the place, replacing one of the same name.
     */
    public synchronized void storeAd(int placeId, CachedAd ad) {
        List<CachedAd> list = ads.get(placeId);
        if (list == null) {
            list = new ArrayList<>();
            ads.put(placeId, list);
        }
        // The lookup keeps at most one ad per name per place; the monitor is reentrant, so calling
        // this synchronized getter here does not block.
        CachedAd old = getCachedAd(placeId, ad.name);
        if (old != null) {
            list.remove(old);
        }
        list.add(ad);
    }

    public void cacheAd(int placeId, CachedAd ad) {
        storeAd(placeId, ad);
    }

    public synchronized CachedAd getCachedAd(int placeId, String name) {
        List<CachedAd> list = ads.get(placeId);
        if (list != null) {
            for (CachedAd ad : list) {
                if (TextUtils.equals(ad.name, name)) {
                    return ad;
                }
            }
        }
        return null;
    }

    /**
     * Strictly greater: an ad whose expiry equals the current time still counts as live.
     */
    public boolean isExpired(long expiresAt) {
        return System.currentTimeMillis() > expiresAt;
    }

    public synchronized void removeAd(int placeId, CachedAd ad) {
        List<CachedAd> list = ads.get(placeId);
        if (list != null) {
            list.remove(ad);
        }
    }

    /**
     * Drops the expired ads of the place and returns the best of the rest (preferred, then
     * dearest), or null.
     */
    public synchronized CachedAd getCandidate(int placeId) {
        List<CachedAd> list = ads.get(placeId);
        if (list == null) {
            return null;
        }
        CachedAd best = null;
        for (Iterator<CachedAd> it = list.iterator(); it.hasNext(); ) {
            CachedAd ad = it.next();
            // Expired ads are pruned as a side effect, even when no live ad remains and null is
            // returned.
            if (isExpired(ad.timeout)) {
                it.remove();
            } else if (best == null || ad.compareTo(best) < 0) {
                best = ad;
            }
        }
        return best;
    }
}
