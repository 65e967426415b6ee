// Stand-in for the Cling UPnP stack (not served), under the names its callers use: who a device is.
package k.b.a.g.q;

import k.b.a.g.u.UDN;

public class DeviceIdentity {
    private final UDN udn;

    public DeviceIdentity(UDN udn) {
        this.udn = udn;
    }

    public UDN ʼ() {
        return udn;
    }
}
