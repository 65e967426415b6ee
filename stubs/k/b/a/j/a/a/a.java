// Stand-in for the Cling UPnP stack (not served), under the names its callers use: the AVTransport action
// GetPositionInfo: answers through received.
package k.b.a.j.a.a;

import k.b.a.g.n.e_2;
import k.b.a.g.q.n;

public abstract class a extends AVTransportCallback {
    public a(n service) {
        super(service);
    }

    /** The position info. */
    public abstract void ʻ(e_2 invocation, k.b.a.j.b.b positionInfo);

    @Override
    public void run() {
        ʻ(new e_2("GetPositionInfo"), new k.b.a.j.b.b(service.uri, service.metadata, service.state, service.position));
    }
}
