/*
 * Declares the callbacks an adapter uses to report requests, failures, loads and cached ads. The
 * other four methods have empty defaults, so implementers override only the ones they need.
 */
package ad.listener;

import org.json.JSONObject;

import ad.adapter.BaseAdapter;
import ads.mediation.adapter.AdAdapter;

public interface AdEventListener {
    void onAdRequested(BaseAdapter adapter);
    void onAdFailed(BaseAdapter adapter, int errorCode, JSONObject result);
    void onAdLoaded(BaseAdapter adapter);
    void onAdCached(AdAdapter adAdapter);
    default void onAdError(int error) {}
    default void onAdDone() {}
    default void onAdShown(BaseAdapter adapter) {}
    default void onAdEvent(int type, String category, String info) {}
}
