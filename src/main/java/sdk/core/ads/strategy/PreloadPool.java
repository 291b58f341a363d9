/*
 * Holds at most one AdController for each network type in a static map. Every access is
 * synchronized on the class.
 */
package sdk.core.ads.strategy;

import java.util.HashMap;
import java.util.Map;

import mediation.sdk.ads.controller.AdController;

/**
 * The controller ad kept ready to play for each network type.
 */
public class PreloadPool {

    private static final Map<Integer, AdController> pool = new HashMap<>();

    public static synchronized AdController get(int networkType) {
        return pool.get(networkType);
    }

    public static synchronized void put(int networkType, AdController controller) {
        pool.put(networkType, controller);
    }

    public static synchronized void remove(int networkType, AdController controller) {
        // Removes the entry only while the given controller is still the one stored, comparing by
        // identity. A caller holding an older controller therefore cannot drop a newer one that
        // replaced it.
        if (pool.get(networkType) == controller) {
            pool.remove(networkType);
        }
    }
}
