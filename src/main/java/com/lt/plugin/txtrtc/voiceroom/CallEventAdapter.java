/*
 * Forwards call-engine observer callbacks to an event sender. Each callback becomes a named event,
 * and the arguments after the name are read as alternating key and value pairs. Most handlers
 * relay their parameters unchanged, under keys that match the parameter names. Only the
 * voice-volume handler filters: it drops any update that arrives within 700 milliseconds of the
 * last one sent.
 */
package com.lt.plugin.txtrtc.voiceroom;

import com.lt.plugin.tencent.EventSender;
import com.tencent.qcloud.tuikit.TUICommonDefine;
import com.tencent.qcloud.tuikit.tuicallengine.TUICallDefine;
import com.tencent.qcloud.tuikit.tuicallengine.TUICallObserver;

import java.util.List;
import java.util.Map;

public class CallEventAdapter extends TUICallObserver {
    private final EventSender eventSink;

    public CallEventAdapter(EventSender sender) {
        this.eventSink = sender;
    }

    @Override
    public void onCallBegin(TUICommonDefine.RoomId roomId, TUICallDefine.MediaType callMediaType, TUICallDefine.Role callRole) {
        // The arguments after the event name are taken as key and value pairs, so their order here
        // sets the layout of the payload.
        eventSink.sendEvent("onCallBegin", "roomId", roomId, "callMediaType", callMediaType, "callRole", callRole);
    }

    @Override
    public void onCallCancelled(String callerId) {
        eventSink.sendEvent("onCallCancelled", "callerId", callerId);
    }

    @Override
    public void onCallEnd(TUICommonDefine.RoomId roomId, TUICallDefine.MediaType callMediaType, TUICallDefine.Role callRole, long totalTime) {
        eventSink.sendEvent("onCallEnd", "roomId", roomId, "callMediaType", callMediaType, "callRole", callRole, "totalTime", totalTime);
    }

    @Override
    public void onCallMediaTypeChanged(TUICallDefine.MediaType oldCallMediaType, TUICallDefine.MediaType newCallMediaType) {
        eventSink.sendEvent("onCallMediaTypeChanged", "oldCallMediaType", oldCallMediaType, "newCallMediaType", newCallMediaType);
    }

    @Override
    public void onCallReceived(String callerId, List<String> calleeIdList, String groupId, TUICallDefine.MediaType callMediaType) {
        eventSink.sendEvent("onCallReceived", "callerId", callerId, "calleeIdList", calleeIdList, "groupId", groupId, "callMediaType", callMediaType);
    }

    @Override
    public void onError(int code, String msg) {
        // The error text goes out under the msg key, while the other adapters in this package use
        // message for their error text.
        eventSink.sendEvent("onError", "code", code, "msg", msg);
    }

    @Override
    public void onUserAudioAvailable(String userId, boolean isAudioAvailable) {
        eventSink.sendEvent("onUserAudioAvailable", "userId", userId, "isAudioAvailable", isAudioAvailable);
    }

    @Override
    public void onUserJoin(String userId) {
        eventSink.sendEvent("onUserJoin", "userId", userId);
    }

    @Override
    public void onUserLeave(String userId) {
        eventSink.sendEvent("onUserLeave", "userId", userId);
    }

    @Override
    public void onUserLineBusy(String userId) {
        eventSink.sendEvent("onUserLineBusy", "userId", userId);
    }

    @Override
    public void onUserNetworkQualityChanged(List<TUICommonDefine.NetworkQualityInfo> networkQualityList) {
        eventSink.sendEvent("onUserNetworkQualityChanged", "networkQualityList", networkQualityList);
    }

    @Override
    public void onUserNoResponse(String userId) {
        eventSink.sendEvent("onUserNoResponse", "userId", userId);
    }

    @Override
    public void onUserReject(String userId) {
        eventSink.sendEvent("onUserReject", "userId", userId);
    }

    @Override
    public void onUserVideoAvailable(String userId, boolean isVideoAvailable) {
        eventSink.sendEvent("onUserVideoAvailable", "userId", userId, "isVideoAvailable", isVideoAvailable);
    }

    /**
     * Epoch milliseconds of the last volume event sent. Because it starts at zero, the first
     * update always passes the gap check.
     */
    private long lastReportTime = 0;

    /**
     * Synchronized so that reading and advancing lastReportTime happen together, which stops two
     * overlapping callbacks from both sending in the same window.
     */
    @Override
    public synchronized void onUserVoiceVolumeChanged(Map<String, Integer> volumeMap) {
        long now = System.currentTimeMillis();
        long timeout = now - lastReportTime;
        if (timeout > 700) {
            // Adding the elapsed gap sets lastReportTime to now. For example, with a last send at
            // 1000, an update at 1750 has a gap of 750, so it is sent and the mark becomes 1750.
            // An update at 1500 has a gap of 500, so it is dropped and the mark stays at 1000.
            lastReportTime += timeout;
            eventSink.sendEvent("onUserVoiceVolumeChanged", "volumeMap", volumeMap);
        }
    }
}
