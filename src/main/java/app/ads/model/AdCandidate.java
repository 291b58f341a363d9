/*
 * Holds one candidate read from a JSON object of the slot config. Every field uses the JSON opt
 * defaults, so a missing key becomes an empty string, 0 or false instead of throwing. Some
 * accessors return the same value under different names: getName, getPlacementId and getUnitId all
 * give unitId.
 */
package app.ads.model;

import org.json.JSONObject;

/**
 * One network candidate of an ad slot, as the slot config lists it.
 */
public class AdCandidate {

    private final String unitId;
    private final String network;
    private final int adType;
    private final int type;
    private final float price;
    private final boolean preferred;
    private final long timeout;
    private final int status;

    /**
     * Built from one entry of a slot's candidates array; price is 0 when absent.
     */
    AdCandidate(JSONObject json) {
        unitId = json.optString("unitId");
        network = json.optString("network");
        adType = json.optInt("adType");
        type = json.optInt("type");
        price = (float) json.optDouble("price", 0);
        preferred = json.optBoolean("preferred");
        timeout = json.optLong("timeout");
        status = json.optInt("status");
    }

    public String getName() {
        return unitId;
    }

    public String getPlacementId() {
        return unitId;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getNetwork() {
        return network;
    }

    public int getAdType() {
        return adType;
    }

    public int getType() {
        return type;
    }

    public float getPrice() {
        return price;
    }

    /**
     * Truncates toward zero: a price of 2.9 gives 2.
     */
    public int price() {
        return (int) price;
    }

    public boolean isPreferred() {
        return preferred;
    }

    public boolean preferred() {
        return preferred;
    }

    public long getTimeout() {
        return timeout;
    }

    public int getStatus() {
        return status;
    }
}
