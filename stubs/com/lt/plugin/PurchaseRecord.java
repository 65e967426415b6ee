// Stand-in for the host app's purchase record (the host is not available): it holds no purchase,
// so every plugin behind PluginResult.isEnabled stays locked.
package com.lt.plugin;

final class PurchaseRecord {

    private PurchaseRecord() {
    }

    static boolean has(int plugin) {
        return false;
    }
}
