/*
 * Runs TxTrtc actions through TestHost and reads public fields of the TUI kit singletons, such as
 * callees, groupId, roomName, listener and delegate, to see what each action set. Most tests log
 * in first. call waits for one more reply to arrive and then returns the last reply for its
 * action. Actions that pass their checks and reach TRTCCloud end in UnsatisfiedLinkError, wrapped
 * in InvocationTargetException, and the tests assert exactly that boundary. The listener actions
 * stream kept event replies that are read back with host.events and host.last.
 */
package com.lt.plugin.txtrtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lt.plugin.TestHost;
import com.sun.net.httpserver.HttpServer;
import com.tencent.liteav.liveroom.TUILiveRoom;
import com.tencent.liteav.liveroom.model.TRTCLiveRoom;
import com.tencent.liteav.trtcvoiceroom.model.TRTCVoiceRoom;
import com.tencent.liteav.tuiroom.TUIRoom;
import com.tencent.liteav.tuiroom.model.TUIRoomCore;
import com.tencent.liteav.tuiroom.model.TUIRoomCoreDef;
import com.tencent.qcloud.tuikit.tuicallkit.TUICallKit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class TxTrtcTest {
    private TestHost host;
    /**
     * JUnit builds a new test object for each test, so each test gets its own TxTrtc, and setUp
     * builds a fresh host.
     */
    private final TxTrtc trtc = new TxTrtc();

    @Before
    public void setUp() throws Exception {
        host = new TestHost();
    }

    /**
     * The wait only needs the reply count to grow, within a limit of 5. An exception thrown by the
     * action reaches the caller wrapped in InvocationTargetException, which some tests catch.
     */
    private TestHost.Reply call(String action, Object... pairs) throws Exception {
        int before = host.replies.size();
        host.call(trtc, action, TestHost.args(pairs));
        host.await(() -> host.replies.size() > before, 5);
        return host.last(action);
    }

    private void login() throws Exception {
        // A code of 0 is success, and all three keys are needed; the next test shows that leaving
        // out userSig gets the missing-parameter text.
        assertEquals(0, call("login", "sdkAppId", 1400000001, "userId", "alice", "userSig", "sig").code);
    }

    @Test
    public void logsInAndOut() throws Exception {
        // Logging out first makes the status start from logged out, whatever state earlier actions
        // left behind.
        call("logout");
        assertEquals("{\"status\":\"logout\"}", call("getLoginStatus").data);
        assertEquals("未登录", call("call", "userId", "bob").data);
        assertEquals("参数不足", call("login", "sdkAppId", 1, "userId", "alice").data);
        login();
        assertEquals("{\"status\":\"logined\"}", call("getLoginStatus").data);
        assertEquals(0, call("logout").code);
        // Logging out a second time fails, and the reply text carries the SDK's error code 6014
        // and its message.
        assertEquals("失败 6014: not logged in", call("logout").data);
        try {
            // getSDKVersion goes straight to the native engine, so it can only fail with the link
            // error.
            call("getSDKVersion");
            fail("the TRTC engine is native");
        } catch (InvocationTargetException e) {
            assertTrue(e.getCause() instanceof UnsatisfiedLinkError);
        }
    }

    @Test
    public void placesCallsAndSetsTheCallerUp() throws Exception {
        login();
        assertEquals("参数不足", call("call").data);
        // This call sets mediaType to "audio"; streamsCallEventsToOneListener omits it, and its
        // event reports "Video".
        assertEquals(0, call("call", "userId", "bob", "mediaType", "audio").code);
        assertEquals("参数不足", call("groupCall", "groupId", "g").data);
        // createInstance returns the same kit the call action used, since that kit already holds
        // bob as the callee.
        TUICallKit kit = TUICallKit.createInstance(host.activity);
        assertEquals("[bob]", kit.callees.toString());
        assertEquals(0, call("groupCall", "groupId", "g", "userIds", new JSONArray().put("bob").put("carol")).code);
        assertEquals("g", kit.groupId);
        assertEquals("[bob, carol]", kit.callees.toString());
        call("enableFloatWindow", "enable", true);
        call("enableMuteMode", "enable", true);
        assertTrue(kit.floatWindow && kit.muteMode);
        // setUserInfo needs both nickname and avatar before it replies with code 0.
        assertEquals("参数不足", call("setUserInfo", "nickname", "Al").data);
        assertEquals(0, call("setUserInfo", "nickname", "Al", "avatar", "http://127.0.0.1/a.png").code);
        assertEquals("Al", kit.nickname);

        // Port 0 lets the system pick a free port. Only /bell.mp3 answers, with exactly 4 bytes,
        // so the downloaded file at kit.callingBell must be 4 bytes long.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/bell.mp3", exchange -> {
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write(new byte[]{1, 2, 3, 4});
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            assertEquals(0, call("setCallingBell", "bellUrl", base + "/bell.mp3").code);
            assertEquals(4, new File(kit.callingBell).length());
            // /none.mp3 has no handler on the server, so that download fails and the reply text
            // starts with the download-failure message.
            assertTrue(call("setCallingBell", "bellUrl", base + "/none.mp3").data.startsWith("下载文件失败"));
        } finally {
            // Stopping in finally frees the port even when an assertion above fails.
            server.stop(0);
        }
    }

    @Test
    public void streamsCallEventsToOneListener() throws Exception {
        login();
        // host.call is used instead of call because registering a listener makes no reply of its
        // own, and call would wait for one. Registering twice still gives only one event for one
        // call.
        host.call(trtc, "setCallListener", new JSONObject());
        host.call(trtc, "setCallListener", new JSONObject());
        call("call", "userId", "bob");
        host.idle();
        long events = host.replies.stream().filter(r -> r.action.equals("setCallListener")).count();
        assertEquals(1, events);
        TestHost.Reply begin = host.last("setCallListener");
        assertTrue(begin.keep);
        JSONObject event = new JSONObject(begin.data);
        assertEquals("onCallBegin", event.getString("on"));
        assertEquals("Video", event.getJSONObject("data").getString("callMediaType"));
        // Each onCallBegin carries the call's room id; the next call's room id is checked against
        // this value plus one.
        int room = event.getJSONObject("data").getJSONObject("roomId").getInt("intRoomId");
        call("call", "userId", "bob");
        host.idle();
        // each call has a room of its own
        assertEquals(room + 1, host.events("setCallListener").get(1).getJSONObject("data").getJSONObject("roomId").getInt("intRoomId"));
        assertEquals(0, call("removeCallListener").code);
        // After removeCallListener, a third call adds no event, so the count stays at 2.
        call("call", "userId", "bob");
        host.idle();
        assertEquals(2, host.events("setCallListener").size());
    }

    @Test
    public void makesEntersAndDestroysChatRooms() throws Exception {
        login();
        assertEquals("参数不足", call("createChatRoom").data);
        // The "free" speechMode turns into FREE_SPEECH on the TUIRoom instance.
        assertEquals(0, call("createChatRoom", "roomId", 7, "speechMode", "free").code);
        assertEquals(TUIRoomCoreDef.SpeechMode.FREE_SPEECH, TUIRoom.sharedInstance(host.activity).speechMode);
        host.call(trtc, "setChatRoomListener", new JSONObject());
        assertEquals(0, call("destroyChatRoom").code);
        // Destroying the room sends onDestroyRoom to the chat room listener registered just
        // before.
        assertEquals("onDestroyRoom", new JSONObject(host.last("setChatRoomListener").data).getString("on"));
        assertEquals(0, call("removeChatRoomListener").code);
        assertEquals(null, TUIRoomCore.getInstance(host.activity).listener);
        assertEquals(0, call("enterChatRoom", "roomId", 8).code);
        // Room 8 was only entered, not created, so destroying it answers with code 1.
        assertEquals(1, call("destroyChatRoom").code);
    }

    @Test
    public void makesAndEntersVideoLiveRooms() throws Exception {
        login();
        // createVideoLiveRoom needs roomName as well as roomId.
        assertEquals("参数不足", call("createVideoLiveRoom", "roomId", 9).data);
        assertEquals(0, call("createVideoLiveRoom", "roomId", 9, "roomName", "Live").code);
        assertEquals("Live", TUILiveRoom.sharedInstance(host.activity).roomName);
        host.call(trtc, "setVideoLiveRoomListener", new JSONObject());
        assertEquals(0, call("enterVideoLiveRoom", "roomId", 10).code);
        // Entering room 10 sends onRoomInfoChange, and its roomInfo carries the roomId as a
        // number.
        JSONObject event = host.events("setVideoLiveRoomListener").get(0);
        assertEquals("onRoomInfoChange", event.getString("on"));
        assertEquals(10, event.getJSONObject("data").getJSONObject("roomInfo").getInt("roomId"));
        assertEquals(0, call("removeVideoLiveRoomListener").code);
        assertEquals(null, TRTCLiveRoom.sharedInstance(host.activity).delegate);
    }

    @Test
    public void runsVoiceRooms() throws Exception {
        login();
        call("logoutVoiceLiveRoom");
        // The main login is not enough for voice rooms: until loginVoiceLiveRoom runs,
        // createVoiceLiveRoom answers with code 1.
        assertEquals(1, call("createVoiceLiveRoom", "roomId", 11, "roomName", "Talk").code);
        assertEquals(0, call("loginVoiceLiveRoom", "sdkAppId", 1, "userId", "alice", "userSig", "sig").code);
        host.call(trtc, "setVoiceLiveRoomListener", new JSONObject());
        assertEquals(0, call("createVoiceLiveRoom", "roomId", 11, "roomName", "Talk", "seatCount", 1).code);
        // A requested seatCount of 1 ends up as 2 in the room's parameters.
        assertEquals(2, TRTCVoiceRoom.sharedInstance(host.activity).roomParam.seatCount);
        JSONObject created = host.events("setVoiceLiveRoomListener").get(0);
        assertEquals("onRoomInfoChange", created.getString("on"));
        assertEquals("Talk", created.getJSONObject("data").getJSONObject("roomInfo").getString("roomName"));
        assertEquals(0, call("destroyVoiceLiveRoom").code);
        JSONObject destroyed = new JSONObject(host.last("setVoiceLiveRoomListener").data);
        assertEquals("onRoomDestroy", destroyed.getString("on"));
        // onRoomDestroy carries the room id as the string "11", not as a number.
        assertEquals("11", destroyed.getJSONObject("data").getString("roomId"));
        // Room 22 is created and room 30 is then entered, so the current room is one this user did
        // not create.
        call("createVoiceLiveRoom", "roomId", 22, "roomName", "Talk");
        assertEquals(0, call("enterVoiceLiveRoom", "roomId", 30).code);
        // a room the user only entered is not theirs to destroy
        assertEquals(1, call("destroyVoiceLiveRoom").code);
        assertEquals(0, call("removeVoiceLiveRoomListener").code);
        assertEquals(0, call("logoutVoiceLiveRoom").code);
    }

    @Test
    public void checksTrtcRoomRequestsBeforeTheNativeEngine() throws Exception {
        // Without roomId, enterRoom stops at its parameter check and never reaches the native
        // engine.
        assertEquals("参数不足", call("enterRoom", "sdkAppId", 1, "userId", "alice", "userSig", "sig").data);
        // a cancelled request comes back empty: nothing was granted
        trtc.requestPermission(new JSONObject(), host.activity, host.callback("requestPermission"));
        host.answerPermissions(null);
        assertEquals(false, new JSONObject(host.last("requestPermission").data).getBoolean("allowAll"));
        // Going through call with no permission answer, the reply reports allowAll true and
        // neverAsk false.
        JSONObject permission = new JSONObject(call("requestPermission").data);
        assertTrue(permission.getBoolean("allowAll"));
        assertEquals(false, permission.getBoolean("neverAsk"));
        // past its checks every TRTC room action reaches TRTCCloud, whose engine is native
        for (String action : new String[]{"enterRoom", "exitRoom", "startLocalAudio", "stopLocalAudio", "setListener", "removeListener"}) {
            try {
                // Every action gets the full argument set, so each passes its parameter checks and
                // fails only inside the engine.
                call(action, "sdkAppId", 1, "userId", "alice", "userSig", "sig", "roomId", 5, "quality", "music");
                fail(action);
            } catch (InvocationTargetException e) {
                assertTrue(action, e.getCause() instanceof UnsatisfiedLinkError);
            }
        }
    }
}
