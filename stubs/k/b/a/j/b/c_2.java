// Stand-in for the Cling UPnP stack (not served), under the names its callers use: a renderer's media info.
package k.b.a.j.b;

public class c_2 {
    public final String currentURI;
    public final String currentURIMetaData;
    public final int numberOfTracks;

    public c_2(String currentURI, String currentURIMetaData) {
        this.currentURI = currentURI;
        this.currentURIMetaData = currentURIMetaData;
        this.numberOfTracks = currentURI == null ? 0 : 1;
    }
}
