/*
 * A model filled from JSON with a url, a path and the force and autoOpen flags.
 */
package com.lt.plugin.fs.model;

import com.lt.plugin.IPluginModel;

public class FsOptions implements IPluginModel {
    public String url;
    public String path;
    public boolean force;
    public boolean autoOpen;
}
