/*
 * Checks that UApp's getDeviceInfo reply has device_id and mac keys. onEvent answers code 1 when
 * no name is given, and code 0 for a name with or without data. Calling preInitAnalytics with the
 * Application and then setupAnalytics with the activity leaves UMConfigure holding the expected
 * app key.
 */
package com.lt.plugin.uapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lt.plugin.TestHost;
import com.umeng.commonsdk.UMConfigure;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UAppTest {

    @Test
    public void reportsDeviceInfoAndEvents() throws Exception {
        TestHost host = new TestHost();
        UApp plugin = new UApp();
        host.call(plugin, "getDeviceInfo", new JSONObject());
        JSONObject info = new JSONObject(host.last("getDeviceInfo").data);
        assertTrue(info.has("device_id") && info.has("mac"));

        // The empty arguments have no "name", so the event is refused with code 1.
        host.call(plugin, "onEvent", new JSONObject());
        assertEquals(1, host.last("onEvent").code);
        // The data object is optional; the "open" event below sends only a name and still answers
        // with code 0.
        host.call(plugin, "onEvent", new JSONObject().put("name", "buy").put("data", new JSONObject().put("n", 3)));
        assertEquals(0, host.last("onEvent").code);
        host.call(plugin, "onEvent", new JSONObject().put("name", "open"));
        assertEquals(0, host.last("onEvent").code);
    }

    @Test
    public void startsAnalyticsWithTheHostsKey() throws Exception {
        TestHost host = new TestHost();
        UApp plugin = new UApp();
        // preInitAnalytics takes the Application and runs before setupAnalytics takes the
        // activity; the test follows that order.
        plugin.preInitAnalytics(host.activity.getApplication());
        plugin.setupAnalytics(host.activity);
        // The key that setupAnalytics passed to the SDK is read back from UMConfigure's static
        // field.
        assertEquals("UMENG_APP_KEY_PLACEHOLDER", UMConfigure.sAppkey);
    }
}
