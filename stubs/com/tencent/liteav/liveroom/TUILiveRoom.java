// Stand-in for Tencent TUILiveRoom (not served; a live room service these machines cannot reach):
// the live room UI; it keeps the room made or entered and answers its listener on the main looper.
package com.tencent.liteav.liveroom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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

    public void createRoom(int roomId, String roomName, String coverUrl) {
        this.roomId = roomId;
        this.roomName = roomName;
        this.coverUrl = coverUrl;
        main.post(() -> {
            if (listener != null) {
                listener.onRoomCreate(0, "");
            }
        });
    }

    public void enterRoom(int roomId) {
        this.roomId = roomId;
        main.post(() -> {
            if (listener != null) {
                listener.onRoomEnter(0, "");
            }
        });
    }
}
