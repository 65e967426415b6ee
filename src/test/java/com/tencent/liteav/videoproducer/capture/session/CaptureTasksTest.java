/*
 * Checks that IntArrayComparator sorts size pairs element by element, with a shorter array ahead
 * of a longer one that starts the same. Also checks that each of the three task classes, when run,
 * calls the one overridden method of the capturer or callback it was created with. The test sits
 * in the same package because those methods are package-private.
 */
package com.tencent.liteav.videoproducer.capture.session;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CaptureTasksTest {

    @Test
    public void ordersSizesAndHandsTasksOn() {
        int[][] sizes = {{1280, 720}, {640, 480}, {1280}, {640, 360}};
        Arrays.sort(sizes, IntArrayComparator.getInstance());
        // {1280} comes before {1280, 720}: once the shared prefix is equal, the shorter array is
        // smaller.
        assertArrayEquals(new int[][]{{640, 360}, {640, 480}, {1280}, {1280, 720}}, sizes);

        List<String> calls = new ArrayList<>();
        CameraCapturer capturer = new CameraCapturer() {
            @Override
            void runCaptureTask() {
                calls.add("capture");
            }
        };
        CaptureCallback callback = new CaptureCallback() {
            @Override
            void onCaptureRequest(android.hardware.camera2.CaptureRequest request, android.hardware.camera2.CameraCaptureSession session) {
                calls.add("request");
            }

            @Override
            void onCaptureResult(android.hardware.camera2.TotalCaptureResult result, android.hardware.camera2.CameraCaptureSession session,
                    android.hardware.camera2.CaptureRequest request) {
                calls.add("result");
            }
        };
        CaptureTask.create(capturer).run();
        CaptureRequestTask.create(callback, null, null).run();
        CaptureResultTask.create(callback, null, null, null).run();
        // The order in the list shows each task forwarded exactly once, in the order it was run.
        // The null request, session and result pass through without being touched.
        assertEquals(Arrays.asList("capture", "request", "result"), calls);
    }
}
