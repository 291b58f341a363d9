/*
 * Gives the game access to level data and level rules. Cached level messages are read through
 * LevelInfoRequest, with the level number as a string key. Replacement rules come from the
 * "level_replace" object in the player activity's config JSON. A test-build flag comes from a
 * stored level version string. Fetching runs off the main thread in LevelDataLoadTask.
 */
package com.misaza.action.hammer.adbridge;

import android.content.Context;
import android.text.TextUtils;

import com.misaza.action.hammer.MyApplication;
import com.misaza.action.hammer.UnityPlayerActivity;
import com.misaza.action.hammer.proto.AltStringMessage;
import com.misaza.action.hammer.service.LevelInfoRequest;
import com.misaza.action.hammer.util.PreferencesHelper;

import org.json.JSONObject;

public class LevelBridge {

    /**
     * Uses the application context, so callers don't depend on the player activity being alive.
     */
    static Context getContext() {
        return MyApplication.instance.getApplicationContext();
    }

    public static void reqLevelCf() {

    }

    public static String getLevelInfo(int picId, int lvlId, int chapterId) {
        return "";
    }

    public static String getLevelData(int level) {
        // The cache key is the level number as text, the same key LevelDataLoadTask requests. A
        // cache miss returns "".
        AltStringMessage msg = new LevelInfoRequest(getContext()).readCache(String.valueOf(level));
        if (msg != null) {
            return msg.getValue();
        }
        return "";
    }

    /**
     * Returns true only when enable > 0, interval > 0, lvlNum >= start_level and lvlNum % interval
     * == remainder. The interval check also guards the modulo against zero. For example, with
     * start 10, interval 5 and remainder 0, level 15 gives true and level 5 gives false. A missing
     * activity or unparsable config is caught, and the method returns false.
     */
    public static boolean isReplaceLevel(int lvlNum) {
        try {
            JSONObject jobj = new JSONObject(UnityPlayerActivity.sPlayerActivity.mConfigString);
            JSONObject replace_obj = jobj.optJSONObject("level_replace");
            if (replace_obj == null) {
                return false;
            }

            int enable = replace_obj.optInt("enable");
            int start_level = replace_obj.optInt("start_level", 0);
            int interval = replace_obj.optInt("interval", 0);
            int remainder = replace_obj.optInt("remainder", 0);

            if (enable > 0 && interval > 0 && lvlNum >= start_level && (lvlNum % interval) == remainder) {
                return true;
            }

        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isTestLevel() {
        final String lvlVer = PreferencesHelper.getString(getContext(), "lvl_version_id");
        // The check ignores case. For example, "1.2T" counts as a test level.
        if (!TextUtils.isEmpty(lvlVer) && lvlVer.toLowerCase().contains("t")) {
            return true;
        }
        return false;
    }

    public static void requestLevelData(int level) {
        LevelDataLoadTask task = new LevelDataLoadTask(level);
        task.execute();
    }
}
