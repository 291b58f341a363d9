package lib.core.error;

/**
 * Why a task's request failed: no reply, or a reply outside 2xx.
 */
public class RequestError extends Exception {

    /**
     * The message and cause are passed to Exception unchanged.
     */
    public RequestError(String message, Throwable cause) {
        super(message, cause);
    }
}
