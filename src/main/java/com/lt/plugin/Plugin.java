package com.lt.plugin;

/**
 * A native plugin of the host: its public methods {@code action(JSONObject, PluginActivity,
 * PluginCallback)} are the actions the host calls by name.
 */
public interface Plugin {
}
