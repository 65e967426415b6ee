// Stand-in for the Cling UPnP stack (not served), under the names its callers use: an AVTransport action,
// run by the control point on its service.
package k.b.a.j.a.a;

import k.b.a.g.n.e_2;
import k.b.a.g.p.j_2;
import k.b.a.g.q.n;

public abstract class AVTransportCallback {
    protected final n service;

    protected AVTransportCallback(n service) {
        this.service = service;
    }

    /** The action succeeded. */
    public abstract void ʻ(e_2 invocation);

    /** The action failed. */
    public abstract void ʻ(e_2 invocation, j_2 response, String defaultMsg);

    /** Acts on the service and answers. */
    public abstract void run();

    protected void fail(e_2 invocation, String message) {
        // Every failure gets code 701 here; a real renderer sends the code of its own error.
        ʻ(invocation, new j_2(701, message), message);
    }
}
