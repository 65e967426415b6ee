// Stand-in for the Cling UPnP stack (not served), under the names its callers use: a DIDL resource's protocol
// info, protocol:network:contentFormat:additionalInfo.
package k.b.a.j.b;

public class e_2 {
    private final String protocol;
    private final String network;
    private final String contentFormat;
    private final String additionalInfo;

    public e_2(String protocol, String network, String contentFormat, String additionalInfo) {
        this.protocol = protocol;
        this.network = network;
        this.contentFormat = contentFormat;
        this.additionalInfo = additionalInfo;
    }

    public String ʾ() {
        return protocol;
    }

    public String ʽ() {
        return network;
    }

    public String ʼ() {
        return contentFormat;
    }

    public String ʻ() {
        return additionalInfo;
    }
}
