package app.ads.core.config;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import app.ads.model.AdSlotList;

/**
 * Reads the slot config shipped in the assets (ad_slots.json).
 */
public class AdConfigReader {

    private static final String CONFIG_FILE = "ad_slots.json";
    /**
     * Shared by all instances; read and written only under the class lock.
     */
    private static AdSlotList cached;

    private final Context context;

    public AdConfigReader(Context context) {
        this.context = context;
    }

    /**
     * Reads the config from the assets on every call; null when it cannot be read.
     */
    public AdSlotList readConfig() {
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at end of stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new AdSlotList(new JSONObject(out.toString("UTF-8")));
        } catch (Exception e) {
            Log.e("AdConfigReader", "cannot read " + CONFIG_FILE, e);
            return null;
        }
    }

    /**
     * The config read once and kept for the process.
     */
    public AdSlotList readCachedConfig() {
        synchronized (AdConfigReader.class) {
            if (cached == null) {
                // A null result is not remembered, so a failed read is tried again on the next
                // call.
                cached = readConfig();
            }
            return cached;
        }
    }
}
