/*
 * Wraps the self-hosted analytics library in a lazily created singleton and keeps static A/B test
 * state that decides how events are sent. GROUP_MAP and AB_TEST_MAP hold test data, and the static
 * fields mRealTimeReport and mUserGroupJson are computed from them during class initialization;
 * checkRealTime and updateUserGroup must be called again after the maps change. Instance methods
 * forward events, views and login or reach records to the library's recorder. Each event carries
 * the user-group JSON, and realtime delivery is forced when the flag or the caller asks for it.
 */
package com.misaza.action.hammer.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.misaza.action.hammer.util.ServerEndpoints;

import lib.core.analytics.Recorder;
import lib.core.analytics.SelfAnalytics;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsHelper {

    /**
     * Keyed by test id; read by getTestUserGroup and updateUserGroup.
     */
    public static final HashMap<String, TestGroupInfo> GROUP_MAP = new HashMap<String, TestGroupInfo>();
    /**
     * Only its values are examined, by checkRealTime, which looks for a 1.
     */
    public static final HashMap<String, Integer> REAL_TIME_MAP = new HashMap<String, Integer>();
    private static final HashMap<String, List<Integer>> AB_TEST_MAP = new HashMap<String, List<Integer>>();

    /**
     * Returns true only when some test's list contains 460 and any value in REAL_TIME_MAP is 1;
     * the two checks are independent, so the value 1 need not belong to that same test. It also
     * stores the answer in mRealTimeReport.
     */
    public static boolean checkRealTime() {
        if (AB_TEST_MAP.size() > 0) {
            for (Map.Entry<String, List<Integer>> entry : AB_TEST_MAP.entrySet()) {
                List<Integer> list = entry.getValue();
                if (list != null && list.size() > 0 && list.contains(460)) {
                    if (REAL_TIME_MAP.containsValue(1)) {
                        mRealTimeReport = true;
                        return true;
                    }
                }
            }
        }
        mRealTimeReport = false;
        return false;
    }

    /**
     * Static initializers run in textual order, so the maps above already exist here; being empty
     * at class load, they make this false and mUserGroupJson null.
     */
    public static boolean mRealTimeReport = checkRealTime();

    //用户AB测试分组的信息，每次都用到，所以这里构建好，调用时就直接用
    public static JSONArray mUserGroupJson = updateUserGroup();

    private static AnalyticsHelper sInstance = null;

    private Context mContext;
    private SelfAnalytics mSelfAnalytics;
    private Recorder mRecorder;

    /**
     * mContext is not set here; getInstance assigns the application context right after
     * construction.
     */
    private AnalyticsHelper(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context cannot be null");
        }

        mSelfAnalytics = SelfAnalytics.getInstance(context, "YOUR_APP_ID", ServerEndpoints.STATS_URL, null);

        mRecorder = mSelfAnalytics.getRecorder();
        mSelfAnalytics.setDebug(false);
    }

    public static AnalyticsHelper getInstance(Context context) {
        // Locks on the SelfAnalytics class object rather than this class; the first caller's
        // context builds the instance and later contexts are ignored.
        synchronized (SelfAnalytics.class) {
            if (sInstance == null) {
                sInstance = new AnalyticsHelper(context);
                sInstance.mContext = context.getApplicationContext();
            }
            return sInstance;
        }
    }

    /**
     * 获取用户所在的一个测试中的分组ID
     */
    public static String getTestUserGroup(String id) {
        // Returns a group only for a test whose AB_TEST_MAP list contains 460 and that has a
        // non-null GROUP_MAP entry; an empty id, an unknown test or a missing group all give null.
        if (TextUtils.isEmpty(id)) return null;
        if (AB_TEST_MAP.size() > 0) {
            if (AB_TEST_MAP.containsKey(id)) {
                List<Integer> list = AB_TEST_MAP.get(id);
                if (list != null && list.size() > 0 && list.contains(460)) {
                    if (GROUP_MAP.containsKey(id)) {
                        TestGroupInfo groupInfo = GROUP_MAP.get(id);
                        if (groupInfo != null) {
                            return groupInfo.group;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Compares year and day-of-year in the device's default time zone, so two instants minutes
     * apart on either side of midnight give false; the year check separates the same date in
     * different years.
     */
    public static boolean isSameDay(long cur_last, long pre_last) {
        try {
            Calendar calendar_cur_last = Calendar.getInstance();
            calendar_cur_last.setTime(new Date(cur_last));
            Calendar calendar_pre_last = Calendar.getInstance();
            calendar_pre_last.setTime(new Date(pre_last));


            if (calendar_cur_last.get(Calendar.YEAR) == calendar_pre_last.get(Calendar.YEAR) &&
                    calendar_cur_last.get(Calendar.DAY_OF_YEAR) == calendar_pre_last.get(Calendar.DAY_OF_YEAR)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    //登入时发送登入,reach分析
    public static long send_reach_analytics_lasttime = 0;

    /**
     * True when more than ten minutes have passed since the last reach record or the day has
     * changed. With the initial value 0 the gap is huge, so the first login in a process
     * qualifies; a last send at 23:58 and now 00:03 is only five minutes but a new day, so it also
     * returns true.
     */
    private static boolean mustSendActiveAnalytic() {
        boolean ret = false;
        long cur_last = 0;
        long pre_last = 0;

        cur_last = System.currentTimeMillis();
        pre_last = send_reach_analytics_lasttime;
        if ((cur_last - pre_last) > 10 * 60 * 1000) {
            ret = true;
        } else {
            if (!isSameDay(cur_last, pre_last)) {
                ret = true;
            } else {
                ret = false;
            }
        }

        return ret;
    }

    public static void sendEvents(String category, String action, String label) {
        // Drops the event silently until getInstance has created the singleton.
        if (sInstance == null) return;
        sInstance.sendEvent(category, action, label);
    }

    public static void sendNotificationShowAnalytics(Context context, String label, String nid) {
        if (context == null) return;
        try {
            // Any exception from creating the helper or sending is swallowed, so showing a
            // notification never fails because of analytics.
            AnalyticsHelper.getInstance(context).sendEvent("notification_show", label, nid);
        } catch (Exception e) {
        }
    }

    public void sendEvent(String category, String action, String label) {
        sendEvent(category, action, label, false);
    }

    public static void sendRealTimeEvents(String category, String action, String label) {
        if (sInstance == null) return;
        sInstance.sendEvent(category, action, label, true);
    }

    /**
     * Sets the user groups again before every event, so a rebuilt mUserGroupJson applies to the
     * next send.
     */
    private void sendEvent(String category, String action, String label, boolean realtime) {
        if (mRecorder == null) {
            return;
        }
        mSelfAnalytics.setUserGroups(mUserGroupJson);
        mRecorder.sendEvent(category, action, label, mRealTimeReport || realtime);
    }

    public void sendLoginAnalytics() {
        // The reach record is sent before the login record, and only when the throttle allows it.
        if (mustSendActiveAnalytic()) sendReachAnalytics();
        sendBasicAnalytics("login");
    }

    public void sendReachAnalytics() {
        sendBasicAnalytics("reach");
        // Recording the time after sending restarts the ten-minute window; the field lives only in
        // memory, so it resets to 0 when the process restarts.
        send_reach_analytics_lasttime = System.currentTimeMillis();
    }

    public void sendBasicAnalytics(String action) {
        if (mRecorder == null) {
            return;
        }
        mRecorder.sendBasic(action);
    }

    public void sendView(String screen) {
        if (mRecorder == null) {
            return;
        }
        mRecorder.sendView(screen);
    }

    public void init() {
        if (mSelfAnalytics == null) return;
        mSelfAnalytics.init();
    }

    /**
     * Rebuilds mUserGroupJson from GROUP_MAP as objects with testid, group and realtime, skipping
     * null entries, and both stores and returns it. An empty map, or one where every entry is
     * null, sets the field to null. For example test t1 in group B with realTime 1 gives
     * [{"testid":"t1","group":"B","realtime":1}].
     */
    public static JSONArray updateUserGroup() {
        if (GROUP_MAP.size() > 0) {
            JSONArray array = new JSONArray();
            for (Map.Entry<String, TestGroupInfo> entry : GROUP_MAP.entrySet()) {
                JSONObject object = new JSONObject();
                TestGroupInfo info = entry.getValue();
                if (info != null) {
                    try {
                        object.put("testid", entry.getKey());
                        object.put("group", info.group);
                        object.put("realtime", info.realTime);
                    } catch (JSONException e) {
                    }
                    array.put(object);
                }
            }

            if (array.length() > 0) {
                mUserGroupJson = array;
                return mUserGroupJson;
            }
        }
        mUserGroupJson = null;
        return null;
    }

}
