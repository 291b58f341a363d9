package ads.mediation.adapter;

import android.app.Activity;

/**
 * Rewarded adapters share the activity they show in and placeId, which is 0 until set.
 */
public abstract class BaseRewardedAdapter extends AdAdapter {

    public int placeId;
    protected Activity activity;
}
