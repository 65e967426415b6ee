package com.lt.plugin;

import android.view.View;

/**
 * A native view a plugin lays over the web view; it follows the activity's lifecycle.
 */
public interface PlatformView {
    View getView();

    /**
     * Each lifecycle method is called like the activity callback of the same name.
     */
    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
