/*
 * Holds the single record_audio.mp3 file in a static field. It is resolved once through
 * PluginUtils.getFile with the first context given and reused afterwards. Callers check for it
 * with hasRecordFile and remove it with deleteRecordFile.
 */
package com.lt.plugin.audiorecorder;

import android.content.Context;

import com.lt.plugin.PluginResult;
import com.lt.plugin.PluginUtils;
import com.lt.plugin.PluginCallback;

import java.io.File;

class RecordFile {

    /**
     * Null until getRecordFile runs; getCachedFile and deleteRecordFile never resolve it
     * themselves.
     */
    private static File cachedFile;

    static File getRecordFile(Context context) {
        if (cachedFile == null) {
            cachedFile = PluginUtils.getFile(context, "record_audio.mp3");
        }
        return cachedFile;
    }

    static void deleteRecordFile() {
        if (cachedFile != null && cachedFile.exists()) {
            cachedFile.delete();
        }
    }

    static File getCachedFile() {
        return cachedFile;
    }

    /**
     * Returns false when the file is absent and, only if a callback is given, replies code 1
     * "audio not exist".
     */
    static boolean hasRecordFile(Context context, PluginCallback callback) {
        if (!getRecordFile(context).exists()) {
            if (callback != null) {
                PluginResult.send(1, "audio not exist", callback);
            }
            return false;
        }
        return true;
    }

}
