/*
 * Plugin model holding a single bellUrl string passed as an argument.
 */
package com.lt.plugin.txtrtc.model;

import com.lt.plugin.IPluginModel;

public class BellParams implements IPluginModel {
    public String bellUrl;
}
