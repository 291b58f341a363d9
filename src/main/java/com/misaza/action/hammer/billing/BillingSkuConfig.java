/*
 * Static SKU tables that other billing code reads; nothing changes them after the static block
 * runs.
 */
package com.misaza.action.hammer.billing;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The in-app SKUs: the credit packs with the number of packs each counts for, the no-ads SKUs and
 * the consumable ones.
 */
public class BillingSkuConfig {
    /**
     * Every purchasable SKU is a key here, so getInappSkus and isKnownSku both read this map.
     */
    private static final Map<String, Integer> PACK_COUNTS = new HashMap<String, Integer>();
    private static final List<String> NO_ADS_SKUS = Arrays.asList("remove_ads", "remove_ads_pack");
    private static final List<String> CONSUMABLE_SKUS = Arrays.asList("credits_small", "credits_medium", "credits_large");

    static {
        PACK_COUNTS.put("credits_small", 1);
        PACK_COUNTS.put("credits_medium", 3);
        PACK_COUNTS.put("credits_large", 10);
        PACK_COUNTS.put("remove_ads", 1);
        PACK_COUNTS.put("remove_ads_pack", 3);
    }

    public static List<String> getInappSkus() {
        // Copies the key set into a fixed-size list; its order follows HashMap iteration, not the
        // order of the puts.
        return Arrays.asList(PACK_COUNTS.keySet().toArray(new String[0]));
    }

    public static List<String> getNoAdsSkus() {
        return NO_ADS_SKUS;
    }

    public static List<String> getConsumableSkus() {
        return CONSUMABLE_SKUS;
    }

    public static boolean isNoAdsSku(String sku) {
        return NO_ADS_SKUS.contains(sku);
    }

    public static boolean isKnownSku(String sku) {
        return PACK_COUNTS.containsKey(sku);
    }

    public static int getPackCount(String sku) {
        Integer count = PACK_COUNTS.get(sku);
        // An unknown SKU gives 0 instead of null: "other" returns 0, while credits_medium returns
        // 3.
        return count == null ? 0 : count;
    }
}
