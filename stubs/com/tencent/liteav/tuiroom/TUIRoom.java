// Stand-in for Tencent TUIRoom (not served; a real-time room service these machines cannot reach):
// the room UI, which makes and enters rooms through the room engine.
package com.tencent.liteav.tuiroom;

import android.content.Context;

import com.tencent.liteav.tuiroom.model.TUIRoomCore;
import com.tencent.liteav.tuiroom.model.TUIRoomCoreDef;

public class TUIRoom {
    private static TUIRoom instance;
    private final TUIRoomCore core;
    public TUIRoomCoreDef.SpeechMode speechMode;
    public boolean cameraOn;
    public boolean microphoneOn;

    private TUIRoom(Context context) {
        core = TUIRoomCore.getInstance(context);
    }

    public static synchronized TUIRoom sharedInstance(Context context) {
        if (instance == null) {
            instance = new TUIRoom(context);
        }
        return instance;
    }

    /**
     * Records settings only; the real component also creates the room and opens its page.
     */
    public void createRoom(int roomId, TUIRoomCoreDef.SpeechMode speechMode, boolean openCamera, boolean openMicrophone) {
        core.roomId = roomId;
        core.isOwner = true;
        this.speechMode = speechMode;
        cameraOn = openCamera;
        microphoneOn = openMicrophone;
    }

    public void enterRoom(int roomId, boolean openCamera, boolean openMicrophone) {
        core.roomId = roomId;
        core.isOwner = false;
        cameraOn = openCamera;
        microphoneOn = openMicrophone;
    }
}
