/*
 * Bridges the TRTC cloud listener to an event sender. Each callback becomes one named event
 * followed by alternating key and value pairs, except voice-volume updates, which are dropped when
 * they arrive within 700 milliseconds of the last one sent. The Android Bundle extras that several
 * callbacks carry are never forwarded. A number of parameters go out under shared keys such as
 * code, message and storagePath rather than under their own names. Deprecated callbacks are still
 * overridden and forwarded.
 */
package com.lt.plugin.txtrtc.voiceroom;

import android.os.Bundle;

import com.lt.plugin.tencent.EventSender;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;

import java.util.ArrayList;

public class TrtcEventAdapter extends TRTCCloudListener {
    private final EventSender eventSink;

    public TrtcEventAdapter(EventSender eventSink) {
        this.eventSink = eventSink;
    }

    @Deprecated
    @Override
    public void onAudioEffectFinished(int effectId, int code) {
        eventSink.sendEvent("onAudioEffectFinished", "effectId", effectId, "code", code);
    }

    @Override
    public void onAudioRouteChanged(int newRoute, int oldRoute) {
        eventSink.sendEvent("onAudioRouteChanged", "newRoute", newRoute, "oldRoute", oldRoute);
    }

    @Override
    public void onCameraDidReady() {
        eventSink.sendEvent("onCameraDidReady");
    }

    @Override
    public void onCdnStreamStateChanged(String cdnUrl, int status, int reason, String msg, Bundle extras) {
        // The stream's reason value is sent under the code key and msg under message, and the
        // extras Bundle is dropped.
        eventSink.sendEvent("onCdnStreamStateChanged", "cdnUrl", cdnUrl, "status", status, "code", reason, "message", msg);
    }

    @Override
    public void onConnectOtherRoom(String userId, int errorCode, String errorMessage) {
        eventSink.sendEvent("onConnectOtherRoom", "userId", userId, "code", errorCode, "message", errorMessage);
    }

    @Override
    public void onConnectionLost() {
        eventSink.sendEvent("onConnectionLost");
    }

    @Override
    public void onConnectionRecovery() {
        eventSink.sendEvent("onConnectionRecovery");
    }

    @Override
    public void onDisConnectOtherRoom(int err, String errMsg) {
        eventSink.sendEvent("onDisConnectOtherRoom", "code", err, "message", errMsg);
    }

    @Override
    public void onEnterRoom(long result) {
        // The long result is forwarded as it is, with no sign check or conversion in this method.
        eventSink.sendEvent("onEnterRoom", "result", result);
    }

    @Override
    public void onError(int errorCode, String errorMsg, Bundle extraInfo) {
        // Only the code and the text reach receivers. extraInfo is discarded, as is every Bundle
        // parameter in this class.
        eventSink.sendEvent("onError", "code", errorCode, "message", errorMsg);
    }

    @Override
    public void onExitRoom(int reason) {
        eventSink.sendEvent("onExitRoom", "reason", reason);
    }

    @Override
    public void onFirstAudioFrame(String userId) {
        eventSink.sendEvent("onFirstAudioFrame", "userId", userId);
    }

    @Override
    public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
        eventSink.sendEvent("onFirstVideoFrame", "userId", userId, "streamType", streamType, "width", width, "height", height);
    }

    @Override
    public void onLocalRecordBegin(int errCode, String storagePath) {
        eventSink.sendEvent("onLocalRecordBegin", "code", errCode, "storagePath", storagePath);
    }

    @Override
    public void onLocalRecordComplete(int errCode, String recordPath) {
        // The finished recording's path is published under storagePath, the same key that
        // onLocalRecordBegin uses, so both events can be read the same way.
        eventSink.sendEvent("onLocalRecordComplete", "code", errCode, "storagePath", recordPath);
    }

    @Override
    public void onLocalRecording(long durationMs, String storagePath) {
        // durationMs is sent under the shorter duration key. The value stays in milliseconds
        // because no conversion is applied.
        eventSink.sendEvent("onLocalRecording", "duration", durationMs, "storagePath", storagePath);
    }

    @Override
    public void onMicDidReady() {
        eventSink.sendEvent("onMicDidReady");
    }

    @Override
    public void onMissCustomCmdMsg(String userId, int cmdID, int errCode, int missed) {
        eventSink.sendEvent("onMissCustomCmdMsg", "userId", userId, "cmdID", cmdID, "code", errCode, "missed", missed);
    }

    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
        eventSink.sendEvent("onNetworkQuality", "localQuality", localQuality, "remoteQuality", remoteQuality);
    }

    @Override
    public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
        // The custom command payload goes out as the raw byte array with its sequence number.
        // Nothing here decodes it.
        eventSink.sendEvent("onRecvCustomCmdMsg", "userId", userId, "cmdID", cmdID, "seq", seq, "message", message);
    }

    @Override
    public void onRecvSEIMsg(String userId, byte[] data) {
        // The SEI data is also forwarded as raw bytes.
        eventSink.sendEvent("onRecvSEIMsg", "userId", userId, "data", data);
    }

    @Override
    public void onRemoteAudioStatusUpdated(String userId, int status, int reason, Bundle extraInfo) {
        // status and reason are forwarded as plain integers, and extraInfo is dropped.
        eventSink.sendEvent("onRemoteAudioStatusUpdated", "userId", userId, "status", status, "reason", reason);
    }

    @Override
    public void onRemoteUserEnterRoom(String userId) {
        eventSink.sendEvent("onRemoteUserEnterRoom", "userId", userId);
    }

    @Override
    public void onRemoteUserLeaveRoom(String userId, int reason) {
        eventSink.sendEvent("onRemoteUserLeaveRoom", "userId", userId, "reason", reason);
    }

    @Override
    public void onRemoteVideoStatusUpdated(String userId, int streamType, int status, int reason, Bundle extraInfo) {
        // The stream type is included so that receivers can tell which of a user's video streams
        // changed status.
        eventSink.sendEvent("onRemoteVideoStatusUpdated", "userId", userId, "streamType", streamType, "status", status, "reason", reason);
    }

    @Override
    public void onScreenCapturePaused() {
        eventSink.sendEvent("onScreenCapturePaused");
    }

    @Override
    public void onScreenCaptureResumed() {
        eventSink.sendEvent("onScreenCaptureResumed");
    }

    @Override
    public void onScreenCaptureStarted() {
        eventSink.sendEvent("onScreenCaptureStarted");
    }

    @Override
    public void onScreenCaptureStopped(int reason) {
        eventSink.sendEvent("onScreenCaptureStopped", "reason", reason);
    }

    @Override
    public void onSendFirstLocalAudioFrame() {
        eventSink.sendEvent("onSendFirstLocalAudioFrame");
    }

    @Override
    public void onSendFirstLocalVideoFrame(int streamType) {
        eventSink.sendEvent("onSendFirstLocalVideoFrame", "streamType", streamType);
    }

    @Override
    public void onSetMixTranscodingConfig(int errCode, String errMsg) {
        eventSink.sendEvent("onSetMixTranscodingConfig", "code", errCode, "message", errMsg);
    }

    @Override
    public void onSpeedTest(TRTCCloudDef.TRTCSpeedTestResult result, int finishedCount, int totalCount) {
        // Each interim result is keyed currentResult, distinct from the result key of
        // onSpeedTestResult, and is sent with the finished and total counts so receivers can track
        // progress.
        eventSink.sendEvent("onSpeedTest", "currentResult", result, "finishedCount", finishedCount, "totalCount", totalCount);
    }

    @Override
    public void onSpeedTestResult(TRTCCloudDef.TRTCSpeedTestResult result) {
        eventSink.sendEvent("onSpeedTestResult", "result", result);
    }

    @Override
    public void onStartPublishCDNStream(int errCode, String errMsg) {
        eventSink.sendEvent("onStartPublishCDNStream", "code", errCode, "message", errMsg);
    }

    @Override
    public void onStartPublishMediaStream(String taskId, int errCode, String errMsg, Bundle extraInfo) {
        // Of the publish-task callbacks, only the task id, code and message are forwarded; the
        // extraInfo Bundle is dropped here and in the stop and update variants.
        eventSink.sendEvent("onStartPublishMediaStream", "taskId", taskId, "code", errCode, "message", errMsg);
    }

    @Override
    public void onStartPublishing(int errCode, String errMsg) {
        eventSink.sendEvent("onStartPublishing", "code", errCode, "message", errMsg);
    }

    @Override
    public void onStatistics(TRTCStatistics statistics) {
        eventSink.sendEvent("onStatistics", "statistics", statistics);
    }

    @Override
    public void onStopPublishCDNStream(int errCode, String errMsg) {
        eventSink.sendEvent("onStopPublishCDNStream", "code", errCode, "message", errMsg);
    }

    @Override
    public void onStopPublishMediaStream(String taskId, int errCode, String errMsg, Bundle extraInfo) {
        eventSink.sendEvent("onStopPublishMediaStream", "taskId", taskId, "code", errCode, "message", errMsg);
    }

    @Override
    public void onStopPublishing(int errCode, String errMsg) {
        eventSink.sendEvent("onStopPublishing", "code", errCode, "message", errMsg);
    }

    @Override
    public void onSwitchRole(int errCode, String errMsg) {
        eventSink.sendEvent("onSwitchRole", "code", errCode, "message", errMsg);
    }

    @Override
    public void onSwitchRoom(int errCode, String errMsg) {
        eventSink.sendEvent("onSwitchRoom", "code", errCode, "message", errMsg);
    }

    @Override
    public void onTryToReconnect() {
        eventSink.sendEvent("onTryToReconnect");
    }

    @Override
    public void onUpdatePublishMediaStream(String taskId, int errCode, String errMsg, Bundle extraInfo) {
        eventSink.sendEvent("onUpdatePublishMediaStream", "taskId", taskId, "code", errCode, "message", errMsg);
    }

    @Override
    public void onUserAudioAvailable(String userId, boolean available) {
        eventSink.sendEvent("onUserAudioAvailable", "userId", userId, "available", available);
    }

    @Deprecated
    @Override
    public void onUserEnter(String userId) {
        eventSink.sendEvent("onUserEnter", "userId", userId);
    }

    @Deprecated
    @Override
    public void onUserExit(String userId, int reason) {
        eventSink.sendEvent("onUserExit", "userId", userId, "reason", reason);
    }

    @Override
    public void onUserSubStreamAvailable(String userId, boolean available) {
        eventSink.sendEvent("onUserSubStreamAvailable", "userId", userId, "available", available);
    }

    @Override
    public void onUserVideoAvailable(String userId, boolean available) {
        eventSink.sendEvent("onUserVideoAvailable", "userId", userId, "available", available);
    }

    @Override
    public void onUserVideoSizeChanged(String userId, int streamType, int newWidth, int newHeight) {
        // The new width and height are sent under newWidth and newHeight, not under the width and
        // height keys used by onFirstVideoFrame.
        eventSink.sendEvent("onUserVideoSizeChanged", "userId", userId, "streamType", streamType, "newWidth", newWidth, "newHeight", newHeight);
    }

    /**
     * Epoch milliseconds of the last volume event sent. It starts at zero, so the first callback
     * always passes the gap check.
     */
    private long lastVolumeTime = 0;

    @Override
    public synchronized void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
        long now = System.currentTimeMillis();
        long timeout = now - lastVolumeTime;
        if (timeout > 700) {
            // Adding the elapsed gap moves lastVolumeTime to now. With a last send at 5000, an
            // update at 5600 has a gap of 600, so it is dropped and the mark stays at 5000. An
            // update at 5701 has a gap of 701, so it is sent and the mark becomes 5701.
            lastVolumeTime += timeout;
            eventSink.sendEvent("onUserVoiceVolume", "userVolumes", userVolumes, "totalVolume", totalVolume);
        }

    }

    @Override
    public void onWarning(int warningCode, String warningMsg, Bundle exparam) {
        // Warnings use the warningCode and warningMsg keys rather than the code and message pair
        // that onError sends, and the exparam Bundle is dropped.
        eventSink.sendEvent("onWarning", "warningCode", warningCode, "warningMsg", warningMsg);
    }
}
