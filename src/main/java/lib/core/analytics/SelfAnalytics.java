/*
 * One process-wide instance, made by the four-argument getInstance; until then the no-argument
 * getInstance returns null. record() stamps each record on the caller's thread, and the post or
 * append runs later on the worker thread. The batch file holds one JSON object per line. init()
 * queues sendBatch, which reads those lines, posts them as one array and deletes the file when the
 * post succeeds.
 */
package lib.core.analytics;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import lib.core.http.request.Response;
import sdk.base.net.PlainResponseHandler;
import sdk.base.net.RequestBuilder;

/**
 * The app's own analytics: records carry the user groups and their time, and are posted to the
 * stats URL on one background thread. Real-time records go at once (kept for the batch if that
 * fails); the others are kept in a file and sent as one batch by init().
 */
public class SelfAnalytics {
    public static final String PATH = "analytics/log";
    private static final String TAG = "SelfAnalytics";
    private static SelfAnalytics sInstance;

    private final Context context;
    private final String appId;
    private final String url;
    private final String channel;
    private final File batchFile;
    private final Recorder recorder = new Recorder(this);
    /**
     * A single daemon thread runs every keep, post and sendBatch in submission order, so appends
     * and batch reads never overlap. Because it is a daemon, queued work does not keep the process
     * alive.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, TAG);
            thread.setDaemon(true);
            return thread;
        }
    });
    /**
     * volatile because callers on any thread write it, while record() reads it on the caller's
     * thread.
     */
    private volatile JSONArray userGroups;
    private volatile boolean debug;

    private SelfAnalytics(Context context, String appId, String url, String channel) {
        // Keeps the application context when one exists, so the singleton does not hold on to an
        // Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appId = appId;
        this.url = url;
        this.channel = channel;
        this.batchFile = new File(this.context.getFilesDir(), "self_analytics.batch");
    }

    /**
     * Created by the first call; later calls return that one and ignore their arguments.
     */
    public static synchronized SelfAnalytics getInstance(Context context, String appId, String url, String channel) {
        if (sInstance == null) {
            sInstance = new SelfAnalytics(context, appId, url, channel);
        }
        return sInstance;
    }

    /**
     * The instance made by the other getInstance, or null before it.
     */
    public static synchronized SelfAnalytics getInstance() {
        return sInstance;
    }

    public Recorder getRecorder() {
        return recorder;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setUserGroups(JSONArray groups) {
        this.userGroups = groups;
    }

    /**
     * Queued behind any work already submitted. Records queued after it are handled after the
     * batch is sent.
     */
    public void init() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                sendBatch();
            }
        });
    }

    void record(final JSONObject record, final boolean realtime) throws JSONException {
        // Time is in whole seconds; for example, 12345 ms gives 12.
        record.put("time", System.currentTimeMillis() / 1000);
        if (userGroups != null) {
            record.put("groups", userGroups);
        }
        if (debug) {
            Log.d(TAG, (realtime ? "send " : "keep ") + record);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A record that is not real time is never posted on its own. A real-time record is
                // kept only when post returns false.
                if (!realtime || !post(new JSONArray().put(record))) {
                    keep(record);
                }
            }
        });
    }

    private void keep(JSONObject record) {
        try {
            // Opened in append mode, so each record adds one line and earlier lines stay.
            Writer out = new OutputStreamWriter(new FileOutputStream(batchFile, true), "UTF-8");
            try {
                out.write(record.toString());
                out.write('\n');
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendBatch() {
        if (!batchFile.exists()) {
            return;
        }
        JSONArray records = new JSONArray();
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(batchFile), "UTF-8"));
            try {
                String line;
                // Each non-empty line is parsed back as one object, matching the format keep
                // writes.
                while ((line = in.readLine()) != null) {
                    if (!line.isEmpty()) {
                        records.put(new JSONObject(line));
                    }
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty array deletes the file without posting. Otherwise the file is deleted only
        // after a 2xx reply, so a failed batch is tried again at the next init().
        if (records.length() == 0 || post(records)) {
            batchFile.delete();
        }
    }

    private boolean post(JSONArray records) {
        // Sends the records as the param "data", a JSON array string, with appid and, when set,
        // the channel.
        RequestBuilder request = RequestBuilder.create(context, url);
        request.setResponseHandler(new PlainResponseHandler());
        request.setPath(PATH);
        request.addParam("appid", appId);
        if (channel != null) {
            request.addParam("channel", channel);
        }
        request.addParam("data", records.toString());
        Response response = request.execute();
        // Only 2xx counts as sent: 204 passes, while 302, 500 or -1 (no reply) fail, and the
        // caller then keeps the records.
        boolean sent = response.getCode() >= 200 && response.getCode() < 300;
        if (debug) {
            Log.d(TAG, "posted " + records.length() + " record(s): " + response.getCode());
        }
        return sent;
    }
}
