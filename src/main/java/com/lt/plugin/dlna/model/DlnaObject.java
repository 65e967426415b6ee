/*
 * Base plugin model holding one public uid string for subclasses.
 */
package com.lt.plugin.dlna.model;

import com.lt.plugin.IPluginModel;

public class DlnaObject implements IPluginModel {
    public String uid;
}
