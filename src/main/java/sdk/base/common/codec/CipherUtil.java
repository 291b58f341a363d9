/*
 * Adds shift to each char, wrapping within 16 bits, so "ab" shifted by 1 gives "bc"; null returns
 * null.
 */
package sdk.base.common.codec;

public class CipherUtil {

    public static String convert(String text, int shift) {
        if (text == null) {
            return null;
        }
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] + shift);
        }
        return new String(chars);
    }
}
