package mediation.sdk.ads.controller;

import java.util.HashMap;
import java.util.Map;

/**
 * The price of the controller ad loaded for each network type; 0 when there is none.
 */
public class PriceCalculator {

    /**
     * Guarded by the class lock; every accessor is static synchronized.
     */
    private static final Map<Integer, Double> prices = new HashMap<>();

    public static synchronized double getPrice(int networkType) {
        Double price = prices.get(networkType);
        // A missing type reads as 0, the same as a cleared one.
        return price != null ? price : 0;
    }

    static synchronized void setPrice(int networkType, double price) {
        prices.put(networkType, price);
    }

    static synchronized void clear(int networkType) {
        prices.remove(networkType);
    }
}
