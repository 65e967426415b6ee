package com.lt.plugin;

/**
 * Where the host receives an action's reply: code 0 is success; with keepCallback the host keeps
 * the callback open for more replies.
 */
public interface PluginCallback {
    /**
     * data may be null; PluginResult.send passes null through.
     */
    void onResult(int code, String data, boolean keepCallback);
}
