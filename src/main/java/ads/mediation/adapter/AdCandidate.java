/*
 * Holds one network's adapter with its ranking data; natural ordering puts preferred candidates
 * first and, among equals, higher price first.
 */
package ads.mediation.adapter;

public class AdCandidate implements Comparable<AdCandidate> {

    public String name;
    public boolean preferred;
    public float price;
    public long timeout;
    public int order;
    public AdAdapter adapter;

    public AdCandidate(AdAdapter adapter, String name, boolean preferred, float price, long timeout, int order) {
        this.adapter = adapter;
        this.name = name;
        this.preferred = preferred;
        this.price = price;
        this.timeout = timeout;
        this.order = order;
    }


    // preferred first, then higher price first
    @Override
    public int compareTo(AdCandidate then) {
        // Preference outranks any price: preferred at 1.0 sorts before non-preferred at 5.0;
        // timeout and order play no part, so equal preference and price compare as 0.
        if (this.preferred && !then.preferred) return -1;
        if (!this.preferred && then.preferred) return 1;
        if (this.price > then.price) return -1;
        if (this.price < then.price) return 1;
        return 0;
    }

}
