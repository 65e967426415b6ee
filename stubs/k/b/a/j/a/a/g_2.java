// Stand-in for the Cling UPnP stack (not served), under the names its callers use: the AVTransport action
// Pause.
package k.b.a.j.a.a;

import k.b.a.g.n.e_2;
import k.b.a.g.q.n;

public abstract class g_2 extends AVTransportCallback {
    public g_2(n service) {
        super(service);
    }

    @Override
    public void run() {
        e_2 invocation = new e_2("Pause");
        if (!"PLAYING".equals(service.state)) {
            fail(invocation, "Transition not available");
            return;
        }
        service.state = "PAUSED_PLAYBACK";
        ʻ(invocation);
    }
}
