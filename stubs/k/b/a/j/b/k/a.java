// Stand-in for the Cling UPnP stack (not served), under the names its callers use: an audio item.
package k.b.a.j.b.k;

import k.b.a.j.b.g_2;

public class a extends k.b.a.j.b.a {
    public a(String id, String parentID, String title, String creator, g_2 resource) {
        super("object.item.audioItem", id, parentID, title, creator, resource);
    }
}
