/*
 * Decodes Base64 text to bytes with Android's default Base64 flags.
 */
package base.core.tools.codec;

import android.util.Base64;

public class ByteCodec {

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
