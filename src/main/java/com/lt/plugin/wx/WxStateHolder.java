package com.lt.plugin.wx;

import com.lt.plugin.ResultCallback;
import com.tencent.mm.opensdk.constants.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * What the WeChat requests and WeChat's answers share: the registered app id and, by kind of
 * request, the callback waiting for the answer.
 */
public final class WxStateHolder {
    public static String appId;
    static final String sdkVersion = Build.SDK_VERSION_NAME;
    /**
     * Plain HashMap, so every access holds the class lock.
     */
    private static final Map<String, ResultCallback<Integer, String>> callbacks = new HashMap<>();

    private WxStateHolder() {
    }

    static synchronized void registerCallback(String key, ResultCallback<Integer, String> callback) {
        // Registering the same key again replaces the earlier callback, which then never hears
        // back.
        callbacks.put(key, callback);
    }

    /**
     * Hands WeChat's answer to the callback registered under key, once.
     */
    public static void deliver(String key, int code, String text) {
        ResultCallback<Integer, String> callback;
        synchronized (WxStateHolder.class) {
            // Removed under the lock so only one answer reaches it; it runs outside the lock.
            callback = callbacks.remove(key);
        }
        if (callback != null) {
            callback.onResult(code, text);
        }
    }
}
