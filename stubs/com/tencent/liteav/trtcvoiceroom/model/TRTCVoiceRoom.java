// Stand-in for Tencent TRTCVoiceRoom (not served; a voice room service these machines cannot
// reach):
// the voice room engine. It keeps who is logged in, the room made or entered and its delegate,
// and answers and tells the delegate on the main looper; rooms need a login first.
package com.tencent.liteav.trtcvoiceroom.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TRTCVoiceRoom {
    public interface ActionCallback {
        void onCallback(int code, String msg);
    }

    private static final TRTCVoiceRoom INSTANCE = new TRTCVoiceRoom();
    private final Handler main = new Handler(Looper.getMainLooper());
    public String userId;
    public int roomId;
    public TRTCVoiceRoomDef.RoomParam roomParam;
    public TRTCVoiceRoomDelegate delegate;

    public static TRTCVoiceRoom sharedInstance(Context context) {
        return INSTANCE;
    }

    public void setDelegate(TRTCVoiceRoomDelegate delegate) {
        this.delegate = delegate;
    }

    private void answer(ActionCallback callback, boolean ok, String error) {
        main.post(() -> callback.onCallback(ok ? 0 : -1, ok ? "" : error));
    }

    private void tell(java.util.function.Consumer<TRTCVoiceRoomDelegate> event) {
        main.post(() -> {
            if (delegate != null) {
                event.accept(delegate);
            }
        });
    }

    private void roomInfoChanged(String roomName) {
        TRTCVoiceRoomDef.RoomInfo info = new TRTCVoiceRoomDef.RoomInfo();
        info.roomId = roomId;
        info.roomName = roomName;
        tell(delegate -> delegate.onRoomInfoChange(info));
    }

    /**
     * In this stub sdkAppId and userSig are ignored, and the callback always gets code 0 on the
     * main looper; the real engine signs in to the service with them and can answer with an error.
     */
    public void login(int sdkAppId, String userId, String userSig, ActionCallback callback) {
        this.userId = userId;
        answer(callback, true, null);
    }

    public void logout(ActionCallback callback) {
        boolean ok = userId != null;
        userId = null;
        roomId = 0;
        answer(callback, ok, "not logged in");
    }

    /**
     * Only the room id and its parameters are kept here; the real engine creates the room on the
     * service.
     */
    public void createRoom(int roomId, TRTCVoiceRoomDef.RoomParam roomParam, ActionCallback callback) {
        if (userId != null) {
            this.roomId = roomId;
            this.roomParam = roomParam;
            roomInfoChanged(roomParam.roomName);
        }
        answer(callback, userId != null, "not logged in");
    }

    public void enterRoom(int roomId, ActionCallback callback) {
        if (userId != null) {
            this.roomId = roomId;
            roomParam = null;
            roomInfoChanged(null);
        }
        answer(callback, userId != null, "not logged in");
    }

    public void destroyRoom(ActionCallback callback) {
        boolean ok = roomId != 0 && roomParam != null;
        if (ok) {
            String destroyed = String.valueOf(roomId);
            tell(delegate -> delegate.onRoomDestroy(destroyed));
            roomId = 0;
            roomParam = null;
        }
        answer(callback, ok, "no room of yours to destroy");
    }
}
