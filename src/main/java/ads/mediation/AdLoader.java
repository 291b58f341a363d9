/*
 * Fetches ad candidates for one slot asynchronously, then hands them out one at a time. load
 * stores the fetched list and resets a shared iterator. nextAd walks that iterator and skips
 * candidates whose status is 1. nextAd returns null until a load has delivered a non-empty list. A
 * comparator field ranks candidates by preference and price.
 */
package ads.mediation;

import android.content.Context;
import android.os.Handler;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import ad.fetch.AdFetcher;
import app.ads.model.AdCandidate;
import app.ads.model.AdResponse;

public class AdLoader {

    /**
     * Replaced on each successful load; a load that returns no candidates leaves the previous list
     * and iterator in place.
     */
    List<AdCandidate> ads;
    Iterator<AdCandidate> adIterator;

    public int position = 0;

    public List<AdCandidate> getAds() {
        return ads;
    }

    /**
     * Recurses once per skipped candidate and returns null once the iterator is exhausted; given
     * statuses 1, 1, 0 it returns the third candidate.
     */
    public AdCandidate nextAd() {

        if (adIterator == null) return null;

        AdCandidate candidate = null;
        if (adIterator.hasNext()) candidate = adIterator.next();

        // items with status 1 are skipped
        if (candidate != null && candidate.getStatus() == 1) return nextAd();
        return candidate;
    }

    AdResponse request;

    private Context context;
    private int slotId;

    public AdLoader(Context context, int slotId) {
        this.context = context;
        this.slotId = slotId;
    }

    public void load(Handler handler, final AdFetcher.AdFetchCallback callback) {
        AdFetcher.loadAdAsync(this.context, handler, slotId, new AdFetcher.AdFetchCallback() {
            @Override
            public void onLoaded(AdResponse response) {

                // A null response skips the assignment and reaches the callback as null.
                if (response != null) {
                    List<AdCandidate> infos = response.candidates();

                    // may have no networks
                    if (infos == null || infos.size() < 1) {
                        if (callback != null) callback.onLoaded(null);
                        return;
                    }

                    ads = infos;
                    adIterator = ads.iterator();
                }

                // call the callback for load()
                if (callback != null) callback.onLoaded(response);
            }

            @Override
            public void onError() {
                if (callback != null) callback.onError();
            }
        });
    }

    // preferred networks first, then by price
    Comparator<AdCandidate> comparator = new Comparator<AdCandidate>() {
        @Override
        public int compare(AdCandidate candidate1, AdCandidate candidate2) {
            boolean p1 = candidate1.preferred();
            boolean p2 = candidate2.preferred();

            int delta = 0;

            if (p1 && !p2) {
                delta += 10;
            } else if (!p1 && p2) {
                delta -= 10;
            }

            // Higher price sorts first, and preference is only a 10-unit offset on the price
            // difference: a preferred candidate at 5 against another at 8 gives 8-5-10 = -7, so
            // the preferred one goes first; against one at 20 it gives 5, so the dearer one goes
            // first.
            return candidate2.price() - candidate1.price() - delta;
        }
    };


}
