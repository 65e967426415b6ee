package com.lt.plugin;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Helpers the plugins share: JSON, toasts and error reports.
 */
public final class PluginUtils {
    private static final Gson GSON = new Gson();

    private PluginUtils() {
    }

    /**
     * The model in json, or null when the text does not parse.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static JsonBuilder newBuilder(int size) {
        return new JsonBuilder(size);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    /**
     * Tells the user that a plugin is not purchased; message, when given, says more.
     */
    public static void sendError(Context context, String message, String plugin) {
        String text = context.getString(StringResources.plugin_not_pur, plugin);
        if (!TextUtils.isEmpty(message)) {
            text += ": " + message;
        }
        Log.w("PluginUtils", text);
        showToast(context, text);
    }

    /**
     * Builds a JSON object entry by entry.
     */
    public static final class JsonBuilder {
        private final Map<String, Object> map;

        JsonBuilder(int size) {
            map = new LinkedHashMap<>(size);
        }

        public JsonBuilder put(String key, Object value) {
            map.put(key, value);
            return this;
        }

        public Map<String, Object> build() {
            return map;
        }

        @Override
        public String toString() {
            return toJson(map);
        }
    }
}
