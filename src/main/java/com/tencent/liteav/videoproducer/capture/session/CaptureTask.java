/*
 * Holds one CameraCapturer, and running it calls CameraCapturer.access$16600 on that capturer, so
 * the call can be queued and run later.
 */
package com.tencent.liteav.videoproducer.capture.session;

final class CaptureTask implements Runnable
{
    private final CameraCapturer capturer;

    private CaptureTask(CameraCapturer capturer)
    {
        this.capturer = capturer;
    }

    public static Runnable create(CameraCapturer capturer)
    {
        return new CaptureTask(capturer);
    }

    @Override
    public final void run()
    {
        CameraCapturer.access$16600(capturer);
    }
}
