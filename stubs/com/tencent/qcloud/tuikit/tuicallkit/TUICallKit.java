// Stand-in for Tencent TUICallKit / TUICallEngine (not served; a real-time call service these
// machines cannot reach):
// the call UI kit. It keeps what it is told, who is called included; a call is placed with the
// engine, whose observers hear that it began in a room of its own.
package com.tencent.qcloud.tuikit.tuicallkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.qcloud.tuikit.TUICommonDefine;
import com.tencent.qcloud.tuikit.tuicallengine.TUICallDefine;
import com.tencent.qcloud.tuikit.tuicallengine.TUICallEngine;
import com.tencent.qcloud.tuikit.tuicallengine.TUICallObserver;

import java.util.List;

public class TUICallKit {
    private static TUICallKit instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final TUICallEngine engine;
    public boolean floatWindow;
    public boolean muteMode;
    public String nickname;
    public String avatar;
    public String callingBell;
    public String groupId;
    public List<String> callees;
    private int lastRoomId;

    private TUICallKit(Context context) {
        engine = TUICallEngine.createInstance(context);
    }

    public static synchronized TUICallKit createInstance(Context context) {
        if (instance == null) {
            instance = new TUICallKit(context);
        }
        return instance;
    }

    public void call(String userId, TUICallDefine.MediaType mediaType) {
        groupId = null;
        callees = java.util.Collections.singletonList(userId);
        begin(mediaType);
    }

    public void groupCall(String groupId, List<String> userIdList, TUICallDefine.MediaType mediaType) {
        this.groupId = groupId;
        callees = userIdList;
        begin(mediaType);
    }

    private void begin(TUICallDefine.MediaType mediaType) {
        TUICommonDefine.RoomId roomId = new TUICommonDefine.RoomId();
        roomId.intRoomId = ++lastRoomId;
        // Observers hear onCallBegin at once, with no callee answering; the real engine sends it
        // only once the call is connected.
        main.post(() -> {
            for (TUICallObserver observer : engine.observers()) {
                observer.onCallBegin(roomId, mediaType, TUICallDefine.Role.Caller);
            }
        });
    }

    public void enableFloatWindow(boolean enable) {
        floatWindow = enable;
    }

    public void enableMuteMode(boolean enable) {
        muteMode = enable;
    }

    public void setSelfInfo(String nickname, String avatar, TUICommonDefine.Callback callback) {
        this.nickname = nickname;
        this.avatar = avatar;
        main.post(callback::onSuccess);
    }

    public void setCallingBell(String filePath) {
        callingBell = filePath;
    }
}
