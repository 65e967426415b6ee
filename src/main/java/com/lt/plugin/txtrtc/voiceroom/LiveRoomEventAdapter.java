/*
 * Relays each live-room delegate callback to an event sender as a named event, with the callback's
 * arguments as alternating key and value pairs. No handler filters, throttles or transforms data,
 * so each call produces exactly one event. User and room info objects are passed on as the objects
 * received.
 */
package com.lt.plugin.txtrtc.voiceroom;

import com.lt.plugin.tencent.EventSender;
import com.tencent.liteav.liveroom.model.TRTCLiveRoomDef;
import com.tencent.liteav.liveroom.model.TRTCLiveRoomDelegate;

public class LiveRoomEventAdapter implements TRTCLiveRoomDelegate {
    private final EventSender eventSink;

    public LiveRoomEventAdapter(EventSender eventSink) {
        this.eventSink = eventSink;
    }

    @Override
    public void onAnchorEnter(String userId) {
        eventSink.sendEvent("onAnchorEnter", "userId", userId);
    }

    @Override
    public void onAnchorExit(String userId) {
        eventSink.sendEvent("onAnchorExit", "userId", userId);
    }

    @Override
    public void onAnchorRequestRoomPKTimeout(String userId) {
        eventSink.sendEvent("onAnchorRequestRoomPKTimeout", "userId", userId);
    }

    @Override
    public void onAudienceEnter(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo) {
        eventSink.sendEvent("onAudienceEnter", "userInfo", userInfo);
    }

    @Override
    public void onAudienceExit(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo) {
        eventSink.sendEvent("onAudienceExit", "userInfo", userInfo);
    }

    @Override
    public void onAudienceRequestJoinAnchorTimeout(String userId) {
        eventSink.sendEvent("onAudienceRequestJoinAnchorTimeout", "userId", userId);
    }

    @Override
    public void onCancelJoinAnchor() {
        // Callbacks without arguments send only the event name, so receivers get an event with no
        // payload keys.
        eventSink.sendEvent("onCancelJoinAnchor");
    }

    @Override
    public void onCancelRoomPK() {
        eventSink.sendEvent("onCancelRoomPK");
    }

    @Override
    public void onDebugLog(String message) {
        eventSink.sendEvent("onDebugLog", "message", message);
    }

    @Override
    public void onError(int code, String message) {
        // The error details use the code and message keys, the same pair that the room-core and
        // TRTC adapters use for their errors.
        eventSink.sendEvent("onError", "code", code, "message", message);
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
    public void onRecvRoomCustomMsg(String cmd, String message, TRTCLiveRoomDef.TRTCLiveUserInfo userInfo) {
        // The command and the body go out under separate keys, together with the sender's info, so
        // receivers can read cmd without parsing message.
        eventSink.sendEvent("onRecvRoomCustomMsg", "cmd", cmd, "message", message, "userInfo", userInfo);
    }

    @Override
    public void onRecvRoomTextMsg(String message, TRTCLiveRoomDef.TRTCLiveUserInfo userInfo) {
        eventSink.sendEvent("onRecvRoomTextMsg", "message", message, "userInfo", userInfo);
    }

    @Override
    public void onRequestJoinAnchor(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo, String reason, int timeout) {
        // The room-PK request below spells the "timeOut" key "timeout".
        eventSink.sendEvent("onRequestJoinAnchor", "userInfo", userInfo, "reason", reason, "timeOut", timeout);
    }

    @Override
    public void onRequestRoomPK(TRTCLiveRoomDef.TRTCLiveUserInfo userInfo, int timeout) {
        eventSink.sendEvent("onRequestRoomPK", "userInfo", userInfo, "timeout", timeout);
    }

    @Override
    public void onRoomDestroy(String roomId) {
        // The only payload is the id of the destroyed room, passed as received.
        eventSink.sendEvent("onRoomDestroy", "roomId", roomId);
    }

    @Override
    public void onRoomInfoChange(TRTCLiveRoomDef.TRTCLiveRoomInfo roomInfo) {
        eventSink.sendEvent("onRoomInfoChange", "roomInfo", roomInfo);
    }

    @Override
    public void onWarning(int code, String message) {
        // Warnings share the code and message keys with onError, so one reader can handle both
        // events here.
        eventSink.sendEvent("onWarning", "code", code, "message", message);
    }
}
