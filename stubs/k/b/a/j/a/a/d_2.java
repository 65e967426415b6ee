// Stand-in for the Cling UPnP stack (not served), under the names its callers use: the AVTransport action
// Stop.
package k.b.a.j.a.a;

import k.b.a.g.n.e_2;
import k.b.a.g.q.n;

public abstract class d_2 extends AVTransportCallback {
    public d_2(n service) {
        super(service);
    }

    @Override
    public void run() {
        e_2 invocation = new e_2("Stop");
        if (service.uri == null) {
            fail(invocation, "Transition not available");
            return;
        }
        service.state = "STOPPED";
        service.position = 0;
        ʻ(invocation);
    }
}
