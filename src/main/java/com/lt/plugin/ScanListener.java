package com.lt.plugin;

/**
 * Told when an embedded scan view has closed.
 */
public interface ScanListener {
    void onClosed();
}
