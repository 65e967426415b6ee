// Stand-in for the Cling UPnP stack (not served), under the names its callers use: a device's AVTransport
// service, here the in-process renderer itself: it keeps the URI, metadata, transport state and
// position it is told.
package k.b.a.g.q;

public class n {
    public String uri;
    public String metadata;
    /** NO_MEDIA_PRESENT, STOPPED, PLAYING or PAUSED_PLAYBACK. */
    public String state = "NO_MEDIA_PRESENT";
    /** Seconds from the start of the track. */
    public long position;
}
