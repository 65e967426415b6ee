/*
 * Plugin entry points for the Tencent login layer, plus helpers that turn outcomes into plugin
 * results. Subclasses inherit login, logout and status queries and supply only the SDK version.
 * They report results through rejectIfNotLoggedIn, onResult and the send helpers. Success sends
 * code 0 with no message. Failure sends code 1 with text. Data results send a map.
 */
package com.lt.plugin.tencent;

import android.text.TextUtils;

import com.lt.plugin.PluginActivity;
import com.lt.plugin.PluginCallback;
import com.lt.plugin.PluginResult;
import com.lt.plugin.PluginUtils;
import com.lt.plugin.tencent.model.LoginParams;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;

import org.json.JSONObject;

public abstract class TencentPluginBase {

    /**
     * Maps the three known SDK states to text. Any other status is sent as its decimal number, so
     * a status of 5 is resolved as {status: "5"}.
     */
    public void getLoginStatus(JSONObject options, PluginActivity activity, PluginCallback resultCallback) {
        int status = V2TIMManager.getInstance().getLoginStatus();
        String statusText;
        if (status == V2TIMManager.V2TIM_STATUS_LOGINED) {
            statusText = "logined";
        } else if (status == V2TIMManager.V2TIM_STATUS_LOGINING) {
            statusText = "logining";
        } else if (status == V2TIMManager.V2TIM_STATUS_LOGOUT) {
            statusText = "logout";
        } else {
            statusText = "" + status;
        }
        ParamMap data = ParamMap.create(1);
        data.put("status", statusText);
        resolve(resultCallback, data.toMap());
    }

    public void getSDKVersion(JSONObject options, PluginActivity activity, PluginCallback resultCallback) {
        ParamMap data = ParamMap.create(1);
        data.put("version", getSdkVersionName());
        PluginResult.send(data.toMap(), resultCallback);
    }

    /**
     * Rejects before touching the SDK when parsing yields null or any credential is missing:
     * sdkAppId below 1, or an empty userId or userSig. After that, the SDK callback alone ends the
     * request, through callSuccess or callFailure.
     */
    public void login(JSONObject options, PluginActivity activity, PluginCallback resultCallback) {
        LoginParams param = PluginUtils.fromJson(options.toString(), LoginParams.class);
        if (param == null) {
            reject(resultCallback, "参数不足");
            return;
        }
        if (param.sdkAppId < 1 || TextUtils.isEmpty(param.userId) || TextUtils.isEmpty(param.userSig)) {
            reject(resultCallback, "参数不足");
            return;
        }
        TUILogin.login(activity.getApplicationContext(), param.sdkAppId, param.userId, param.userSig, new TUICallback() {
            @Override
            public void onSuccess() {
                callSuccess(resultCallback);
            }

            @Override
            public void onError(int code, String desc) {
                callFailure(resultCallback, code, desc);
            }
        });
    }

    public void logout(JSONObject options, PluginActivity activity, PluginCallback resultCallback) {
        TUILogin.logout(new TUICallback() {
            @Override
            public void onSuccess() {
                callSuccess(resultCallback);
            }

            @Override
            public void onError(int code, String desc) {
                callFailure(resultCallback, code, desc);
            }
        });
    }

    /**
     * Bridges SDK callbacks that report a numeric code. 0 is success. Any other code, negative
     * included, is a failure carrying that code and message.
     */
    public void onResult(PluginCallback callback, int code, String msg) {
        if (code == 0) {
            callSuccess(callback);
        } else {
            callFailure(callback, code, msg);
        }
    }


    /**
     * Returns true after it has already rejected, so callers must return at once. A login still in
     * progress counts as not logged in.
     */
    protected boolean rejectIfNotLoggedIn(PluginCallback resultCallback) {
        if (!isLoggedIn()) {
            reject(resultCallback, "未登录");
            return true;
        }
        return false;
    }

    protected boolean isLoggedIn() {
        return V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED;
    }

    protected void callSuccess(PluginCallback resultCallback) {
        PluginResult.send(0, null, resultCallback);
    }

    protected void callFailure(PluginCallback resultCallback, int code, String msg) {
        // The code and message are folded into the text, while the result code is always 1. For
        // example, code 7 with message "x" is sent as 1 with text 失败 7: x.
        PluginResult.send(1, "失败 " + code + ": " + msg, resultCallback);
    }

    protected void resolve(PluginCallback resultCallback, Object result) {
        PluginResult.send(result, resultCallback);
    }

    protected void reject(PluginCallback resultCallback, String err) {
        PluginResult.send(1, err, resultCallback);
    }

    protected abstract String getSdkVersionName();
}
