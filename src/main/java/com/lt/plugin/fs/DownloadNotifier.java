package com.lt.plugin.fs;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.l_2;

import com.liulishuo.okdownload.c_2;
import com.liulishuo.okdownload.g_2;
import com.lt.plugin.BooleanCallback;
import com.lt.plugin.PluginCallback;
import com.lt.plugin.PluginResult;
import com.lt.plugin.PluginUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadNotifier extends com.liulishuo.okdownload.j.j.b {

    private final Context context;
    private NotificationManager manager;
    private l_2.c_2 builder;
    private l_2.a action;
    private final Map<Integer, PluginCallback> callbacks;
    private final Map<String, Object> result;
    private final Map<Integer, BooleanCallback<Boolean>> listeners;
    private int totalLength;

    /*------------------------------------------------------------- public*/

    public DownloadNotifier(Context context) {
        // The application context is kept because this object lives as long as Fs and must not
        // hold onto an activity.
        this.context = context.getApplicationContext();
        // One result map is reused by every callback. The progress and end handlers are
        // synchronized, so they never interleave on it.
        result = new HashMap<>(3);
        callbacks = new HashMap<>(3);
        listeners = new HashMap<>(3);
    }

    public void putListener(c_2 task, BooleanCallback<Boolean> listener) {
        listeners.put(task.ʼ(), listener);
    }

    @Override
    public void ʼ(c_2 task, int blockIndex, Map<String, List<String>> requestHeaderFields) {
        builder.ʽ("connectStart");
        builder.ʻ((CharSequence) ("The connect of " + blockIndex + " block for this task is connecting"));
        // Indeterminate progress, because the length is unknown before the response arrives.
        builder.ʻ(0, 0, true);
        manager.notify(task.ʼ(), builder.ʻ());
    }

    public void putCallback(c_2 task, PluginCallback callback) {
        callbacks.put(task.ʼ(), callback);
    }

    public void initNotification() {
        // 创建通知渠道和通知
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Minimum importance keeps download notifications silent and out of the status bar.
            NotificationChannel channel = new NotificationChannel("download", "download", NotificationManager.IMPORTANCE_MIN);
            manager.createNotificationChannel(channel);
        }
        builder = new l_2.c_2(context, "download");
        builder.ʻ(4);
        builder.ʼ(true);
        builder.ʽ(true);
        builder.ʼ(-2);
        builder.ʼ(context.getString(StringIds.plugin_fs_title, ""));
        builder.ʻ((CharSequence) " ");
        builder.ʽ(LauncherIcon.ic_launcher);
        // Uses an empty intent, so tapping the notification starts nothing specific. Flags 0 are
        // rejected when targeting Android 12 or later, which require an explicit mutability flag.
        builder.ʻ(PendingIntent.getActivity(context, 0, new Intent(), 0));
        if (action != null) {
            builder.ʻ(action);
        }
    }

    @Override
    public void ʻ(c_2 task) {
        builder.ʽ("taskStart");
        builder.ʼ(context.getString(StringIds.plugin_fs_title, task.ʻ()));
        builder.ʼ(true);
        builder.ʻ(false);
        builder.ʻ((CharSequence) "The task is started");
        builder.ʻ(0, 0, true);
        manager.notify(task.ʼ(), builder.ʻ());
    }

    @Override
    public void ʻ(c_2 task, int blockIndex, com.liulishuo.okdownload.core.breakpoint.a info, g_2 blockInfo) {
    }

    @Override
    public void ʻ(c_2 task, int blockIndex, int contentLength, Map<String, List<String>> responseHeaderFields) {
        builder.ʽ("connectStart");
        builder.ʻ((CharSequence) ("The connect of " + blockIndex + " block for this task is connected"));
        builder.ʻ(0, 0, true);
        manager.notify(task.ʼ(), builder.ʻ());
    }

    @Override
    public void ʻ(c_2 task, int blockIndex, long increaseBytes, g_2 blockInfo) {
    }

    @Override
    public void ʻ(c_2 task, com.liulishuo.okdownload.core.breakpoint.c_2 info, boolean fromBreakpoint,
            com.liulishuo.okdownload.j.j.c.b.b_2 model) {
        Log.d("NotificationActivity", "infoReady " + info + " " + fromBreakpoint);
        if (fromBreakpoint) {
            builder.ʽ("fromBreakpoint");
        } else {
            builder.ʽ("fromBeginning");
        }
        builder.ʻ((CharSequence) ("FromBreakpoint[" + fromBreakpoint + "]"));
        builder.ʻ((int) info.ˉ(), (int) info.ˊ(), true);
        manager.notify(task.ʼ(), builder.ʻ());

        // The total length is cast to int, so files of 2 GiB or more overflow both the progress
        // bar and the reported "t".
        totalLength = (int) info.ˉ();
    }

    @Override
    public synchronized void ʻ(c_2 task, long currentOffset, g_2 blockInfo) {
        builder.ʻ((CharSequence) blockInfo.ˆ());
        builder.ʻ(totalLength, (int) currentOffset, false);
        manager.notify(task.ʼ(), builder.ʻ());

        result.clear();
        result.put("a", 0);
        result.put("t", totalLength);
        result.put("d", currentOffset);
        // The final true marks the callback as kept for further messages, so progress can be
        // reported many times.
        PluginResult.send(0, PluginUtils.toJson(result), callbacks.get(task.ʼ()), true);
    }


    @Override
    public synchronized void ʻ(final c_2 task, final com.liulishuo.okdownload.j.d.a cause, Exception realCause, g_2 blockInfo) {
        builder.ʼ(false);
        builder.ʼ(context.getString(StringIds.plugin_fs_title, task.ʻ()));
        builder.ʻ(true);
        builder.ʽ("taskEnd " + cause);

        result.clear();
        String msg;
        // Any end other than completion reports "a"=2. Only the message tells a cancel apart from
        // an error.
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
                msg = cause + ":" + (realCause != null ? realCause.getLocalizedMessage() : "未知错误");
            }
        }

        result.put("m", msg);
        builder.ʻ((CharSequence) msg);
        if (cause == com.liulishuo.okdownload.j.d.a.COMPLETED) {
            builder.ʻ(1, 1, false);
        }
        // Delayed 100 ms so this final notify comes after any progress notifications still queued.
        // Auto-open also runs on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                BooleanCallback<Boolean> listener = listeners.get(task.ʼ());
                if (listener != null) {
                    listeners.remove(task.ʼ());
                    listener.onResult(cause == com.liulishuo.okdownload.j.d.a.COMPLETED);
                }
                manager.notify(task.ʼ(), builder.ʻ());
            }
        }, 100L);

        PluginCallback callback = callbacks.get(task.ʼ());
        if (callback != null) {
            callbacks.remove(task.ʼ());
            // Removed before sending, so a repeated end event for the same task id cannot answer
            // the caller twice.
            PluginResult.send(0, PluginUtils.toJson(result), callback, true);
        }
    }
}
