/*
 * One controller runs one AdSession and keeps the first ad it finds in AdCacheManager, removing it
 * from the cache and publishing its price in PriceCalculator under the network type. Both play and
 * cancel clear the field, the pool entry and the price, so a kept ad is shown at most once.
 * Session callbacks map onto AdEventListener: a load gives onReady then onCompleted, a request
 * gives onClick, an error gives onDismissed and a close gives onAdClosed.
 */
package mediation.sdk.ads.controller;

import android.app.Activity;

import org.json.JSONObject;

import java.util.List;

import ad.adapter.BaseAdapter;
import ad.fetch.SlotPolicy;
import ad.listener.RewardAdListener;
import ads.mediation.AdCacheManager;
import ads.mediation.AdSession;
import ads.mediation.CachedAd;
import ads.mediation.adapter.AdAdapter;
import app.ads.model.AdCandidate;
import sdk.core.ads.strategy.PreloadPool;

/**
 * Loads the slot's fullscreen candidate through the networks and holds that ad apart from the
 * cache: its price is the floor the other candidates are loaded around, and shown it is kept ready
 * (preload) or played at once.
 */
public class AdController implements RewardAdListener {

    private final Activity activity;
    private final boolean preload;
    private final int adType;
    private final int networkType;
    private final List<AdCandidate> candidates;
    private AdEventListener listener;
    private CachedAd ad;
    private boolean showing;

    public AdController(Activity activity, boolean preload, int adType, List<AdCandidate> candidates) {
        this.activity = activity;
        this.preload = preload;
        this.adType = adType;
        // Types for which SlotPolicy.sharesInterstitialSlot is true are all filed under 1001 for
        // the cache, pool and price; every other type uses adType itself.
        this.networkType = SlotPolicy.sharesInterstitialSlot(adType) ? 1001 : adType;
        this.candidates = candidates;
    }

    public static double getPriceFloor(int networkType) {
        return PriceCalculator.getPrice(networkType);
    }

    /**
     * The price of the ad held by the pooled controller; 0 when no controller is pooled or it
     * holds no ad.
     */
    public static double getLoadedPrice(int networkType) {
        AdController controller = PreloadPool.get(networkType);
        return controller != null ? controller.getPrice() : 0;
    }

    /**
     * Plays the controller ad kept ready for the type; true when it was shown.
     */
    public static boolean showReady(int networkType) {
        AdController controller = PreloadPool.get(networkType);
        return controller != null && controller.play();
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    /**
     * onStart is reported before the session begins; the session reports back to this controller
     * as its listener.
     */
    public void load() {
        if (listener != null) {
            listener.onStart();
        }
        AdSession session = new AdSession(activity, adType);
        session.setCandidates(candidates);
        session.setMode(1000);
        session.setListener(this);
        session.start();
    }

    public float getPrice() {
        // ad.price is a double narrowed to float here, so 1.23456789 becomes about 1.2345679.
        return ad != null ? ad.price : 0;
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        // With nothing loaded, show does nothing and reports nothing.
        if (ad == null) {
            return;
        }
        if (preload) {
            PreloadPool.put(networkType, this);
        } else {
            play();
        }
    }

    public void cancel() {
        // After this, getPriceFloor for the type returns 0 and the controller holds no ad.
        PreloadPool.remove(networkType, this);
        PriceCalculator.clear(networkType);
        ad = null;
    }

    private boolean play() {
        // The ad is copied to a local before cancel() nulls the field, so it can still be shown; a
        // failed show leaves the controller empty all the same.
        CachedAd playing = ad;
        cancel();
        // showing is true only when an ad existed and its adapter reported the show.
        showing = playing != null && playing.adapter.show(null);
        if (showing && listener != null) {
            listener.onImpression();
        }
        return showing;
    }

    @Override
    public void onAdLoaded(BaseAdapter adapter) {
        CachedAd cached = AdCacheManager.getInstance().getCachedAd(networkType, adapter.adConfig.getName());
        // Only the first load is kept: once ad is set, later loads are ignored, as are loads with
        // no cache entry under the adapter's name.
        if (ad != null || cached == null) {
            return;
        }
        // Taken out of the cache so this ad is held only here.
        AdCacheManager.getInstance().removeAd(networkType, cached);
        ad = cached;
        // From now on getPriceFloor returns this price, for example 0.8, until cancel or play
        // clears it.
        PriceCalculator.setPrice(networkType, ad.price);
        if (listener != null) {
            listener.onReady();
            listener.onCompleted();
        }
    }

    @Override
    public void onAdError(int error) {
        if (listener != null) {
            listener.onDismissed();
        }
    }

    @Override
    public void onAdRequested(BaseAdapter adapter) {
        if (listener != null) {
            listener.onClick();
        }
    }

    @Override
    public void onRewardClosed() {
        // isShowing turns false once the ad is closed.
        showing = false;
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    /**
     * This callback and those below take no action here.
     */
    @Override
    public void onRewarded() {
    }

    @Override
    public void onAdFailed(BaseAdapter adapter, int errorCode, JSONObject result) {
    }

    @Override
    public void onAdCached(AdAdapter adAdapter) {
    }

    @Override
    public void onAdDone() {
    }

    @Override
    public void onAdShown(BaseAdapter adapter) {
    }

    @Override
    public void onAdEvent(int type, String category, String info) {
    }
}
