package netlib.core.http.request;

/**
 * Turns a reply body into the request's result; this one keeps the text.
 */
public class StringParser {

    /**
     * Subclasses override this to make another result; an exception here leaves the request's
     * fallback.
     */
    public Object parse(String text) throws Exception {
        return text;
    }
}
