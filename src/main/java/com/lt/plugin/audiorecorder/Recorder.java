package com.lt.plugin.audiorecorder;

import android.media.MediaRecorder;
import android.os.Handler;

/**
 * Records one take at a time with MediaRecorder and reports its loudness, progress and stop.
 */
public class Recorder implements MediaRecorder.OnInfoListener {
    private long startTime;
    private MediaRecorder recorder;

    private MaxDurationListener maxDurationListener;
    private int maxDurationSeconds;
    private AmplitudeListener amplitudeListener;
    /**
     * Handler() binds to the creating thread's looper, which must exist; pollers run on it.
     */
    private final Handler handler = new Handler();

    /**
     * duration is in whole seconds; cancel is true when asked for or when no audio was captured.
     */
    public interface StopListener {
        void onStop(long duration, boolean cancel);
    }
    private StopListener stopListener;
    void setStopListener(StopListener listener) {
        this.stopListener = listener;
    }

    public interface MaxDurationListener {
        void onMaxDuration(long duration);
    }
    void setMaxDurationListener(MaxDurationListener listener) {
        this.maxDurationListener = listener;
    }

    public interface ProgressListener {
        void onProgress(long current, long total);
    }
    private ProgressListener progressListener;
    void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    public interface AmplitudeListener {
        void onAmplitude(int amplitude);
    }
    void setAmplitudeListener(AmplitudeListener listener) {
        this.amplitudeListener = listener;
    }

    /**
     * Fixed runnables give removeCallbacks the identity it needs to cancel them.
     */
    private Runnable amplitudePoller = new Runnable() {
        public void run() {
            pollAmplitude();
        }
    };

    private Runnable progressPoller = new Runnable() {
        public void run() {
            reportProgress();
        }
    };

    private void reportProgress() {
        if (progressListener != null && recorder != null) {
            // Whole seconds, truncated, reported against maxDurationSeconds as the total.
            long elapsed = (System.currentTimeMillis() - startTime)/1000L;
            progressListener.onProgress(elapsed, maxDurationSeconds);
            // Repeats every second until stop clears the recorder.
            handler.postDelayed(progressPoller, 1000L);
        }
    }

    private void pollAmplitude() {
        if (amplitudeListener == null || recorder == null) return;

        // getMaxAmplitude returns the peak since the last call; values of 0 or 1 are skipped so
        // log10 never yields zero or negative infinity. A peak of 1000 reports 60 dB.
        double amplitude = recorder.getMaxAmplitude();
        if (amplitude > 1.0D) {
            double dB = 20.0D * Math.log10(amplitude);
            amplitudeListener.onAmplitude((int)dB);
        }
        // Polls every 200 ms, also when the peak was skipped.
        handler.postDelayed(amplitudePoller, 200L);
    }

    /**
     * Starts a take at path; returns null when it started, else the error message, which may
     * itself be null.
     */
    String startRecording(String path, int maxDuration, String source) {
        // Calling stop() first releases any recorder still running, so a second start never leaks
        // the previous MediaRecorder; it also fires the stop listener with cancel false for that
        // earlier take (true if it captured nothing).
        stop();
        recorder = new MediaRecorder();
        recorder.setOnInfoListener(this);
        try {
            // Any other source, null included, records from the microphone.
            int audioSource = "voice".equals(source)
                    ? MediaRecorder.AudioSource.VOICE_COMMUNICATION
                    : MediaRecorder.AudioSource.MIC;
            recorder.setAudioSource(audioSource);
            // MediaRecorder needs this order: source, then format, then encoder and file, all
            // before prepare.
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(path);
            // A zero or negative limit falls back to 60 seconds, so setMaxDuration always gets a
            // positive bound, e.g. 30 becomes 30000 ms.
            if (maxDuration <= 0) maxDuration = 60;
            this.maxDurationSeconds = maxDuration;
            recorder.setMaxDuration(maxDuration*1000);
            recorder.prepare();
            recorder.start();
            // Elapsed time is measured from after start() returns, so progress and stop durations
            // exclude prepare time.
            startTime = System.currentTimeMillis();
            // Both pollers reschedule themselves on the handler and stop once the recorder is null
            // or their listener is unset; a listener set later is not picked up until the next
            // start.
            pollAmplitude();
            reportProgress();
            return null;
        } catch (Exception ex) {
            ex.printStackTrace();
            // Released so a later stop finds no recorder and does nothing.
            recorder.release();
            recorder = null;
            return ex.getMessage();
        }
    }

    long stop() {
        // A normal stop, not a cancel.
        return stopRecording(false);
    }

    long stopRecording(boolean cancel) {
        if (recorder == null) return 0L;

        // Duration is in whole seconds, truncated: 2.9 s reports 2.
        long time = (System.currentTimeMillis()-startTime)/1000L;
        // The recorder is cleared after release so later stop calls see null and do nothing; the
        // pollers already posted are removed, so a new start runs one chain of each.
        handler.removeCallbacks(amplitudePoller);
        handler.removeCallbacks(progressPoller);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any audio was captured: the file is not valid, so the take counts as
            // cancelled.
            e.printStackTrace();
            cancel = true;
        }
        recorder.reset();
        recorder.release();
        recorder = null;

        // Runs after release, so the listener may start a new recording.
        if (stopListener != null) stopListener.onStop(time, cancel);

        return time;
    }

    /**
     * On the max-duration event the recorder is stopped first, then a final progress of full/total
     * and the max-duration callback are sent.
     */
    public void onInfo(MediaRecorder mr, int what, int extra) {
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            // stop() here calls the stop listener with cancel false before the final progress and
            // max-duration callbacks.
            stop();
            if (progressListener != null)
                progressListener.onProgress(maxDurationSeconds, maxDurationSeconds);
            if (maxDurationListener != null)
                maxDurationListener.onMaxDuration(maxDurationSeconds);
        }
    }
}
