// Stand-in for Tencent TUICore (not served): how a TUI request ends.
package com.tencent.qcloud.tuicore.interfaces;

public abstract class TUICallback {
    public abstract void onSuccess();

    public abstract void onError(int code, String desc);
}
