/*
 * Empty implementation of the live-room listener, so subclasses override only the callbacks they
 * need.
 */
package com.lt.plugin.txtrtc;

import com.tencent.liteav.liveroom.TUILiveRoomListener;

public class LiveRoomListenerAdapter implements TUILiveRoomListener {
    @Override
    public void onRoomEnter(int code, String msg) {

    }

    @Override
    public void onRoomCreate(int code, String msg) {

    }
}
