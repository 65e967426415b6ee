/*
 * Bridges plugin calls to the Umeng analytics SDK. getDeviceInfo and onEvent take JSON arguments
 * with a PluginActivity and answer through PluginResult. preInitAnalytics and setupAnalytics
 * handle SDK start-up from an Application and a Context. The class holds no fields.
 * preInitAnalytics reads the app key and channel from string resources. setupAnalytics runs
 * AnalyticsInit.init and then adjusts crash capture and page tracking.
 */
package com.lt.plugin.uapp;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lt.plugin.IUApp;
import com.lt.plugin.PluginActivity;
import com.lt.plugin.PluginCallback;
import com.lt.plugin.PluginResult;
import com.n.AnalyticsInit;
import com.n.UmengConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class UApp implements IUApp {

    public void getDeviceInfo(JSONObject args, PluginActivity activity, PluginCallback pluginResultCallback) {
        // The result map stays empty when activity is null. After an exception it keeps only the
        // entries that were put before the failure.
        Map<String, String> map = new HashMap<>(2);
        if (activity != null) {
            try {
                map.put("device_id", DeviceConfig.getDeviceIdForGeneral(activity));
                map.put("mac", DeviceConfig.getMac(activity));

            } catch (Exception e) {
                // Failures are only logged; the callback still receives whatever was collected.
                Log.d("YM/友盟", "获取失败");
                e.printStackTrace();
            }
        }
        // Sent on every path, so the caller always gets a response, possibly an empty map.
        PluginResult.send(map, pluginResultCallback);
    }

    public void onEvent(JSONObject args, PluginActivity activity, PluginCallback pluginResultCallback) {
        String event = args.optString("name");
        // A missing or empty name fails with code 1, and nothing is recorded.
        if (TextUtils.isEmpty(event)) {
            PluginResult.send(1, "缺少 name 参数", pluginResultCallback);
            return;
        }
        JSONObject data = args.optJSONObject("data");
        // A missing data object, or one with no keys, records the bare event without attributes.
        if (data == null || data.length() == 0) {
            MobclickAgent.onEvent(activity, event);

        } else {
            Map<String, String> map = new HashMap<>(data.length());
            Iterator<String> keyIt = data.keys();
            while (keyIt.hasNext()) {
                String key = keyIt.next();
                // Each value is flattened to its string form, e.g. {"count":3} becomes count="3",
                // because the SDK map takes only strings.
                map.put(key, data.optString(key, ""));
            }
            MobclickAgent.onEvent(activity, event, map);

        }

        // Success is reported with an empty string payload.
        PluginResult.send("", pluginResultCallback);
    }

    @Override
    public void preInitAnalytics(Application application) {
        // The app key and channel come from string resources, so both resource entries must exist.
        UMConfigure.preInit(application, application.getString(UmengConfig.p_u_appkey), application.getString(UmengConfig.p_u_channel));
    }

    @Override
    public void setupAnalytics(Context context) {
        AnalyticsInit.init(context);
        // Turns off the SDK's own uncaught-exception capture after init.
        MobclickAgent.setCatchUncaughtExceptions(false);
        // Pages are collected automatically by the SDK.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }
}
