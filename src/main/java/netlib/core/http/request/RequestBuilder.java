/*
 * Gathers request settings in insertion-ordered maps and fields. build() joins the host and url
 * and hands everything to a new HttpRequest, which copies the maps. The defaults are an empty url
 * (the host alone), a form content type and a StringParser that keeps the reply text. The
 * one-argument constructor turns caches off and sets no fallback.
 */
package netlib.core.http.request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects a request: the host, the url (a path joined to the host, or a full address), headers,
 * query and form params, and the parser of the reply.
 */
public class RequestBuilder {
    protected final String host;
    protected final boolean useCaches;
    protected final String fallback;
    protected final Map<String, String> headers = new LinkedHashMap<String, String>();
    protected final Map<String, String> queryParams = new LinkedHashMap<String, String>();
    protected final Map<String, String> params = new LinkedHashMap<String, String>();
    protected String url = "";
    protected String contentType = "application/x-www-form-urlencoded";
    protected StringParser parser = new StringParser();

    public RequestBuilder(String host) {
        this(host, false, null);
    }

    public RequestBuilder(String host, boolean useCaches, String fallback) {
        this.host = host;
        this.useCaches = useCaches;
        this.fallback = fallback;
    }

    public void setParser(StringParser parser) {
        this.parser = parser;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Stores String.valueOf(value), so 5 becomes "5" and null becomes "null"; a repeated key
     * replaces the earlier value.
     */
    public void addParam(String key, Object value) {
        params.put(key, String.valueOf(value));
    }

    /**
     * Each call makes a new request from the current state, so the builder can be changed and
     * built again.
     */
    public HttpRequest build() {
        return new HttpRequest(HttpRequest.join(host, url), queryParams, headers, params, contentType,
                parser, useCaches, fallback);
    }
}
