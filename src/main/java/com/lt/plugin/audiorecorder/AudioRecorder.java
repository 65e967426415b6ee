/*
 * Serves the audio recorder plugin calls and the native IAudioRecorder.record entry. All of them
 * share one Recorder, one Player and the single recording file from RecordFile. Recording starts
 * through startRecording once RECORD_AUDIO is granted, optionally showing a RecordPopup. The
 * Recorder then reports progress, amplitude, maximum duration and stop back to this object. Those
 * callbacks update the popup and, when a listener is set, are forwarded as events 10 to 13;
 * uploads report events 20 and 21. A native caller's BooleanCallback is settled once through
 * finishRecordCallback, with the file on success or null otherwise.
 */
package com.lt.plugin.audiorecorder;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.webkit.URLUtil;

import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;
import com.lt.plugin.BooleanCallback;
import com.lt.plugin.IAudioRecorder;
import com.lt.plugin.PluginActivity;
import com.lt.plugin.PluginCallback;
import com.lt.plugin.PluginResult;
import com.lt.plugin.PluginUtils;
import com.lt.plugin.PluginUtils.JsonBuilder;
import com.lt.plugin.ResultCallback;
import com.lt.plugin.audiorecorder.model.RecordConfig;
import com.lt.plugin.audiorecorder.model.UploadConfig;

import java.io.File;
import java.io.FileInputStream;

import org.json.JSONObject;

public class AudioRecorder implements IAudioRecorder, Recorder.AmplitudeListener, Recorder.ProgressListener, Recorder.StopListener, Recorder.MaxDurationListener, RecordPopup.PopupStateListener {

    private final Recorder recorder;
    private final Player player;
    private RecordPopup popup;
    /**
     * Set by setListener and used for every later event; while null, events are dropped.
     */
    private PluginCallback listener;
    /**
     * Pending native record callback; finishRecordCallback calls it at most once and then clears
     * it.
     */
    private BooleanCallback<File> recordCallback;
    /**
     * The running upload, kept so cancelUpload can abort it; cleared when it completes.
     */
    private Future<String> uploadCall;

    public AudioRecorder() {
        recorder = new Recorder();
        recorder.setAmplitudeListener(this);
        recorder.setProgressListener(this);
        recorder.setStopListener(this);
        recorder.setMaxDurationListener(this);
        player = new Player();
    }

    public void duration(JSONObject data, PluginActivity activity, PluginCallback callback) {
        // The player's duration is truncated to a whole number and wrapped as {"duration": n}.
        PluginResult.send("{\"duration\":" + (long) player.duration() + "}", callback);
    }

    public void pause(JSONObject data, PluginActivity activity, PluginCallback callback) {
        player.pause();
        resolveOk(callback);
    }

    public void play(JSONObject data, PluginActivity activity, PluginCallback callback) {
        // A missing file answers code 1 through hasRecordFile; otherwise any active recording is
        // stopped before the file is played.
        if (!RecordFile.hasRecordFile(activity, callback)) return;
        recorder.stop();
        if (player.play(RecordFile.getRecordFile(activity))) {
            resolveOk(callback);
        } else {
            rejectWithMessage("play failed", callback);
        }
    }

    public void read(JSONObject data, PluginActivity activity, PluginCallback callback) {
        String audioString = "";
        File file = RecordFile.getRecordFile(activity);
        if (file != null && file.exists()) {
            // The buffer is sized to the whole file and filled by one read, and only the bytes
            // that read returns are encoded. A missing file or any read error yields an empty
            // string, not an error reply.
            byte[] audioData = new byte[(int) file.length()];
            try (FileInputStream fis = new FileInputStream(file)) {
                audioString = Base64.encodeToString(audioData, 0, fis.read(audioData), Base64.NO_WRAP);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        PluginResult.send(audioString, callback);
    }

    public void remove(JSONObject data, PluginActivity activity, PluginCallback callback) {
        if (!RecordFile.hasRecordFile(activity, callback)) return;
        recorder.stop();
        // Any upload of the file is cancelled before it is deleted.
        cancelUpload();
        if (RecordFile.getRecordFile(activity).delete()) {
            resolveOk(callback);
        } else {
            rejectWithMessage("remove failed", callback);
        }
    }

    public void removeListener(JSONObject data, PluginActivity activity, PluginCallback callback) {
        // Only detaches the event callback; nothing is sent back on this call's callback.
        listener = null;
    }

    public void resume(JSONObject data, PluginActivity activity, PluginCallback callback) {
        player.resume();
        resolveOk(callback);
    }

    public void setListener(JSONObject data, PluginActivity activity, PluginCallback callback) {
        // The callback is stored rather than answered, and receives every later event through
        // sendEvent.
        this.listener = callback;
    }

    public void startRecord(JSONObject data, PluginActivity activity, PluginCallback callback) {
        RecordConfig config = PluginUtils.fromJson(data.toString(), RecordConfig.class);
        if (config == null) {
            rejectWithMessage("invalid arguments", callback);
            return;
        }
        startRecording(config, activity, callback);
    }

    public void stop(JSONObject data, PluginActivity activity, PluginCallback callback) {
        player.stop();
        resolveOk(callback);
    }

    public void stopRecord(JSONObject data, PluginActivity activity, PluginCallback callback) {
        // Reports the length the recorder returns; a waiting native caller receives the record
        // file.
        long duration = recorder.stop();
        finishRecordCallback(true);
        PluginResult.send("{\"duration\":" + duration + "}", callback);
    }

    public void upload(JSONObject data, PluginActivity activity, PluginCallback callback) {
        if (!RecordFile.hasRecordFile(activity, callback)) return;
        recorder.stop();
        UploadConfig config = PluginUtils.fromJson(data.toString(), UploadConfig.class);
        // Only non-empty http or https URLs are accepted.
        if (config == null || TextUtils.isEmpty(config.url) || !(URLUtil.isHttpUrl(config.url) || URLUtil.isHttpsUrl(config.url))) {
            rejectWithMessage("invalid url", callback);
            return;
        }
        if (TextUtils.isEmpty(config.name)) {
            config.name = "file";
        }
        // The file is sent as multipart part config.name (default "file") with type audio/mpeg;
        // progress is forwarded as event 20.
        uploadCall = Ion.with(activity).load(config.url).uploadProgress(new ProgressCallback() {
            @Override
            public void onProgress(long transferred, long total) {
                sendUploadProgress(transferred, total);
            }
        }).setMultipartFile(config.name, "audio/mpeg", RecordFile.getRecordFile(activity)).asString();
        uploadCall.setCallback(new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String result) {
                uploadCall = null;
                sendUploadResult(e, result);
            }
        });
        // Answered at once, before the upload finishes; the outcome arrives later as event 21 on
        // the listener.
        resolveOk(callback);
    }

    private void cancelUpload() {
        if (uploadCall != null) {
            uploadCall.cancel(true);
        }
    }

    /**
     * Hands over the cached file on success and null otherwise, then clears the callback, so
     * repeated calls reach it only once.
     */
    private void finishRecordCallback(boolean success) {
        if (this.recordCallback != null) {
            this.recordCallback.onResult(success ? RecordFile.getCachedFile() : null);
            this.recordCallback = null;
        }
    }


    /**
     * Event 20 carries bytes uploaded and the total; nothing is built when no listener is set.
     */
    private void sendUploadProgress(long transferred, long total) {
        if (this.listener != null) {
            JsonBuilder data = PluginUtils.newBuilder(2);
            data.put("uploaded", transferred);
            data.put("total", total);
            sendEvent(20, data.build());
        }
    }

    @Override
    public void record(Activity activity, BooleanCallback<File> listener) {
        // Native entry: a fixed maxDuration of 1800 with the popup shown and no plugin callback to
        // answer.
        recordCallback = listener;
        RecordConfig config = new RecordConfig();
        config.maxDuration = 1800;
        config.hiddenUI = false;
        startRecording(config, activity, null);
    }

    private void startRecording(final RecordConfig config, final Context context, final PluginCallback callback) {
        // Any context that is not a PluginActivity fails the native callback without a plugin
        // reply.
        if (!(context instanceof PluginActivity)) {
            finishRecordCallback(false);
            return;
        }
        // maxDuration must be at least 1; for example, 0 fails both callbacks.
        if (config.maxDuration < 1) {
            finishRecordCallback(false);
            rejectWithMessage("maxDuration less than 1", callback);
            return;
        }
        final PluginActivity activity = (PluginActivity) context;
        activity.requestPermissions(new ResultCallback<Boolean, Boolean>() {
            @Override
            public void onResult(Boolean result, Boolean neverAsk) {
                if (result) {
                    // A running upload is cancelled before the recorder starts writing the same
                    // file.
                    cancelUpload();
                    // An empty error string from startRecording means the recorder started.
                    String errorMsg = recorder.startRecording(RecordFile.getRecordFile(activity).toString(), config.maxDuration, config.source);
                    if (!TextUtils.isEmpty(errorMsg)) {
                        finishRecordCallback(false);
                        rejectWithMessage(errorMsg, callback);
                    } else {
                        if (!config.hiddenUI) {
                            // The popup is built once and reused. Its progress is reset to 0 each
                            // time it is shown centred over the window.
                            if (popup == null) {
                                popup = new RecordPopup(activity);
                                popup.setPopupStateListener(AudioRecorder.this);
                            }
                            View parent = activity.getWindow().getDecorView();
                            popup.setProgress(0);
                            popup.showAtLocation(parent, Gravity.CENTER, 0, 0);
                        }
                        resolveOk(callback);
                    }
                } else {
                    // A denied permission fails both the native callback and the plugin call.
                    finishRecordCallback(false);
                    rejectWithMessage("no record audio permission", callback);
                }
            }
        }, new String[]{permission.RECORD_AUDIO});
    }

    /**
     * Wraps data as {"event": type, "data": data} and sends it with status 0 on the listener;
     * nothing is sent without a listener.
     */
    private void sendEvent(int type, Object data) {
        if (listener != null) {
            JsonBuilder json = PluginUtils.newBuilder(2);
            json.put("event", type);
            json.put("data", data);
            PluginResult.send(0, json.toString(), listener, true);
        }
    }

    private void rejectWithMessage(String message, PluginCallback callback) {
        PluginResult.send(1, message, callback);
    }

    private void resolveOk(PluginCallback callback) {
        PluginResult.send(0, "", callback);
    }

    /**
     * Event 21: success is true when no exception occurred, message is the exception's message or
     * empty, and response is the returned body.
     */
    private void sendUploadResult(Exception e, String result) {
        if (listener != null) {
            if (e != null) {
                e.printStackTrace();
            }
            JsonBuilder data = PluginUtils.newBuilder(3);
            data.put("success", e == null);
            data.put("message", e != null ? e.getMessage() : "");
            data.put("response", result);
            sendEvent(21, data.build());
        }
    }

    @Override
    public void onStop(long duration, boolean isCanceled) {
        // The popup closes first. A cancelled recording deletes its file and gives the native
        // caller null; otherwise the caller gets the file. The listener gets event 13.
        if (popup != null) {
            popup.dismiss();
        }
        if (isCanceled) {
            RecordFile.deleteRecordFile();
        }
        finishRecordCallback(!isCanceled);
        if (listener != null) {
            JsonBuilder data = PluginUtils.newBuilder(2);
            data.put("duration", duration);
            data.put("isCanceled", isCanceled);
            sendEvent(13, data.build());
        }
    }

    @Override
    public void onAmplitude(int amplitude) {
        // Amplitude drives the popup only while it is showing and is forwarded as event 12.
        if (popup != null && popup.isShowing()) {
            popup.setAmplitude(amplitude);
        }
        if (listener != null) {
            JsonBuilder data = PluginUtils.newBuilder(1);
            data.put("amplitude", amplitude);
            sendEvent(12, data.build());
        }
    }

    @Override
    public void onMaxDuration(long duration) {
        // Reaching the maximum duration is reported as event 11 with that duration.
        if (listener != null) {
            JsonBuilder data = PluginUtils.newBuilder(1);
            data.put("duration", duration);
            sendEvent(11, data.build());
        }
    }

    @Override
    public void onProgress(long duration, long maxDuration) {
        // Progress updates the visible popup and is sent as event 10 with the current and maximum
        // durations.
        if (popup != null && popup.isShowing()) {
            popup.setProgress(duration);
        }
        if (listener != null) {
            JsonBuilder data = PluginUtils.newBuilder(2);
            data.put("duration", duration);
            data.put("maxDuration", maxDuration);
            sendEvent(10, data.build());
        }
    }

    @Override
    public void onPauseChanged(boolean isPause) {
        // The popup's pause state is passed on to the recorder; when it is true, the record file
        // is also deleted.
        recorder.stopRecording(isPause);
        if (isPause) {
            RecordFile.deleteRecordFile();
        }
    }
}
