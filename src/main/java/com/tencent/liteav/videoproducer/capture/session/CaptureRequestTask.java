/*
 * Wraps a capture callback, a capture request and a camera capture session in a Runnable. This
 * lets the call to CaptureCallback.access$15500 with those three values be posted to a thread or
 * executor and run later.
 */
package com.tencent.liteav.videoproducer.capture.session;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

final class CaptureRequestTask implements Runnable
{
    private final CaptureCallback capturer;
    private final CaptureRequest  request;
    private final CameraCaptureSession               session;

    private CaptureRequestTask(CaptureCallback capturer,
                               CaptureRequest  request,
                               CameraCaptureSession                session)
    {
        this.capturer = capturer;
        this.request  = request;
        this.session  = session;
    }

    /**
     * Each call builds a new task. The three values are kept as given and are used only when run
     * is invoked.
     */
    public static Runnable create(CaptureCallback capturer,
                                  CaptureRequest  request,
                                  CameraCaptureSession                session)
    {
        return new CaptureRequestTask(capturer, request, session);
    }

    @Override
    public final void run()
    {
        CaptureCallback.access$15500(capturer, request, session);
    }
}
