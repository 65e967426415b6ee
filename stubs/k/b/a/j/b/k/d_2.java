// Stand-in for the Cling UPnP stack (not served), under the names its callers use: an image item.
package k.b.a.j.b.k;

import k.b.a.j.b.g_2;

public class d_2 extends k.b.a.j.b.a {
    public d_2(String id, String parentID, String title, String creator, g_2 resource) {
        super("object.item.imageItem", id, parentID, title, creator, resource);
    }
}
