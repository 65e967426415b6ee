package com.lt.plugin;

/**
 * A plugin that handles plain actions only.
 */
public interface ActionHandler extends Plugin {
}
