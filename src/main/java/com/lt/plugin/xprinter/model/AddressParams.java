/*
 * Plugin argument model that holds a single address string.
 */
package com.lt.plugin.xprinter.model;

import com.lt.plugin.IPluginModel;

public class AddressParams implements IPluginModel {
    public String address;
}
