/*
 * Mutable set of start-up values that SdkManager.start keeps by reference. It holds server URLs
 * and paths, a cache size, the partner, upload and backup upload targets, keys and tokens, and two
 * callbacks. Each setter stores its argument without checks, so null or empty values pass through.
 * Unset fields stay null, or 0 for maxCacheSize. The fields are package-private, so only code in
 * sdk.core.setup can read them directly. Setter calls made after start() are still seen through
 * the kept reference.
 */
package sdk.core.setup;

import sdk.core.event.callback.EventCallback;
import sdk.core.event.callback.InitCallback;

public class SdkOptions {
    String primaryUrl;
    String mainUrl;
    String secondaryUrl;
    long maxCacheSize;
    String lookupPath;
    String startupPath;
    String checkPath;
    String deliveryPath;
    String fetchPath;
    String partnerUrl;
    String partnerId;
    String signingKey;
    String clientToken;
    String uploadUrl;
    String uploadPath;
    String backupUploadUrl;
    String backupUploadPath;
    String appKey;
    InitCallback initCallback;
    EventCallback eventCallback;

    public void setPrimaryUrl(String url) {
        primaryUrl = url;
    }

    public void setMainUrl(String url) {
        mainUrl = url;
    }

    public void setSecondaryUrl(String url) {
        secondaryUrl = url;
    }

    public void setMaxCacheSize(long bytes) {
        maxCacheSize = bytes;
    }

    public void setLookupPath(String path) {
        lookupPath = path;
    }

    public void setStartupPath(String path) {
        startupPath = path;
    }

    public void setCheckPath(String path) {
        checkPath = path;
    }

    public void setDeliveryPath(String path) {
        deliveryPath = path;
    }

    public void setFetchPath(String path) {
        fetchPath = path;
    }

    /**
     * URL and id are always set together, so setting one replaces the other as well.
     */
    public void setPartner(String url, String id) {
        partnerUrl = url;
        partnerId = id;
    }

    public void setSigningKey(String key) {
        signingKey = key;
    }

    public void setClientToken(String token) {
        clientToken = token;
    }

    /**
     * Sets the URL and path as a pair, and setBackupUploadTarget does the same for the backup
     * pair.
     */
    public void setUploadTarget(String url, String path) {
        uploadUrl = url;
        uploadPath = path;
    }

    public void setBackupUploadTarget(String url, String path) {
        backupUploadUrl = url;
        backupUploadPath = path;
    }

    public void setAppKey(String key) {
        appKey = key;
    }

    public void setInitCallback(InitCallback callback) {
        initCallback = callback;
    }

    public void setEventCallback(EventCallback callback) {
        eventCallback = callback;
    }
}
