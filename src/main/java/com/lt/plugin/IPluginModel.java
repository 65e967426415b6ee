package com.lt.plugin;

/**
 * A model that PluginUtils.fromJson fills from an action's arguments.
 */
public interface IPluginModel {
}
