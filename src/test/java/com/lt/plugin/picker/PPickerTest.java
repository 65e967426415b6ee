/*
 * Robolectric tests for the image picker plugin. startPicker must launch a GET_CONTENT image
 * chooser for a result with the caller's request code. parseResult must turn a returned intent
 * into an array of picked URIs, whether the picks arrive in ClipData or as the single data URI.
 * The shadow below gives FileChooserParams.parseResult the single-URI behaviour for every test in
 * the class.
 */
package com.lt.plugin.picker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebChromeClient;

import com.lt.plugin.PickerPlugin;
import com.lt.plugin.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PPickerTest.ShadowFileChooserParams.class)
public class PPickerTest {

    /** The device's web view provider, which Robolectric lacks: a picked result's single URI. */
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class ShadowFileChooserParams {
        @Implementation
        public static Uri[] parseResult(int resultCode, Intent data) {
            // A null intent or a missing data URI gives null; otherwise the result is a
            // one-element array.
            return data == null || data.getData() == null ? null : new Uri[]{data.getData()};
        }
    }

    @Test
    public void startsMultiSelectImageChooserAndParsesPicks() throws Exception {
        TestHost host = new TestHost();
        PickerPlugin picker = new PPicker();

        // A maximum above 1 asks for multiple selection; with 1 the extra is left out entirely.
        picker.startPicker(host.activity, 3, 42);
        ShadowActivity.IntentForResult started = shadowOf(host.activity).getNextStartedActivityForResult();
        assertEquals(42, started.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        assertEquals("image/*", started.intent.getType());
        assertTrue(started.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        picker.startPicker(host.activity, 1, 43);
        assertTrue(!shadowOf(host.activity).getNextStartedActivityForResult().intent.hasExtra(Intent.EXTRA_ALLOW_MULTIPLE));

        Uri a = Uri.parse("content://media/1");
        Uri b = Uri.parse("content://media/2");
        Intent multi = new Intent();
        ClipData clip = ClipData.newRawUri("", a);
        clip.addItem(new ClipData.Item(b));
        multi.setClipData(clip);
        // ClipData items come back in their order, a then b.
        assertArrayEquals(new Uri[]{a, b}, picker.parseResult(multi));
        // A data URI without ClipData yields one element, and a null intent yields null.
        assertArrayEquals(new Uri[]{a}, picker.parseResult(new Intent().setData(a)));
        assertNull(picker.parseResult(null));

        // on API 19 and 20 a multi-pick arrives in ClipData as well
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is changed by reflection and restored in finally, so later tests see the real
        // level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 20);
        try {
            assertArrayEquals(new Uri[]{a, b}, picker.parseResult(multi));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
