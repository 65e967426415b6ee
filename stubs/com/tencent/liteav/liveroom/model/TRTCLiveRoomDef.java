// Stand-in for Tencent TUILiveRoom (not served; a live room service these machines cannot reach):
// its types.
package com.tencent.liteav.liveroom.model;

public class TRTCLiveRoomDef {
    public static class TRTCLiveUserInfo {
        public String userId;
        public String userName;
    }

    public static class TRTCLiveRoomInfo {
        public int roomId;
        public String roomName;
    }
}
