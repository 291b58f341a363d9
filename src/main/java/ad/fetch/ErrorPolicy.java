package ad.fetch;

/**
 * Codes 1002 and 1003 count as non-recoverable; every other value is recoverable.
 */
public class ErrorPolicy {
    public static boolean isRecoverableError(int error) {
        return error != 1002 && error != 1003;
    }
}
