/*
 * Bridges voice-room SDK callbacks to the plugin's event channel. Every TRTCVoiceRoomDelegate
 * method shown here makes one call to the shared EventSender. Each call uses the method's own name
 * as the event name, followed by alternating key/value arguments. The adapter keeps no state
 * besides the sender and does no filtering. SDK objects such as UserInfo, RoomInfo, SeatInfo lists
 * and volume lists are handed to the sender unchanged. Keys mostly match the SDK parameter names;
 * the error and warning callbacks are the exception and use "code" and "message".
 */
package com.lt.plugin.txtrtc.voiceroom;

import com.lt.plugin.tencent.EventSender;
import com.tencent.liteav.trtcvoiceroom.model.TRTCVoiceRoomDef;
import com.tencent.liteav.trtcvoiceroom.model.TRTCVoiceRoomDelegate;
import com.tencent.trtc.TRTCCloudDef;

import java.util.List;

public class VoiceRoomDelegateAdapter implements TRTCVoiceRoomDelegate {
    /**
     * Sole destination for every forwarded event; it is set once in the constructor and never
     * replaced.
     */
    private final EventSender eventSender;

    public VoiceRoomDelegateAdapter(EventSender eventSender) {
        this.eventSender = eventSender;
    }

    //<editor-fold desc="抽象接口的实现">

    @Override
    public void onAnchorEnterSeat(int index, TRTCVoiceRoomDef.UserInfo user) {
        // Keys mirror the parameter names: a user taking seat 2 yields event onAnchorEnterSeat
        // with index=2 and user=<that UserInfo>.
        eventSender.sendEvent("onAnchorEnterSeat", "index", index, "user", user);
    }

    @Override
    public void onAnchorLeaveSeat(int index, TRTCVoiceRoomDef.UserInfo user) {
        // Same shape as onAnchorEnterSeat, so listeners can handle both seat events with one
        // parser.
        eventSender.sendEvent("onAnchorLeaveSeat", "index", index, "user", user);
    }

    @Override
    public void onAudienceEnter(TRTCVoiceRoomDef.UserInfo userInfo) {
        eventSender.sendEvent("onAudienceEnter", "userInfo", userInfo);
    }

    @Override
    public void onAudienceExit(TRTCVoiceRoomDef.UserInfo userInfo) {
        eventSender.sendEvent("onAudienceExit", "userInfo", userInfo);
    }

    @Override
    public void onDebugLog(String message) {
        eventSender.sendEvent("onDebugLog", "message", message);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // Parameter names are replaced by the keys code and message, so listeners read the same
        // field names for errors and warnings.
        eventSender.sendEvent("onError", "code", errorCode, "message", errorMessage);
    }

    @Override
    public void onInvitationCancelled(String id, String inviter) {
        eventSender.sendEvent("onInvitationCancelled", "id", id, "inviter", inviter);
    }

    @Override
    public void onInviteeAccepted(String id, String invitee) {
        eventSender.sendEvent("onInviteeAccepted", "id", id, "invitee", invitee);
    }

    @Override
    public void onInviteeRejected(String id, String invitee) {
        eventSender.sendEvent("onInviteeRejected", "id", id, "invitee", invitee);
    }

    @Override
    public void onReceiveNewInvitation(String id, String inviter, String cmd, String content) {
        // The only callback that forwards four values; the pair order stays id, inviter, cmd,
        // content.
        eventSender.sendEvent("onReceiveNewInvitation", "id", id, "inviter", inviter, "cmd", cmd, "content", content);
    }

    @Override
    public void onRecvRoomCustomMsg(String cmd, String message, TRTCVoiceRoomDef.UserInfo userInfo) {
        // Custom messages keep their cmd alongside the text and the sender's UserInfo.
        eventSender.sendEvent("onRecvRoomCustomMsg", "cmd", cmd, "message", message, "userInfo", userInfo);
    }

    @Override
    public void onRecvRoomTextMsg(String message, TRTCVoiceRoomDef.UserInfo userInfo) {
        eventSender.sendEvent("onRecvRoomTextMsg", "message", message, "userInfo", userInfo);
    }

    @Override
    public void onRoomDestroy(String roomId) {
        // roomId arrives here as a String and is forwarded unchanged, unlike the int indexes used
        // by the seat events.
        eventSender.sendEvent("onRoomDestroy", "roomId", roomId);
    }

    @Override
    public void onRoomInfoChange(TRTCVoiceRoomDef.RoomInfo roomInfo) {
        eventSender.sendEvent("onRoomInfoChange", "roomInfo", roomInfo);
    }

    @Override
    public void onSeatClose(int index, boolean isClose) {
        eventSender.sendEvent("onSeatClose", "index", index, "isClose", isClose);
    }

    @Override
    public void onSeatListChange(List<TRTCVoiceRoomDef.SeatInfo> seatInfoList) {
        // The whole seat list goes out as one value, not as one event per seat.
        eventSender.sendEvent("onSeatListChange", "seatInfoList", seatInfoList);
    }

    @Override
    public void onSeatMute(int index, boolean isMute) {
        eventSender.sendEvent("onSeatMute", "index", index, "isMute", isMute);
    }

    @Override
    public void onUserMicrophoneMute(String userId, boolean mute) {
        eventSender.sendEvent("onUserMicrophoneMute", "userId", userId, "mute", mute);
    }

    @Override
    public void onUserVolumeUpdate(List<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
        // Per-user volumes and the total are sent together in one event rather than one event per
        // user.
        eventSender.sendEvent("onUserVolumeUpdate", "userVolumes", userVolumes, "totalVolume", totalVolume);
    }

    @Override
    public void onWarning(int warningCode, String warningMessage) {
        // Uses the same code and message keys as onError.
        eventSender.sendEvent("onWarning", "code", warningCode, "message", warningMessage);
    }

//</editor-fold>
}
