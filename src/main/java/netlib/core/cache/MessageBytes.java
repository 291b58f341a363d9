package netlib.core.cache;

/**
 * To and from bytes of a com.google.protobuf.micro.MessageMicro, by its toByteArray() and
 * mergeFrom(byte[]); called by name until the micro stand-in is in the build.
 */
final class MessageBytes {

    static byte[] toBytes(Object message) throws Exception {
        return (byte[]) message.getClass().getMethod("toByteArray").invoke(message);
    }

    static <T> T fromBytes(Class<T> messageClass, byte[] data) throws Exception {
        T message = messageClass.newInstance();
        messageClass.getMethod("mergeFrom", byte[].class).invoke(message, data);
        return message;
    }
}
