package com.lt.plugin.audiorecorder.model;

import com.lt.plugin.IPluginModel;

public class UploadConfig implements IPluginModel {
    /**
     * Stays null when the JSON has no url.
     */
    public String url;
    /** The form field of the file; "file" when empty. */
    public String name;
}
