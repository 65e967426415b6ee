package com.lt.plugin.x5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lt.plugin.Plugin2;
import com.lt.plugin.TestHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PX5Test {

    @Test
    public void keepsTheEnabledState() throws Exception {
        TestHost host = new TestHost();
        PX5 x5 = new PX5();
        host.call(x5, "getEnabledState", new JSONObject());
        assertEquals("-1", host.last("getEnabledState").data);
        host.call(x5, "setEnabledState", new JSONObject().put("s", 1));
        assertEquals("true", host.last("setEnabledState").data);
        Plugin2 fresh = new PX5();
        assertEquals(1, fresh.getSavedState(host.activity));
        host.call(x5, "setEnabledState", new JSONObject().put("s", 5));
        assertEquals(-1, new PX5().getSavedState(host.activity));
    }

    @Test
    public void playsVideoOnlyWithTheX5Player() throws Exception {
        TestHost host = new TestHost();
        PX5 x5 = new PX5();
        host.call(x5, "playVideo", new JSONObject());
        assertEquals("false", host.last("playVideo").data);
        // there is no X5 core on these machines, so the SDK has no player either
        host.call(x5, "playVideo", new JSONObject().put("url", "http://127.0.0.1/v.mp4"));
        assertEquals("false", host.last("playVideo").data);
    }

    @Test
    public void measuresAndClearsTheVideoCache() throws Exception {
        TestHost host = new TestHost();
        PX5 x5 = new PX5();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        File inside = new File(host.activity.getFilesDir(), "VideoCache/a/b.ts");
        inside.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(inside)) {
            out.write(new byte[1000]);
        }
        File outside = new File(host.activity.getExternalFilesDir("VideoCache"), "c.ts");
        try (FileOutputStream out = new FileOutputStream(outside)) {
            out.write(new byte[24]);
        }
        host.call(x5, "videoCacheSize", new JSONObject());
        assertEquals("1024", host.last("videoCacheSize").data);
        host.call(x5, "clearVideoCache", new JSONObject());
        assertEquals("true", host.last("clearVideoCache").data);
        assertFalse(inside.exists() || outside.exists());
        assertTrue(inside.getParentFile().getParentFile().exists());

        inside.getParentFile().mkdirs();
        new FileOutputStream(inside).close();
        int replies = host.replies.size();
        x5.clearCache(host.activity);
        host.idle();
        assertFalse(inside.exists());
        assertEquals(replies, host.replies.size());
    }
}
