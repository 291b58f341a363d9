package sdk.base.net;

import netlib.core.http.request.StringParser;

/**
 * Parses the reply body as JSON into a lib.core.json.ServiceResult (named here until that class is
 * in the build: new ServiceResult(text)).
 */
public class JsonResponseHandler extends StringParser {

    @Override
    public Object parse(String text) throws Exception {
        return Class.forName("lib.core.json.ServiceResult").getConstructor(String.class).newInstance(text);
    }
}
