package sdk.base.net;

import lib.core.json.ServiceResult;
import netlib.core.http.request.StringParser;

/**
 * Parses the reply body as JSON into a ServiceResult.
 */
public class JsonResponseHandler extends StringParser {

    @Override
    public Object parse(String text) throws Exception {
        // Returned as Object; callers cast the parsed result to ServiceResult.
        return new ServiceResult(text);
    }
}
