// Stand-in for the Cling UPnP stack (not served), under the names its callers use: what a device says of itself.
package k.b.a.g.q;

public class DeviceDetails {
    private final String friendlyName;

    public DeviceDetails(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String ʾ() {
        return friendlyName;
    }
}
