// Stand-in for the Cling UPnP stack (not served), under the names its callers use: the AVTransport action
// GetMediaInfo: answers through received.
package k.b.a.j.a.a;

import k.b.a.g.n.e_2;
import k.b.a.g.q.n;

public abstract class b extends AVTransportCallback {
    public b(n service) {
        super(service);
    }

    /** The media info. */
    public abstract void ʻ(e_2 invocation, k.b.a.j.b.c_2 mediaInfo);

    @Override
    public void run() {
        ʻ(new e_2("GetMediaInfo"), new k.b.a.j.b.c_2(service.uri, service.metadata));
    }
}
