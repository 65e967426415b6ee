package com.lt.plugin.scan;

import com.lt.plugin.IPluginModel;

/**
 * What the page asks of the scan: a command for the embedded view, or the view's height (dp),
 * position ("top" or "bottom") and the pause (ms) after each hit.
 */
public class ScanRequest implements IPluginModel {
    public String command;
    /**
     * Height and delay stay zero unless set, as Java int fields default.
     */
    public int height;
    public String position;
    public int delay;
}
