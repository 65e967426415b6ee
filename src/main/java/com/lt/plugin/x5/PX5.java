/*
 * Lets a caller play a video URL in the TbsVideo player, store an enabled-state integer in the
 * private "plg_x5" preferences, and measure or delete the VideoCache directories in internal and
 * external app storage. The state is read from preferences once and then served from a field that
 * saveState also updates. Cache work is posted to one background HandlerThread created on first
 * use, and each result is handed back to the UI thread before the callback is answered. clearCache
 * reuses clearVideoCache with a null callback, so nothing is reported.
 */
package com.lt.plugin.x5;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.lt.plugin.PluginActivity;
import com.lt.plugin.Plugin2;
import com.lt.plugin.PluginCallback;
import com.lt.plugin.PluginResult;
import com.lt.plugin.PluginUtils;
import com.tencent.smtt.sdk.TbsVideo;

import org.json.JSONObject;

import java.io.File;

public class PX5 implements Plugin2 {

    // -2 means the state has not been read from preferences yet
    private int state = -2;

    /**
     * Both cache tasks run on a handler of a background thread, created lazily under this
     * object's lock, so the directory walk stays off the UI thread.
     */
    public synchronized void clearVideoCache(JSONObject args, PluginActivity activity, PluginCallback callback) {
        // Both cache methods are synchronized and create the handler here, so only one thread is
        // started. Tasks run in posting order on its looper, so a size request queued after a
        // clear measures the cleared directories.
        if (handler == null) {
            handler = newCacheHandler();
        }
        handler.post(new CacheClearTask(activity, callback));
    }

    @Override
    public synchronized int getSavedState(Context context) {
        // On the first call the stored "state" is read, defaulting to -1 when absent. Later calls
        // return the cached field and do not touch preferences again.
        if (state == -2) {
            state = context.getSharedPreferences("plg_x5", Context.MODE_PRIVATE).getInt("state", -1);
        }
        return state;
    }

    public void getEnabledState(JSONObject args, PluginActivity activity, PluginCallback callback) {
        PluginResult.send(getSavedState(activity), callback);
    }

    public void playVideo(JSONObject args, PluginActivity activity, PluginCallback callback) {
        String path = args.optString("url");
        // Success needs both a non-empty "url" and TbsVideo.canUseTbsPlayer. An empty URL
        // short-circuits, so the player check is skipped and false is sent.
        boolean success = !TextUtils.isEmpty(path) && TbsVideo.canUseTbsPlayer(activity);
        if (success) {
            TbsVideo.openVideo(activity, path);
        }
        PluginResult.send(success, callback);
    }

    public synchronized boolean saveState(Context context, int value) {
        // Only 0 and 1 are stored as given. Any other value, for example 5 or the -1 default for a
        // missing "s", is stored as -1, and the method always returns true.
        if (value != 1 && value != 0) {
            value = -1;
        }
        // apply() writes in the background, so the field is set right after to let getSavedState
        // return the new value without rereading preferences.
        context.getSharedPreferences("plg_x5", Context.MODE_PRIVATE).edit().putInt("state", value).apply();
        this.state = value;
        return true;
    }

    public void setEnabledState(JSONObject args, PluginActivity activity, PluginCallback callback) {
        PluginResult.send(saveState(activity, args.optInt("s", -1)), callback);
    }

    public synchronized void videoCacheSize(JSONObject args, PluginActivity activity, PluginCallback callback) {
        if (handler == null) {
            handler = newCacheHandler();
        }
        handler.post(new CacheSizeTask(activity, callback));
    }

    private Handler handler;

    /**
     * Each call starts a new thread, so it is only called while handler is still null.
     */
    private static Handler newCacheHandler() {
        HandlerThread thread = new HandlerThread("plg_x5_cache");
        thread.start();
        return new Handler(thread.getLooper());
    }


    @Override
    public void clearCache(PluginActivity activity) {
        clearVideoCache(null, activity, null);
    }

    class CacheClearTask implements Runnable {
        final PluginActivity activity;
        final PluginCallback callback;

        CacheClearTask(PluginActivity activity, PluginCallback callback) {
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void run() {
            // The internal directory is always processed. The external copy is only touched while
            // external storage reports MEDIA_MOUNTED.
            PluginUtils.deleteDir(new File(this.activity.getFilesDir(), "/VideoCache"), false);
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                PluginUtils.deleteDir(this.activity.getExternalFilesDir("VideoCache"), false);
            }
            if (this.callback != null) {
                // The reply goes through runOnUiThread so the callback is answered on the UI
                // thread, not on the cache thread.
                this.activity.runOnUiThread(new ClearCallback(this));
            }
        }

        class ClearCallback implements Runnable {
            final CacheClearTask task;

            ClearCallback(CacheClearTask task) {
                this.task = task;
            }

            @Override
            public void run() {
                PluginResult.send(true, this.task.callback);
            }
        }
    }

    class CacheSizeTask implements Runnable {
        final PluginActivity activity;
        final PluginCallback callback;

        CacheSizeTask(PluginActivity activity, PluginCallback callback) {
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void run() {
            // The total is the internal size plus the external size, and the external part is only
            // counted when storage is mounted.
            long dirSize = PluginUtils.getDirSize(new File(this.activity.getFilesDir(), "/VideoCache"));
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                dirSize += PluginUtils.getDirSize(this.activity.getExternalFilesDir("VideoCache"));
            }
            this.activity.runOnUiThread(new SizeCallback(this, dirSize));
        }

        class SizeCallback implements Runnable {
            final CacheSizeTask task;
            final long size;

            SizeCallback(CacheSizeTask task, long size) {
                this.task = task;
                this.size = size;
            }

            @Override
            public void run() {
                // The byte count is sent as a decimal string, for example 1048576 becomes
                // "1048576".
                PluginResult.send(String.valueOf(this.size), this.task.callback);
            }
        }
    }
}
