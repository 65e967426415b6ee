// Stand-in for the Cling UPnP stack (not served), under the names its callers use: a MIME type.
package k.d.b;

public class c_2 {
    private final String type;
    private final String subtype;

    public c_2(String type, String subtype) {
        this.type = type;
        this.subtype = subtype;
    }

    @Override
    public String toString() {
        return type + "/" + subtype;
    }
}
