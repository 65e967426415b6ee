/*
 * One-shot listener for a live-room create request. On the create result it first detaches itself
 * from the room, then forwards the code and message to the plugin's onResult, so 0 resolves and
 * anything else rejects.
 */
package com.lt.plugin.txtrtc;

import com.lt.plugin.PluginCallback;
import com.tencent.liteav.liveroom.TUILiveRoom;

class LiveRoomCreateListener extends LiveRoomListenerAdapter {
    final TxTrtc txTrtc;
    final TUILiveRoom liveRoom;
    final PluginCallback resultCallback;

    LiveRoomCreateListener(TxTrtc txTrtc, TUILiveRoom liveRoom, PluginCallback resultCallback) {
        this.txTrtc = txTrtc;
        this.liveRoom = liveRoom;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onRoomCreate(int code, String msg) {
        liveRoom.setListener(null);
        txTrtc.onResult(resultCallback, code, msg);
    }
}
