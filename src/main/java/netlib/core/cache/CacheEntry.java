package netlib.core.cache;

import com.google.protobuf.micro.MessageMicro;

/**
 * One kept message: its bytes and the time (ms) it expires.
 */
public class CacheEntry {
    private final byte[] data;
    private final long expireTime;

    CacheEntry(byte[] data, long expireTime) {
        this.data = data;
        this.expireTime = expireTime;
    }

    boolean isExpired() {
        // Still valid at exactly expireTime; expired only once the clock is past it.
        return System.currentTimeMillis() > expireTime;
    }

    /**
     * Rebuilds the proto message of the given class from the kept bytes; null if that fails.
     */
    public <T extends MessageMicro> T toObject(Class<T> messageClass) {
        try {
            // The class needs an accessible no-arg constructor; otherwise newInstance throws and
            // null is returned.
            T message = messageClass.newInstance();
            message.mergeFrom(data);
            return message;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
