/*
 * A model with a single string field named s, filled from JSON by that name.
 */
package com.lt.plugin.fs.model;

import com.lt.plugin.IPluginModel;

public class FsMessage implements IPluginModel {
    public String s;
}
