/*
 * Implements PayPlugin on the Alipay SDK's PayTask through two flows. pay runs payV2 for an order
 * string on a new worker thread. It sends the returned result map to a ResultHandler bound to the
 * caller's looper, which turns it into one callback. payInterceptor hands a URL to the SDK's H5
 * interceptor and posts the reported return URL to the activity's main looper through
 * CallbackRunnable.
 */
package com.lt.plugin.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.lt.plugin.BooleanCallback;
import com.lt.plugin.PayPlugin;

import java.util.Map;

public class PAlipay implements PayPlugin {

    /**
     * Only messages with what 1 are handled, and a null callback drops the result. A resultStatus
     * of exactly "9000" reports null. Any other status, including a missing one, reports the whole
     * map's toString.
     */
    private static class ResultHandler extends Handler {
        private final BooleanCallback<String> callback;

        ResultHandler(BooleanCallback<String> callback) {
            this.callback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                @SuppressWarnings("unchecked")
                Map<String, String> result = (Map<String, String>) msg.obj;
                if (TextUtils.equals(result.get("resultStatus"), "9000")) {
                    if (callback != null) {
                        callback.onResult(null);
                    }
                } else if (callback != null) {
                    callback.onResult(result.toString());
                }
            }
        }
    }

    @Override
    public void pay(Activity activity, final String orderInfo, final BooleanCallback<String> callback) {
        // A Handler built with no looper binds to the thread calling pay, so the result arrives
        // there rather than on the worker thread; that thread must have a looper.
        final Handler handler = new ResultHandler(callback);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        // payV2 runs off the calling thread, so pay returns at once and the outcome comes only
        // through the handler.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public boolean payInterceptor(Activity activity, String url, final BooleanCallback<String> callback) {
        return new PayTask(activity).payInterceptorWithUrl(url, true, new H5PayCallback() {
            @Override
            public void onPayResult(H5PayResultModel payResultWithUrl) {
                // Posting to the activity's main looper runs the callback on the UI thread,
                // whatever thread the SDK reports from.
                new Handler(activity.getMainLooper()).post(new CallbackRunnable(callback, payResultWithUrl.getReturnUrl()));
            }
        });
    }
}
