// Stand-in for the Cling UPnP stack (not served), under the names its callers use: a DIDL object.
package k.b.a.j.b;

public abstract class a {
    private final String id;
    private final String parentID;
    private final String title;
    private final String creator;
    private final g_2 resource;
    private final UpnpClass upnpClass;

    /** A DIDL class, such as object.item.videoItem. */
    public static class UpnpClass {
        private final String value;

        public UpnpClass(String value) {
            this.value = value;
        }

        public String ʻ() {
            return value;
        }
    }

    protected a(String upnpClass, String id, String parentID, String title, String creator, g_2 resource) {
        this.upnpClass = new UpnpClass(upnpClass);
        this.id = id;
        this.parentID = parentID;
        this.title = title;
        this.creator = creator;
        this.resource = resource;
    }

    public String ʾ() {
        return id;
    }

    public String ʿ() {
        return parentID;
    }

    /** Whether the object may not be changed: items made here may. */
    public boolean ˉ() {
        return false;
    }

    public String ˈ() {
        return title;
    }

    public String ʼ() {
        return creator;
    }

    public UpnpClass ʻ() {
        return upnpClass;
    }

    public g_2 ʽ() {
        return resource;
    }
}
