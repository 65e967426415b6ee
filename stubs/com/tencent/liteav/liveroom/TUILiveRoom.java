// Stand-in for Tencent TUILiveRoom (not served; a live room service these machines cannot reach):
// the live room UI; it keeps the room made or entered and answers its listener, and tells the
// live room engine's delegate of the room, on the main looper.
package com.tencent.liteav.liveroom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.liveroom.model.TRTCLiveRoom;
import com.tencent.liteav.liveroom.model.TRTCLiveRoomDef;

public class TUILiveRoom {
    private static final TUILiveRoom INSTANCE = new TUILiveRoom();
    private final Handler main = new Handler(Looper.getMainLooper());
    private TUILiveRoomListener listener;
    public int roomId;
    public String roomName;
    public String coverUrl;

    public static TUILiveRoom sharedInstance(Context context) {
        return INSTANCE;
    }

    public void setListener(TUILiveRoomListener listener) {
        this.listener = listener;
    }

    /**
     * Always reports code 0 here; the real component opens its anchor page and can report failure.
     */
    public void createRoom(int roomId, String roomName, String coverUrl) {
        this.roomId = roomId;
        this.roomName = roomName;
        this.coverUrl = coverUrl;
        main.post(() -> {
            if (listener != null) {
                listener.onRoomCreate(0, "");
            }
            roomInfoChanged(roomId, roomName);
        });
    }

    public void enterRoom(int roomId) {
        this.roomId = roomId;
        main.post(() -> {
            if (listener != null) {
                listener.onRoomEnter(0, "");
            }
            roomInfoChanged(roomId, null);
        });
    }

    private static void roomInfoChanged(int roomId, String roomName) {
        TRTCLiveRoom room = TRTCLiveRoom.sharedInstance(null);
        if (room.delegate != null) {
            TRTCLiveRoomDef.TRTCLiveRoomInfo info = new TRTCLiveRoomDef.TRTCLiveRoomInfo();
            info.roomId = roomId;
            info.roomName = roomName;
            room.delegate.onRoomInfoChange(info);
        }
    }
}
