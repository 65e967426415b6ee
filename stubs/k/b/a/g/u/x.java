// Stand-in for the Cling UPnP stack (not served), under the names its callers use: a service type.
package k.b.a.g.u;

public class x {
    private final String type;

    public x(String type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof x && type.equals(((x) other).type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }

    @Override
    public String toString() {
        // Namespace and version are fixed here, unlike Cling, which keeps both for each type.
        return "urn:schemas-upnp-org:service:" + type + ":1";
    }
}
