/*
 * Plugin model holding a nickname and an avatar string for a user profile.
 */
package com.lt.plugin.txtrtc.model;

import com.lt.plugin.IPluginModel;

public class UserProfileParams implements IPluginModel {
    /**
     * 昵称
     */
    public String nickname;
    /**
     * 头像
     */
    public String avatar;

}
