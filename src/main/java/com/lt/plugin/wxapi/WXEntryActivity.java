/*
 * WeChat opens this activity with an intent. The activity passes the intent to a WeChat API object
 * built for the app id in WxStateHolder, which calls back onReq or onResp, and then the activity
 * finishes. onResp maps the response type to a fixed callback key and hands the code and text to
 * WxStateHolder.deliver. Requests and response types that are not listed reach no callback.
 */
package com.lt.plugin.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lt.plugin.wx.WxStateHolder;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Where WeChat answers the app: each answer goes to the callback registered for its kind, with the
 * error code and its text; on success, the answer's data instead (a login's auth code, a mini
 * program's extMsg, a subscription's action).
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launch intent carries the first answer.
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newer intent instead of the one that launched the
        // activity.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        WXAPIFactory.createWXAPI(this, WxStateHolder.appId, false).handleIntent(intent, this);
        // Finishes straight away because the activity has no layout and only passes the answer on.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        String key;
        switch (resp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                key = "cb_Login";
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                key = "cb_Share";
                break;
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                key = "cb_Pay";
                break;
            case ConstantsAPI.COMMAND_SUBSCRIBE_MESSAGE:
                key = "cb_SubscribeMsg";
                break;
            case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM:
                key = "cb_LaunchMiniProgram";
                break;
            case ConstantsAPI.COMMAND_OPEN_CUSTOMER_SERVICE_CHAT:
                key = "cb_OpenCustomerServiceChat";
                break;
            // A type with no key here has no waiting callback, so nothing is delivered.
            default:
                return;
        }
        String text = resp.errStr;
        // Only a successful login, mini program or subscription answer replaces text; share, pay
        // and customer-service answers keep errStr even on success.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            if (resp instanceof SendAuth.Resp) {
                text = ((SendAuth.Resp) resp).code;
            } else if (resp instanceof WXLaunchMiniProgram.Resp) {
                text = ((WXLaunchMiniProgram.Resp) resp).extMsg;
            } else if (resp instanceof SubscribeMessage.Resp) {
                text = ((SubscribeMessage.Resp) resp).action;
            }
        }
        // deliver removes the callback, so a second answer of the same kind finds nothing to call.
        WxStateHolder.deliver(key, resp.errCode, text);
    }
}
