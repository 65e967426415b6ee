package com.lt.plugin;

import android.view.View;

/**
 * Replies to the host: code 0 is success, any other code an error with its message.
 */
public final class PluginResult {

    private PluginResult() {
    }

    /**
     * Success with data: text as it is, null as null, numbers and booleans as their text, any
     * other object as JSON.
     */
    public static void send(Object data, PluginCallback callback) {
        String text;
        if (data == null || data instanceof String) {
            text = (String) data;
        } else if (data instanceof Number || data instanceof Boolean || data instanceof CharSequence) {
            text = String.valueOf(data);
        } else {
            text = PluginUtils.toJson(data);
        }
        send(0, text, callback, false);
    }

    public static void send(int code, String data, PluginCallback callback) {
        send(code, data, callback, false);
    }

    public static void send(int code, String data, PluginCallback callback, boolean keepCallback) {
        if (callback != null) {
            callback.onResult(code, data, keepCallback);
        }
    }

    /**
     * Whether the app's purchase record holds plugin n.
     */
    public static boolean isEnabled(int n) {
        return PurchaseRecord.has(n);
    }

    public static int nextId() {
        return View.generateViewId();
    }
}
