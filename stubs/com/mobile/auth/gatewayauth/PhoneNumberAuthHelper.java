// Stand-in for the Aliyun number authentication SDK (not served; a carrier sign-in service that
// these machines cannot reach). It answers through the listener on the main looper as the service
// does: the environment check and the login token succeed only after a non-empty key was set
// (a token answer carries code 600000); otherwise it reports failure.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class PhoneNumberAuthHelper {
    private static PhoneNumberAuthHelper instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private TokenResultListener listener;
    private String key;
    private AuthUIConfig uiConfig;

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        this.listener = listener;
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper(listener);
        } else if (listener != null) {
            instance.listener = listener;
        }
        return instance;
    }

    public void setAuthSDKInfo(String key) {
        this.key = key;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        this.uiConfig = config;
    }

    public void checkEnvAvailable(int type) {
        // Unlike the SDK, which checks the SIM and mobile data for the service type, this stub
        // ignores type and needs only a non-empty key.
        if (TextUtils.isEmpty(key)) {
            answer(false, "600008", "no key set", null);
        } else {
            answer(true, "600024", "environment available", null);
        }
    }

    /** Shows the login page (code 600001), then the token; a failure without a key. */
    public void getLoginToken(Context context, int timeoutMillis) {
        if (TextUtils.isEmpty(key)) {
            answer(false, "600002", "login page failed", null);
            return;
        }
        answer(true, "600001", "login page shown", null);
        answer(true, "600000", "token", UUID.randomUUID().toString());
    }

    /** The stand-in draws no login page, so there is nothing to close. */
    public void quitLoginPage() {
    }

    private void answer(final boolean success, String code, String msg, String token) {
        final String json;
        try {
            json = new JSONObject().put("code", code).put("msg", msg).putOpt("token", token).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                TokenResultListener current = listener;
                if (current == null) {
                    return;
                }
                if (success) {
                    current.onTokenSuccess(json);
                } else {
                    current.onTokenFailed(json);
                }
            }
        });
    }
}
