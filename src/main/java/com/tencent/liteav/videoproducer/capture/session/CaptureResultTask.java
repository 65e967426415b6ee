/*
 * Packages a capture callback, a total capture result, and the session and request it belongs to
 * as a Runnable. The call to CaptureCallback.access$15600 is deferred until the task runs, for
 * example on another thread.
 */
package com.tencent.liteav.videoproducer.capture.session;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

final class CaptureResultTask implements Runnable
{
    private final CaptureCallback         capturer;
    private final TotalCaptureResult      result;
    private final CameraCaptureSession    session;
    private final CaptureRequest request;

    private CaptureResultTask(CaptureCallback        capturer,
                              TotalCaptureResult      result,
                              CameraCaptureSession    session,
                              CaptureRequest request)
    {
        this.capturer = capturer;
        this.result   = result;
        this.session  = session;
        this.request  = request;
    }

    /**
     * The values are stored unchanged, and run passes them on in the same order: capturer, result,
     * session, request. Each call returns a new task.
     */
    public static Runnable create(CaptureCallback        capturer,
                                  TotalCaptureResult      result,
                                  CameraCaptureSession    session,
                                  CaptureRequest request)
    {
        return new CaptureResultTask(capturer, result, session, request);
    }

    @Override
    public final void run()
    {
        CaptureCallback.access$15600(capturer, result, session, request);
    }
}
