// Stand-in for the TRTC video engine's camera capture callback (not served; its camera is a
// device): only the accessors the capture tasks call, handing their arguments on.
package com.tencent.liteav.videoproducer.capture.session;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

class CaptureCallback {

    static void access$15500(CaptureCallback callback, CaptureRequest request, CameraCaptureSession session) {
        callback.onCaptureRequest(request, session);
    }

    static void access$15600(CaptureCallback callback, TotalCaptureResult result, CameraCaptureSession session, CaptureRequest request) {
        callback.onCaptureResult(result, session, request);
    }

    /** A capture request was sent; there is no camera here. */
    void onCaptureRequest(CaptureRequest request, CameraCaptureSession session) {
    }

    /** A capture completed; there is no camera here. */
    void onCaptureResult(TotalCaptureResult result, CameraCaptureSession session, CaptureRequest request) {
    }
}
