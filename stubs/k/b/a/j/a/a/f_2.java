// Stand-in for the Cling UPnP stack (not served), under the names its callers use: the AVTransport action
// SetAVTransportURI: the media to play, with its DIDL-Lite metadata.
package k.b.a.j.a.a;

import k.b.a.g.n.e_2;
import k.b.a.g.q.n;

public abstract class f_2 extends AVTransportCallback {
    private final String uri;
    private final String metadata;

    public f_2(n service, String uri, String metadata) {
        super(service);
        this.uri = uri;
        this.metadata = metadata;
    }

    @Override
    public void run() {
        e_2 invocation = new e_2("SetAVTransportURI", uri, metadata);
        if (uri == null || uri.isEmpty()) {
            fail(invocation, "Illegal MIME-type or URI");
            return;
        }
        service.uri = uri;
        service.metadata = metadata;
        service.state = "STOPPED";
        service.position = 0;
        ʻ(invocation);
    }
}
