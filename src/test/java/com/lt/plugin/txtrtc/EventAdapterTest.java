/*
 * Feeds each TRTC adapter SDK callbacks and reads back what it sent through an EventSender
 * wrapping a TestHost callback. Every event arrives as a kept reply whose data is a JSON object
 * with an "on" event name and a "data" object. The tests pin those names and keys because the page
 * listens for them. The call adapter's volume events are also thinned, so quick repeats are
 * dropped.
 */
package com.lt.plugin.txtrtc;

import static org.junit.Assert.assertEquals;

import com.lt.plugin.TestHost;
import com.lt.plugin.tencent.EventSender;
import com.lt.plugin.txtrtc.voiceroom.CallEventAdapter;
import com.lt.plugin.txtrtc.voiceroom.LiveRoomEventAdapter;
import com.lt.plugin.txtrtc.voiceroom.RoomCoreEventAdapter;
import com.lt.plugin.txtrtc.voiceroom.TrtcEventAdapter;
import com.lt.plugin.txtrtc.voiceroom.VoiceRoomDelegateAdapter;
import com.tencent.liteav.liveroom.model.TRTCLiveRoomDef;
import com.tencent.liteav.trtcvoiceroom.model.TRTCVoiceRoomDef;
import com.tencent.qcloud.tuikit.tuicallengine.TUICallDefine;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The adapters' event and key names are what the page listens for. */
@RunWith(RobolectricTestRunner.class)
public class EventAdapterTest {

    /**
     * index counts replies in arrival order across all of the host's callbacks. Each event must
     * come with keep set to true and data that parses as a JSON object.
     */
    private static JSONObject event(TestHost host, int index) throws Exception {
        TestHost.Reply reply = host.replies.get(index);
        assertEquals(true, reply.keep);
        return new JSONObject(reply.data);
    }

    @Test
    public void callEventsWithVolumeThinnedTo700Ms() throws Exception {
        TestHost host = new TestHost();
        // Each adapter takes an EventSender built on a named host callback; the name passed here
        // is "call".
        CallEventAdapter adapter = new CallEventAdapter(new EventSender(host.callback("call")));
        adapter.onCallReceived("bob", Collections.singletonList("alice"), "g", TUICallDefine.MediaType.Audio);
        // The room id here is null, and 42 must come back unchanged as totalTime.
        adapter.onCallEnd(null, TUICallDefine.MediaType.Video, TUICallDefine.Role.Called, 42);
        adapter.onUserVoiceVolumeChanged(Collections.singletonMap("bob", 60));
        // The two volume updates come back to back, well inside 700 ms, so only the first is sent.
        // That gives three replies (received, end, one volume), and the volume sent is 60, not 61.
        adapter.onUserVoiceVolumeChanged(Collections.singletonMap("bob", 61));
        JSONObject received = event(host, 0).getJSONObject("data");
        assertEquals("bob", received.getString("callerId"));
        assertEquals("alice", received.getJSONArray("calleeIdList").getString(0));
        assertEquals(42, event(host, 1).getJSONObject("data").getLong("totalTime"));
        // The Role enum is sent by its constant name.
        assertEquals("Called", event(host, 1).getJSONObject("data").getString("callRole"));
        assertEquals(3, host.replies.size());
        assertEquals(60, event(host, 2).getJSONObject("data").getJSONObject("volumeMap").getInt("bob"));
    }

    @Test
    public void roomEvents() throws Exception {
        TestHost host = new TestHost();
        RoomCoreEventAdapter room = new RoomCoreEventAdapter(new EventSender(host.callback("room")));
        // The second argument is the new master and is sent as currentUserId.
        room.onRoomMasterChanged("a", "b");
        room.onRemoteUserCameraAvailable("c", true);
        JSONObject master = event(host, 0);
        assertEquals("onRoomMasterChanged", master.getString("on"));
        assertEquals("b", master.getJSONObject("data").getString("currentUserId"));
        assertEquals(true, event(host, 1).getJSONObject("data").getBoolean("available"));
    }

    @Test
    public void liveAndVoiceRoomEvents() throws Exception {
        TestHost host = new TestHost();
        LiveRoomEventAdapter live = new LiveRoomEventAdapter(new EventSender(host.callback("live")));
        TRTCLiveRoomDef.TRTCLiveUserInfo viewer = new TRTCLiveRoomDef.TRTCLiveUserInfo();
        viewer.userId = "v";
        live.onAudienceEnter(viewer);
        live.onError(3, "x");
        // Both adapters reply into the host's single list. The live events take indexes 0 and 1
        // and the voice events take 2 and 3.
        VoiceRoomDelegateAdapter voice = new VoiceRoomDelegateAdapter(new EventSender(host.callback("voice")));
        TRTCVoiceRoomDef.UserInfo speaker = new TRTCVoiceRoomDef.UserInfo();
        speaker.userId = "s";
        voice.onAnchorEnterSeat(1, speaker);
        voice.onSeatMute(2, true);
        assertEquals("onAudienceEnter", event(host, 0).getString("on"));
        // onError(3, "x") sends its text under the "message" key.
        assertEquals("x", event(host, 1).getJSONObject("data").getString("message"));
        JSONObject seat = event(host, 2).getJSONObject("data");
        assertEquals(1, seat.getInt("index"));
        assertEquals("s", seat.getJSONObject("user").getString("userId"));
        assertEquals("onSeatMute", event(host, 3).getString("on"));
    }

    @Test
    public void trtcEvents() throws Exception {
        TestHost host = new TestHost();
        TrtcEventAdapter adapter = new TrtcEventAdapter(new EventSender(host.callback("trtc")));
        // onEnterRoom's argument is sent as "result", and onAudioRouteChanged's first argument is
        // sent as "newRoute".
        adapter.onEnterRoom(120);
        adapter.onAudioRouteChanged(1, 0);
        assertEquals(120, event(host, 0).getJSONObject("data").getLong("result"));
        assertEquals(1, event(host, 1).getJSONObject("data").getInt("newRoute"));
    }
}
