package com.lt.plugin;

import android.content.Context;

/**
 * A plugin with a saved on/off state and a cache the host may clear.
 */
public interface Plugin2 extends Plugin {
    int getSavedState(Context context);

    void clearCache(PluginActivity activity);
}
