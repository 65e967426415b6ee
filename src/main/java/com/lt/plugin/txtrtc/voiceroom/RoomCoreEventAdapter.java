/*
 * Converts room-core listener callbacks into named events on an event sender, with the arguments
 * after each name read as key and value pairs. Per-user voice volume is forwarded without
 * throttling, unlike in the call and TRTC adapters, so every volume callback produces an event.
 * Several parameter names are shortened in the payload keys, so receivers must use the keys
 * written in these calls, not the listener's parameter names.
 */
package com.lt.plugin.txtrtc.voiceroom;

import com.lt.plugin.tencent.EventSender;
import com.tencent.liteav.tuiroom.model.TUIRoomCoreListener;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCStatistics;

import java.util.List;

public class RoomCoreEventAdapter implements TUIRoomCoreListener {
    private final EventSender eventSink;

    public RoomCoreEventAdapter(EventSender sender) {
        this.eventSink = sender;
    }

    @Override
    public void onCallingRollStarted(String userId) {
        eventSink.sendEvent("onCallingRollStarted", "userId", userId);
    }

    @Override
    public void onCallingRollStopped(String userId) {
        eventSink.sendEvent("onCallingRollStopped", "userId", userId);
    }

    @Override
    public void onCameraMuted(boolean isMuted) {
        // The isMuted flag is sent under the shorter muted key. The chat-room and microphone mute
        // events use the same key, so one reader can serve all three.
        eventSink.sendEvent("onCameraMuted", "muted", isMuted);
    }

    @Override
    public void onChatRoomMuted(boolean isMuted) {
        eventSink.sendEvent("onChatRoomMuted", "muted", isMuted);
    }

    @Override
    public void onDestroyRoom() {
        eventSink.sendEvent("onDestroyRoom");
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // errorCode and errorMessage become code and message, matching the error payloads of the
        // live-room and TRTC adapters.
        eventSink.sendEvent("onError", "code", errorCode, "message", errorMessage);
    }

    @Override
    public void onMemberReplyCallingRoll(String userId) {
        eventSink.sendEvent("onMemberReplyCallingRoll", "userId", userId);
    }

    @Override
    public void onMicrophoneMuted(boolean isMuted) {
        eventSink.sendEvent("onMicrophoneMuted", "muted", isMuted);
    }

    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, List<TRTCCloudDef.TRTCQuality> remoteQuality) {
        // The local quality and the list of remote qualities are forwarded as the objects
        // received, with no filtering or reshaping.
        eventSink.sendEvent("onNetworkQuality", "localQuality", localQuality, "remoteQuality", remoteQuality);
    }

    @Override
    public void onOrderedToExitSpeechState(String userId) {
        eventSink.sendEvent("onOrderedToExitSpeechState", "userId", userId);
    }

    @Override
    public void onReceiveChatMessage(String userId, String message) {
        eventSink.sendEvent("onReceiveChatMessage", "userId", userId, "message", message);
    }

    @Override
    public void onReceiveInvitationCancelled(String userId) {
        eventSink.sendEvent("onReceiveInvitationCancelled", "userId", userId);
    }

    @Override
    public void onReceiveKickedOff(String userId) {
        eventSink.sendEvent("onReceiveKickedOff", "userId", userId);
    }

    @Override
    public void onReceiveRoomCustomMsg(String userId, String data) {
        eventSink.sendEvent("onReceiveRoomCustomMsg", "userId", userId, "data", data);
    }

    @Override
    public void onReceiveSpeechApplication(String userId) {
        eventSink.sendEvent("onReceiveSpeechApplication", "userId", userId);
    }

    @Override
    public void onReceiveSpeechInvitation(String userId) {
        eventSink.sendEvent("onReceiveSpeechInvitation", "userId", userId);
    }

    @Override
    public void onRemoteUserAudioAvailable(String userId, boolean isAudioAvailable) {
        // The audio, camera and screen-video availability events all use the single available key,
        // so only the event name tells which stream changed.
        eventSink.sendEvent("onRemoteUserAudioAvailable", "userId", userId, "available", isAudioAvailable);
    }

    @Override
    public void onRemoteUserCameraAvailable(String userId, boolean isVideoAvailable) {
        eventSink.sendEvent("onRemoteUserCameraAvailable", "userId", userId, "available", isVideoAvailable);
    }

    @Override
    public void onRemoteUserEnter(String userId) {
        eventSink.sendEvent("onRemoteUserEnter", "userId", userId);
    }

    @Override
    public void onRemoteUserEnterSpeechState(String userId) {
        eventSink.sendEvent("onRemoteUserEnterSpeechState", "userId", userId);
    }

    @Override
    public void onRemoteUserExitSpeechState(String userId) {
        eventSink.sendEvent("onRemoteUserExitSpeechState", "userId", userId);
    }

    @Override
    public void onRemoteUserLeave(String userId) {
        eventSink.sendEvent("onRemoteUserLeave", "userId", userId);
    }

    @Override
    public void onRemoteUserScreenVideoAvailable(String userId, boolean isVideoAvailable) {
        eventSink.sendEvent("onRemoteUserScreenVideoAvailable", "userId", userId, "available", isVideoAvailable);
    }

    @Override
    public void onRoomMasterChanged(String previousUserId, String currentUserId) {
        // Both the previous and the current master ids are sent, so receivers can update their
        // state without tracking the old master themselves.
        eventSink.sendEvent("onRoomMasterChanged", "previousUserId", previousUserId, "currentUserId", currentUserId);
    }

    @Override
    public void onScreenCaptureStarted() {
        eventSink.sendEvent("onScreenCaptureStarted");
    }

    @Override
    public void onScreenCaptureStopped(int reason) {
        // The stop reason is sent as the raw integer from the listener, without mapping it to a
        // name.
        eventSink.sendEvent("onScreenCaptureStopped", "reason", reason);
    }

    @Override
    public void onSpeechApplicationCancelled(String userId) {
        eventSink.sendEvent("onSpeechApplicationCancelled", "userId", userId);
    }

    @Override
    public void onSpeechApplicationForbidden(boolean isForbidden) {
        // This is the only boolean here that keeps its is prefix (isForbidden), unlike the muted
        // and available keys used elsewhere in this class.
        eventSink.sendEvent("onSpeechApplicationForbidden", "isForbidden", isForbidden);
    }

    @Override
    public void onStatistics(TRTCStatistics statistics) {
        // The statistics object is forwarded whole, as received.
        eventSink.sendEvent("onStatistics", "statistics", statistics);
    }

    @Override
    public void onUserVoiceVolume(String userId, int volume) {
        // Every callback goes straight through as one user id and level, with no rate limit here,
        // unlike the volume handlers in the call and TRTC adapters.
        eventSink.sendEvent("onUserVoiceVolume", "userId", userId, "volume", volume);
    }
}
