/*
 * A checked exception that carries the original JSON failure as its cause.
 */
package lib.core.json;

public class ServiceResultException extends Exception {

    public ServiceResultException(Throwable cause) {
        super(cause);
    }
}
