/*
 * Empty plugin model type with no fields, implementing IPluginModel.
 */
package com.lt.plugin.dlna.model;

import com.lt.plugin.IPluginModel;

public class DlnaModel implements IPluginModel {
}
