/*
 * Callback contract with five hooks, one for each activity lifecycle stage, and each receives the
 * PluginActivity concerned.
 */
package com.lt.plugin;

public interface LifecycleListener {
    void onDestroy(final PluginActivity activity);

    void onPause(final PluginActivity activity);

    void onResume(final PluginActivity activity);

    void onStart(final PluginActivity activity);

    void onStop(final PluginActivity activity);
}
