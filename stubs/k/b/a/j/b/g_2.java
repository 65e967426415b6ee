// Stand-in for the Cling UPnP stack (not served), under the names its callers use: a DIDL resource: where the
// media is and what it is.
package k.b.a.j.b;

import k.d.b.c_2;

public class g_2 {
    private final e_2 protocolInfo;
    private final Long size;
    private final String value;

    public g_2(c_2 mimeType, Long size, String value) {
        this.protocolInfo = new e_2("http-get", "*", mimeType.toString(), "*");
        this.size = size;
        this.value = value;
    }

    public e_2 ʼ() {
        return protocolInfo;
    }

    /** Resolution, unknown here. */
    public String ʽ() {
        return null;
    }

    /** Duration, unknown here. */
    public String ʻ() {
        return null;
    }

    public String ʾ() {
        return value;
    }
}
