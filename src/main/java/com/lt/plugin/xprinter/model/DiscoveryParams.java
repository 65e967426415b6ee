/*
 * Plugin argument model that holds a single port type string.
 */
package com.lt.plugin.xprinter.model;

import com.lt.plugin.IPluginModel;

public class DiscoveryParams implements IPluginModel {
    public String portType;
}
