/*
 * Base of the network adapters. At construction it copies the session's identity fields.
 * createAdapter picks a concrete adapter from the slot index and the candidate's network. Load
 * results go back to the session as SessionEvents posted on the session handler. It also decides
 * where loaded ads live in AdCacheManager, so hasCachedAd and onAdCached must agree on the key.
 * Subclasses supply load, which checks the cache first and otherwise asks its SDK; those SDK
 * callbacks end in onAdCached and onAdLoaded, or in onAdFailed.
 */
package ad.adapter;

import android.app.Activity;

import org.json.JSONObject;

import ads.mediation.AdCacheManager;
import ads.mediation.AdSession;
import ad.fetch.SlotPolicy;
import ad.listener.AdEventListener;
import ads.mediation.adapter.AdAdapter;
import ads.mediation.CachedAd;
import app.ads.model.AdCandidate;

public abstract class BaseAdapter implements AdEventListener {
    public AdCandidate adConfig;
    protected final AdSession session;
    public int placeId;
    /**
     * These fields are snapshots taken from the session in the constructor; later changes to the
     * session do not update them.
     */
    public int sessionType;
    public int adType;
    public int sessionId;
    public int priority;
    public int slotIndex;
    public Activity activity;

    public BaseAdapter(AdSession session, int placeId, int slotIndex, AdCandidate adConfig) {
        this.session = session;
        this.adType = session.adType;
        this.placeId = placeId;
        this.adConfig = adConfig;
        this.slotIndex = slotIndex;
        this.sessionId = session.sessionId;
        this.sessionType = session.sessionType;
        this.activity = session.activity;
        if (session.loader != null) {
            // priority stays 0 when the session has no loader.
            this.priority = session.loader.position;
        }
    }

    /**
     * Slot index 1 selects an interstitial adapter and 5 a rewarded one, and network names match
     * regardless of case. Any other index or network, or a VerifyError while building, yields
     * null; the test flag is not read. Example: slot 5 with network "ADX" returns an
     * AdxRewardedAdapter, while slot 1 with "vug" falls through and returns null.
     */
    public static BaseAdapter createAdapter(AdSession session, int placeId, int slotIndex, AdCandidate adConfig, boolean test) {
        try {
            if (slotIndex == 1) {
                if ("fb".equalsIgnoreCase(adConfig.getNetwork())) {
                    return new FbInterstitialAdapter(session, placeId, slotIndex, adConfig);
                }

                if ("am".equalsIgnoreCase(adConfig.getNetwork())) {
                    return new AmInterstitialAdapter(session, placeId, slotIndex, adConfig);
                }

                if ("adx".equalsIgnoreCase(adConfig.getNetwork())) {
                    return new AdxInterstitialAdapter(session, placeId, slotIndex, adConfig);
                }

                if ("mpb".equalsIgnoreCase(adConfig.getNetwork())) {
                    return new MoPubInterstitialAdapter(session, placeId, slotIndex, adConfig);
                }
            } else if (slotIndex == 5) {
                if ("fb".equalsIgnoreCase(adConfig.getNetwork())) {
                    return new FacebookRewardedAd(session, placeId, slotIndex, adConfig);
                }

                if ("am".equalsIgnoreCase(adConfig.getNetwork())) {
                    return new AdMobRewardedAd(session, placeId, slotIndex, adConfig);
                }

                if ("vug".equalsIgnoreCase(adConfig.getNetwork())) {
                    return new VungleRewardedAd(session, placeId, slotIndex, adConfig);
                }

                if ("adx".equalsIgnoreCase(adConfig.getNetwork())) {
                    return new AdxRewardedAdapter(session, placeId, slotIndex, adConfig);
                }

                if ("mpb".equalsIgnoreCase(adConfig.getNetwork())) {
                    return new MoPubRewardedAd(session, placeId, slotIndex, adConfig);
                }
            }
        } catch (VerifyError e) {
        }

        return null;
    }

    /**
     * Throws when createAdapter returns null, so a caller never receives an adapter that was not
     * asked to load. Otherwise load starts before the adapter is returned, and its results reach
     * the session later through the handler.
     */
    public static BaseAdapter createAndLoadAdapter(AdSession session, int placeId, int slotIndex, AdCandidate adConfig, boolean test) throws Exception {
        BaseAdapter adapter = createAdapter(session, placeId, slotIndex, adConfig, test);
        if (adapter == null) {
            throw new Exception("Invalid adapter");
        }
        adapter.load();
        return adapter;
    }

    public void onAdLoaded(BaseAdapter adapter) {
        // The event is posted with code 1 and error code -1. The adapter parameter is not read;
        // the event carries this adapter.
        session.handler.post(new AdSession.SessionEvent(session, this, 1, -1, null));
    }

    public void onAdFailed(BaseAdapter adapter, int errorCode, JSONObject result) {
        // For any session ad type other than 1, the failure event with code 2 is posted. For type
        // 1 it is posted only when isSessionActive returns false, and is dropped otherwise.
        if (session.adType != 1) {
            session.handler.post(new AdSession.SessionEvent(session, this, 2, errorCode, result));
        } else if (!session.isSessionActive()) {
            session.handler.post(new AdSession.SessionEvent(session, this, 2, errorCode, result));
        }
    }

    public void onAdRequested(BaseAdapter adapter) {
        // Calls the session directly rather than posting through the handler.
        session.onAdRequested(adapter);
    }

    public abstract void load();

    /**
     * Ad type 3 never reads from the cache, so every load of that type goes to the network.
     */
    public boolean hasCachedAd() {
        if (adType == 3) {
            return false;
        }

        // Type 1000 shares the cache entry of place 1001, except for places 1002 and 1003
        int cacheKey = placeId;
        if (adType == 1000 && SlotPolicy.sharesInterstitialSlot(placeId)) {
            cacheKey = 1001;
        }

        // Example: type 1000 at a place where sharesInterstitialSlot is true looks up key 1001
        // with the candidate name; every other case uses placeId.
        CachedAd cachedCandidate = AdCacheManager.getInstance().getCachedAd(cacheKey, adConfig.getName());
        if (cachedCandidate == null) {
            return false;
        } else if (AdCacheManager.getInstance().isExpired(cachedCandidate.timeout)) {
            AdCacheManager.getInstance().removeAd(cacheKey, cachedCandidate);
            return false;
        }

        return true;
    }

    /**
     * Must use the same key rule as hasCachedAd, or cached ads would never be found again.
     */
    public void onAdCached(AdAdapter adAdapter) {
        // The entry records the candidate name, timeout, price and ad type, plus the current time
        // in milliseconds.
        CachedAd adCandidate = new CachedAd(adAdapter, adConfig.getName(), adConfig.getTimeout(), adConfig.getPrice(), System.currentTimeMillis(), adConfig.getAdType());
        // Type 3 is stored with cacheAd under its own place, and type 1000 at shared places with
        // cacheAd under 1001. All other types go through storeAd under placeId.
        if (adType == 3) {
            AdCacheManager.getInstance().cacheAd(placeId, adCandidate);
        } else if (adType == 1000 && SlotPolicy.sharesInterstitialSlot(placeId)) {
            AdCacheManager.getInstance().cacheAd(1001, adCandidate);
        } else {
            AdCacheManager.getInstance().storeAd(placeId, adCandidate);
        }
    }
}
