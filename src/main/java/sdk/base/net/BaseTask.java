package sdk.base.net;

import android.content.Context;

import lib.core.error.RequestError;
import lib.core.http.request.Response;

/**
 * A request on one action: execute() sends it and hands a 2xx reply to onResponse, anything else
 * to onError. The action is also the tag.
 */
public abstract class BaseTask<T> {
    protected final Context context;
    private final String action;

    public BaseTask(Context context, String action) {
        this.context = context;
        this.action = action;
    }

    protected abstract Response buildRequest(String tag, String action, String... params);

    protected abstract T onError(RequestError error, String tag, String... params);

    protected abstract T onResponse(Response response, String tag, String... params);

    public T execute(String... params) {
        Response response;
        try {
            // The action is both the tag and the action. An exception while building or sending
            // becomes an error that carries the exception text.
            response = buildRequest(action, action, params);
        } catch (Exception e) {
            return onError(new RequestError(e.toString(), e), action, params);
        }
        // Codes 200 to 299 inclusive go to onResponse: 204 succeeds, while 304 goes to onError as
        // "HTTP 304".
        if (response.getCode() >= 200 && response.getCode() < 300) {
            return onResponse(response, action, params);
        }
        return onError(new RequestError("HTTP " + response.getCode(), null), action, params);
    }
}
