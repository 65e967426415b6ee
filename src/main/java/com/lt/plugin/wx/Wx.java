/*
 * Sends requests to the WeChat app through its OpenSDK: sharing, login authorisation, payment,
 * subscribe messages, mini-program launch and customer-service chat. Each request method first
 * calls getApiOrReport, which returns a registered IWXAPI from getApi or reports code 100 with a
 * toast. The method then builds its request, stores the caller's callback in WxStateHolder under a
 * per-operation key such as cb_Share, and calls sendReq. This class itself calls the callback only
 * when getApiOrReport fails. getApi keeps one IWXAPI per app id in a static cache, unregisters
 * every cached instance before registering the requested one, and records the active app id and
 * the pay response action name in static state.
 */
package com.lt.plugin.wx;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.lt.plugin.IWx;
import com.lt.plugin.PluginUtils;
import com.lt.plugin.ResultCallback;
import com.lt.plugin.wx.ShareRequest.ShareImage;
import com.lt.plugin.wx.ShareRequest.ShareMiniProgram;
import com.lt.plugin.wx.ShareRequest.ShareMusic;
import com.lt.plugin.wx.ShareRequest.ShareText;
import com.lt.plugin.wx.ShareRequest.ShareVideo;
import com.lt.plugin.wx.ShareRequest.ShareWebpage;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class Wx implements IWx {

    /**
     * Holds one IWXAPI per app id and is shared across all Wx instances; when no context is given,
     * getApi only reads from it.
     */
    private static final Map<String, IWXAPI> apiCache = new HashMap<>(2);

    /**
     * Pay response action name built once from the first context passed to getApi, e.g. package
     * com.example.app gives com.example.app.WX_PAY_RESP.
     */
    static String payRespAction;

    @Override
    public boolean isInstalled(Context context) {
        // Null selects the default app id, and the non-null context means this call also
        // unregisters and re-registers the API.
        IWXAPI api = getApi(context, null);
        return api != null && api.isWXAppInstalled();
    }

    /**
     * context为null时只从缓存中取实例，否则注册后返回
     */
    static IWXAPI getApi(Context context, String appId) {
        // A null or empty appId falls back to the built-in default app id.
        if (TextUtils.isEmpty(appId)) {
            appId = "WX_APP_ID_PLACEHOLDER";
        }
        if (TextUtils.isEmpty(appId)) {
            return null;
        }

        // Lookup only: no registration and no toast, so this returns null for an app id that was
        // never registered before.
        if (context == null) {
            return apiCache.get(appId);
        }

        // Set only on the first call that has a context, and never changed afterwards.
        if (payRespAction == null) {
            payRespAction = context.getPackageName() + ".WX_PAY_RESP";
        }

        // Every cached instance is unregistered first, including the one about to be reused, so
        // the registration below leaves the requested app id as the one registered by this method.
        for (IWXAPI iwxapi : apiCache.values()) {
            iwxapi.unregisterApp();
        }

        IWXAPI api;
        // Reuses the cached instance for this app id; otherwise a new one is created on the
        // application context.
        if (apiCache.containsKey(appId)) {
            api = apiCache.get(appId);
        } else {
            api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, false);
        }
        // Only a successful registerApp caches the instance and marks its app id as current in
        // WxStateHolder.
        if (api != null && api.registerApp(appId)) {
            WxStateHolder.appId = appId;
            apiCache.put(appId, api);
            return api;
        } else {
            // On failure the toast names the app id, and a previously cached instance stays in the
            // cache but unregistered.
            PluginUtils.showToast(context, "微信 " + appId + " 注册失败");
            return null;
        }
    }

    /**
     * 分享
     */
    @Override
    public void shareMiniProgram(ShareRequest params, Context context, ResultCallback<Integer, String> resultCallback) {
        // Uses the default app id; on failure getApiOrReport has already shown a toast and called
        // back with code 100.
        IWXAPI api = getApiOrReport(context, null, resultCallback);
        if (api != null) {
            WXMediaMessage.IMediaObject mediaContent;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction id is ltapp followed by the current epoch milliseconds.
            req.transaction = "ltapp" + System.currentTimeMillis();
            // toTimeline selects the timeline scene; otherwise the request goes to a chat session.
            req.scene = params.toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            Object content = params.content;
            if (content instanceof ShareText) {
                ShareText st = (ShareText) content;
                mediaContent = new WXTextObject(st.text);

            } else if (content instanceof ShareWebpage) {
                ShareWebpage st = (ShareWebpage) content;
                mediaContent = new WXWebpageObject(st.url);

            } else if (content instanceof ShareImage) {
                ShareImage st = (ShareImage) content;
                mediaContent = new WXImageObject(st.imageData);

            } else if (content instanceof ShareMusic) {
                ShareMusic st = (ShareMusic) content;
                //noinspection deprecation
                WXMusicObject mc = new WXMusicObject();
                // The low-band data URL and page URL get the same values as the normal ones.
                mc.musicLowBandDataUrl = mc.musicDataUrl = st.dataUrl;
                mc.musicLowBandUrl = mc.musicUrl = st.url;
                mc.songAlbumUrl = st.albumUrl;
                mc.songLyric = st.lyric;
                mediaContent = mc;

            } else if (content instanceof ShareVideo) {
                ShareVideo st = (ShareVideo) content;
                WXVideoObject mc = new WXVideoObject();
                // The low-band video URL mirrors videoUrl.
                mc.videoUrl = mc.videoLowBandUrl = st.videoUrl;
                mediaContent = mc;

            } else if (content instanceof ShareMiniProgram) {
                ShareMiniProgram st = (ShareMiniProgram) content;
                WXMiniProgramObject mc = new WXMiniProgramObject();
                mc.webpageUrl = st.webpageUrl;
                mc.miniprogramType = st.type;
                mc.userName = st.userName;
                mc.path = st.path;
                mc.withShareTicket = st.withShareTicket;

                mediaContent = mc;

                // Mini-program cards always go to a chat session, overriding toTimeline.
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else {
                // Any other content type, including null, returns without sending and without
                // calling resultCallback.
                return;
            }

            WXMediaMessage message = new WXMediaMessage(mediaContent);
            req.message = message;
            // Title and description are set for every content type, after the message wraps the
            // media object.
            message.title = params.title;
            message.description = params.description;

            Bitmap thumb = params.thumbnail;
            // The thumbnail is optional and is only set when present.
            if (thumb != null) {
                message.setThumbImage(thumb);
            }

            // Stored under cb_Share before sending. If sendReq returns false, only a toast is
            // shown and the stored callback is not invoked here.
            WxStateHolder.registerCallback("cb_Share", resultCallback);
            boolean successful = api.sendReq(req);
            if (!successful) {
                PluginUtils.showToast(context, WxStrings.p_wx_send_failed);
            }
        }
    }

    /**
     * 登录
     */
    @Override
    public void initApi(Context context, ResultCallback<Integer, String> resultCallback) {
        // Login authorisation request using the default app id.
        IWXAPI api = getApiOrReport(context, null, resultCallback);

        if (api != null) {
            SendAuth.Req req = new SendAuth.Req();
            // Asks for the user-info scope; state is the current epoch milliseconds as text.
            req.scope = "snsapi_userinfo";
            req.state = String.valueOf(System.currentTimeMillis());

            // Stored under cb_Login before sending; a false sendReq only shows a toast.
            WxStateHolder.registerCallback("cb_Login", resultCallback);
            boolean successful = api.sendReq(req);
            if (!successful) {
                PluginUtils.showToast(context, WxStrings.p_wx_send_failed);
            }
        }
    }

    /**
     * 支付
     */
    @Override
    public void shareWebPage(PayRequest payParams, Context context, ResultCallback<Integer, String> resultCallback) {
        // Payment is the only request that passes a caller-supplied app id, so it may switch the
        // registered app to payParams.appId. A null or empty appId falls back to the default.
        IWXAPI api = getApiOrReport(context, payParams.appId, resultCallback);

        if (api != null) {
            PayReq req = new PayReq();
            req.appId = payParams.appId;//应用APPID
            req.partnerId = payParams.partnerId;//商户号
            req.prepayId = payParams.prepayId;//预支付交易会话ID
            req.nonceStr = payParams.nonceStr;//随机字符串
            req.timeStamp = payParams.timeStamp;//时间戳
            req.packageValue = payParams.packageValue;//扩展字段
            req.sign = payParams.sign;//签名
            // extData is fixed to wxPay for every payment request.
            req.extData = "wxPay";

            // Stored under cb_Pay before sending; a false sendReq only shows a toast.
            WxStateHolder.registerCallback("cb_Pay", resultCallback);
            boolean successful = api.sendReq(req);
            if (!successful) {
                PluginUtils.showToast(context, WxStrings.p_wx_send_failed);
            }
        }
    }

    /**
     * 订阅消息
     */
    @Override
    public void shareVideo(SubscribeRequest params, Context context, ResultCallback<Integer, String> resultCallback) {
        // Subscribe-message request using the default app id.
        IWXAPI api = getApiOrReport(context, null, resultCallback);

        if (api != null) {
            SubscribeMessage.Req req = new SubscribeMessage.Req();
            req.templateID = params.templateId;//订阅消息模板ID
            req.scene = params.scene;//订阅场景值
            req.reserved = "";

            // Stored under cb_SubscribeMsg before sending.
            WxStateHolder.registerCallback("cb_SubscribeMsg", resultCallback);
            boolean successful = api.sendReq(req);
            if (!successful) {
                PluginUtils.showToast(context, WxStrings.p_wx_send_failed);
            }
        }
    }

    /**
     * 拉起小程序
     */
    @Override
    public void shareText(MiniProgramRequest params, Context context, ResultCallback<Integer, String> resultCallback) {
        // Mini-program launch request using the default app id.
        IWXAPI api = getApiOrReport(context, null, resultCallback);

        if (api != null) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = params.userName; // 小程序原始id
            req.path = params.path;      //拉起小程序页面的路径
            int type = params.type;
            // Types outside 0..2 fall back to the release type, e.g. 1 passes through while 5 or
            // -1 becomes release.
            req.miniprogramType = type > 2 || type < 0 ? WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE : type;

            // Stored under cb_LaunchMiniProgram before sending.
            WxStateHolder.registerCallback("cb_LaunchMiniProgram", resultCallback);
            boolean successful = api.sendReq(req);
            if (!successful) {
                PluginUtils.showToast(context, WxStrings.p_wx_send_failed);
            }
        }
    }

    /**
     * 客户服务聊天
     */
    @Override
    public void shareImage(OpenCustomerServiceRequest params, Context context, ResultCallback<Integer, String> resultCallback) {
        // Customer-service chat request using the default app id, with the corpId and url taken as
        // given.
        IWXAPI api = getApiOrReport(context, null, resultCallback);

        if (api != null) {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = params.corpId;
            req.url = params.url;

            // Stored under cb_OpenCustomerServiceChat before sending.
            WxStateHolder.registerCallback("cb_OpenCustomerServiceChat", resultCallback);
            boolean successful = api.sendReq(req);
            if (!successful) {
                PluginUtils.showToast(context, WxStrings.p_wx_send_failed);
            }
        }
    }

    @Override
    public String getSdkVersion() {
        // Returns whatever WxStateHolder holds; nothing in this class assigns it.
        return WxStateHolder.sdkVersion;
    }

    /**
     * Returns a registered API with WeChat installed, or null. Both failure paths show a toast and
     * report code 100 to resultCallback when it is not null.
     */
    private IWXAPI getApiOrReport(Context context, String appId, ResultCallback<Integer, String> resultCallback) {
        IWXAPI api = getApi(context, appId);
        if (api == null) {
            // A null API here means registration failed, reported with the no-config message.
            String msg = context.getString(WxStrings.p_wx_no_config);
            PluginUtils.showToast(context, msg);
            if (resultCallback != null) {
                resultCallback.onResult(100, msg);
            }
        } else if (!api.isWXAppInstalled()) {
            String msg = context.getString(WxStrings.p_wx_not_install);
            PluginUtils.showToast(context, msg);
            if (resultCallback != null) {
                resultCallback.onResult(100, msg);
            }
        } else {
            return api;
        }
        return null;
    }
}
