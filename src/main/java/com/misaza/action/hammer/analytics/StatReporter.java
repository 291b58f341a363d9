/*
 * Sends session, ping and referrer statistics to the stats server, each on its own StatPostThread.
 * The three paths are stored encoded and decoded once at class load. A referrer upload falls back
 * to the referrer saved in preferences after an earlier failure, and its callback saves or clears
 * that value. Every request also carries the agf field built by addSignedParams.
 */
package com.misaza.action.hammer.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import android.util.Pair;

import com.misaza.action.hammer.util.Utility;

import lib.core.json.ServiceResult;
import lib.core.json.ServiceResultException;

import sdk.base.net.RequestBuilder;
import sdk.base.common.codec.EncodeUtil;
import sdk.base.common.codec.CipherUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatReporter {
    public static final String SESSION_PATH = EncodeUtil.decode("c3RhdC9sb2dpbg==", "utf8");
    public static final String PING_PATH = EncodeUtil.decode("c3RhdC9hY3RpdmU=", "utf8");
    public static final String REFERRER_PATH = EncodeUtil.decode("c3RhdC9yZWZlcg==", "utf8");

    public static void sendSessionStat(Context context) {
        sendStat(context, SESSION_PATH, null, null);
    }

    public static void sendPingStat(Context context) {
        sendStat(context, PING_PATH, null, null);
    }

    public static void sendReferrer(Context context, String referrer) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // An empty argument means retry the stored referrer; when both are empty nothing is sent.
        if (TextUtils.isEmpty(referrer)) referrer = prefs.getString("INSTALL_REFERRER", null);
        if (!TextUtils.isEmpty(referrer)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("refer", referrer);

            sendStat(context, REFERRER_PATH, params, new PreferenceReferrerCallback(prefs, referrer));
        }

    }

    private static void sendStat(Context context, String path, Map<String, String> params,
                                 ReferrerCallback callback) {
        new StatPostThread(context, path, params, callback).start();
    }

    // Adds the "agf" parameter: shuffled client info, encrypted and Base64-encoded.
    static void addSignedParams(Context context, RequestBuilder request) {
        Pair<String, Integer> gpPair = new Pair<String, Integer>("gp", Utility.isGooglePlayExist(context) ? 1 : 0);
        Pair<String, Integer> fbPair = new Pair<String, Integer>("fb", Utility.isFacebookExist(context) ? 1 : 0);
        Pair<String, String> version = new Pair<String, String>("v", "0.4.6");
        // Time is sent in whole seconds; for example 12,345 ms becomes 12.
        Pair<String, Long> currentTime = new Pair<String, Long>("t", System.currentTimeMillis() / 1000);
        List<Pair> pairs = new ArrayList<Pair>();
        pairs.add(gpPair);
        pairs.add(fbPair);
        pairs.add(version);
        pairs.add(currentTime);

        // Shuffling changes only the order in which the four pairs are added; the keys gp, fb, v
        // and t and their values stay the same.
        Collections.shuffle(pairs);

        ServiceResult result = new ServiceResult();
        for (Pair pair : pairs) {
            try {
                result.put((String) pair.first, pair.second);
            } catch (ServiceResultException e) {
                e.printStackTrace();
            }
        }

        String agf = result.toString();
        // The JSON text is passed through CipherUtil.convert with 7 before Base64 encoding, and
        // getBytes uses the platform default charset.
        agf = CipherUtil.convert(agf, 7);
        request.addParam("agf", EncodeUtil.encode(agf.getBytes()));
    }

    /**
     * Outcome hook called by StatPostThread: onSuccess for a 2xx reply, onFailure for any other
     * status or an exception.
     */
    public interface ReferrerCallback {
        void onSuccess();

        void onFailure();
    }
}
