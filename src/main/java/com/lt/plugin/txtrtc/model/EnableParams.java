/*
 * Plugin model carrying a single boolean flag, false unless set.
 */
package com.lt.plugin.txtrtc.model;

import com.lt.plugin.IPluginModel;

public class EnableParams implements IPluginModel {
    public boolean enable;
}
