// Stand-in for Tencent TUICallKit / TUICallEngine (not served; a real-time call service these
// machines cannot reach):
// kinds of call and who takes part.
package com.tencent.qcloud.tuikit.tuicallengine;

public class TUICallDefine {
    public enum MediaType {
        Unknown, Audio, Video
    }

    public enum Role {
        None, Caller, Called
    }
}
