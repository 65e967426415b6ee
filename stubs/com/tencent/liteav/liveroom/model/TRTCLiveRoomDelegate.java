// Stand-in for Tencent TUILiveRoom (not served; a live room service these machines cannot reach):
// what a live room tells its delegate.
package com.tencent.liteav.liveroom.model;

public interface TRTCLiveRoomDelegate {
    void onAnchorEnter(String userId);

    void onAnchorExit(String userId);

    void onAnchorRequestRoomPKTimeout(String userId);

    void onAudienceEnter(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo);

    void onAudienceExit(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo);

    void onAudienceRequestJoinAnchorTimeout(String userId);

    void onCancelJoinAnchor();

    void onCancelRoomPK();

    void onDebugLog(String message);

    void onError(int code, String message);

    void onKickoutJoinAnchor();

    void onQuitRoomPK();

    void onRecvRoomCustomMsg(String cmd, String message, TRTCLiveRoomDef.TRTCLiveUserInfo userInfo);

    void onRecvRoomTextMsg(String message, TRTCLiveRoomDef.TRTCLiveUserInfo userInfo);

    void onRequestJoinAnchor(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo, String reason, int timeout);

    void onRequestRoomPK(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo, int timeout);

    void onRoomDestroy(String roomId);

    void onRoomInfoChange(TRTCLiveRoomDef.TRTCLiveRoomInfo roomInfo);

    void onWarning(int code, String message);
}
