/*
 * Holds one fully built request and sends it on the calling thread with 10-second connect and read
 * timeouts. The constructor encodes query params into the URL. send() sets the headers, writes any
 * form body as UTF-8, records the status and, for 2xx, decodes the body as UTF-8 and passes it
 * through the parser. Any exception is printed and swallowed, so callers learn the outcome from
 * getCode and getResult. RequestBuilder uses join to form the URL.
 */
package netlib.core.http.request;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The one HTTP send of the SDK: a GET, or a form POST when there are form params. After send(),
 * the result is the parsed body of a 2xx reply, else the fallback.
 */
public class HttpRequest {
    private final String url;
    private final Map<String, String> headers;
    private final Map<String, String> params;
    private final String contentType;
    private final StringParser parser;
    private final boolean useCaches;
    /**
     * Stays -1 until a status is read, for example when connecting or writing fails.
     */
    private int code = -1;
    private Object result;

    HttpRequest(String url, Map<String, String> queryParams, Map<String, String> headers,
                Map<String, String> params, String contentType, StringParser parser,
                boolean useCaches, String fallback) {
        String query = encode(queryParams);
        this.url = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
        // Copies, so later changes to the builder's maps do not alter this request.
        this.headers = new LinkedHashMap<String, String>(headers);
        this.params = new LinkedHashMap<String, String>(params);
        this.contentType = contentType;
        this.parser = parser;
        this.useCaches = useCaches;
        this.result = fallback;
    }

    public Object getResult() {
        return result;
    }

    public int getCode() {
        return code;
    }

    public HttpRequest send() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setUseCaches(useCaches);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // With no form params the request keeps the default GET and sends no body.
            if (!params.isEmpty()) {
                byte[] body = encode(params).getBytes("UTF-8");
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            code = connection.getResponseCode();
            if (code >= 200 && code < 300) {
                String text = read(connection.getInputStream());
                // A parser exception is caught below, so the result stays the fallback while code
                // still holds the 2xx value.
                result = parser == null ? text : parser.parse(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block disconnects on both success and failure.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return this;
    }

    static String join(String host, String path) {
        if (path == null || path.isEmpty()) {
            return host;
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        String base = host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
        return base + "/" + (path.startsWith("/") ? path.substring(1) : path);
    }

    private static String encode(Map<String, String> values) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : values.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // URLEncoder form-encodes, so a space becomes "+" and "&" becomes "%26".
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform supports, so this branch is not reached in
            // practice.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /**
     * Collects the whole body in 4 KB chunks and decodes it once at the end, so a multibyte
     * character split across chunks stays whole.
     */
    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), "UTF-8");
    }
}
