// Stand-in for Tencent TUILiveRoom (not served; a live room service these machines cannot reach):
// what a live room tells its delegate.
package com.tencent.liteav.liveroom.model;

public interface TRTCLiveRoomDelegate {
    void onAnchorEnter(String s);

    void onAnchorExit(String s);

    void onAnchorRequestRoomPKTimeout(String s);

    void onAudienceEnter(TRTCLiveRoomDef.TRTCLiveUserInfo trtcLiveUserInfo);

    void onAudienceExit(TRTCLiveRoomDef.TRTCLiveUserInfo trtcLiveUserInfo);

    void onAudienceRequestJoinAnchorTimeout(String s);

    void onCancelJoinAnchor();

    void onCancelRoomPK();

    void onDebugLog(String s);

    void onError(int i, String s);

    void onKickoutJoinAnchor();

    void onQuitRoomPK();

    void onRecvRoomCustomMsg(String s, String s1, TRTCLiveRoomDef.TRTCLiveUserInfo trtcLiveUserInfo);

    void onRecvRoomTextMsg(String s, TRTCLiveRoomDef.TRTCLiveUserInfo trtcLiveUserInfo);

    void onRequestJoinAnchor(TRTCLiveRoomDef.TRTCLiveUserInfo trtcLiveUserInfo, String s, int i);

    void onRequestRoomPK(TRTCLiveRoomDef.TRTCLiveUserInfo trtcLiveUserInfo, int i);

    void onRoomDestroy(String s);

    void onRoomInfoChange(TRTCLiveRoomDef.TRTCLiveRoomInfo trtcLiveRoomInfo);

    void onWarning(int i, String s);
}
