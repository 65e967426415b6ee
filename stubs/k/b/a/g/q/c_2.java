// Stand-in for the Cling UPnP stack (not served), under the names its callers use: a device, with its
// identity, details and services.
package k.b.a.g.q;

import k.b.a.g.u.UDN;
import k.b.a.g.u.d0;
import k.b.a.g.u.x;

import java.util.UUID;

public class c_2 {
    private final DeviceIdentity identity;
    private final DeviceDetails details;
    private final n avTransport;

    /** The device's UDN follows from its name, as a device's own UDN stays the same. */
    public c_2(String friendlyName, n avTransport) {
        this.identity = new DeviceIdentity(new UDN("uuid:" + UUID.nameUUIDFromBytes(friendlyName.getBytes())));
        this.details = new DeviceDetails(friendlyName);
        this.avTransport = avTransport;
    }

    /** The service of that type, or null. */
    public n ʼ(x type) {
        // Only AVTransport is found here; Cling looks through all of a device's services.
        return new d0("AVTransport").equals(type) ? avTransport : null;
    }

    public DeviceIdentity ˆ() {
        return identity;
    }

    public DeviceDetails ʽ() {
        return details;
    }
}
