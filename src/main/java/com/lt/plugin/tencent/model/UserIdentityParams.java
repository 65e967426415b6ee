/*
 * Plugin model holding a user id; LoginParams extends it with credentials.
 */
package com.lt.plugin.tencent.model;

import com.lt.plugin.IPluginModel;

public class UserIdentityParams implements IPluginModel {
    public String userId;
}
