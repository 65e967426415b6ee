/*
 * Tests AudioRecorder both through TestHost actions and through its direct record method.
 * Robolectric's recorder writes no file, so recorded() writes bytes to the record file the plugin
 * uses. field() reads the plugin's private popup and recorder fields by reflection. The
 * FailingMicrophone shadow makes prepare or stop throw on demand. A local HttpServer receives the
 * upload. setUp gives each test a fresh host and clears the cached record path.
 */
package com.lt.plugin.audiorecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaRecorder;
import android.util.Base64;
import android.widget.PopupWindow;

import com.lt.plugin.R;
import com.lt.plugin.TestHost;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioRecorderTest {
    private TestHost host;
    /**
     * JUnit makes a new test instance for each test, so each test gets its own recorder.
     */
    private final AudioRecorder recorder = new AudioRecorder();

    @Before
    public void setUp() throws Exception {
        host = new TestHost();
        // the recording's path is kept per process; each test is a new app
        Field cached = RecordFile.class.getDeclaredField("cachedFile");
        cached.setAccessible(true);
        // Clears the static cachedFile so that getRecordFile recomputes the path for this test's
        // app.
        cached.set(null, null);
    }

    /**
     * Runs the action, lets the looper settle, and returns its last reply.
     */
    private TestHost.Reply call(String action, JSONObject args) throws Exception {
        host.call(recorder, action, args);
        return host.last(action);
    }

    /** What the microphone would have recorded (Robolectric's recorder writes no file). */
    private File recorded(byte... bytes) throws Exception {
        // Writes to the same path the plugin reads, replacing any earlier content.
        File file = RecordFile.getRecordFile(host.activity);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    @Test
    public void recordsWithPopupAndEvents() throws Exception {
        call("setListener", new JSONObject());
        // Starting with no maxDuration fails with this message as the reply data.
        assertEquals("maxDuration less than 1", call("startRecord", new JSONObject()).data);
        assertEquals(0, call("startRecord", new JSONObject().put("maxDuration", 30)).code);
        PopupWindow popup = ((PopupWindow) field("popup"));
        assertTrue(popup.isShowing());
        // The first listener event is 10, and its data echoes maxDuration 30.
        assertEquals(10, host.events("setListener").get(0).getInt("event"));
        assertEquals(30, host.events("setListener").get(0).getJSONObject("data").getInt("maxDuration"));

        Recorder engine = (Recorder) field("recorder");
        // 800 is MediaRecorder's max-duration-reached info code. It yields an event 13 followed
        // two events later by an event 11.
        engine.onInfo(null, 800, 0);
        List<JSONObject> events = host.events("setListener");
        assertEquals(13, events.get(events.size() - 3).getInt("event"));
        assertEquals(11, events.get(events.size() - 1).getInt("event"));

        call("startRecord", new JSONObject().put("maxDuration", 5).put("hiddenUI", true).put("source", "voice"));
        // No time passes between start and stop, so the reply's duration is 0.
        assertEquals(0, new JSONObject(call("stopRecord", new JSONObject()).data).getInt("duration"));
        call("removeListener", new JSONObject());
        int count = host.events("setListener").size();
        call("startRecord", new JSONObject().put("maxDuration", 5));
        // After removeListener, starting again adds no events to the listener's replies.
        assertEquals(count, host.events("setListener").size());
    }

    private Object field(String name) throws Exception {
        Field field = AudioRecorder.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(recorder);
    }

    @Test
    public void nativeRecordGivesTheFileOrNull() throws Exception {
        List<File> files = new ArrayList<>();
        // The file callback gets the take; idle runs what record posted and grants the microphone
        // permission.
        recorder.record(host.activity, files::add);
        host.idle();
        // The bytes are written before stopping so the file exists when the callback gets it.
        recorded((byte) 1);
        call("stopRecord", new JSONObject());
        // The callback receives the record file itself, and the popup is closed.
        assertEquals(RecordFile.getRecordFile(host.activity), files.get(0));
        PopupWindow popup = (PopupWindow) field("popup");
        assertFalse(popup.isShowing());

        recorder.record(host.activity, files::add);
        host.idle();
        // the popup's button cancels the take
        popup.getContentView().findViewById(R.id.record_pause).performClick();
        // Cancelling delivers null to the callback and deletes the file.
        assertNull(files.get(1));
        assertFalse(RecordFile.getRecordFile(host.activity).exists());
    }

    @Test
    public void popupDoneKeepsTheTake() throws Exception {
        List<File> files = new ArrayList<>();
        recorder.record(host.activity, files::add);
        host.idle();
        recorded((byte) 1);
        PopupWindow popup = (PopupWindow) field("popup");
        popup.getContentView().findViewById(R.id.record_done).performClick();
        // Done delivers the file and keeps it on disk.
        assertEquals(RecordFile.getRecordFile(host.activity), files.get(0));
        assertTrue(RecordFile.getRecordFile(host.activity).exists());
        assertFalse(popup.isShowing());
    }

    /** A microphone that fails: prepare while busy, stop when nothing was captured yet. */
    @Implements(MediaRecorder.class)
    public static class FailingMicrophone extends ShadowMediaRecorder {
        /**
         * These static switches are shared between tests; a test that uses the shadow sets both
         * before recording.
         */
        static boolean busy;
        static boolean empty;
        /**
         * The shadow whose prepare ran most recently, so the test can read its final state.
         */
        static FailingMicrophone last;

        @Implementation
        @Override
        protected void prepare() {
            last = this;
            if (busy) {
                // Simulates a microphone that cannot be prepared.
                throw new IllegalStateException("busy");
            }
            super.prepare();
        }

        @Implementation
        @Override
        protected void stop() {
            if (empty) {
                // Simulates a stop with nothing captured.
                throw new RuntimeException("stop failed");
            }
            super.stop();
        }
    }

    @Test
    @Config(shadows = FailingMicrophone.class)
    public void failingMicrophoneIsReleasedAndAnswered() throws Exception {
        FailingMicrophone.busy = true;
        FailingMicrophone.empty = false;
        List<File> files = new ArrayList<>();
        recorder.record(host.activity, files::add);
        host.idle();
        // A failed prepare answers with a single null and leaves the recorder released.
        assertEquals(Collections.singletonList(null), files);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, FailingMicrophone.last.getState());

        // stopped before any audio came in: the invalid take is discarded
        FailingMicrophone.busy = false;
        FailingMicrophone.empty = true;
        call("setListener", new JSONObject());
        call("startRecord", new JSONObject().put("maxDuration", 5).put("hiddenUI", true));
        recorded((byte) 1);
        // Even when stop throws, stopRecord replies with code 0. The last event is marked
        // isCanceled, the file is deleted and the recorder is released.
        assertEquals(0, call("stopRecord", new JSONObject()).code);
        List<JSONObject> events = host.events("setListener");
        assertTrue(events.get(events.size() - 1).getJSONObject("data").getBoolean("isCanceled"));
        assertFalse(RecordFile.getRecordFile(host.activity).exists());
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, FailingMicrophone.last.getState());
    }

    @Test
    public void playsTheRecording() throws Exception {
        // Playing before any recording exists fails with this message.
        assertEquals("audio not exist", call("play", new JSONObject()).data);
        File file = recorded((byte) 1);
        // Registers a 4200 ms duration for the file's path so that the shadow player can prepare
        // it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(4200, 0));
        assertEquals(0, call("play", new JSONObject()).code);
        // 4200 ms is reported as 4 seconds.
        assertEquals(4, new JSONObject(call("duration", new JSONObject()).data).getInt("duration"));
        assertEquals(0, call("pause", new JSONObject()).code);
        assertEquals(0, call("resume", new JSONObject()).code);
        assertEquals(0, call("stop", new JSONObject()).code);
        // After stop, the reported duration drops to 0.
        assertEquals(0, new JSONObject(call("duration", new JSONObject()).data).getInt("duration"));
    }

    @Test
    public void readsAndRemovesTheRecording() throws Exception {
        // Reading with no recording gives an empty string.
        assertEquals("", call("read", new JSONObject()).data);
        recorded((byte) 1, (byte) 2);
        // The content comes back as Base64 with no line breaks.
        assertEquals(Base64.encodeToString(new byte[]{1, 2}, Base64.NO_WRAP), call("read", new JSONObject()).data);
        assertEquals(0, call("remove", new JSONObject()).code);
        // A second remove fails with code 1 because the file is already gone.
        assertEquals(1, call("remove", new JSONObject()).code);
    }

    @Test
    public void uploadsTheRecordingAsMultipart() throws Exception {
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        // Port 0 lets the system pick a free port, which is read back from the server's address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/up", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                // Stores the whole request body for the checks after the upload.
                in.transferTo(received);
            }
            byte[] body = "stored".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            recorded("AUDIO".getBytes("UTF-8"));
            call("setListener", new JSONObject());
            // A non-HTTP URL is rejected before any request is sent.
            assertEquals("invalid url", call("upload", new JSONObject().put("url", "ftp://x")).data);
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/up";
            assertEquals(0, call("upload", new JSONObject().put("url", url)).code);
            // The upload runs asynchronously, so the test waits up to 20 seconds for a listener
            // reply with event 21.
            assertTrue(host.await(() -> host.last("setListener") != null && host.last("setListener").data.contains("\"event\":21"), 20));
            JSONObject result = new JSONObject(host.last("setListener").data).getJSONObject("data");
            assertTrue(result.getBoolean("success"));
            assertEquals("stored", result.getString("response"));
            // An event 20 must also have been sent during the upload.
            assertTrue(host.events("setListener").stream().anyMatch(e -> e.optInt("event") == 20));
            String body = received.toString("UTF-8");
            // The body must hold a multipart part named file that carries the recorded bytes.
            assertTrue(body.contains("name=\"file\"") && body.contains("AUDIO"));
        } finally {
            // Stops the server even if an assertion fails.
            server.stop(0);
        }
    }
}
