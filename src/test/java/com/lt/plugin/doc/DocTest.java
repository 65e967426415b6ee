package com.lt.plugin.doc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.lt.plugin.PluginHandler;
import com.lt.plugin.R;
import com.lt.plugin.TestHost;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileWriter;
import java.io.OutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class DocTest {

    @Test
    public void canOpenAndOpenStartTheReader() throws Exception {
        TestHost host = new TestHost();
        Doc doc = new Doc();
        // The upper-case .PDF still counts, while an unknown extension does not.
        host.call(doc, "canOpen", new JSONObject().put("url", "http://x/a.PDF"));
        assertEquals("true", host.last("canOpen").data);
        host.call(doc, "canOpen", new JSONObject().put("url", "http://x/a.xyz"));
        assertEquals("false", host.last("canOpen").data);

        // An empty url answers false.
        host.call(doc, "open", new JSONObject().put("url", ""));
        assertEquals("false", host.last("open").data);
        host.call(doc, "open", new JSONObject().put("url", "http://x/a.pdf").put("showShareButton", true));
        assertEquals("true", host.last("open").data);
        Intent started = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), started.getComponent().getClassName());
        // Options from the call, such as showShareButton, reach the reader unchanged inside the
        // JSON extra.
        assertTrue(new JSONObject(started.getStringExtra("_k_json")).getBoolean("showShareButton"));

        // Used as a PluginHandler, the plugin's openUrl puts the given url into the same JSON
        // extra and starts the reader, returning true.
        PluginHandler handler = doc;
        assertTrue(handler.openUrl(host.activity, "fs://b.txt", "b.txt", "text/plain", false));
        assertEquals("fs://b.txt", new JSONObject(shadowOf(host.activity).getNextStartedActivity().getStringExtra("_k_json")).getString("url"));
    }

    /**
     * setup() runs the activity through create, start and resume before returning, so local files
     * are handled by the time tests inspect views.
     */
    private static ActivityController<ReaderActivity> reader(String json) {
        Intent intent = new Intent().putExtra("_k_json", json);
        return Robolectric.buildActivity(ReaderActivity.class, intent).setup();
    }

    @Test
    public void opensLocalFilesAndSharesOnlyWhenAsked() throws Exception {
        TestHost host = new TestHost();
        File file = new File(host.activity.getFilesDir(), "notes.txt");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("text");
        }
        ReaderActivity activity = reader(new JSONObject().put("url", "fs://notes.txt").toString()).get();
        // the reader has no X5 core here, so the failure panel offers the file
        View failed = activity.findViewById(R.id.reader_failed);
        assertEquals(View.VISIBLE, failed.getVisibility());
        assertEquals(activity.getString(R.string.plugin_doc_failed, "notes.txt"),
                ((TextView) activity.findViewById(R.id.message_failed)).getText().toString());
        // Sharing works from the failure panel even without showShareButton; that flag only
        // governs the options menu, which stays empty here.
        activity.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Menu menu = shadowOf(activity).getOptionsMenu();
        assertEquals(0, menu == null ? 0 : menu.size());

        // a document in the external files folder is shared through the app's FileProvider too
        File external = new File(host.activity.getExternalFilesDir(null), "ext.txt");
        try (FileWriter writer = new FileWriter(external)) {
            writer.write("text");
        }
        ReaderActivity sharing = reader(new JSONObject().put("url", external.toURI().toString()).put("showShareButton", true).toString()).get();
        // With showShareButton set, the options menu's first item is visible.
        assertTrue(shadowOf(sharing).getOptionsMenu().getItem(0).isVisible());
        sharing.findViewById(R.id.btn_share).performClick();
        Intent send = shadowOf(sharing).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps the send intent in EXTRA_INTENT, and its stream is a content URI
        // rather than a file URI.
        assertEquals("content", ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        ReaderActivity missing = reader(new JSONObject().put("url", "fs://none.txt").toString()).get();
        // A local path that does not exist makes the reader finish at once.
        assertTrue(missing.isFinishing());
    }

    @Test
    public void downloadsOtherUrlsIntoTheCache() throws Exception {
        TestHost host = new TestHost();
        // Port 0 lets the system choose a free port, which is read back through getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "report".getBytes("UTF-8");
            // Only /r.docx exists; any other path gets a 404 whose length of -1 means no body is
            // sent.
            int status = exchange.getRequestURI().getPath().equals("/r.docx") ? 200 : 404;
            exchange.sendResponseHeaders(status, status == 200 ? body.length : -1);
            if (status == 200) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            ReaderActivity activity = reader(new JSONObject().put("url", base + "/r.docx").toString()).get();
            // The download finishes off the test thread, so the test polls up to 20 seconds for
            // the failure panel shown after it.
            host.await(() -> activity.findViewById(R.id.reader_failed).getVisibility() == View.VISIBLE, 20);
            // The cache file takes the url's last path segment as its name and holds the six
            // served bytes.
            assertEquals("report".length(), new File(activity.getCacheDir(), "r.docx").length());
            assertEquals(activity.getString(R.string.plugin_doc_failed, "r.docx"),
                    ((TextView) activity.findViewById(R.id.message_failed)).getText().toString());

            ReaderActivity failing = reader(new JSONObject().put("url", base + "/gone.pdf").toString()).get();
            TextView message = failing.findViewById(R.id.message);
            // A 404 shows up as a message starting with "Download failed".
            host.await(() -> message.getText().toString().startsWith("Download failed"), 20);
            assertTrue(message.getText().toString().startsWith("Download failed"));
        } finally {
            // Stopped in finally so that a failed assertion does not leave the port bound.
            server.stop(0);
        }
    }
}
