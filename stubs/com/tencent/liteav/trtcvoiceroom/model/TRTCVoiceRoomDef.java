// Stand-in for Tencent TRTCVoiceRoom (not served; a voice room service these machines cannot
// reach):
// its types.
package com.tencent.liteav.trtcvoiceroom.model;

public class TRTCVoiceRoomDef {
    public static class RoomParam {
        public String roomName;
        public String coverUrl;
        public boolean needRequest;
        public int seatCount;
    }

    public static class UserInfo {
        public String userId;
        public String userName;
    }

    public static class RoomInfo {
        public int roomId;
        public String roomName;
    }

    public static class SeatInfo {
        public int status;
        public boolean mute;
        public String userId;
    }
}
