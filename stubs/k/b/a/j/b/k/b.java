// Stand-in for the Cling UPnP stack (not served), under the names its callers use: a video item.
package k.b.a.j.b.k;

import k.b.a.j.b.g_2;

public class b extends k.b.a.j.b.a {
    public b(String id, String parentID, String title, String creator, g_2 resource) {
        super("object.item.videoItem", id, parentID, title, creator, resource);
    }
}
