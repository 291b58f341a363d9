/*
 * Reads the install referrer string kept in default shared preferences and turns it into a query
 * string. When that query holds a non-empty utm_term, the term is wrapped in a KeywordEvent and
 * posted on the default EventBus.
 */
package com.yz.base.ptoes;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.yz.common.re.ReferrerHelper;

import base.core.event.model.KeywordEvent;
import de.greenrobot.event.EventBus;

public class ReferrerKeywordHandler {

    /**
     * Posts the campaign keyword (utm_term) of the kept install referrer on the bus.
     */
    public static void handleReferrer(Context context) {
        String referrer = ReferrerHelper.getReferrer(context);
        if (TextUtils.isEmpty(referrer)) {
            return;
        }
        // A referrer with no '=' is taken as percent-encoded as a whole, so "utm_term%3Dshoes"
        // becomes "utm_term=shoes" before it is parsed.
        if (!referrer.contains("=")) {
            referrer = Uri.decode(referrer);
        }
        // The "?" prefix lets Uri read the bare name=value pairs as a query.
        String keyword = Uri.parse("?" + referrer).getQueryParameter("utm_term");
        if (!TextUtils.isEmpty(keyword)) {
            EventBus.getDefault().post(new KeywordEvent(keyword));
        }
    }
}
