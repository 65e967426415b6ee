// Stand-in for Tencent TUIRoom (not served; a real-time room service these machines cannot reach):
// its types.
package com.tencent.liteav.tuiroom.model;

public class TUIRoomCoreDef {
    public enum SpeechMode {
        FREE_SPEECH, APPLY_SPEECH
    }
}
