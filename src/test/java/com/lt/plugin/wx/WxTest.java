/*
 * Tests the Wx plugin against a package registered as com.tencent.mm. sentToWeChat reads the next
 * intent the app started, and respond replays WeChat's answer by building the app's exported entry
 * activity with the SDK's intent extras. Every callback answer is recorded as "code text" in
 * answers, and each test compares the whole list. Without WeChat, every request answers 100 with
 * the not-installed text. With it, the login, share, mini program, subscribe, customer service and
 * pay round trips are each checked from request to answer.
 */
package com.lt.plugin.wx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.lt.plugin.IWx;
import com.lt.plugin.R;
import com.lt.plugin.TestHost;
import com.lt.plugin.wxapi.WXEntryActivity;
import com.lt.plugin.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WxTest {
    private TestHost host;
    private final IWx wx = new Wx();
    /**
     * Each test gets a new list, because JUnit builds a new test object for every test.
     */
    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        host = new TestHost();
    }

    /** Stands in for the WeChat app: its package and its pay entry, as the SDK looks them up. */
    private void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.tencent.mm";
        info.applicationInfo.metaData = new Bundle();
        // paysWithTheRequestsAppId expects the payment intent to target the class named in this
        // meta-data entry.
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        shadowOf(host.activity.getPackageManager()).installPackage(info);
    }

    private void answer(Integer code, String text) {
        // code is an Integer, so a null code would be recorded as the text "null".
        answers.add(code + " " + text);
    }

    /** WeChat's answer, as WeChat starts the app's entry activity (its pay entry for a payment) with it. */
    private void respond(BaseResp resp) throws Exception {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // Only a PayResp goes to WXPayEntryActivity; every other response goes to WXEntryActivity.
        respond(bundle, resp.getType(), resp instanceof PayResp ? WXPayEntryActivity.class : WXEntryActivity.class);
    }

    private void respond(Bundle bundle, int type, Class<? extends WXEntryActivity> entry) throws Exception {
        // The extras mark the intent as coming from com.tencent.mm, with the SDK's own version and
        // the command type of the response.
        Intent intent = new Intent(host.activity, entry).putExtras(bundle)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(null, Build.SDK_INT, "com.tencent.mm"))
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_wxapi_command_type", type);
        // The entry activity must be exported in the manifest, since WeChat starts it from another
        // app.
        assertTrue(host.activity.getPackageManager().getActivityInfo(intent.getComponent(), 0).exported);
        // setup runs the activity through create, start and resume, so it handles the intent and
        // answers the callback before this returns.
        Robolectric.buildActivity(entry, intent).setup();
    }

    private Intent sentToWeChat() {
        // Each call takes the next intent off Robolectric's queue of started activities, so two
        // calls read two different starts.
        Intent intent = shadowOf(host.activity.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
        return intent;
    }

    @Test
    public void answers100WithoutWeChat() throws Exception {
        // No com.tencent.mm package is registered, so isInstalled is false and every request below
        // answers at once.
        assertFalse(wx.isInstalled(host.activity));
        assertEquals(Build.SDK_VERSION_NAME, wx.getSdkVersion());
        wx.initApi(host.activity, this::answer);
        wx.shareMiniProgram(new ShareRequest(), host.activity, this::answer);
        wx.shareText(new MiniProgramRequest(), host.activity, this::answer);
        wx.shareImage(new OpenCustomerServiceRequest(), host.activity, this::answer);
        wx.shareVideo(new SubscribeRequest(), host.activity, this::answer);
        String text = "100 " + host.activity.getString(R.string.p_wx_not_install);
        // Five requests give five identical answers: code 100 and the not-installed string.
        assertEquals(List.of(text, text, text, text, text), answers);
    }

    @Test
    public void logsInAndHearsTheAuthCode() throws Exception {
        installWeChat();
        assertTrue(wx.isInstalled(host.activity));
        wx.initApi(host.activity, this::answer);
        // Rebuilding the auth request from the intent extras shows the scope initApi asked for.
        SendAuth.Req req = new SendAuth.Req(sentToWeChat().getExtras());
        assertEquals("snsapi_userinfo", req.scope);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "auth-code";
        respond(resp);
        // ERR_OK is 0, and the auth code itself becomes the answer text.
        assertEquals(List.of("0 auth-code"), answers);
    }

    @Test
    public void sharesAndHearsTheAnswer() throws Exception {
        installWeChat();
        ShareRequest request = new ShareRequest();
        ShareRequest.ShareText text = new ShareRequest.ShareText();
        text.text = "hello";
        request.content = text;
        // toTimeline set to true picks the timeline scene, which is checked on the request sent
        // below.
        request.toTimeline = true;
        request.title = "t";
        wx.shareMiniProgram(request, host.activity, this::answer);
        SendMessageToWX.Req req = new SendMessageToWX.Req(sentToWeChat().getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.errStr = "cancelled";
        respond(resp);
        // ERR_USER_CANCEL is -2, and errStr becomes the answer text.
        assertEquals(List.of("-2 cancelled"), answers);
    }

    /** WeChat's provider, which some requests query instead of starting WeChat. */
    public static class WeChatProvider extends android.content.ContentProvider {
        static final List<String> queries = new ArrayList<>();

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each query is recorded as the URI's last path segment followed by the selection
            // arguments.
            queries.add(uri.getLastPathSegment() + " " + java.util.Arrays.toString(args));
            return null;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void launchesMiniProgramsSubscribesAndOpensServiceChats() throws Exception {
        installWeChat();
        WeChatProvider.queries.clear();
        // Registering under this authority makes the SDK's queries for these requests land in
        // WeChatProvider.
        Robolectric.buildContentProvider(WeChatProvider.class).create("com.tencent.mm.sdk.comm.provider");
        MiniProgramRequest mini = new MiniProgramRequest();
        mini.userName = "gh_1";
        mini.type = 5;
        wx.shareText(mini, host.activity, this::answer);
        assertTrue(WeChatProvider.queries.get(0), WeChatProvider.queries.get(0).contains("gh_1"));
        // The arguments include gh_1 and an element 0, even though the request's type was set to
        // 5.
        assertTrue(WeChatProvider.queries.get(0), WeChatProvider.queries.get(0).contains(", 0"));
        SubscribeRequest subscribe = new SubscribeRequest();
        subscribe.templateId = "tpl";
        wx.shareVideo(subscribe, host.activity, this::answer);
        OpenCustomerServiceRequest chat = new OpenCustomerServiceRequest();
        chat.corpId = "corp";
        chat.url = "https://work.example/kf";
        wx.shareImage(chat, host.activity, this::answer);
        // The mini program, subscribe and customer service requests each made one provider query,
        // three in all.
        assertEquals(3, WeChatProvider.queries.size());

        WXLaunchMiniProgram.Resp launched = new WXLaunchMiniProgram.Resp();
        launched.extMsg = "from the mini program";
        respond(launched);
        // WeChat answers a subscription inside a message it shows the app
        com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX.Req subscribed = new com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX.Req();
        subscribed.message = new com.tencent.mm.opensdk.modelmsg.WXMediaMessage(new com.tencent.mm.opensdk.modelmsg.WXAppExtendObject());
        // The action parameter in messageExt, "cancel", becomes the subscribe answer's text.
        subscribed.message.messageExt = "weixin://internal?wx_internal_resptype=subscribemessage&ret=0&template_id=tpl&action=cancel";
        Bundle bundle = new Bundle();
        subscribed.toBundle(bundle);
        respond(bundle, subscribed.getType(), WXEntryActivity.class);
        com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat.Resp opened = new com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat.Resp();
        opened.errStr = "opened";
        respond(opened);
        // All three answers carry code 0, the errCode the responses were built with. The texts
        // come from extMsg, from the action parameter and from errStr.
        assertEquals(List.of("0 from the mini program", "0 cancel", "0 opened"), answers);
    }

    @Test
    public void paysWithTheRequestsAppId() throws Exception {
        installWeChat();
        PayRequest request = new PayRequest();
        request.appId = "wx-pay-app";
        request.partnerId = "p";
        request.prepayId = "pre";
        request.nonceStr = "n";
        request.timeStamp = "1";
        request.packageValue = "Sign=WXPay";
        request.sign = "s";
        wx.shareWebPage(request, host.activity, this::answer);
        // The pay request's own appId is stored in WxStateHolder.appId.
        assertEquals("wx-pay-app", WxStateHolder.appId);
        Intent sent = sentToWeChat();
        // The payment intent goes to the pay entry class read from the registered meta-data.
        assertEquals("com.tencent.mm.PayEntry", sent.getComponent().getClassName());
        com.tencent.mm.opensdk.modelpay.PayReq req = new com.tencent.mm.opensdk.modelpay.PayReq();
        req.fromBundle(sent.getExtras());
        assertEquals("wx-pay-app p pre n 1 Sign=WXPay s", String.join(" ",
                req.appId, req.partnerId, req.prepayId, req.nonceStr, req.timeStamp, req.packageValue, req.sign));
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_COMM;
        resp.errStr = "not paid";
        respond(resp);
        // ERR_COMM is -1, so the failed payment is answered "-1 not paid".
        assertEquals(List.of("-1 not paid"), answers);
    }
}
