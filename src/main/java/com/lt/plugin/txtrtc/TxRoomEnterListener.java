/*
 * Waits for one room-enter result, then detaches itself from the room and passes the code and
 * message, with the stored callback, to the plugin's result handler.
 */
package com.lt.plugin.txtrtc;

import com.lt.plugin.PluginCallback;
import com.tencent.liteav.liveroom.TUILiveRoom;

class TxRoomEnterListener extends LiveRoomListenerAdapter {
    final TxTrtc trtc;
    final TUILiveRoom room;
    final PluginCallback callback;

    TxRoomEnterListener(TxTrtc trtc, TUILiveRoom room, PluginCallback callback) {
        this.trtc = trtc;
        this.room = room;
        this.callback = callback;
    }

    @Override
    public void onRoomEnter(int code, String msg) {
        // Clearing the room's listener first makes this a one-shot listener, so later room events
        // no longer reach it.
        room.setListener(null);
        trtc.onResult(callback, code, msg);
    }
}
