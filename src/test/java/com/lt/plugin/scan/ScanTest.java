/*
 * Checks that Scan refuses work without a purchase through both of its entry points.
 * scanWithCallback and scanBitmap each show the not-purchased toast formatted with "scan". The
 * callback route also delivers no result, asks for no permission and adds no view to the content
 * view.
 */
package com.lt.plugin.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;

import com.lt.plugin.IScan;
import com.lt.plugin.R;
import com.lt.plugin.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @Test
    public void scanWithCallbackStaysBehindThePurchaseCheck() throws Exception {
        TestHost host = new TestHost();
        IScan scan = new Scan();
        ScanRequest request = new ScanRequest();
        request.height = 200;
        List<String> results = new ArrayList<>();
        // The success and failure callbacks both append to the same list, so an empty list after
        // idling proves that neither one ran.
        scan.scanWithCallback(host.activity, request, results::add, (activity, callback) -> results.add("failed"));
        host.idle();
        assertEquals(host.activity.getString(R.string.plugin_not_pur, "scan"), ShadowToast.getTextOfLatestToast());
        assertTrue(results.isEmpty());
        // No permission request reached the activity, so the purchase check stopped the scan
        // before any permission step.
        assertNull(shadowOf(host.activity).getLastRequestedPermission());
        assertEquals(0, host.activity.getContentView().getChildCount());
    }

    @Test
    public void scanBitmapStaysBehindThePurchaseCheck() throws Exception {
        TestHost host = new TestHost();
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // The blank 10x10 bitmap is never decoded, and the refused call comes back with an empty
        // string.
        assertEquals("", new Scan().scanBitmap(host.activity, bitmap));
        assertEquals(host.activity.getString(R.string.plugin_not_pur, "scan"), ShadowToast.getTextOfLatestToast());
    }
}
