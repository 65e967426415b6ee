// Stand-in for the Cling UPnP stack (not served), under the names its callers use: the registry of known
// devices, which tells its listeners of devices that come and go.
package k.b.a.i;

public interface d_2 {
    void ʻ(a listener);

    void ʼ(a listener);
}
