/*
 * Orders ad candidates by descending price. Equal prices compare as 0, so a stable sort such as
 * Collections.sort keeps their original order.
 */
package app.ads.loader;

import java.util.Comparator;

import app.ads.model.AdCandidate;

class CandidateComparator implements Comparator<AdCandidate> {

    final AdPool pool;

    CandidateComparator(AdPool pool){
        this.pool = pool;
    }

    @Override
    public int compare(AdCandidate c1, AdCandidate c2){
        float price1 = c1.getPrice();
        float price2 = c2.getPrice();

        // Returns a positive value when c1 is cheaper, which places it after c2.
        if (price1 < price2) return 1;
        if (price1 > price2) return -1;
        return 0;
    }
}
