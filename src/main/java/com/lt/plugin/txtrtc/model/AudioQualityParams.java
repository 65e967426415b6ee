/*
 * Plugin model carrying a single quality string as an argument.
 */
package com.lt.plugin.txtrtc.model;

import com.lt.plugin.IPluginModel;

public class AudioQualityParams implements IPluginModel {
    public String quality;
}
