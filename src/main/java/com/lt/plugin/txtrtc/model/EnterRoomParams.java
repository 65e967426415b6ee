/*
 * Extends LoginParams with a room id held both as a string and as an int, plus role and scene
 * strings.
 */
package com.lt.plugin.txtrtc.model;

import com.lt.plugin.tencent.model.LoginParams;

public class EnterRoomParams extends LoginParams {
    public String strRoomId;
    public int roomId;
    public String role;
    public String scene;
}
