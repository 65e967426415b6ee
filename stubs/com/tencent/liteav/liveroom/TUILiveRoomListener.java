// Stand-in for Tencent TUILiveRoom (not served; a live room service these machines cannot reach):
// how making or entering a live room ended.
package com.tencent.liteav.liveroom;

public interface TUILiveRoomListener {
    void onRoomCreate(int code, String msg);

    void onRoomEnter(int code, String msg);
}
