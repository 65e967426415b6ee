/*
 * Maps the plugin's string options to SDK enums. mediaType "audio" gives an audio call and
 * anything else, null included, video. speechMode "free" gives free speech, anything else
 * apply-to-speak.
 */
package com.lt.plugin.txtrtc;

import com.tencent.liteav.tuiroom.model.TUIRoomCoreDef;
import com.tencent.qcloud.tuikit.tuicallengine.TUICallDefine;

public class TxTrtcMappers {
    static TUICallDefine.MediaType mediaTypeOf(String mediaType) {
        return "audio".equals(mediaType) ? TUICallDefine.MediaType.Audio : TUICallDefine.MediaType.Video;
    }

    static TUIRoomCoreDef.SpeechMode speechModeOf(String speechMode) {
        if ("free".equals(speechMode)) {
            return TUIRoomCoreDef.SpeechMode.FREE_SPEECH;
        } else {
            return TUIRoomCoreDef.SpeechMode.APPLY_SPEECH;
        }
    }
}
