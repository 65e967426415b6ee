package com.lt.plugin;

/**
 * Base class of the host's own models.
 */
public class BaseModel implements IPluginModel {
}
