/*
 * Runs one load-and-show round for a single ad place. start marks the session active and walks
 * either the candidates given through setCandidates or those an AdLoader yields for the place.
 * walk starts one adapter per candidate through BaseAdapter.createAndLoadAdapter and counts them
 * in pending. Each adapter result reaches onEvent, for example through a SessionEvent posted to
 * the main-looper handler. When pending reaches zero, finish reports either done or the last
 * error. show later drains the AdCacheManager entries under cacheKey until one adapter plays.
 */
package ads.mediation;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ad.adapter.BaseAdapter;
import ad.fetch.AdFetcher;
import ad.fetch.SlotPolicy;
import ad.listener.AdEventListener;
import ads.mediation.adapter.AdAdapter;
import app.ads.model.AdCandidate;
import app.ads.model.AdResponse;
import base.core.ad.event.AdClickEvent;
import base.core.ad.event.AdLoadedEvent;
import de.greenrobot.event.EventBus;

/**
 * Loads the candidates of one place through the network adapters, which cache what loads, and
 * shows the best cached ad of the place.
 */
public class AdSession implements AdAdapter.AdAdapterListener {

    /**
     * Counter shared by all sessions. The constructor increments it under the class lock, so each
     * session gets a distinct, rising id starting at 1.
     */
    private static int lastSessionId;

    public final Activity activity;
    public final Context context;
    /**
     * Main-looper handler; the failure events posted in walk are delivered through it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final int sessionId;
    public int sessionType;
    public int mode;
    /**
     * setMode writes both mode and adType. An adType of 1000 makes cacheKey send every place
     * except 1002 and 1003 to the shared slot 1001.
     */
    public int adType;
    public AdLoader loader;

    private final int placeId;
    private List<AdCandidate> candidates;
    private int priority;
    private int cacheMode;
    private AdEventListener callback;
    private boolean active;
    /**
     * Number of candidates whose result is still awaited; walk sets it and onEvent counts it down.
     */
    private int pending;
    /**
     * Successful loads so far. The first posts AdLoadedEvent, and any nonzero count makes finish
     * report done.
     */
    private int loadedCount;
    /**
     * Error code of the latest failure; finish reports it only when nothing loaded.
     */
    private int lastError;

    public AdSession(Activity activity, int placeId) {
        this.activity = activity;
        this.context = activity;
        this.placeId = placeId;
        synchronized (AdSession.class) {
            sessionId = ++lastSessionId;
        }
    }

    public void setCandidates(List<AdCandidate> candidates) {
        this.candidates = candidates;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setMode(int mode) {
        this.mode = mode;
        this.adType = mode;
    }

    public void setListener(AdEventListener listener) {
        this.callback = listener;
    }

    public AdEventListener getCallback() {
        return callback;
    }

    public int getCacheMode() {
        return cacheMode;
    }

    public boolean isSessionActive() {
        return active;
    }

    /**
     * Loads the candidates given, or else those the slot config lists for the place.
     */
    public void start() {
        active = true;
        // Candidates handed in through setCandidates skip the config load. loader then stays null,
        // so walk never sets its position.
        if (candidates != null) {
            walk(candidates);
            return;
        }
        loader = new AdLoader(context, placeId);
        loader.load(handler, new AdFetcher.AdFetchCallback() {
            @Override
            public void onLoaded(AdResponse response) {
                List<AdCandidate> list = new ArrayList<>();
                // Calls nextAd until it returns null, keeping the order the loader yields.
                for (AdCandidate c = loader.nextAd(); c != null; c = loader.nextAd()) {
                    list.add(c);
                }
                walk(list);
            }

            @Override
            public void onError() {
                // A failed config load walks an empty list, which finishes the session at once.
                walk(new ArrayList<AdCandidate>());
            }
        });
    }

    private void walk(List<AdCandidate> list) {
        pending = list.size();
        // With no candidates no adapter will ever report, so finish must run here or the session
        // would stay active.
        if (pending == 0) {
            finish();
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (loader != null) {
                loader.position = i;
            }
            AdCandidate candidate = list.get(i);
            try {
                BaseAdapter.createAndLoadAdapter(this, placeId, candidate.getAdType(), candidate, false);
            } catch (Exception e) {
                // A candidate whose adapter cannot be created still counts in pending. It gets a
                // failure event with code -1 and no adapter, so the count can still reach zero.
                handler.post(new SessionEvent(this, null, 2, -1, null));
            }
        }
    }

    private int cacheKey() {
        // Example: adType 1000 with place 5 gives 1001; with place 1002 it gives 1002; adType 2
        // with place 5 gives 5.
        return adType == 1000 && SlotPolicy.sharesInterstitialSlot(placeId) ? 1001 : placeId;
    }

    /**
     * The ad type the game asked for: 2 for the rewarded place 1002, else the place itself.
     */
    private int gameAdType() {
        return placeId == 1002 ? 2 : placeId;
    }

    void onEvent(BaseAdapter adapter, int type, int errorCode, JSONObject result) {
        if (type == 1) {
            // Post-increment, so only the first load of the session posts the event.
            if (loadedCount++ == 0) {
                EventBus.getDefault().post(new AdLoadedEvent(gameAdType()));
            }
            if (callback != null) {
                callback.onAdLoaded(adapter);
                // Finds the ad the adapter cached under this session's key by the candidate's
                // name; onAdCached fires only when it is found.
                CachedAd cached = AdCacheManager.getInstance().getCachedAd(cacheKey(), adapter.adConfig.getName());
                if (cached != null) {
                    callback.onAdCached(cached.adapter);
                }
            }
        } else {
            lastError = errorCode;
            if (callback != null) {
                callback.onAdFailed(adapter, errorCode, result);
            }
        }
        // Counted once per event, so finish runs after the last awaited result.
        if (--pending == 0) {
            finish();
        }
    }

    private void finish() {
        active = false;
        if (callback == null) {
            return;
        }
        if (loadedCount > 0) {
            callback.onAdDone();
        } else {
            callback.onAdError(lastError);
        }
    }

    public void onAdRequested(BaseAdapter adapter) {
        if (callback != null) {
            callback.onAdRequested(adapter);
        }
    }

    /**
     * Plays the best cached ad of the place; an ad handed out leaves the cache.
     */
    public boolean show(ViewGroup layout) {
        AdCacheManager cache = AdCacheManager.getInstance();
        // getCandidate drops expired ads and returns the best one left. Removing it before show
        // means a failed show moves on to the next best instead of retrying the same ad. The loop
        // ends when one plays or the key has nothing left.
        for (CachedAd ad = cache.getCandidate(cacheKey()); ad != null; ad = cache.getCandidate(cacheKey())) {
            cache.removeAd(cacheKey(), ad);
            // Routes the shown adapter's onResult back to this session.
            ad.adapter.setListener(this);
            if (ad.adapter.show(layout)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResult(AdAdapter adapter) {
        // Each result a shown adapter reports posts one click event for the game's ad type.
        EventBus.getDefault().post(new AdClickEvent(gameAdType()));
    }

    /**
     * What an adapter reports, run on the session's handler: type 1 loaded, 2 failed.
     */
    public static class SessionEvent implements Runnable {
        final AdSession session;
        final BaseAdapter adapter;
        final int type;
        final int errorCode;
        final JSONObject result;

        public SessionEvent(AdSession session, BaseAdapter adapter, int type, int errorCode, JSONObject result) {
            this.session = session;
            this.adapter = adapter;
            this.type = type;
            this.errorCode = errorCode;
            this.result = result;
        }

        @Override
        public void run() {
            session.onEvent(adapter, type, errorCode, result);
        }
    }
}
