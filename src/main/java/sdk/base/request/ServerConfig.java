package sdk.base.request;

/**
 * The game server's address: the system property "server.url" when set, else the code's own.
 */
public class ServerConfig {
    public static final String SERVER_URL_PROPERTY = "server.url";
    public static final String DEFAULT_URL = "https://api.example";

    public enum ApiType {
        BASE_IF
    }

    public static String getBaseUrl() {
        // Read on every call, so setting the property later affects later requests.
        return System.getProperty(SERVER_URL_PROPERTY, DEFAULT_URL);
    }

    public static String getStatUrl() {
        // Statistics go to the same address as the game server.
        return getBaseUrl();
    }

    public static String getTimestampPath() {
        // A relative path, not a full url.
        return "timestamp";
    }
}
