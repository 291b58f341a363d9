/*
 * Answers questions about the ad configuration for one place id. Each lookup builds a fresh
 * AdConfigReader and scans the slots in order, returning the first match. findAdSlot reads the
 * cached config, while the other lookups call readConfig. loadAdAsync runs findAdSlot on a new
 * FetchThread and returns the result through the given handler.
 */
package ad.fetch;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import app.ads.core.config.AdConfigReader;
import app.ads.model.AdCandidate;
import app.ads.model.AdResponse;
import app.ads.model.AdSlotList;

import java.util.List;

public class AdFetcher {
    /**
     * Returns immediately; the callback fires later from a message posted to handler.
     */
    public static void loadAdAsync(Context context, Handler handler, int placeId, AdFetchCallback callback) {
        FetchThread thread = new FetchThread(context, placeId, handler, callback);
        thread.start();
    }

    /**
     * Falls back to 1 when the config is missing or empty, or has no slot with this id. The first
     * slot with a matching id wins, whether or not it is active.
     */
    public static int getAdPriority(Context context, int placeId) {
        AdConfigReader reader = new AdConfigReader(context);
        AdSlotList slotList = reader.readConfig();
        if (slotList != null && slotList.size() > 0) {
            for (AdResponse slot : slotList.getSlots()) {
                if (slot != null && slot.getSlotId() == placeId) {
                    return slot.getPriority();
                }
            }
        }
        return 1;
    }

    /**
     * Only active slots count. Within them, the first candidate whose network equals "unity"
     * exactly (case-sensitive), that is preferred and has ad type 1, supplies the name; otherwise
     * the empty string is returned.
     */
    public static String getUnityInterstitialId(Context context, int placeId) {
        AdConfigReader reader = new AdConfigReader(context);
        AdSlotList slotList = reader.readConfig();
        if (slotList != null && slotList.size() > 0) {
            for (AdResponse slot : slotList.getSlots()) {
                if (slot != null && slot.getSlotId() == placeId && slot.isActive()) {
                    List<AdCandidate> candidates = slot.getCandidates();
                    for (AdCandidate candidate : candidates) {
                        if (TextUtils.equals(candidate.getNetwork(), "unity") && candidate.isPreferred() && candidate.getAdType() == 1) {
                            return candidate.getName();
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Same search as getUnityInterstitialId, but matching candidates of ad type 5.
     */
    public static String getUnityRewardedId(Context context, int placeId) {
        AdConfigReader reader = new AdConfigReader(context);
        AdSlotList slotList = reader.readConfig();
        if (slotList != null && slotList.size() > 0) {
            for (AdResponse slot : slotList.getSlots()) {
                if (slot != null && slot.getSlotId() == placeId && slot.isActive()) {
                    List<AdCandidate> candidates = slot.getCandidates();
                    for (AdCandidate candidate : candidates) {
                        if (TextUtils.equals(candidate.getNetwork(), "unity") && candidate.isPreferred() && candidate.getAdType() == 5) {
                            return candidate.getName();
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Returns true for any preferred unity candidate in an active matching slot, regardless of ad
     * type. Null or empty candidate lists are skipped.
     */
    public static boolean hasUnityAd(Context context, int placeId) {
        AdConfigReader reader = new AdConfigReader(context);
        AdSlotList slotList = reader.readConfig();
        if (slotList != null && slotList.size() > 0) {
            for (AdResponse slot : slotList.getSlots()) {
                if (slot != null && slot.getSlotId() == placeId && slot.isActive()) {
                    List<AdCandidate> candidates = slot.getCandidates();
                    if (candidates != null && !candidates.isEmpty()) {
                        for (AdCandidate candidate : candidates) {
                            if (TextUtils.equals(candidate.getNetwork(), "unity") && candidate.isPreferred()) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * A slot matches only when it is active and holds at least one candidate. Null is returned
     * otherwise, and FetchRunnable reports that as onError.
     */
    public static AdResponse findAdSlot(Context context, int placeId) {
        AdConfigReader reader = new AdConfigReader(context);
        AdSlotList slotList = reader.readCachedConfig();
        if (slotList != null && slotList.size() > 0) {
            for (AdResponse slot : slotList.getSlots()) {
                if (slot.getSlotId() == placeId && slot.isActive() && slot.getCandidateCount() > 0) {
                    return slot;
                }
            }
        }
        return null;
    }

    /**
     * onLoaded receives a non-null slot; onError covers every case where findAdSlot found none.
     */
    public interface AdFetchCallback {
        void onLoaded(AdResponse adSlot);

        void onError();
    }
}
