package app.ads.loader;

import java.util.Comparator;

/**
 * Sorts prices ascending, as the binary search in RewardLoader needs.
 */
class PriceComparator implements Comparator<Float> {

    final RewardLoader owner;

    PriceComparator(RewardLoader owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Float p1, Float p2) {
        // Float.compare puts NaN above every value and -0.0 below 0.0, keeping the order total.
        return Float.compare(p1, p2);
    }
}
