/*
 * Robolectric tests for the file system plugin, called through TestHost with key/value argument
 * pairs: s names a source path, d a destination and a the content. Paths are relative to the app
 * files folder. The tests check text and Base64 binary I/O, copying, listing, hashing and
 * unzipping, plus sharing and opening through content URIs. They also cover downloads over a local
 * HttpServer with progress events, a notification and auto-open. Replies carry code 0 for success
 * and 1 for failure; download replies are JSON events whose a is 0 for progress and 1 for the
 * final answer, and whose t is the total size.
 */
package com.lt.plugin.fs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.lt.plugin.TestHost;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FsTest {
    private TestHost host;
    private final Fs fs = new Fs();

    @Before
    public void setUp() throws Exception {
        // A fresh host per test keeps reply lists from carrying over between tests.
        host = new TestHost();
    }

    /**
     * pairs are read as key, value, key, value, so call("copy", "s", "a.txt", "d", "d/b.txt")
     * sends s=a.txt and d=d/b.txt.
     */
    private TestHost.Reply call(String action, Object... pairs) throws Exception {
        host.call(fs, action, TestHost.args(pairs));
        return host.last(action);
    }

    private File file(String path) {
        return new File(host.activity.getFilesDir(), path);
    }

    @Test
    public void writesAppendsAndReadsTextAndBinary() throws Exception {
        assertEquals(0, call("writeText", "s", "t/a.txt", "a", "hi").code);
        call("appendText", "s", "t/a.txt", "a", "\nyo");
        // readText ends its result with a newline, so writing hi and appending \nyo reads back as
        // hi\nyo\n. The write itself adds none, since the copied abc later has a size of 3.
        assertEquals("hi\nyo\n", call("readText", "s", "t/a.txt").data);

        call("writeBinary", "s", "b.bin", "a", "AAEC");
        call("appendBinary", "s", "b.bin", "a", "Aw==");
        // The two Base64 chunks come back as one encoding of all their bytes; trim drops any
        // trailing line break from the encoder.
        assertEquals("AAECAw==", call("readBinary", "s", "b.bin").data.trim());
        assertEquals(1, call("readText", "s", "none.txt").code);
        // Text that is not valid Base64 is refused with code 1.
        assertEquals(1, call("writeBinary", "s", "b.bin", "a", "not base64!").code);
    }

    @Test
    public void managesFilesAndFolders() throws Exception {
        call("writeText", "s", "a.txt", "a", "abc");
        assertEquals(0, call("copy", "s", "a.txt", "d", "d/b.txt").code);
        // Copy does not overwrite: a second copy to the same destination fails with this message.
        assertEquals("destination file is exist", call("copy", "s", "a.txt", "d", "d/b.txt").data);
        assertEquals(0, call("exist", "s", "d/b.txt").code);
        // size answers the byte count as a string.
        assertEquals("3", call("size", "s", "d/b.txt").data);
        assertEquals(0, call("mkdir", "s", "d/e").code);
        JSONArray list = new JSONArray(call("list", "s", "d").data);
        // Listed entries keep the folder prefix, here d/b.txt and then d/e, rather than bare
        // names.
        assertEquals("d/b.txt", list.getString(0));
        assertEquals("d/e", list.getString(1));
        // list's paths feed the other actions
        assertEquals("abc\n", call("readText", "s", list.getString(0)).data);
        assertEquals(file("d/b.txt").getCanonicalPath(), call("toAbsolute", "s", "d/b.txt").data);
        assertEquals(Uri.fromFile(file("d/b.txt").getCanonicalFile()).toString(), call("toUri", "s", "d/b.txt").data);
        // Deleting a folder removes its contents too, so the copied file no longer exists.
        assertEquals(0, call("delete", "s", "d").code);
        assertEquals(1, call("exist", "s", "d/b.txt").code);
    }

    @Test
    public void rejectsPathsOutsideTheAppFolder() throws Exception {
        // A path that climbs out with .. is refused, and nothing is written beside the files
        // folder.
        assertEquals(1, call("writeText", "s", "../x.txt", "a", "x").code);
        assertFalse(new File(host.activity.getFilesDir().getParentFile(), "x.txt").exists());
        // An empty path is refused, and so is listing two levels up.
        assertEquals(1, call("readText", "s", "").code);
        assertEquals(1, call("list", "s", "../..").code);
    }

    @Test
    public void hashesFilesAndRefusesEmptyOnes() throws Exception {
        call("writeText", "s", "h.txt", "a", "abc");
        // Hashes are lowercase hex of the file bytes; abc yields the standard test vectors of each
        // algorithm, confirming no newline was written.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", call("md5", "s", "h.txt").data);
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", call("sha1", "s", "h.txt").data);
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", call("sha256", "s", "h.txt").data);
        call("writeText", "s", "empty.txt", "a", "");
        // An empty file gets no hash, only this message.
        assertEquals("file is empty", call("md5", "s", "empty.txt").data);
    }

    /**
     * Writes a one-entry zip into the files folder, creating its parent folders first.
     */
    private void zip(String path, String entry, String text) throws Exception {
        file(path).getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file(path)))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(text.getBytes("UTF-8"));
            out.closeEntry();
        }
    }

    @Test
    public void unzipsAndRejectsEntriesLeavingTheDestination() throws Exception {
        zip("z.zip", "in/a.txt", "zipped");
        assertEquals(0, call("unzip", "s", "z.zip", "d", "out").code);
        assertEquals("zipped\n", call("readText", "s", "out/in/a.txt").data);

        zip("bad.zip", "../evil.txt", "x");
        // The entry ../evil.txt would resolve into the files folder itself rather than under out2,
        // so the unzip fails with code 1 and the file is not created.
        assertEquals(1, call("unzip", "s", "bad.zip", "d", "out2").code);
        assertFalse(file("evil.txt").exists());
    }

    @Test
    public void sharesAndOpensWithTheFilesType() throws Exception {
        // The file's type comes from the .png extension, since its content is just the text x.
        call("writeText", "s", "p.png", "a", "x");
        assertEquals(0, call("share", "s", "p.png").code);
        Intent chooser = shadowOf(host.activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        TestHost.Reply open = call("open", "s", "p.png");
        assertEquals(0, open.code);
        // A successful open answers exactly once.
        assertEquals(1, host.replies.stream().filter(r -> r.action.equals("open")).count());
        Intent view = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(1, call("open", "s", "missing.png").code);
        // The failed open adds exactly one more reply, so it also answers only once.
        assertEquals(1, host.replies.stream().filter(r -> r.action.equals("open")).count() - 1);
    }

    @Test
    public void downloadsWithProgressNotificationAndAutoOpen() throws Exception {
        // 100,000 zero bytes, enough for progress events to be seen before the end.
        byte[] body = new byte[100_000];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/f.txt", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "text/plain");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            // The url scheme is checked: ftp gets this message.
            assertEquals("must be a http or https url", call("download", "url", "ftp://x/f", "path", "f.txt").data);
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/f.txt";
            call("download", "url", url, "path", "dl/f.txt", "autoOpen", true);
            // Waits up to 20 seconds for the final event, with a equal to 1.
            assertTrue(host.await(() -> host.last("download").data.contains("\"a\":1"), 20));
            assertEquals(body.length, file("dl/f.txt").length());
            assertTrue(host.replies.stream().anyMatch(r -> r.data != null && r.data.contains("\"a\":0")));
            NotificationManager manager = (NotificationManager) host.activity.getSystemService(Context.NOTIFICATION_SERVICE);
            // autoOpen starts a view activity after completion, so the test allows two more
            // seconds for it to appear.
            host.await(() -> shadowOf(host.activity).peekNextStartedActivity() != null, 2);
            // A single download posts exactly one notification.
            assertEquals(1, shadowOf(manager).getAllNotifications().size());
            Intent opened = shadowOf(host.activity).getNextStartedActivity();
            assertNotNull(opened);
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void endedDownloadsNotificationKeepsItsOwnTextWhileAnotherProgresses() throws Exception {
        // Drives the notifier by hand: one task's info arrives, a different task ends, then the
        // first reports progress.
        DownloadNotifier notifier = new DownloadNotifier(host.activity);
        notifier.initNotification();
        DownloadTask ended = new DownloadTask.Builder("http://127.0.0.1/a", file("a")).build();
        DownloadTask running = new DownloadTask.Builder("http://127.0.0.1/b", file("b")).build();
        BreakpointInfo info = new BreakpointInfo(running.getId(), "http://127.0.0.1/b", host.activity.getFilesDir(), "b");
        // A single 100-byte block gives the running task its total, so a progress of 50 is half
        // way.
        info.addBlock(new BlockInfo(0, 100));
        notifier.infoReady(running, info, false, null);
        notifier.taskEnd(ended, EndCause.COMPLETED, null, new SpeedCalculator());
        notifier.progress(running, 50, new SpeedCalculator());
        // Idles the main looper for 200 ms so updates queued on it are handled before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        NotificationManager manager = (NotificationManager) host.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are keyed by task id, so the ended task's entry is found by its own id.
        Notification done = shadowOf(manager).getNotification(ended.getId());
        assertEquals(host.activity.getString(StringIds.plugin_fs_done), done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** Each reply to name is a progress of its own size, the last one its final answer. */
    private void assertOwnAnswers(String name, int size) throws Exception {
        // host.events gives the parsed replies for that callback name in order; putting them in
        // the message prints them all when an assertion fails.
        java.util.List<JSONObject> events = host.events(name);
        assertEquals(name + events, 1, events.get(events.size() - 1).getInt("a"));
        for (JSONObject progress : events.subList(0, events.size() - 1)) {
            assertEquals(name + events, size, progress.getInt("t"));
        }
        // The callback name is also the download path, so the file length must match the size.
        assertEquals(size, file(name).length());
    }

    @Test
    public void concurrentDownloadsKeepTheirOwnTotalsAndAnswers() throws Exception {
        // "/<n>" serves n bytes, a large body slowly enough to report progress on the way
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A thread pool lets the downloads be served in parallel; the default executor handles one
        // exchange at a time.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            // The path after / is the byte count, so /23 serves 23 bytes.
            int size = Integer.parseInt(exchange.getRequestURI().getPath().substring(1));
            // a HEAD answer gives the length too, as okdownload asks for it there
            exchange.getResponseHeaders().add("Content-Length", String.valueOf(size));
            exchange.sendResponseHeaders(200, exchange.getRequestMethod().equals("HEAD") ? -1 : size);
            try (OutputStream out = exchange.getResponseBody()) {
                // Sends 8192-byte chunks: 204800 bytes makes 25 chunks with a 100 ms pause after
                // each, about 2.5 seconds, while 23 or 8 bytes fit in one chunk with no sleep.
                for (int sent = 0; sent < size; sent += 8192) {
                    out.write(new byte[Math.min(8192, size - sent)]);
                    out.flush();
                    Thread.sleep(size > 8192 ? 100 : 0);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            // the first one ends before the second starts, its answers not yet delivered, so the
            // second can be given its freed task id
            fs.download(TestHost.args("url", url + 23, "path", "first"), host.activity, host.callback("first"));
            // Polls up to about two seconds (100 rounds of 20 ms) for all 23 bytes, then waits 300
            // ms more.
            for (int i = 0; i < 100 && file("first").length() < 23; i++) {
                Thread.sleep(20);
            }
            Thread.sleep(300);
            // host.callback(name) tags this download's replies with its own name, so host.last and
            // host.events can tell the downloads apart.
            fs.download(TestHost.args("url", url + 204800, "path", "large"), host.activity, host.callback("large"));
            // a third one starts while the large one reports its progress
            assertTrue(host.await(() -> host.last("large") != null, 20));
            fs.download(TestHost.args("url", url + 8, "path", "small"), host.activity, host.callback("small"));
            // Exactly three final answers must arrive in total; assertOwnAnswers then checks that
            // each name got one.
            assertTrue(host.await(() -> host.replies.stream().filter(r -> r.data.contains("\"a\":1")).count() == 3, 20));
            assertOwnAnswers("first", 23);
            assertOwnAnswers("large", 204800);
            assertOwnAnswers("small", 8);
        } finally {
            server.stop(0);
        }
    }
}
