package mediation.sdk.ads.core.listener;

import ad.adapter.BaseAdapter;

/**
 * Told when an ad is requested (clicked or played) and when no slot could be loaded.
 */
public interface AdRequestListener {
    /**
     * AdController passes this call to its listener's onClick.
     */
    void onAdRequested(BaseAdapter adapter);

    void onAdError(int errorCode);
}
