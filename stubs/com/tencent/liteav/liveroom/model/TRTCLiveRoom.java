// Stand-in for Tencent TUILiveRoom (not served; a live room service these machines cannot reach):
// the live room engine, which keeps its delegate.
package com.tencent.liteav.liveroom.model;

import android.content.Context;

public class TRTCLiveRoom {
    private static final TRTCLiveRoom INSTANCE = new TRTCLiveRoom();
    public TRTCLiveRoomDelegate delegate;

    public static TRTCLiveRoom sharedInstance(Context context) {
        return INSTANCE;
    }

    public void setDelegate(TRTCLiveRoomDelegate delegate) {
        this.delegate = delegate;
    }
}
