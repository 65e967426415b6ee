// Stand-in for the Cling UPnP stack (not served), under the names its callers use: the UPnP
// service that the bound AndroidUpnpServiceImpl hands out.
package org.fourthline.cling.android;

import k.b.a.i.d_2;

public interface c_2 {
    /** The registry of known devices. */
    d_2 ʾ();

    /** The control point that searches and runs actions. */
    ControlPoint ʽ();
}
