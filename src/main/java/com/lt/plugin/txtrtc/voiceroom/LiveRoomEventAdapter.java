package com.lt.plugin.txtrtc.voiceroom;

import com.lt.plugin.tencent.EventSender;
import com.tencent.liteav.liveroom.model.TRTCLiveRoomDef;
import com.tencent.liteav.liveroom.model.TRTCLiveRoomDelegate;

/**
 * Forwards live-room delegate callbacks to the event sender under the callback's name, with
 * arguments in key, value pairs.
 */
public class LiveRoomEventAdapter implements TRTCLiveRoomDelegate {
    private final EventSender eventSink;

    public LiveRoomEventAdapter(EventSender eventSink) {
        this.eventSink = eventSink;
    }

    @Override
    public void onAnchorEnter(String s) {
        // Anchor enter, exit and timeout events send their one string under "userId".
        eventSink.sendEvent("onAnchorEnter", "userId", s);
    }

    @Override
    public void onAnchorExit(String s) {
        eventSink.sendEvent("onAnchorExit", "userId", s);
    }

    @Override
    public void onAnchorRequestRoomPKTimeout(String s) {
        eventSink.sendEvent("onAnchorRequestRoomPKTimeout", "userId", s);
    }

    @Override
    public void onAudienceEnter(TRTCLiveRoomDef.TRTCLiveUserInfo trtcLiveUserInfo) {
        // The user info object is passed whole; how it is turned into event data is left to the
        // sender.
        eventSink.sendEvent("onAudienceEnter", "userInfo", trtcLiveUserInfo);
    }

    @Override
    public void onAudienceExit(TRTCLiveRoomDef.TRTCLiveUserInfo trtcLiveUserInfo) {
        eventSink.sendEvent("onAudienceExit", "userInfo", trtcLiveUserInfo);
    }

    @Override
    public void onAudienceRequestJoinAnchorTimeout(String s) {
        eventSink.sendEvent("onAudienceRequestJoinAnchorTimeout", "userId", s);
    }

    @Override
    public void onCancelJoinAnchor() {
        eventSink.sendEvent("onCancelJoinAnchor");
    }

    @Override
    public void onCancelRoomPK() {
        eventSink.sendEvent("onCancelRoomPK");
    }

    @Override
    public void onDebugLog(String s) {
        eventSink.sendEvent("onDebugLog", "message", s);
    }

    @Override
    public void onError(int i, String s) {
        eventSink.sendEvent("onError", "code", i, "message", s);
    }

    @Override
    public void onKickoutJoinAnchor() {
        eventSink.sendEvent("onKickoutJoinAnchor");
    }

    @Override
    public void onQuitRoomPK() {
        eventSink.sendEvent("onQuitRoomPK");
    }

    @Override
    public void onRecvRoomCustomMsg(String s, String s1, TRTCLiveRoomDef.TRTCLiveUserInfo trtcLiveUserInfo) {
        // The first string is published as "cmd" and the second as "message", next to the sending
        // user's info.
        eventSink.sendEvent("onRecvRoomCustomMsg", "cmd", s, "message", s1, "userInfo", trtcLiveUserInfo);
    }

    @Override
    public void onRecvRoomTextMsg(String s, TRTCLiveRoomDef.TRTCLiveUserInfo trtcLiveUserInfo) {
        eventSink.sendEvent("onRecvRoomTextMsg", "message", s, "userInfo", trtcLiveUserInfo);
    }

    @Override
    public void onRequestJoinAnchor(TRTCLiveRoomDef.TRTCLiveUserInfo trtcLiveUserInfo, String s, int i) {
        // The string is published as "reason" and the int as "timeOut"; the room-PK request below
        // spells that key "timeout".
        eventSink.sendEvent("onRequestJoinAnchor", "userInfo", trtcLiveUserInfo, "reason", s, "timeOut", i);
    }

    @Override
    public void onRequestRoomPK(TRTCLiveRoomDef.TRTCLiveUserInfo trtcLiveUserInfo, int i) {
        eventSink.sendEvent("onRequestRoomPK", "userInfo", trtcLiveUserInfo, "timeout", i);
    }

    @Override
    public void onRoomDestroy(String s) {
        // The destroyed room's id is sent under "roomId".
        eventSink.sendEvent("onRoomDestroy", "roomId", s);
    }

    @Override
    public void onRoomInfoChange(TRTCLiveRoomDef.TRTCLiveRoomInfo trtcLiveRoomInfo) {
        eventSink.sendEvent("onRoomInfoChange", "roomInfo", trtcLiveRoomInfo);
    }

    @Override
    public void onWarning(int i, String s) {
        eventSink.sendEvent("onWarning", "code", i, "message", s);
    }
}
