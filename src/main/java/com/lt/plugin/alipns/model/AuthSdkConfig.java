/*
 * A model whose one field, key, is filled from JSON by its field name.
 */
package com.lt.plugin.alipns.model;

import com.lt.plugin.IPluginModel;

public class AuthSdkConfig implements IPluginModel {
    public String key;
}
