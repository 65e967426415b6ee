/*
 * Runs XPrinter against a loopback ServerSocket that stands in for a network printer. A reader
 * thread copies every byte the printer sends into printed. The tests drive actions through
 * TestHost and wait for each reply, then compare codes and the collected bytes. A connection only
 * works after init. Printed bytes build up across calls within a test, so later checks skip the
 * bytes that earlier calls produced.
 */
package com.lt.plugin.xprinter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.lt.plugin.TestHost;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class XPrinterTest {
    private TestHost host;
    /**
     * One printer per test instance; JUnit builds a new test object for each test, so no state
     * carries between tests.
     */
    private final XPrinter printer = new XPrinter();
    private ServerSocket server;
    /**
     * Written by the reader thread and read by the test thread, so both sides lock on this stream.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private Thread reader;

    @Before
    public void setUp() throws Exception {
        host = new TestHost();
        // Port 0 takes any free port. The backlog is 1 and the socket binds to loopback only,
        // because one printer connection is all a test needs.
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // Accepts a single connection and appends what arrives until the stream ends.
        reader = new Thread(() -> {
            try (Socket socket = server.accept(); InputStream in = socket.getInputStream()) {
                byte[] buffer = new byte[1024];
                int n;
                // read returns -1 at end of stream, which ends the loop; 0 cannot come back for a
                // non-empty buffer.
                while ((n = in.read(buffer)) > 0) {
                    synchronized (printed) {
                        printed.write(buffer, 0, n);
                    }
                }
            } catch (Exception ignored) {
                // the test closes the printer
            }
        });
        reader.start();
    }

    @After
    public void tearDown() throws Exception {
        // Closing the server makes an accept still waiting throw, so the reader ends even when a
        // test never connected.
        server.close();
    }

    /**
     * Waits up to 10 seconds for the reply count to grow past its value before the call. The
     * result of await is not checked, so a missing reply shows up only in the caller's assertions
     * on what last returns.
     */
    private TestHost.Reply call(String action, JSONObject args) throws Exception {
        int before = host.replies.size();
        host.call(printer, action, args);
        host.await(() -> host.replies.size() > before, 10);
        return host.last(action);
    }

    private void connect() throws Exception {
        assertEquals(0, call("init", new JSONObject()).code);
        // The port is the one the local server bound, so the printer connects straight to the
        // reader thread.
        assertEquals(0, call("connectNetPort", new JSONObject().put("address", "127.0.0.1").put("port", server.getLocalPort())).code);
    }

    /**
     * Waits until at least length bytes have arrived, then returns everything collected so far,
     * including output from earlier calls.
     */
    private byte[] printed(int length) throws Exception {
        host.await(() -> printed.size() >= length, 10);
        synchronized (printed) {
            return printed.toByteArray();
        }
    }

    private static String base64(byte... bytes) {
        // NO_WRAP keeps the encoding on one line with no line breaks inserted.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    private static JSONObject cmd(String name, Object... args) throws Exception {
        // Builds {"cmd": name, "arg": [args...]}; with no args, "arg" is an empty array.
        return new JSONObject().put("cmd", name).put("arg", new JSONArray(args));
    }

    @Test
    public void initsOnceAndChecksTheLink() throws Exception {
        // Code 2 means no link; here it comes before init.
        assertEquals(2, call("checkLinkedState", new JSONObject()).code);
        assertEquals(0, call("init", new JSONObject()).code);
        host.call(printer, "init", new JSONObject());
        assertEquals(0, host.last("init").code);
        // Init alone does not link, so the code is still 2.
        assertEquals(2, call("checkLinkedState", new JSONObject()).code);
        assertEquals("[]", call("getBtAvailableDevice", new JSONObject()).data);
        // No Bluetooth device or Ethernet printer is found here, so both lists come back empty.
        assertEquals("[]", call("onDiscovery", new JSONObject().put("portType", "Ethernet")).data);
    }

    @Test
    public void connectsAndDisconnectsPorts() throws Exception {
        // Connecting before init is refused with 2, even with a valid address.
        assertEquals(2, call("connectNetPort", new JSONObject().put("address", "127.0.0.1").put("port", 1)).code);
        call("init", new JSONObject());
        // After init but with no port connected, a write also gives 2.
        assertEquals(2, call("write", new JSONObject().put("data", base64((byte) 1))).code);
        assertEquals(2, call("connectBtPort", new JSONObject().put("address", "00:11")).code);
        assertEquals(2, call("connectUsbPort", new JSONObject().put("address", "usb")).code);
        assertEquals(2, call("writeDataByUSB", new JSONObject().put("data", new JSONArray().put(base64((byte) 1)))).code);
        connect();
        assertEquals(0, call("checkLinkedState", new JSONObject()).code);
        assertEquals(0, call("disconnectCurrentPort", new JSONObject()).code);
        assertEquals(2, call("checkLinkedState", new JSONObject()).code);
        // Disconnecting the network port after the current port is already closed still answers 0.
        assertEquals(0, call("disconnectNetPort", new JSONObject()).code);
    }

    @Test
    public void writesBytesInOrder() throws Exception {
        connect();
        call("write", new JSONObject().put("data", base64((byte) 1, (byte) 2)));
        // writeSendData sends each entry of the array in order after the earlier write, so the
        // socket sees 1, 2, 3, 4.
        call("writeSendData", new JSONObject().put("data", new JSONArray().put(base64((byte) 3)).put(base64((byte) 4))));
        assertArrayEquals(new byte[]{1, 2, 3, 4}, printed(4));
    }

    @Test
    public void resolvesAndConvertsCommands() throws Exception {
        connect();
        call("writePos80", new JSONObject().put("cmds", new JSONArray()
                .put(cmd("initializePrinter")).put(cmd("selectAlignment", 1)).put(cmd("text", "hi")).put(cmd("printAndFeedLine"))));
        // These are ESC/POS bytes: ESC @ initialises, ESC a 1 selects alignment 1, the text goes
        // out as ASCII, and LF prints and feeds a line.
        assertArrayEquals(new byte[]{0x1B, 0x40, 0x1B, 0x61, 1, 'h', 'i', 0x0A}, printed(8));

        call("writeTSC", new JSONObject().put("cmds", new JSONArray()
                .put(cmd("sizeBymm", 40, 30.5)).put(cmd("text", 10, 20, "TSS24.BF2", 0, 1, 1, "A"))));
        // printed accumulates, so the first 8 bytes from the POS call are skipped. The two TSC
        // lines are 20 and 34 characters, CRLF included, which gives 54.
        String tsc = new String(printed(8 + 54), StandardCharsets.US_ASCII).substring(8);
        assertEquals("SIZE 40 mm,30.5 mm\r\nTEXT 10,20,\"TSS24.BF2\",0,1,1,\"A\"\r\n", tsc);

        android.graphics.Bitmap black = android.graphics.Bitmap.createBitmap(8, 1, android.graphics.Bitmap.Config.ARGB_8888);
        black.eraseColor(0xff000000);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        black.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        assertEquals(0, call("writePos58", new JSONObject().put("cmds", new JSONArray()
                .put(cmd("printRasterBmp", 0, base64(png.toByteArray()), "Threshold", "Left", 8)))).code);
        // 62 is the byte count so far (8 POS plus 54 TSC). The test treats the next 8 bytes as a
        // header before the image data.
        byte[] raster = printed(62 + 8 + 48);
        // Eight black pixels in Threshold mode pack into one byte with every bit set.
        assertEquals((byte) 0xff, raster[62 + 8]);
        assertEquals(0, raster[62 + 9]);

        // A command called without its argument fails, and the reply data names the command.
        assertTrue(call("writePos76", new JSONObject().put("cmds", new JSONArray().put(cmd("selectAlignment")))).data.contains("selectAlignment"));
        // An empty command name, a null entry, or a wrong argument type for a TSC command all give
        // code 1.
        assertEquals(1, call("writePos58", new JSONObject().put("cmds", new JSONArray().put(cmd("")))).code);
        assertEquals(1, call("writePos58", new JSONObject().put("cmds", new JSONArray().put(JSONObject.NULL))).code);
        assertEquals(1, call("writeTSC", new JSONObject().put("cmds", new JSONArray().put(cmd("print", "x")))).code);
    }

    @Test
    public void keepsTheListenerOpen() throws Exception {
        host.call(printer, "setListener", new JSONObject());
        // keep marks the callback as staying open after this reply, for later events.
        assertTrue(host.last("setListener").keep);
        host.call(printer, "removeListener", new JSONObject());
        assertEquals(0, host.last("removeListener").code);
    }
}
