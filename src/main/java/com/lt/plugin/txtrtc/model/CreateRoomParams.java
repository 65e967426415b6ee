/*
 * Plugin model gathering the room id, name, cover image, seat count and seat-request flag.
 * Unassigned int and boolean fields default to 0 and false.
 */
package com.lt.plugin.txtrtc.model;

import com.lt.plugin.IPluginModel;

public class CreateRoomParams implements IPluginModel {
    /**
     * 房间id
     */
    public int roomId;
    /**
     * 房间名称
     */
    public String roomName;
    /**
     * 封面图
     */
    public String coverUrl;
    /**
     * 麦位数量
     */
    public int seatCount;
    /**
     * 是否需要申请麦位
     */
    public boolean needRequest;
}
