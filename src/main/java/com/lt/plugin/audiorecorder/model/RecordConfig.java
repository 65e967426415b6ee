package com.lt.plugin.audiorecorder.model;

import com.lt.plugin.IPluginModel;

public class RecordConfig implements IPluginModel {
    /** Seconds, at least 1. */
    public int maxDuration;
    /**
     * Stays false when the JSON does not set it.
     */
    public boolean hiddenUI;
    /** "voice" for voice communication, else the microphone. */
    public String source;
}
