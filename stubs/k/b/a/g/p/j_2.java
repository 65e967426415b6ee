// Stand-in for the Cling UPnP stack (not served), under the names its callers use: a device's answer to a
// failed action.
package k.b.a.g.p;

public class j_2 {
    private final int code;
    private final String status;

    public j_2(int code, String status) {
        this.code = code;
        this.status = status;
    }

    @Override
    public String toString() {
        return "(" + code + ") " + status;
    }
}
