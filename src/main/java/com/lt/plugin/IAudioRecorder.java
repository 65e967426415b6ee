package com.lt.plugin;

import android.app.Activity;

import java.io.File;

/**
 * The recorder the host calls natively; the recorded file, or null, goes to the listener.
 */
public interface IAudioRecorder extends Plugin {
    void record(Activity activity, BooleanCallback<File> listener);
}
