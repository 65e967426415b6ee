/*
 * Robolectric tests for the DLNA plugin that first run a search and wait up to five seconds for a
 * renderer to answer on the network. The search reply stays open (keep is true) and carries a JSON
 * array of devices. The uid of the first device then addresses it in play, resource, seek, pause,
 * stop and info calls, whose code is 0 on success and 1 on failure.
 */
package com.lt.plugin.dlna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lt.plugin.TestHost;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DlnaTest {
    private TestHost host;
    private final Dlna dlna = new Dlna();

    /**
     * Reads the reply right after the call, so it suits actions that answer before host.call
     * returns.
     */
    private TestHost.Reply call(String action, JSONObject args) throws Exception {
        host.call(dlna, action, args);
        return host.last(action);
    }

    /**
     * Each test gets a fresh host only here, so discover must run before call() is used.
     */
    private String discover() throws Exception {
        host = new TestHost();
        host.call(dlna, "search", new JSONObject());
        host.await(() -> host.last("search") != null, 5);
        TestHost.Reply found = host.last("search");
        assertTrue(found.keep);
        JSONObject device = new JSONArray(found.data).getJSONObject(0);
        assertTrue(device.getString("name").length() > 0);
        return device.getString("uid");
    }

    @Test
    public void findsTheRendererAndListsIt() throws Exception {
        String uid = discover();
        assertEquals(uid, new JSONArray(call("devices", new JSONObject()).data).getJSONObject(0).getString("uid"));
    }

    @Test
    public void castsMediaAndControlsPlayback() throws Exception {
        String uid = discover();
        JSONObject device = new JSONObject().put("uid", uid);
        // Play fails with code 1 while no media is set; after videoResource the same call
        // succeeds.
        assertEquals(1, call("play", device).code);
        assertEquals(0, call("videoResource", new JSONObject().put("uid", uid).put("url", "http://127.0.0.1/v.mp4")
                .put("title", "Clip").put("creator", "Me")).code);
        JSONObject media = new JSONObject(call("mediaInfo", device).data);
        assertEquals("http://127.0.0.1/v.mp4", media.getString("currentURI"));
        String didl = media.getString("currentURIMetaData");
        // The DIDL-Lite metadata must hold the given title, the video item class and a wildcard
        // http-get protocolInfo.
        assertTrue(didl, didl.contains("<dc:title>Clip</dc:title>") && didl.contains("object.item.videoItem")
                && didl.contains("protocolInfo=\"http-get:*:*/*:*\""));

        assertEquals(0, call("play", device).code);
        assertEquals(0, call("seek", new JSONObject().put("uid", uid).put("relativeTimeTarget", "0:01:05")).code);
        // A target that is not in H:MM:SS form is rejected with code 1, and the earlier valid seek
        // stays in effect, as positionInfo then reports 0:01:05.
        assertEquals(1, call("seek", new JSONObject().put("uid", uid).put("relativeTimeTarget", "soon")).code);
        assertEquals(0, call("pause", device).code);
        JSONObject position = new JSONObject(call("positionInfo", device).data);
        assertEquals("0:01:05", position.getString("relTime"));
        assertEquals("PAUSED_PLAYBACK", position.getString("transportState"));
        assertEquals(0, call("stop", device).code);

        // Each resource action swaps the item class in the stored metadata, so image and audio are
        // told apart from video.
        call("imageResource", new JSONObject().put("uid", uid).put("url", "http://127.0.0.1/p.jpg"));
        assertTrue(new JSONObject(call("mediaInfo", device).data).getString("currentURIMetaData").contains("object.item.imageItem"));
        call("audioResource", new JSONObject().put("uid", uid).put("url", "http://127.0.0.1/a.mp3"));
        assertTrue(new JSONObject(call("mediaInfo", device).data).getString("currentURIMetaData").contains("object.item.audioItem"));
    }

    @Test
    public void anUnknownDeviceIsNotFound() throws Exception {
        discover();
        TestHost.Reply reply = call("play", new JSONObject().put("uid", "uuid:none"));
        assertEquals(1, reply.code);
        assertEquals("Device uuid:none not found", reply.data);
        // Leaving out the uid altogether fails as well, not only an unknown uid.
        assertEquals(1, call("mediaInfo", new JSONObject()).code);
    }
}
