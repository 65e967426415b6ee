package com.lt.plugin;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Replies to the host: code 0 is success, any other code an error with its message.
 */
public final class PluginResult {

    /** The app, set when the host's activity starts; the module settings are read through it. */
    static Context appContext;
    /**
     * Parsed once, on the first get; after a failed read it stays null, so each later get reads
     * the asset again.
     */
    private static JSONObject settings;

    private PluginResult() {
    }

    /**
     * The app's module setting key (asset plugin_settings.json) as a model; null when it is not
     * set.
     */
    public static synchronized <T> T get(String key, Class<T> type) {
        // appContext must be set first, which PluginActivity.onCreate does; synchronized keeps two
        // threads from parsing at once.
        if (settings == null) {
            try (InputStream in = appContext.getAssets().open("plugin_settings.json");
                 Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                settings = new JSONObject(scanner.next());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        JSONObject value = settings.optJSONObject(key);
        // A key holding a non-object value, or an object the model cannot parse, also gives null.
        return value == null ? null : PluginUtils.fromJson(value.toString(), type);
    }

    /**
     * Success with data: text as it is, null as null, numbers and booleans as their text, any
     * other object as JSON.
     */
    public static void send(Object data, PluginCallback callback) {
        String text;
        // String is checked first so null stays null instead of becoming the text "null".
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
        // With a null callback the reply is dropped.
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
        // Ids from generateViewId never clash with the ids aapt assigns.
        return View.generateViewId();
    }
}
