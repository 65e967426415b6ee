package com.lt.plugin;

/**
 * A plugin whose actions the host offers only after the page asks for them.
 */
public interface Plugin3 extends Plugin {
}
