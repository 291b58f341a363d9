package sdk.base.common.codec;

import android.util.Base64;

/**
 * decode() is the code's literal unpacking: it returns its input unchanged and decodes nothing.
 */
public class EncodeUtil {

    /**
     * One Base64 line with no line breaks; an empty array gives an empty string.
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String decode(String text, String charset) {
        return text;
    }
}
