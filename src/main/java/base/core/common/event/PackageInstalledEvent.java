/*
 * Event carrying the package name of a newly added package, posted by PackageInstallReceiver.
 */
package base.core.common.event;

public class PackageInstalledEvent {
    public final String packageName;

    public PackageInstalledEvent(String packageName) {
        this.packageName = packageName;
    }
}
