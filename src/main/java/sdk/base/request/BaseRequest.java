package sdk.base.request;

import android.content.Context;

import netlib.core.cache.CacheEntry;
import netlib.core.cache.CacheStore;
import netlib.core.http.request.HttpRequest;

/**
 * A request to the game server on one path; the path is also the type that keys its cache.
 */
public abstract class BaseRequest<T> {
    /**
     * Folder under which CacheStore keeps the cached replies.
     */
    static final String CACHE_FOLDER = "temp";

    protected final Context context;
    private final String path;

    public BaseRequest(Context context, String path) {
        this.context = context;
        this.path = path;
        // A null context skips setting up the cache store; otherwise init runs on every
        // construction.
        if (context != null) {
            CacheStore.init(context);
        }
    }

    protected abstract HttpRequest buildRequest(String type, String url, String... params);

    protected abstract T parseResponse(HttpRequest response, String type, String... params);

    protected abstract T parseCache(CacheEntry response, String type, String... params);

    public T execute(String... params) {
        // The path serves as both the cache type and the url given to buildRequest.
        HttpRequest request = buildRequest(path, path, params);
        return parseResponse(request.send(), path, params);
    }

    /**
     * Reads what CacheStore.save kept under "temp" for this type and these params; null when
     * nothing is kept or it has expired.
     */
    public T readCache(String... params) {
        // The params are part of the cache key, so other params find a different entry.
        CacheEntry entry = CacheStore.get(CACHE_FOLDER, path, params);
        if (entry == null) {
            return null;
        }
        return parseCache(entry, path, params);
    }
}
