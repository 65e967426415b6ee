/*
 * A model with one flag, include_system, filled from JSON under that field name.
 */
package com.lt.plugin.applist.model;

import com.lt.plugin.IPluginModel;

public class AppListConfig implements IPluginModel {
    public boolean include_system;
}
