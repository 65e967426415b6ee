/*
 * Tests AliPns through TestHost. Calls made before setAuthSDKInfo fail, and setAuthSDKInfo without
 * a key fails. With a key, the environment check and a login token succeed. The SDK's token
 * answers are then fed by hand to check how they map to reply codes. The listener helper reads the
 * private listener field of the PhoneNumberAuthHelper instance by reflection, so the test can
 * raise those answers itself.
 */
package com.lt.plugin.alipns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lt.plugin.TestHost;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AliPnsTest {

    @Test
    public void needsTheKeyBeforeAnything() throws Exception {
        TestHost host = new TestHost();
        AliPns plugin = new AliPns();
        host.call(plugin, "checkAuthEnvEnable", new JSONObject());
        // Before a key is set, both calls answer with code 1.
        assertEquals(1, host.last("checkAuthEnvEnable").code);
        host.call(plugin, "getLoginToken", new JSONObject());
        assertEquals(1, host.last("getLoginToken").code);
        host.call(plugin, "setAuthSDKInfo", new JSONObject());
        // Empty arguments give the text "missing key" as the reply's data.
        assertEquals("missing key", host.last("setAuthSDKInfo").data);
    }

    @Test
    public void checksTheEnvironmentAndGetsALoginToken() throws Exception {
        TestHost host = new TestHost();
        AliPns plugin = new AliPns();
        host.call(plugin, "setAuthSDKInfo", new JSONObject().put("key", "k"));
        assertEquals(0, host.last("setAuthSDKInfo").code);
        host.call(plugin, "checkAuthEnvEnable", new JSONObject());
        assertEquals(0, host.last("checkAuthEnvEnable").code);

        // Page options such as titleText and showLogo go in the same argument object.
        host.call(plugin, "getLoginToken", new JSONObject().put("titleText", "Login").put("showLogo", true));
        TestHost.Reply token = host.last("getLoginToken");
        assertEquals(0, token.code);
        // The reply's data is the SDK's JSON, whose code field is 600000 here.
        assertEquals("600000", new JSONObject(token.data).getString("code"));
        // The latest dialog must no longer be showing once the token has been delivered.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    private static TokenResultListener listener() throws Exception {
        Field field = PhoneNumberAuthHelper.class.getDeclaredField("listener");
        field.setAccessible(true);
        // Reads the field from whatever getInstance returns when called with two nulls.
        return (TokenResultListener) field.get(PhoneNumberAuthHelper.getInstance(null, null));
    }

    @Test
    public void mapsTheLoginAnswersToErrors() throws Exception {
        TestHost host = new TestHost();
        AliPns plugin = new AliPns();
        host.call(plugin, "setAuthSDKInfo", new JSONObject().put("key", "k"));
        // the answers a user can give on the login page instead of logging in
        plugin.getLoginToken(new JSONObject(), host.activity, host.callback("page"));
        listener().onTokenSuccess("{\"code\":\"600002\"}");
        // A token answer with 600002 maps to reply code 3, and one with 700000 maps to code 2.
        assertEquals(3, host.last("page").code);
        listener().onTokenSuccess("{\"code\":\"700000\"}");
        assertEquals(2, host.last("page").code);

        plugin.getLoginToken(new JSONObject(), host.activity, host.callback("failed"));
        listener().onTokenFailed("{\"code\":\"600011\"}");
        // A failure answer with 600011 maps to reply code 1.
        assertEquals(1, host.last("failed").code);
    }
}
