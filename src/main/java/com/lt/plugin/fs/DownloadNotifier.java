/*
 * Shows one status-bar notification per download task and streams each task's progress and final
 * outcome to the caller's plugin callback. The notification id is the task id, so each task
 * updates only its own entry. A single builder is shared by all tasks, so each event first sets
 * the ticker, text and progress it needs and only then builds. initNotification must run before
 * any task event, because the manager and builder are created there. putCallback and putListener
 * must be called before the task is enqueued. infoReady stores the total length that progress
 * divides by, and taskEnd clears the task's entries and sends the last message.
 */
package com.lt.plugin.fs;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;
import com.lt.plugin.BooleanCallback;
import com.lt.plugin.PluginCallback;
import com.lt.plugin.PluginResult;
import com.lt.plugin.PluginUtils;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class DownloadNotifier extends DownloadListener4WithSpeed {

    private final Context context;
    /**
     * Null until initNotification runs; every event handler relies on it.
     */
    private NotificationManager manager;
    /**
     * Shared by every task. taskEnd sets ongoing to false and auto-cancel to true, so taskStart
     * has to set both back.
     */
    private NotificationCompat.Builder builder;
    private NotificationCompat.Action action;
    /**
     * Holds one caller callback per task. progress reads it, and taskEnd removes it and sends the
     * final answer.
     */
    private final Map<DownloadTask, PluginCallback> callbacks;
    /**
     * Reused payload map, cleared before each message. progress and taskEnd are synchronized, so
     * they never fill it at the same time.
     */
    private final Map<String, Object> result;
    /**
     * Optional end hooks that are told whether the task completed. Each hook runs at most once,
     * because taskEnd removes it before calling it.
     */
    private final Map<DownloadTask, BooleanCallback<Boolean>> listeners;
    /**
     * Filled by infoReady, read on each progress event, and dropped in taskEnd.
     */
    private final Map<DownloadTask, Long> totalLengths;

    /*------------------------------------------------------------- public*/

    public DownloadNotifier(Context context) {
        // Keeps only the application context, so this long-lived notifier, which Fs stores, does
        // not hold on to the activity that created it.
        this.context = context.getApplicationContext();
        result = new HashMap<>(3);
        // Keyed by the task itself: okdownload frees a finished task's id, and may hand it to the
        // next task, before the finished task's end event is delivered.
        callbacks = new IdentityHashMap<>(3);
        listeners = new IdentityHashMap<>(3);
        totalLengths = new IdentityHashMap<>(3);
    }

    /**
     * A second call for the same task replaces the earlier listener.
     */
    public void putListener(DownloadTask task, BooleanCallback<Boolean> listener) {
        listeners.put(task, listener);
    }

    /**
     * Shows an indeterminate bar while the connection is opening, because the length is not yet
     * known.
     */
    @Override
    public void connectStart(DownloadTask task, int blockIndex, Map<String, List<String>> requestHeaderFields) {
        builder.setTicker("connectStart");
        builder.setContentText(("The connect of " + blockIndex + " block for this task is connecting"));
        builder.setProgress(0, 0, true);
        manager.notify(task.getId(), builder.build());
    }

    public void putCallback(DownloadTask task, PluginCallback callback) {
        callbacks.put(task, callback);
    }

    /**
     * Android 8 (API 26) and later require a notification channel. Minimum importance and minimum
     * priority keep these entries quiet, and only-alert-once stops repeated updates from alerting
     * again. The title starts with an empty filename until taskStart fills it in.
     */
    public void initNotification() {
        // 创建通知渠道和通知
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("download", "download", NotificationManager.IMPORTANCE_MIN);
            manager.createNotificationChannel(channel);
        }
        builder = new NotificationCompat.Builder(context, "download");
        builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS);
        builder.setOngoing(true);
        builder.setOnlyAlertOnce(true);
        builder.setPriority(NotificationCompat.PRIORITY_MIN);
        builder.setContentTitle(context.getString(StringIds.plugin_fs_title, ""));
        builder.setContentText(" ");
        builder.setSmallIcon(LauncherIcon.ic_launcher);
        builder.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(), 0));
        if (action != null) {
            builder.addAction(action);
        }
    }

    /**
     * Restores ongoing and non-auto-cancel on the shared builder, since an earlier task's taskEnd
     * may have changed both.
     */
    @Override
    public void taskStart(DownloadTask task) {
        builder.setTicker("taskStart");
        builder.setContentTitle(context.getString(StringIds.plugin_fs_title, task.getFilename()));
        builder.setOngoing(true);
        builder.setAutoCancel(false);
        builder.setContentText("The task is started");
        builder.setProgress(0, 0, true);
        manager.notify(task.getId(), builder.build());
    }

    /**
     * Per-block events are ignored here and in progressBlock; the bar is driven only by the
     * whole-task progress callback.
     */
    @Override
    public void blockEnd(DownloadTask task, int blockIndex, BlockInfo info, SpeedCalculator blockSpeed) {
    }

    @Override
    public void connectEnd(DownloadTask task, int blockIndex, int responseCode, Map<String, List<String>> responseHeaderFields) {
        builder.setTicker("connectStart");
        builder.setContentText(("The connect of " + blockIndex + " block for this task is connected"));
        builder.setProgress(0, 0, true);
        manager.notify(task.getId(), builder.build());
    }

    @Override
    public void progressBlock(DownloadTask task, int blockIndex, long increaseBytes, SpeedCalculator blockSpeed) {
    }

    /**
     * Runs once the breakpoint info is known, which is before any progress event for the task.
     */
    @Override
    public void infoReady(DownloadTask task, BreakpointInfo info, boolean fromBreakpoint,
            Listener4SpeedAssistExtend.Listener4SpeedModel model) {
        Log.d("NotificationActivity", "infoReady " + info + " " + fromBreakpoint);
        if (fromBreakpoint) {
            builder.setTicker("fromBreakpoint");
        } else {
            builder.setTicker("fromBeginning");
        }
        builder.setContentText(("FromBreakpoint[" + fromBreakpoint + "]"));
        // Because indeterminate is true, the maximum and offset passed here are not drawn. Until
        // the first progress event the bar keeps animating.
        builder.setProgress((int) info.getTotalLength(), (int) info.getTotalOffset(), true);
        manager.notify(task.getId(), builder.build());

        // Saved so that progress can turn offsets into a fraction of the file.
        totalLengths.put(task, info.getTotalLength());
    }

    /**
     * Sends an "a" of 0 together with the total "t" and the downloaded count "d". Unlike the final
     * send in taskEnd, this send has a trailing true argument.
     */
    @Override
    public synchronized void progress(DownloadTask task, long currentOffset, SpeedCalculator taskSpeed) {
        long totalLength = totalLengths.get(task);
        builder.setContentText(taskSpeed.speed());
        // In per mille, so files of 2 GiB or more do not overflow the bar's int range.
        builder.setProgress(1000, totalLength > 0 ? (int) (currentOffset * 1000 / totalLength) : 0, false);
        manager.notify(task.getId(), builder.build());

        result.clear();
        result.put("a", 0);
        result.put("t", totalLength);
        result.put("d", currentOffset);
        PluginResult.send(0, PluginUtils.toJson(result), callbacks.get(task), true);
    }


    /**
     * Sets "a" to 1 only for COMPLETED and to 2 for a cancel or any other cause. "m" carries the
     * text that is also shown in the notification.
     */
    @Override
    public synchronized void taskEnd(final DownloadTask task, final EndCause cause, Exception realCause, SpeedCalculator taskSpeed) {
        builder.setOngoing(false);
        builder.setContentTitle(context.getString(StringIds.plugin_fs_title, task.getFilename()));
        builder.setAutoCancel(true);
        builder.setTicker("taskEnd " + cause);

        result.clear();
        String msg;
        switch (cause) {
            case COMPLETED: {
                result.put("a", 1);
                msg = context.getString(StringIds.plugin_fs_done);
                break;
            }
            case CANCELED:
                result.put("a", 2);
                msg = "已取消";
                break;
            default: {
                result.put("a", 2);
                // Uses the cause name followed by the exception's localized message, or a fixed
                // fallback text when no exception was given.
                msg = cause + ":" + (realCause != null ? realCause.getLocalizedMessage() : "未知错误");
            }
        }

        result.put("m", msg);
        builder.setContentText(msg);
        // Only a completed task gets a full bar. Other causes keep whatever progress the shared
        // builder last held.
        if (cause == EndCause.COMPLETED) {
            builder.setProgress(1, 1, false);
        }
        // Built now, since the builder is shared with the other tasks. Delayed 100 ms so this final
        // notify comes after any progress notifications still queued. Auto-open also runs on the
        // main thread.
        final Notification notification = builder.build();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The removal comes before the call, so a repeated end event for the task cannot
                // fire the hook again.
                BooleanCallback<Boolean> listener = listeners.get(task);
                if (listener != null) {
                    listeners.remove(task);
                    listener.onResult(cause == EndCause.COMPLETED);
                }
                manager.notify(task.getId(), notification);
            }
        }, 100L);

        // Drops the stored length so the map does not keep tasks that have finished.
        totalLengths.remove(task);
        PluginCallback callback = callbacks.get(task);
        if (callback != null) {
            callbacks.remove(task);
            // Removed before sending, so a repeated end event for the same task cannot answer
            // the caller twice. The final answer releases the caller's callback.
            PluginResult.send(0, PluginUtils.toJson(result), callback);
        }
    }
}
