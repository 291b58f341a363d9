/*
 * Runs a two-stage rewarded ad flow for one activity. scheduleLoad fetches an ad response on a
 * background thread into a fresh AdPool, and onResponse then loads the top full-screen candidate
 * through an AdController and posts DismissTask as a timeout. When the controller completes, is
 * dismissed or times out, loadAds starts a mode 1000 AdSession over banner candidates priced
 * around the current floor. tryShowAd then weighs the controller's price against the cached
 * candidate's, gated by the loaded and finished flags shared with the listener classes.
 */
package app.ads.loader;

import android.app.Activity;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import mediation.sdk.ads.controller.AdController;
import mediation.sdk.ads.controller.PriceCalculator;
import ads.mediation.AdCacheManager;
import ads.mediation.AdSession;
import ad.fetch.SlotPolicy;
import mediation.sdk.ads.core.listener.AdRequestListener;
import ads.mediation.CachedAd;
import app.ads.model.AdCandidate;
import app.ads.model.AdResponse;

public class RewardLoader {

	protected int adType;

	public Activity activity;

	private AdPool pool;
	private long timeoutMillis = 30000L;

	private boolean loading = false;
    private int delayMillis = 15000;
	/**
	 * Created for each response in startLoading and null until then, which presentAd and tryShowAd
	 * both check.
	 */
	AdController adController;
	/**
	 * Set when the follow-up session caches an ad or reports an error.
	 */
	boolean loaded = false;
	/**
	 * Set once the controller completes, is dismissed or times out, and reset by startLoading.
	 */
	boolean finished = false;

	Timer timeoutTimer;

    /**
     * Static so the network adapters can tag reward and close events with the priority passed to
     * the last showRewardedAd on network type 1001.
     */
    public static int lastShownPriority;
	protected int networkType;

    /**
     * Bound to the Looper of the thread that constructs the loader, so that thread needs a Looper;
     * DismissTask runs on it.
     */
    public final Handler handler = new Handler();
    public final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
	public int retryCount = 1;
	protected AdResponse response;
    AdRequestListener requestListener;

	/**
	 * Copied from the response by LoadCallbackAdapter and given to each follow-up session.
	 */
	int priority;

    /**
     * A single shared instance, so cancelReload can remove it by identity.
     */
    private Runnable reloadTask = new DismissTask(this);

    public RewardLoader(Activity activity, int adType) {
		this.activity = activity;
		this.adType = adType;
		// Ad types sharing the interstitial slot use network type 1001, which also gates
		// lastShownPriority updates.
		this.networkType = SlotPolicy.sharesInterstitialSlot(adType)? 1001: adType;
	}

	/**
	 * true shows the controller's ad and false cancels it; with no controller, nothing happens.
	 */
	final void presentAd(boolean isSucceeded) {
		if (adController != null){
			if (isSucceeded){
				adController.show();
			}
			else {
				adController.cancel();
			}
		}
	}

	/**
	 * Only the full-screen list goes to the controller, and AdPool limits that list to the single
	 * highest-priced type-1 candidate.
	 */
	private void startLoading() {
		finished = false;

		adController = new AdController(activity, true, adType, pool.fullscreenCandidates);
		adController.setListener(new AdEventAdapter(this));
		adController.load();
	}

	final void cancelReload(){
		// Removes the pending dismiss fallback, posted without a token.
		handler.removeCallbacks(reloadTask);
	}

	final synchronized void tryShowAd(){
		if (adController == null){
			return;
		}
		// Acts only when the follow-up load has reported, the controller has finished and the
		// controller is not showing. Example: a playing price of 0.5 against a cached candidate at
		// 0.8 cancels. With no cached candidate, any price above 0 shows, and 0 or below does
		// nothing.
		if (loaded && finished && !adController.isShowing()){
			double playingAdPrice = PriceCalculator.getPrice(networkType);

			CachedAd currentCandidate = AdCacheManager.getInstance().getCandidate(networkType);
			if (currentCandidate == null){
				if (playingAdPrice > 0){
					adController.show();
				}
			}
			else if (playingAdPrice >= currentCandidate.price){
				adController.show();
			}
			else {
                adController.cancel();
            }
		}
	}

	public void scheduleLoad() {
        // Runs the fetch once on the executor thread; because the executor is shut down right
        // after, a second call on the same loader is rejected.
        executor.schedule(new AdLoadTask(this, adType), 0, TimeUnit.SECONDS);
        // The one scheduled load still runs; the thread then ends.
        executor.shutdown();
    }

	void onResponse(AdResponse response){
        this.response = response;
		// A response with no full-screen candidate ends the flow here, with no controller and no
		// timeout.
		if (pool.fullscreenCandidates != null && pool.fullscreenCandidates.size() > 0) {
			startLoading();

			// After delayMillis, which is 15 seconds, DismissTask cancels and reloads unless
			// finished is already set.
			handler.postDelayed(reloadTask, delayMillis);
		}
	}

	void loadAds(boolean showAuto) {
		// Reads response, so this must run after onResponse; the listener classes only call it
		// after that point.
		int fCount = response.getForwardCount();
		int bCount = response.getBackwardCount();
		// A missing forward count falls back to 2, while the backward count is used as given.
		if (fCount <= 0) {
			fCount = 2;
		}
		double playAdPrice = PriceCalculator.getPrice(networkType);
		if (playAdPrice < 0) {
			playAdPrice = 0;
		}
		if (pool != null && pool.bannerCandidates != null && pool.bannerCandidates.size() != 0) {
			CachedAd cached = AdCacheManager.getInstance().getCandidate(networkType);
			float cachedPrice = cached != null ? cached.price : 0;
			// The floor is the higher of the playing price, clamped at 0, and the cached
			// candidate's price, which is 0 when nothing is cached.
			double floorPrice = Math.max(playAdPrice, cachedPrice);

			List<AdCandidate> candidates = selectCandidates(pool.bannerCandidates, floorPrice, fCount, bCount);
			if (candidates == null || candidates.size() == 0) {
				if (showAuto) {
					tryShowAd();
				}
			} else {
				AdSession session = new AdSession(activity, adType);
				session.setCandidates(candidates);
				session.setPriority(priority);
				// Mode 1000 makes the network adapters also post reward and close events on the
				// EventBus with lastShownPriority.
				session.setMode(1000);
				if (showAuto) {
					// Without auto-show, the session runs with no listener from this class.
					session.setListener(new AdCallbackAdapter(this, showAuto));
				}
				session.start();
			}
		}
	}

	// picks the candidates priced just above and just below basePrice, plus the preferred backups
	private List<AdCandidate> selectCandidates(List<AdCandidate> originList, double basePrice, int fCount, int bCount) {
		List<AdCandidate> result = new ArrayList<>();
		List<Float> priceList = new ArrayList<>();
		for (AdCandidate c : originList) {
			priceList.add(c.getPrice());
		}
		Collections.sort(priceList, new PriceComparator(this));
		// priceList must be ascending for binarySearch; a negative result encodes the insertion
		// point.
		int baseIndex = Collections.binarySearch(priceList, (float) basePrice);
		List<Float> pickedPriceList = new ArrayList<>();
		// Example with prices 1, 2, 3, 4, 5, basePrice 3, fCount 2 and bCount 1: index 2 is found,
		// the forward slice is 4 and 5, and the backward slice is 2, so the base price itself is
		// left out.
		if (baseIndex >= 0) {
			List<Float> fList = priceList.subList(Math.min(priceList.size() - 1, baseIndex + 1), Math.min(fCount + baseIndex + 1, priceList.size()));
			if (fList != null && fList.size() > 0) {
				pickedPriceList.addAll(fList);
			}
			List<Float> bList = priceList.subList(Math.max(0, baseIndex - bCount), baseIndex);
			if (bList != null && bList.size() > 0) {
				pickedPriceList.addAll(bList);
			}
		} else {
			// Example with the same prices and basePrice 2.5: insertion point 2 gives a forward
			// slice of 3 and 4 and a backward slice of 2. A basePrice of 6 gives insertion point
			// 5, no forward slice and a backward slice of 5.
			baseIndex = -baseIndex - 1;
			if (baseIndex < priceList.size()) {
				List<Float> fList = priceList.subList(Math.min(priceList.size() - 1, baseIndex), Math.min(fCount + baseIndex, priceList.size()));
				if (fList != null && fList.size() > 0) {
					pickedPriceList.addAll(fList);
				}
			}
			List<Float> bList = priceList.subList(Math.max(0, baseIndex - bCount), Math.min(priceList.size(), baseIndex));
			if (bList != null && bList.size() > 0) {
				pickedPriceList.addAll(bList);
			}
		}
		// Matches candidates by price, so every candidate that shares a picked price is kept, and
		// the result follows originList's order rather than the picked order.
		for (int i = 0; i < originList.size(); i++) {
			AdCandidate c = originList.get(i);
			if (pickedPriceList.contains(c.getPrice())) {
				result.add(c);
			}
		}
		// Preferred backups are appended last, skipping any that are already selected.
		if (pool != null && pool.backupCandidates != null && pool.backupCandidates.size() > 0) {
			for (AdCandidate c : pool.backupCandidates) {
				if (!result.contains(c)) {
					result.add(c);
				}
			}
		}
		return result;
	}

    public boolean showRewardedAd(int priority) {
        // First tries the ad the controller has already loaded, when its price is positive and at
        // least the cached candidate's price. Otherwise a new session shows from its cache, and
        // the chosen path's result is returned.
        double playAdPrice = AdController.getLoadedPrice(networkType);
        if (playAdPrice > 0) {
            CachedAd cached = AdCacheManager.getInstance().getCandidate(networkType);
            if (cached == null || playAdPrice >= cached.price) {
                boolean result = AdController.showReady(networkType);
                // Only network type 1001 records the priority, and on this path only when the show
                // succeeds.
                if (result && networkType == 1001){
                    lastShownPriority = priority;
                }
                return result;
            }
        }
        AdSession session = new AdSession(activity, networkType);
        boolean result = session.show(null);
        // On this path, the priority is recorded even when the show fails.
        if (networkType == 1001){
            lastShownPriority = priority;
        }

        return result;
    }

    /**
     * Each run builds a fresh AdPool keyed by the loader's networkType and starts the fetch on the
     * loader's handler.
     */
    static class AdLoadTask implements Runnable {
		private int adType;
        RewardLoader owner;

        public AdLoadTask(RewardLoader loader, int adType) {
            this.adType = adType;
            this.owner = loader;
        }

        @Override
        public void run() {
            if (owner != null) {
                owner.pool = new AdPool(owner.activity, owner.networkType);
                owner.pool.loadAds(owner.handler, new LoadCallbackAdapter(this));
            }
        }
    }
}
