// Stand-in for the Cling UPnP stack (not served), under the names its callers use: a renderer's position info.
package k.b.a.j.b;

import java.util.Locale;

public class b {
    /**
     * No track duration is kept here, unlike Cling's PositionInfo.
     */
    public final int track;
    public final String trackURI;
    public final String trackMetaData;
    public final String transportState;
    public final String relTime;

    public b(String trackURI, String trackMetaData, String transportState, long seconds) {
        this.track = trackURI == null ? 0 : 1;
        this.trackURI = trackURI;
        this.trackMetaData = trackMetaData;
        this.transportState = transportState;
        this.relTime = String.format(Locale.ROOT, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
