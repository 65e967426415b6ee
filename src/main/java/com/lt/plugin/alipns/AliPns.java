/*
 * Exposes phone-number one-tap login through the SDK's PhoneNumberAuthHelper as plugin calls.
 * setAuthSDKInfo must succeed first: it creates the shared helper once from the application
 * context and sets the key. Until then, checkAuthEnvEnable and getLoginToken answer with code 1.
 * Each call installs its own TokenResultListener on the single helper, replacing any earlier one,
 * and removes it on a final outcome. getLoginToken builds the login page UI from a LoginConfig,
 * shows a progress dialog and requests a token with a timeout.
 */
package com.lt.plugin.alipns;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;

import com.lt.plugin.PluginActivity;
import com.lt.plugin.PluginCallback;
import com.lt.plugin.PluginResult;
import com.lt.plugin.PluginUtils;
import com.lt.plugin.Plugin;
import com.lt.plugin.alipns.model.AuthSdkConfig;
import com.lt.plugin.alipns.model.LoginConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

import org.json.JSONObject;

public class AliPns implements Plugin {

    /**
     * Shared by all calls and created lazily in setAuthSDKInfo; null means no key has been set
     * yet.
     */
    private PhoneNumberAuthHelper authHelper;

    public void checkAuthEnvEnable(JSONObject data, final PluginActivity activity, final PluginCallback callback) {
        if (authHelper == null) {
            PluginResult.send(1, "not call setAuthSDKInfo successful", callback);
            return;
        }
        // The listener removes itself on either outcome, so the helper holds no listener between
        // calls. Success sends an empty payload; failure sends code 2 with the SDK's result
        // string.
        authHelper.setAuthListener(new TokenResultListener() {
            @Override
            public void onTokenSuccess(String result) {
                authHelper.setAuthListener(null);
                PluginResult.send(null, callback);
            }

            @Override
            public void onTokenFailed(String result) {
                authHelper.setAuthListener(null);
                PluginResult.send(2, result, callback);
            }
        });
        authHelper.checkEnvAvailable(2);
    }

    public void getLoginToken(JSONObject data, PluginActivity activity, PluginCallback callback) {
        if (authHelper == null) {
            PluginResult.send(1, "not call setAuthSDKInfo successful", callback);
            return;
        }
        LoginConfig config = PluginUtils.fromJson(data.toString(), LoginConfig.class);
        startLogin(config, activity, callback);
    }

    public void setAuthSDKInfo(JSONObject data, PluginActivity activity, PluginCallback callback) {
        AuthSdkConfig config = PluginUtils.fromJson(data.toString(), AuthSdkConfig.class);
        // An empty or absent key is rejected with code 1 before any helper exists, so the other
        // calls keep answering code 1.
        if (TextUtils.isEmpty(config.key)) {
            PluginResult.send(1, "missing key", callback);
            return;
        }
        if (authHelper == null) {
            // Created only on the first valid call; later calls reuse the helper and just set the
            // new key.
            authHelper = PhoneNumberAuthHelper.getInstance(activity.getApplicationContext(), null);
        }
        authHelper.setAuthSDKInfo(config.key);
        PluginResult.send(null, callback);
    }

    /**
     * Builds the AuthUIConfig from config and applies it to the helper before requesting the
     * token, so the login page uses it.
     */
    private void startLogin(LoginConfig config, final PluginActivity activity, final PluginCallback callback) {
        AuthUIConfig.Builder builder = new AuthUIConfig.Builder();
        // 导航栏
        builder.setStatusBarColor(AuthUIConfig.DEFAULT_NAV_COLOR)
                .setLightColor(false)
                .setNavText(config.titleText);

        // 界面布局
        int screenOrientation = Build.VERSION.SDK_INT == Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_BEHIND : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        if (config.showLogo) {
            // Logo
            builder.setLogoHidden(false)
                    .setLogoImgPath("plg_alipns");
        } else {
            builder.setLogoHidden(true);
        }
        // The account-switch link is hidden in every case.
        builder.setSwitchAccHidden(true);
        // 标语
        if (TextUtils.isEmpty(config.sloganText)) {
            builder.setSloganHidden(true);
        } else {
            builder.setSloganHidden(false)
                    .setSloganText(config.sloganText);
        }
        // 登录按钮
        builder.setLogBtnText(config.loginButtonText);
        builder.setProtocolGravity(Gravity.CENTER_HORIZONTAL);
        if (config.privacyHideCheckbox) {
            builder.setCheckboxHidden(true);
        } else {
            builder.setCheckboxHidden(false);
        }
        // 授权条款
        if (!TextUtils.isEmpty(config.privacyPrefixText)) {
            // Each privacy text setter is skipped for an empty string, so nothing is set for it
            // here.
            builder.setPrivacyBefore(config.privacyPrefixText);
        }
        if (!TextUtils.isEmpty(config.privacyVendorPrefix)) {
            builder.setVendorPrivacyPrefix(config.privacyVendorPrefix);
        }
        if (!TextUtils.isEmpty(config.privacyVendorSuffix)) {
            builder.setVendorPrivacySuffix(config.privacyVendorSuffix);
        }
        // Each app privacy link is added only when both its text and URL are non-empty; a text
        // without a URL is dropped.
        if (!TextUtils.isEmpty(config.privacy1Text) && !TextUtils.isEmpty(config.privacy1Url)) {
            builder.setAppPrivacyOne(config.privacy1Text, config.privacy1Url);
        }
        if (!TextUtils.isEmpty(config.privacy2Text) && !TextUtils.isEmpty(config.privacy2Url)) {
            builder.setAppPrivacyTwo(config.privacy2Text, config.privacy2Url);
        }
        if (!TextUtils.isEmpty(config.privacy3Text) && !TextUtils.isEmpty(config.privacy3Url)) {
            builder.setAppPrivacyThree(config.privacy3Text, config.privacy3Url);
        }
        if (!TextUtils.isEmpty(config.privacySuffixText)) {
            builder.setPrivacyEnd(config.privacySuffixText);
        }
        // 屏幕方向
        builder.setScreenOrientation(screenOrientation);
        // The orientation set just above is SCREEN_ORIENTATION_BEHIND only on API 26 exactly, and
        // sensor portrait on every other version.
        AuthUIConfig uiConfig = builder.create();
        authHelper.setAuthUIConfig(uiConfig);

        // Dismissed in both listener methods once the SDK reports back.
        final Dialog dialog = PluginUtils.showProgressDialog(activity, "请稍候...");
        authHelper.setAuthListener(new TokenResultListener() {
            @Override
            public void onTokenSuccess(String result) {
                dialog.dismiss();
                // An unparseable result sends nothing and keeps the listener installed, so a later
                // result can still complete the call.
                TokenRet ret = TokenRet.fromJson(result);
                if (ret == null) {
                    return;
                }
                // "600000" quits the login page and sends the result string as success. "700000"
                // sends code 2. Both remove the listener. "600002" sends code 3 and keeps the
                // listener, so the same callback hears later results. Any other code sends
                // nothing.
                switch (ret.getCode()) {
                    case "600000":
                        authHelper.setAuthListener(null);
                        authHelper.quitLoginPage();
                        PluginResult.send(result, callback);
                        break;
                    case "700000":
                        authHelper.setAuthListener(null);
                        PluginResult.send(2, result, callback);
                        break;
                    case "600002":
                        PluginResult.send(3, result, callback);
                        break;
                }
            }

            @Override
            public void onTokenFailed(String result) {
                dialog.dismiss();
                // Failure is final: the listener is removed and code 1 is sent with the SDK's
                // string.
                authHelper.setAuthListener(null);
                PluginResult.send(1, result, callback);
            }
        });

        // timeout is in seconds with a floor of 5 and is converted to milliseconds. For example,
        // timeout 0 gives 5000 and 12 gives 12000.
        authHelper.getLoginToken(activity, Math.max(config.timeout, 5) * 1000);

    }
}
