/*
 * Mutable record for one ad log line. slotSubIndex starts at -1 and the other fields start at Java
 * defaults.
 */
package sdk.base.model.ad;

public class AdLogEntry {
    public String placement;
    public int slotGroup;
    public int slotIndex;
    public int slotSubIndex = -1;
    public int adType;
    public String callToAction;
    public String cacheUsage;
}
