package sdk.base.net;

import netlib.core.http.request.StringParser;

/**
 * Keeps the reply body as text.
 */
public class PlainResponseHandler extends StringParser {
}
