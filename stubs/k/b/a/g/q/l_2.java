// Stand-in for the Cling UPnP stack (not served), under the names its callers use: the identity of a device
// found on the network, with the URL of its description.
package k.b.a.g.q;

import k.b.a.g.u.UDN;

import java.net.URL;

public class l_2 extends DeviceIdentity {
    private final URL descriptorURL;

    public l_2(UDN udn, URL descriptorURL) {
        super(udn);
        this.descriptorURL = descriptorURL;
    }

    public URL ʾ() {
        return descriptorURL;
    }
}
