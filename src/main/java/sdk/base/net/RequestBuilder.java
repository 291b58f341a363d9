/*
 * Adapts the shared netlib request builder to the calls the task set makes. The factory methods
 * create it from a URL, and the setters either write its protected fields or call its own setters.
 * execute() builds and sends the request, then wraps the code and result it gets back in a
 * lib.core Response for BaseTask.
 */
package sdk.base.net;

import android.content.Context;

import lib.core.http.request.Response;
import netlib.core.http.request.HttpRequest;
import netlib.core.http.request.StringParser;
import sdk.base.request.ServerConfig;

/**
 * The request of the task set (also named lib.core.http.request.Request), sent by the same
 * HttpRequest as the rest of the SDK.
 */
public class RequestBuilder extends netlib.core.http.request.RequestBuilder {

    private RequestBuilder(String url) {
        super(url);
    }

    public static RequestBuilder create(Context context, String url) {
        return new RequestBuilder(url);
    }

    /**
     * The context and the ApiType are not read, so both overloads build from the URL alone.
     */
    public static RequestBuilder create(Context context, String url, ServerConfig.ApiType type) {
        return new RequestBuilder(url);
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setResponseHandler(StringParser handler) {
        setParser(handler);
    }

    public void setPath(String path) {
        setUrl(path);
    }

    public void addQueryParam(String key, String value) {
        queryParams.put(key, value);
    }

    /**
     * A code outside 200 to 299 is passed through unchanged; BaseTask.execute turns it into
     * onError.
     */
    public Response execute() {
        HttpRequest request = build().send();
        return new Response(request.getCode(), request.getResult());
    }
}
