/*
 * Plugin argument model that holds a single data string.
 */
package com.lt.plugin.xprinter.model;

import com.lt.plugin.IPluginModel;

public class WriteParams implements IPluginModel {
    /** Base64 bytes. */
    public String data;
}
