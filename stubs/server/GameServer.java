// Stands in for the game server (https://api.example, its stats and login endpoints) on 127.0.0.1: each reply is computed from the request; no session, no database.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;

import lib.core.analytics.SelfAnalytics;
import sdk.base.common.codec.CipherUtil;
import sdk.base.common.codec.EncodeUtil;
import sdk.base.request.ServerConfig;

public class GameServer {
    static final int LEVEL_VERSION = 1;
    static final long CONFIG_EXPIRY_SECONDS = 3600;

    /**
     * A stats post the server accepted: its path and its query and form params.
     */
    public static final class Post {
        public final String path;
        public final Map<String, String> params;

        Post(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }

        @Override
        public String toString() {
            return path + " " + params;
        }
    }

    private interface Reply {
        String answer(Map<String, String> params, String body) throws JSONException;
    }

    private final int port;
    private final Map<String, Reply> shifted = new HashMap<String, Reply>();
    private final Map<String, Reply> plain = new HashMap<String, Reply>();
    private final List<String> kept = new ArrayList<String>();
    private final List<Post> posts = Collections.synchronizedList(new ArrayList<Post>());
    private ServerSocket socket;
    private ExecutorService executor;

    public GameServer() {
        this(0);
    }

    public GameServer(int port) {
        this.port = port;
        shifted.put(EncodeUtil.decode("Y29uZmlnL2dpcHM=", "utf8"), new Reply() {
            public String answer(Map<String, String> p, String body) throws JSONException {
                return gameConfig(p);
            }
        });
        shifted.put(EncodeUtil.decode("bGV2L2xldmNvbnQ=", "utf8"), new Reply() {
            public String answer(Map<String, String> p, String body) throws JSONException {
                return level(p.get("lev"), p.get("vid"));
            }
        });
        shifted.put("cdkey/verify", new Reply() {
            public String answer(Map<String, String> p, String body) throws JSONException {
                return giftCode(p.get("cdkey"));
            }
        });
        shifted.put("iap/verify", new Reply() {
            public String answer(Map<String, String> p, String body) throws JSONException {
                return purchase(p.get("token"));
            }
        });
        shifted.put("config/query", new Reply() {
            public String answer(Map<String, String> p, String body) throws JSONException {
                return testConfig(p.get("appid"), p.get("inst"));
            }
        });
        shifted.put("config/fixed/query", new Reply() {
            public String answer(Map<String, String> p, String body) throws JSONException {
                return testConfig(p.get("appid"), p.get("level"), p.get("hint"), p.get("error"));
            }
        });
        shifted.put("cont/ulct", new Reply() {
            public String answer(Map<String, String> p, String body) throws JSONException {
                return homeConfig();
            }
        });
        shifted.put("cfg/tve", new Reply() {
            public String answer(Map<String, String> p, String body) throws JSONException {
                return activityConfig();
            }
        });
        shifted.put(ServerConfig.getTimestampPath(), new Reply() {
            public String answer(Map<String, String> p, String body) throws JSONException {
                return new JSONObject().put("ts", System.currentTimeMillis() / 1000).toString();
            }
        });
        Reply accepted = new Reply() {
            public String answer(Map<String, String> p, String body) {
                return "ok";
            }
        };
        plain.put(EncodeUtil.decode("c3RhdC9sb2dpbg==", "utf8"), accepted);
        plain.put(EncodeUtil.decode("c3RhdC9hY3RpdmU=", "utf8"), accepted);
        plain.put(EncodeUtil.decode("c3RhdC9yZWZlcg==", "utf8"), accepted);
        plain.put(SelfAnalytics.PATH, accepted);
        plain.put("log/foobar", new Reply() {
            public String answer(Map<String, String> p, String body) throws JSONException {
                JSONArray entries = new JSONObject(p.get("data")).optJSONArray("data");
                int count = entries == null ? 0 : entries.length();
                return new JSONObject().put("result", 1).put("data", new JSONObject().put("count", count)).toString();
            }
        });
        plain.put("user/login", new Reply() {
            public String answer(Map<String, String> p, String body) throws JSONException {
                String id = new JSONObject(body).optString("uniqId");
                JSONObject data = new JSONObject().put("status", id.isEmpty() ? 0 : 1).put("uniqId", id);
                return new JSONObject().put("data", data).toString();
            }
        });
        kept.add(EncodeUtil.decode("c3RhdC9sb2dpbg==", "utf8"));
        kept.add(EncodeUtil.decode("c3RhdC9hY3RpdmU=", "utf8"));
        kept.add(EncodeUtil.decode("c3RhdC9yZWZlcg==", "utf8"));
        kept.add(SelfAnalytics.PATH);
        kept.add("log/foobar");
    }

    /**
     * Listens on 127.0.0.1 and reads HTTP/1.1 itself: the JDK's com.sun.net.httpserver answers 400
     * to the client's header name "WC1Qb3dlci1CeQ==" ('=' is not a token character), where
     * servers in the field ignore such a header.
     */
    public synchronized void start() throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "GameServer-exchange");
                thread.setDaemon(true);
                return thread;
            }
        });
        final ServerSocket listening = socket;
        Thread acceptor = new Thread("GameServer") {
            @Override
            public void run() {
                while (!listening.isClosed()) {
                    final Socket connection;
                    try {
                        connection = listening.accept();
                    } catch (IOException e) {
                        continue;
                    }
                    try {
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                serve(connection);
                            }
                        });
                    } catch (RejectedExecutionException e) {
                        try {
                            connection.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        };
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    public synchronized void stop() {
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        executor.shutdown();
    }

    /**
     * The stats posts accepted so far, oldest first.
     */
    public List<Post> getPosts() {
        synchronized (posts) {
            return new ArrayList<Post>(posts);
        }
    }

    private void serve(Socket connection) {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(connection.getInputStream()));
            String[] requestLine = readLine(in).split(" ");
            Map<String, String> headers = new HashMap<String, String>();
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
                }
            }
            // Reads a body only by Content-Length; unlike a general HTTP/1.1 server, it does not
            // decode chunked bodies.
            byte[] bodyBytes = new byte[headers.containsKey("content-length")
                    ? Integer.parseInt(headers.get("content-length")) : 0];
            in.readFully(bodyBytes);
            String body = new String(bodyBytes, "UTF-8");
            String target = requestLine[1];
            int mark = target.indexOf('?');
            // Takes the target to start with '/', so only origin-form targets work; HTTP/1.1
            // servers must also accept absolute-form targets.
            String path = (mark < 0 ? target : target.substring(0, mark)).substring(1);
            Map<String, String> params = parseForm(mark < 0 ? null : target.substring(mark + 1));
            String type = headers.get("content-type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(parseForm(body));
            }
            int code = 200;
            String reply;
            String contentType = "text/plain; charset=utf-8";
            try {
                if (shifted.containsKey(path)) {
                    reply = CipherUtil.convert(shifted.get(path).answer(params, body), 15);
                } else if (plain.containsKey(path)) {
                    reply = plain.get(path).answer(params, body);
                    if (reply.startsWith("{")) {
                        contentType = "application/json; charset=utf-8";
                    }
                    if (kept.contains(path)) {
                        posts.add(new Post(path, params));
                    }
                } else {
                    code = 404;
                    reply = "no such path: " + path;
                }
            } catch (Exception e) {
                code = 400;
                reply = String.valueOf(e);
            }
            byte[] bytes = reply.getBytes("UTF-8");
            OutputStream out = connection.getOutputStream();
            // Every reply closes the connection, so no connection is kept alive as HTTP/1.1 allows
            // by default.
            out.write(("HTTP/1.1 " + code + (code == 200 ? " OK" : " Error") + "\r\nContent-Type: " + contentType
                    + "\r\nContent-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
            out.write(bytes);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                connection.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The game's settings (the key/value pairs sent) give its config: no Vungle ads for ad-free
     * players, the ad interval asked for, and level replacement from the player's level on.
     */
    static String gameConfig(Map<String, String> p) throws JSONException {
        int level = toInt(p.get("lvl"), 1);
        JSONObject replace = new JSONObject().put("enable", 1).put("start_level", Math.max(10, level))
                .put("interval", 5).put("remainder", 0);
        JSONObject config = new JSONObject()
                .put("vungle_ad", "1".equals(p.get("adf")) ? 0 : 1)
                .put("ad_interval", toInt(p.get("adi"), 60))
                .put("level_replace", replace);
        return new JSONObject().put("result", 1).put("expired", 86400).put("config", config).toString();
    }

    /**
     * Level n's data under version "n.LEVEL_VERSION"; a client that holds that version gets no
     * data.
     */
    static String level(String lev, String vid) throws JSONException {
        int level = toInt(lev, 1);
        String version = level + "." + LEVEL_VERSION;
        JSONObject data = new JSONObject();
        if (!version.equals(vid)) {
            data.put("vid", version).put("lev", level).put("moves", 10 + level % 20)
                    .put("target", 500 * level).put("seed", (level * 2654435761L) % 100000);
        }
        return new JSONObject().put("result", 1).put("data", data).toString();
    }

    /**
     * A code is valid when it has at least four letters or digits and its last digit is the sum
     * of the other characters' codes, mod 10.
     */
    static String giftCode(String code) throws JSONException {
        boolean valid = code != null && code.length() >= 4 && code.matches("[A-Za-z0-9]+");
        if (valid) {
            int sum = 0;
            for (int i = 0; i < code.length() - 1; i++) {
                sum += code.charAt(i);
            }
            valid = code.charAt(code.length() - 1) == (char) ('0' + sum % 10);
        }
        return new JSONObject().put("result", valid ? 1 : 0).put("cdkey", code)
                .put("msg", valid ? "valid" : "invalid").toString();
    }

    /**
     * A purchase's state follows from its token: one ending in ".refunded" was paid back and
     * consumed, one ending in ".pending" is not paid yet, any other is paid and not consumed.
     */
    static String purchase(String token) throws JSONException {
        boolean refunded = token != null && token.endsWith(".refunded");
        boolean pending = token != null && token.endsWith(".pending");
        JSONObject data = new JSONObject().put("consumptionState", refunded ? 1 : 0)
                .put("paymentState", refunded ? 3 : pending ? 0 : 1);
        return new JSONObject().put("result", 1).put("data", data).toString();
    }

    /**
     * The test group (A to D) follows from the ids sent.
     */
    static String testConfig(String... ids) throws JSONException {
        StringBuilder key = new StringBuilder();
        for (String id : ids) {
            key.append(id).append('|');
        }
        int index = Math.abs(key.toString().hashCode() % 4);
        String group = String.valueOf((char) ('A' + index));
        JSONObject config = new JSONObject().put("group", group).put("ad_interval", 30 + 15 * index)
                .put("vungle_ad", index % 2);
        return new JSONObject().put("result", 1).put("expired", CONFIG_EXPIRY_SECONDS).put("group", group)
                .put("config", config).toString();
    }

    /**
     * Today's home content, from the server clock.
     */
    static String homeConfig() throws JSONException {
        long day = System.currentTimeMillis() / 86400000L;
        JSONObject data = new JSONObject().put("day", day).put("daily_level", 1 + day % 50);
        return new JSONObject().put("result", 1).put("data", data).toString();
    }

    /**
     * This week's activity (weeks counted from the epoch), from the server clock.
     */
    static String activityConfig() throws JSONException {
        long week = System.currentTimeMillis() / (7 * 86400000L);
        JSONObject config = new JSONObject().put("act_id", week).put("start", week * 7 * 86400)
                .put("end", (week + 1) * 7 * 86400);
        return new JSONObject().put("result", 1).put("expired", CONFIG_EXPIRY_SECONDS).put("config", config)
                .toString();
    }

    private static int toInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return fallback;
        }
    }

    private static Map<String, String> parseForm(String text) throws IOException {
        Map<String, String> values = new LinkedHashMap<String, String>();
        if (text == null || text.isEmpty()) {
            return values;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return values;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return new String(line.toByteArray(), "UTF-8");
    }

    public static void main(String[] args) throws IOException {
        GameServer server = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.start();
        System.out.println(server.getBaseUrl());
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            server.stop();
        }
    }
}
