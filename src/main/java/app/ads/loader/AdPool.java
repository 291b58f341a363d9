/*
 * Fetches one ad response and sorts its candidates into lists by type. The callback wrapper handed
 * to AdFetcher adds the response here before the caller's callback runs, so the lists are already
 * filled when the caller sees the response.
 */
package app.ads.loader;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ad.fetch.AdFetcher;
import app.ads.model.AdCandidate;
import app.ads.model.AdResponse;

public class AdPool {

    public AdResponse response;

    /**
     * Holds at most one entry, because candidates are added in price order and only when this list
     * is empty.
     */
    public List<AdCandidate> fullscreenCandidates = new ArrayList<>();
    /**
     * Every type-0 candidate, with the highest price first.
     */
    public List<AdCandidate> bannerCandidates = new ArrayList<>();
    /**
     * Every preferred candidate of any type, also in price order.
     */
    public List<AdCandidate> backupCandidates = new ArrayList<>();

    private Context context;
    private int adType;

    private Comparator<AdCandidate> comparator = new CandidateComparator(this);

    public AdPool(Context context, int adType) {
        this.context = context;
        this.adType = adType;
    }

    public void loadAds(Handler handler, AdFetcher.AdFetchCallback callback) {
        AdFetcher.loadAdAsync(context, handler, adType, new LoadCallbackWrapper(this, callback));
    }

    final void addResponse(AdResponse response) {
        // A null or empty response leaves both the lists and response unchanged.
        if (response != null && response.getCount() > 0) {
            List<AdCandidate> candidates = response.getCandidates();
            // CandidateComparator puts higher prices first; for example, prices 0.5, 2.0, 1.0
            // become 2.0, 1.0, 0.5.
            Collections.sort(candidates, comparator);

            this.response = response;

            for (AdCandidate candidate : candidates) {
                if (candidate.getType() == 0) {
                    bannerCandidates.add(candidate);
                }
                else if (candidate.getType() == 1 && fullscreenCandidates.size() <= 0) {
                    fullscreenCandidates.add(candidate);
                }

                // Checked separately from type, so a preferred candidate can also sit in the
                // banner or full-screen list.
                if (candidate.isPreferred()) {
                    backupCandidates.add(candidate);
                }
            }
        }
    }
}
