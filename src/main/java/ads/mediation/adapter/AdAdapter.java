/*
 * Base for the network adapters: subclasses set network and adType, the candidate goes in item,
 * and show plus a result listener drive display.
 */
package ads.mediation.adapter;

import android.view.ViewGroup;

public abstract class AdAdapter {

    public int adType;
    public String network;

    public app.ads.model.AdCandidate item;
    public AdAdapterCallback callback;
    public AdAdapterListener listener;


    public interface AdAdapterListener {
        void onResult(AdAdapter adapter);
    }

    public void setCallback(AdAdapterCallback callback) {
        this.callback = callback;
    }


    public abstract void setListener(AdAdapterListener listener);
    public abstract boolean show(ViewGroup layout);


    // just a marker interface
    public interface AdAdapterCallback {

    }
}
