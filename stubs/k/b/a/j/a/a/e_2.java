// Stand-in for the Cling UPnP stack (not served), under the names its callers use: the AVTransport action
// Seek to a relative time, H+:MM:SS.
package k.b.a.j.a.a;


import k.b.a.g.q.n;

public abstract class e_2 extends AVTransportCallback {
    private final String target;

    public e_2(n service, String relativeTimeTarget) {
        super(service);
        this.target = relativeTimeTarget;
    }

    @Override
    public void run() {
        k.b.a.g.n.e_2 invocation = new k.b.a.g.n.e_2("Seek", "REL_TIME", target);
        // Fractional seconds such as 0:01:05.5 fail here, though the UPnP time format allows them.
        if (service.uri == null || target == null || !target.matches("\\d+:[0-5]\\d:[0-5]\\d")) {
            fail(invocation, "Seek mode not supported or illegal seek target");
            return;
        }
        String[] parts = target.split(":");
        service.position = Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + Long.parseLong(parts[2]);
        ʻ(invocation);
    }
}
