/*
 * Plugin argument model that holds a network address and an integer port.
 */
package com.lt.plugin.xprinter.model;

import com.lt.plugin.IPluginModel;

public class NetPortParams implements IPluginModel {
    public String address;
    public int port;
}
