// Stand-in for the Cling UPnP stack (not served), under the names its callers use: a device's unique name.
package k.b.a.g.u;

public class UDN {
    private final String identifier;

    public UDN(String identifier) {
        this.identifier = identifier;
    }

    public String ʻ() {
        return identifier;
    }
}
