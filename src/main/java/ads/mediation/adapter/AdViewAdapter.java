/*
 * Adapter variant that also accepts a list of views through attachViews.
 */
package ads.mediation.adapter;

import android.view.View;

import java.util.List;

public abstract class AdViewAdapter extends AdAdapter {

    public abstract void attachViews(List<View> views);
}
