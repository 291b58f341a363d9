/*
 * Builds one JSONObject per record, tagged with the type event, basic or view, and passes it to
 * SelfAnalytics.record, which stamps and queues it. The three kinds differ in the realtime flag:
 * events take the caller's flag, basics always pass true and views always pass false. A
 * JSONException while building or recording is printed and that record is dropped.
 */
package lib.core.analytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Makes the records of events, basics and views and hands them to SelfAnalytics.
 */
public class Recorder {
    private final SelfAnalytics analytics;

    /**
     * Package-private; SelfAnalytics builds it with itself as the receiver of every record.
     */
    Recorder(SelfAnalytics analytics) {
        this.analytics = analytics;
    }

    public void sendEvent(String category, String action, String label, boolean realtime) {
        try {
            JSONObject record = new JSONObject();
            record.put("type", "event");
            record.put("category", category);
            record.put("action", action);
            record.put("label", label);
            analytics.record(record, realtime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Basics (login, reach) are sent at once.
     */
    public void sendBasic(String action) {
        try {
            JSONObject record = new JSONObject();
            record.put("type", "basic");
            record.put("action", action);
            analytics.record(record, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void sendView(String screen) {
        try {
            JSONObject record = new JSONObject();
            record.put("type", "view");
            record.put("screen", screen);
            // False means the view waits in the batch file until the next init().
            analytics.record(record, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
