// Stand-in for the Cling UPnP stack (not served), under the names its callers use: a standard (UDA) service type.
package k.b.a.g.u;

public class d0 extends x {
    public d0(String type) {
        super(type);
    }
}
