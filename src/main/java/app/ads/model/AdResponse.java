/*
 * Parses one entry of the config's slots array into its id, active flag, priority, forward and
 * backward counts, and candidates. AdSlotList builds one per entry, and each candidate entry
 * becomes an AdCandidate. The candidate list is handed out directly, so every caller shares and
 * can change the same list.
 */
package app.ads.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad slot of the slot config: its id, state, load counts and candidates.
 */
public class AdResponse {

    private final int slotId;
    private final boolean active;
    private final int priority;
    private final int forwardCount;
    private final int backwardCount;
    private final List<AdCandidate> candidates = new ArrayList<>();

    AdResponse(JSONObject json) {
        slotId = json.optInt("id");
        active = json.optBoolean("active");
        // priority is 1 when missing, while the other ints are 0.
        priority = json.optInt("priority", 1);
        forwardCount = json.optInt("forward");
        backwardCount = json.optInt("backward");
        JSONArray list = json.optJSONArray("candidates");
        // A missing candidates array leaves the list empty.
        for (int i = 0; list != null && i < list.length(); i++) {
            candidates.add(new AdCandidate(list.optJSONObject(i)));
        }
    }

    public int getSlotId() {
        return slotId;
    }

    public boolean isActive() {
        return active;
    }

    public int getPriority() {
        return priority;
    }

    public int getForwardCount() {
        return forwardCount;
    }

    public int getBackwardCount() {
        return backwardCount;
    }

    public List<AdCandidate> getCandidates() {
        return candidates;
    }

    public List<AdCandidate> candidates() {
        return candidates;
    }

    /**
     * getCandidateCount and getCount both give the candidate list's size.
     */
    public int getCandidateCount() {
        return candidates.size();
    }

    public int getCount() {
        return candidates.size();
    }
}
