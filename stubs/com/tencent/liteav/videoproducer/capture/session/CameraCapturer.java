// Stand-in for the TRTC video engine's camera capturer (not served; its camera is a device): only
// the accessors the capture tasks call, handing their arguments on.
package com.tencent.liteav.videoproducer.capture.session;

class CameraCapturer {

    static void access$16600(CameraCapturer capturer) {
        capturer.runCaptureTask();
    }

    /** Orders two int arrays element by element; a prefix comes first. */
    static int access$16700(int[] first, int[] second) {
        for (int i = 0; i < Math.min(first.length, second.length); i++) {
            if (first[i] != second[i]) {
                return Integer.compare(first[i], second[i]);
            }
        }
        return Integer.compare(first.length, second.length);
    }

    /** The engine's queued camera work; there is no camera here. */
    void runCaptureTask() {
    }
}
