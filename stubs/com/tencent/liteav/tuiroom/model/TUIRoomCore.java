// Stand-in for Tencent TUIRoom (not served; a real-time room service these machines cannot reach):
// the room engine; it keeps the room made or entered and its listener, and answers on the main
// looper.
package com.tencent.liteav.tuiroom.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TUIRoomCore {
    public interface ActionCallback {
        void onCallback(int code, String msg);
    }

    private static final TUIRoomCore INSTANCE = new TUIRoomCore();
    private final Handler main = new Handler(Looper.getMainLooper());
    public int roomId;
    public boolean isOwner;
    public TUIRoomCoreListener listener;

    public static TUIRoomCore getInstance(Context context) {
        return INSTANCE;
    }

    public void setListener(TUIRoomCoreListener listener) {
        this.listener = listener;
    }

    public void destroyRoom(ActionCallback callback) {
        main.post(() -> {
            if (roomId == 0 || !isOwner) {
                callback.onCallback(-1, "no room of yours to destroy");
                return;
            }
            roomId = 0;
            if (listener != null) {
                listener.onDestroyRoom();
            }
            callback.onCallback(0, "");
        });
    }
}
