// Stand-in for the Cling UPnP stack (not served), under the names its callers use: searches the network and runs
// actions on devices.
package org.fourthline.cling.android;

import k.b.a.j.a.a.AVTransportCallback;

public interface ControlPoint {
    /** Searches for devices, answering within mxSeconds. */
    void ʻ(int mxSeconds);

    /** Runs an action on its device. */
    void ʻ(AVTransportCallback action);
}
