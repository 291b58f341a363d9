/*
 * Turns the top-level config object into one AdResponse per entry of its slots array;
 * AdConfigReader builds it from the asset file.
 */
package app.ads.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The slots of the slot config.
 */
public class AdSlotList {

    private final List<AdResponse> slots = new ArrayList<>();

    public AdSlotList(JSONObject json) {
        // A missing slots array gives an empty list and size 0.
        JSONArray list = json.optJSONArray("slots");
        for (int i = 0; list != null && i < list.length(); i++) {
            slots.add(new AdResponse(list.optJSONObject(i)));
        }
    }

    public List<AdResponse> getSlots() {
        return slots;
    }

    public int size() {
        return slots.size();
    }
}
