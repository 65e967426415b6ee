// Stand-in for the Cling UPnP stack (not served), under the names its callers use: a registry listener
// that does nothing until overridden.
package k.b.a.i;

import k.b.a.g.q.c_2;

public class a {
    /** A device was found. */
    public void ʻ(d_2 registry, c_2 device) {
    }

    /** A device went away. */
    public void ʼ(d_2 registry, c_2 device) {
    }
}
