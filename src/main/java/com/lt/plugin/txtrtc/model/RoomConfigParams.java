/*
 * Plugin model with a speech mode string, a room id, and camera and microphone flags.
 */
package com.lt.plugin.txtrtc.model;

import com.lt.plugin.IPluginModel;

public class RoomConfigParams implements IPluginModel {

    public String speechMode;

    public int roomId;

    public boolean openCamera;
    public boolean openMicrophone;
}
