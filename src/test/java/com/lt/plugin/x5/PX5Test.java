/*
 * Tests PX5 through TestHost, which passes each action and its JSON arguments to the plugin and
 * keeps the replies by action name. The enabled state is checked across instances: one PX5 saves
 * it and a fresh PX5 reads it back from the same activity. Video playback is checked with and
 * without a URL. The video cache is checked by writing files into an internal folder and an
 * external folder, then measuring and clearing them.
 */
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
        // Before anything is saved, the state reads as -1.
        assertEquals("-1", host.last("getEnabledState").data);
        host.call(x5, "setEnabledState", new JSONObject().put("s", 1));
        assertEquals("true", host.last("setEnabledState").data);
        Plugin2 fresh = new PX5();
        // A new instance reads 1, so the value is kept with the activity rather than in the PX5
        // that set it.
        assertEquals(1, fresh.getSavedState(host.activity));
        host.call(x5, "setEnabledState", new JSONObject().put("s", 5));
        // Setting 5 leaves the saved state reading -1, so that value is not stored as given.
        assertEquals(-1, new PX5().getSavedState(host.activity));
    }

    @Test
    public void playsVideoOnlyWithTheX5Player() throws Exception {
        TestHost host = new TestHost();
        PX5 x5 = new PX5();
        host.call(x5, "playVideo", new JSONObject());
        // Without a "url" argument the answer is false.
        assertEquals("false", host.last("playVideo").data);
        // there is no X5 core on these machines, so the SDK has no player either
        host.call(x5, "playVideo", new JSONObject().put("url", "http://127.0.0.1/v.mp4"));
        assertEquals("false", host.last("playVideo").data);
    }

    @Test
    public void measuresAndClearsTheVideoCache() throws Exception {
        TestHost host = new TestHost();
        PX5 x5 = new PX5();
        // Robolectric reports the external storage as mounted, so getExternalFilesDir gives a
        // folder to write into.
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
        assertTrue(host.await(() -> host.last("videoCacheSize") != null, 5));
        // The size is the sum over both trees: 1000 bytes nested two folders deep inside, plus 24
        // outside, gives 1024.
        assertEquals("1024", host.last("videoCacheSize").data);
        // the folders are walked off the main thread: the cache goes while its looper stands still
        x5.clearVideoCache(new JSONObject(), host.activity, host.callback("clearVideoCache"));
        // The delete runs on another thread, so the test polls for the file to go instead of
        // idling the looper.
        awaitGone(outside);
        assertFalse(inside.exists() || outside.exists());
        assertTrue(host.await(() -> host.last("clearVideoCache") != null, 5));
        assertEquals("true", host.last("clearVideoCache").data);
        // The grandparent of the file is files/VideoCache itself, which survives the clear; only
        // its contents go.
        assertTrue(inside.getParentFile().getParentFile().exists());

        inside.getParentFile().mkdirs();
        new FileOutputStream(inside).close();
        int replies = host.replies.size();
        x5.clearCache(host.activity);
        awaitGone(inside);
        host.idle();
        assertFalse(inside.exists());
        // clearCache takes no callback, so it removes the file but adds no reply.
        assertEquals(replies, host.replies.size());
    }

    /**
     * Polls at most 250 times, 20 ms apart, which is about 5 seconds. It returns quietly on
     * timeout and leaves the failure to the caller's assertion.
     */
    private static void awaitGone(File file) throws InterruptedException {
        for (int i = 0; i < 250 && file.exists(); i++) {
            Thread.sleep(20);
        }
    }
}
