package lib.core.http.request;

/**
 * A reply: its HTTP code (-1 when none came) and the body its handler made.
 */
public class Response {
    private final int code;
    private final Object body;

    public Response(int code, Object body) {
        this.code = code;
        this.body = body;
    }

    /**
     * -1 when no reply came; 200 to 299 means success.
     */
    public int getCode() {
        return code;
    }

    public Object getBody() {
        return body;
    }
}
