/*
 * Marker type with no methods, which SdkOptions stores as its init callback.
 */
package sdk.core.event.callback;

public interface InitCallback {
}
