// Stand-in for Tencent TUICore (not served): login to the IM service. Login marks the user logged
// in, logout logged out; each answers its callback on the main looper.
package com.tencent.qcloud.tuicore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;

public class TUILogin {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static String loginUser;

    /**
     * Always succeeds here, ignoring sdkAppId and userSig, which the real service checks.
     */
    public static void login(Context context, int sdkAppId, String userId, String userSig, TUICallback callback) {
        V2TIMManager.getInstance().setLoginStatus(V2TIMManager.V2TIM_STATUS_LOGINING);
        MAIN.post(() -> {
            loginUser = userId;
            V2TIMManager.getInstance().setLoginStatus(V2TIMManager.V2TIM_STATUS_LOGINED);
            callback.onSuccess();
        });
    }

    public static void logout(TUICallback callback) {
        MAIN.post(() -> {
            if (loginUser == null) {
                callback.onError(6014, "not logged in");
                return;
            }
            loginUser = null;
            V2TIMManager.getInstance().setLoginStatus(V2TIMManager.V2TIM_STATUS_LOGOUT);
            callback.onSuccess();
        });
    }
}
