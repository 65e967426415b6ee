// Stand-in for Tencent TUICallKit / TUICallEngine (not served; a real-time call service these
// machines cannot reach):
// the types the call service shares.
package com.tencent.qcloud.tuikit;

public class TUICommonDefine {
    public interface Callback {
        void onSuccess();

        void onError(int code, String message);
    }

    public static class RoomId {
        public int intRoomId;
        public String strRoomId;
    }

    public static class NetworkQualityInfo {
        public String userId;
        public int quality;
    }
}
