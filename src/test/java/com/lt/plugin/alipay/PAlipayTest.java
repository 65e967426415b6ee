/*
 * Runs PAlipay under Robolectric in three ways. The first sends a real pay through the SDK with a
 * dummy order string and waits for the answer. The second builds the private ResultHandler by
 * reflection and feeds it a success map directly. The third checks that the URL interceptor
 * ignores an unrelated page. The first test expects an answer that carries a resultStatus but is
 * neither 9000 nor 5000.
 */
package com.lt.plugin.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Message;

import com.lt.plugin.BooleanCallback;
import com.lt.plugin.PayPlugin;
import com.lt.plugin.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PAlipayTest {

    @Test
    public void payComesBackUnpaidWithTheResultMap() throws Exception {
        TestHost host = new TestHost();
        PayPlugin plugin = new PAlipay();
        List<String> results = new ArrayList<>();
        // the SDK refuses a pay within 3 s of its last one (of the clock's start, at first) as a repeat
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(3));
        // results::add receives the SDK's result string once pay finishes.
        plugin.pay(host.activity, "app_id=1&biz_content=x", results::add);
        // await runs the main looper, advancing its clock, for up to 20 seconds until a result
        // arrives.
        assertTrue(host.await(() -> !results.isEmpty(), 20));
        assertTrue(results.get(0).contains("resultStatus="));
        // Passing the result as the assertion message shows the full string when the check fails.
        assertFalse(results.get(0), results.get(0).contains("resultStatus=9000"));
        assertFalse(results.get(0), results.get(0).contains("resultStatus=5000"));
    }

    @Test
    public void status9000IsReportedAsNull() throws Exception {
        List<String> results = new ArrayList<>();
        // The nested handler is private, so it is reached by its binary name and a declared
        // constructor that takes a BooleanCallback.
        Class<?> type = Class.forName("com.lt.plugin.alipay.PAlipay$ResultHandler");
        java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor(BooleanCallback.class);
        constructor.setAccessible(true);
        Handler handler = (Handler) constructor.newInstance((BooleanCallback<String>) results::add);
        // The message has what 1 and a one-entry map as its obj, and is handled directly without a
        // looper.
        Message message = Message.obtain(handler, 1, Collections.singletonMap("resultStatus", "9000"));
        handler.handleMessage(message);
        assertEquals(1, results.size());
        // A 9000 status reaches the callback as null.
        assertNull(results.get(0));
    }

    @Test
    public void interceptorLeavesOtherUrls() throws Exception {
        TestHost host = new TestHost();
        // false means the plugin leaves the URL to normal loading.
        assertFalse(new PAlipay().payInterceptor(host.activity, "https://example.invalid/page", r -> { }));
    }
}
