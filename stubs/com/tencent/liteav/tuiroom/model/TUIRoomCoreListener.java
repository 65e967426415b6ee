// Stand-in for Tencent TUIRoom (not served; a real-time room service these machines cannot reach):
// what a room tells its listener.
package com.tencent.liteav.tuiroom.model;

import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCStatistics;

import java.util.List;

public interface TUIRoomCoreListener {
    void onCallingRollStarted(String userId);

    void onCallingRollStopped(String userId);

    void onCameraMuted(boolean isMuted);

    void onChatRoomMuted(boolean isMuted);

    void onDestroyRoom();

    void onError(int errorCode, String errorMessage);

    void onMemberReplyCallingRoll(String userId);

    void onMicrophoneMuted(boolean isMuted);

    void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, List<TRTCCloudDef.TRTCQuality> remoteQuality);

    void onOrderedToExitSpeechState(String userId);

    void onReceiveChatMessage(String userId, String message);

    void onReceiveInvitationCancelled(String userId);

    void onReceiveKickedOff(String userId);

    void onReceiveRoomCustomMsg(String userId, String data);

    void onReceiveSpeechApplication(String userId);

    void onReceiveSpeechInvitation(String userId);

    void onRemoteUserAudioAvailable(String userId, boolean isAudioAvailable);

    void onRemoteUserCameraAvailable(String userId, boolean isVideoAvailable);

    void onRemoteUserEnter(String userId);

    void onRemoteUserEnterSpeechState(String userId);

    void onRemoteUserExitSpeechState(String userId);

    void onRemoteUserLeave(String userId);

    void onRemoteUserScreenVideoAvailable(String userId, boolean isVideoAvailable);

    void onRoomMasterChanged(String previousUserId, String currentUserId);

    void onScreenCaptureStarted();

    void onScreenCaptureStopped(int reason);

    void onSpeechApplicationCancelled(String userId);

    void onSpeechApplicationForbidden(boolean isForbidden);

    void onStatistics(TRTCStatistics statistics);

    void onUserVoiceVolume(String userId, int volume);
}
