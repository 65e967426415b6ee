/*
 * Carries out file-system plugin actions. Each public method reads a JSON action, resolves paths
 * given under keys such as "s" and "d" through PluginUtils.getFile, does the file work, and
 * answers the callback. Most methods answer with a status code of 0 for success or 1 for failure
 * plus a message or data. Path resolution sends its own error whenever a callback is passed, so
 * callers simply return on null. download configures an okdownload task and hands it to one shared
 * UnifiedListenerManager, with a lazily created DownloadNotifier as the listener that reports
 * progress and the final result. The digest actions share computeDigest, and the write and append
 * actions share writeFile.
 */
package com.lt.plugin.fs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.UnifiedListenerManager;
import com.lt.plugin.ActionHandler;
import com.lt.plugin.BooleanCallback;
import com.lt.plugin.PluginActivity;
import com.lt.plugin.PluginCallback;
import com.lt.plugin.PluginResult;
import com.lt.plugin.PluginUtils;
import com.lt.plugin.fs.model.FsMessage;
import com.lt.plugin.fs.model.FsOptions;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;

public class Fs implements ActionHandler {
    /**
     * Created by the first download and reused by all later ones, so its maps hold entries for
     * every running task.
     */
    private DownloadNotifier notifier;

    /*------------------------------------------------------------- public*/

    public void appendBinary(JSONObject action, PluginActivity activity, PluginCallback callback) {
        // "a" holds base64 data. No null check is needed here: writeFile returns on a null file,
        // and resolveFile has already reported the path error.
        File file = resolveFile(activity, action, callback);
        String base64 = action.optString("a");
        writeFile(file, base64, true, callback, true);
    }

    /**
     * Appends the raw text in "a" to the file in the same way appendBinary appends decoded bytes.
     */
    public void appendText(JSONObject action, PluginActivity activity, PluginCallback callback) {
        File file = resolveFile(activity, action, callback);
        String text = action.optString("a");
        writeFile(file, text, false, callback, true);
    }

    /**
     * Refuses to copy when the destination already exists, so an existing file is never
     * overwritten. Missing parent directories of the destination are created first.
     */
    public void copy(JSONObject action, PluginActivity activity, PluginCallback callback) {
        File file = resolveFile(activity, action, callback);
        if (file == null) {
            return;
        }
        if (!file.exists() || !file.isFile()) {
            PluginResult.send(1, "source file not exist", callback);
            return;
        }

        File des = resolveFileByKey(activity, action, callback, "d");
        if (des == null) {
            return;
        }
        if (des.exists()) {
            PluginResult.send(1, "destination file is exist", callback);
            return;
        }

        File desDir = des.getParentFile();
        if (desDir != null && !desDir.exists()) {
            desDir.mkdirs();
        }

        // Stays empty on success, which the send at the end turns into status 0. Any exception's
        // message turns it into status 1.
        String errorInfo = "";
        // 新建文件输入流和输出流
        try (FileInputStream input = new FileInputStream(file);
             FileOutputStream output = new FileOutputStream(des)) {
            // 缓冲数组
            byte[] b = new byte[1024 * 512];
            int len;
            while ((len = input.read(b)) > 0) {
                output.write(b, 0, len);
            }
        } catch (Exception e) {
            errorInfo = e.getMessage();
            e.printStackTrace();
        }

        PluginResult.send(TextUtils.isEmpty(errorInfo) ? 0 : 1, errorInfo, callback);
    }

    /**
     * Reports 0 no matter what PluginUtils.deleteFile did.
     */
    public void delete(JSONObject action, PluginActivity activity, PluginCallback callback) {
        File file = resolveFile(activity, action, callback);
        if (file == null) {
            return;
        }
        PluginUtils.deleteFile(file, true);
        PluginResult.send(0, "", callback);
    }

    /**
     * Synchronized, so two calls made at the same time cannot both create a notifier. The checks
     * run in a fixed order: parsed options, url present, http or https scheme, resolvable path,
     * path not an existing directory.
     */
    public synchronized void download(final JSONObject action, final PluginActivity activity, final PluginCallback callback) {
        final FsOptions fsOptions = PluginUtils.fromJson(action.toString(), FsOptions.class);
        if (fsOptions == null) {
            PluginResult.send(1, "invalid arguments", callback);
            return;
        }

        if (TextUtils.isEmpty(fsOptions.url)) {
            PluginResult.send(1, "missing url", callback);
            return;
        } else if (!URLUtil.isHttpUrl(fsOptions.url) && !URLUtil.isHttpsUrl(fsOptions.url)) {
            PluginResult.send(1, "must be a http or https url", callback);
            return;
        }

        final File file = resolveFilePath(activity, fsOptions.path, callback);
        if (file == null) {
            return;
        }
        if (file.exists() && file.isDirectory()) {
            PluginResult.send(1, "path is a directory and exist", callback);
            return;
        }

        final File fileDir = file.getParentFile();
        if (fileDir != null && !fileDir.exists()) {
            fileDir.mkdirs();
        }
        // 下载任务参数
        final DownloadTask.Builder builder = new DownloadTask.Builder(fsOptions.url, file);
        // The file is saved at the requested path and never renamed from the server response.
        builder.setFilenameFromResponse(Boolean.FALSE);
        // When force is false, a task whose file is already complete is not downloaded again.
        builder.setPassIfAlreadyCompleted(!fsOptions.force);
        builder.setConnectionCount(1);
        builder.setPreAllocateLength(false);
        // Limits progress callbacks to at most one every 800 ms, which also limits notification
        // updates.
        builder.setMinIntervalMillisCallbackProcess(800);
        builder.setWifiRequired(false);
        // Listener callbacks arrive on the main thread, where DownloadNotifier updates the shared
        // builder.
        builder.setAutoCallbackToUIThread(true);
        builder.setPriority(0);
        builder.setReadBufferSize(1024 * 4);
        builder.setFlushBufferSize(1024 * 16);
        builder.setSyncBufferSize(1024 * 64);
        builder.setSyncBufferIntervalMillis(2000);

        DownloadTask task = builder.build();

        // Built from the first caller's activity; the notifier keeps only its application context.
        if (notifier == null) {
            notifier = new DownloadNotifier(activity);
            notifier.initNotification();
        }
        // Keyed by the task. DownloadNotifier removes the callback when the task ends, so each
        // callback gets exactly one final message.
        notifier.putCallback(task, callback);
        // The hook re-resolves the raw path. It passes a null callback, so an open failure is not
        // sent to the caller, whose callback already receives the end message from
        // DownloadNotifier.
        if (fsOptions.autoOpen) {
            notifier.putListener(task, new BooleanCallback<Boolean>() {
                @Override
                public void onResult(Boolean completed) {
                    if (completed) {
                        openFile(activity, fsOptions.path, null);
                    }
                }
            });
        }
        // Every task goes through the same dispatcher with the same notifier as its listener.
        DownloadEnqueuer.getInstance().enqueue(task, notifier);
    }

    /**
     * Answers 0 when the path exists, whether it is a file or a directory, and 1 when it does not
     * exist.
     */
    public void exist(JSONObject action, PluginActivity activity, PluginCallback callback) {
        File file = resolveFile(activity, action, callback);
        if (file == null) {
            return;
        }
        PluginResult.send(!file.exists() ? 1 : 0, null, callback);
    }

    /**
     * The null callback means a bad path is reported here as JSON with a "msg" field rather than
     * as plain text. A missing path gives an empty list. A regular file makes listFiles return
     * null, so the list holds just that file's own path. The paths are sorted before sending.
     */
    public void list(JSONObject action, PluginActivity activity, PluginCallback callback) {
        File file = resolveFile(activity, action, null);
        try {
            if (file == null) {
                JSONObject errorJson = new JSONObject();
                errorJson.put("msg", activity.getString(StringIds.plugin_fs_e_path));
                PluginResult.send(1, errorJson.toString(), callback);
            } else {
                List<String> list = new ArrayList<>();
                if (file.exists()) {
                    File[] files = file.listFiles();
                    if (files != null) {
                        for (File f : files) {
                            String path = PluginUtils.getFilePath(activity, f);
                            if (!TextUtils.isEmpty(path)) {
                                list.add(path);
                            }
                        }
                    } else {
                        String path = PluginUtils.getFilePath(activity, file);
                        if (!TextUtils.isEmpty(path)) {
                            list.add(path);
                        }
                    }
                    Collections.sort(list);
                }
                PluginResult.send(list, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void md5(JSONObject action, PluginActivity activity, PluginCallback callback) {
        computeDigest(action, activity, callback, "MD5");
    }

    /**
     * mkdirs returns false for a directory that already exists, so that case is answered with 1.
     */
    public void mkdir(JSONObject action, PluginActivity activity, PluginCallback callback) {
        File file = resolveFile(activity, action, callback);
        if (file == null) {
            return;
        }
        PluginResult.send(!file.mkdirs() ? 1 : 0, null, callback);
    }

    public void open(JSONObject action, PluginActivity activity, PluginCallback callback) {
        FsMessage fsMessage = PluginUtils.fromJson(action.toString(), FsMessage.class);
        if (fsMessage == null) {
            PluginResult.send(1, "invalid arguments", callback);
            return;
        }
        // openFile returns null after it has already sent its own error; nothing more is sent then.
        String errorInfo = openFile(activity, fsMessage.s, callback);
        if (errorInfo == null) {
            return;
        }
        // openFile returns an empty string on success, which becomes status 0; any message becomes
        // status 1.
        PluginResult.send(TextUtils.isEmpty(errorInfo) ? 0 : 1, errorInfo, callback);
    }

    /**
     * Reads the whole file into one buffer sized to its length. Base64.DEFAULT wraps the output
     * with line breaks.
     */
    public void readBinary(JSONObject action, PluginActivity activity, PluginCallback callback) {
        File file = resolveFile(activity, action, callback);
        if (file == null) {
            return;
        }
        if (!file.exists() || !file.isFile()) {
            PluginResult.send(1, "file not exist", callback);
            return;
        }

        String errorInfo = "";
        String base64 = "";
        try (FileInputStream fis = new FileInputStream(file)) {
            byte[] buffer = new byte[(int) file.length()];
            int len = fis.read(buffer);
            base64 = Base64.encodeToString(buffer, 0, len, Base64.DEFAULT);
        } catch (Exception e) {
            errorInfo = e.getMessage();
            e.printStackTrace();
        }
        PluginResult.send(TextUtils.isEmpty(errorInfo) ? 0 : 1, TextUtils.isEmpty(errorInfo) ? base64 : errorInfo, callback);
    }

    /**
     * readLine strips each line ending, so every line comes back ending in "\n", including the
     * last one.
     */
    public void readText(JSONObject action, PluginActivity activity, PluginCallback callback) {
        File file = resolveFile(activity, action, callback);
        if (file == null) {
            return;
        }
        if (!file.exists() || !file.isFile()) {
            PluginResult.send(1, "file not exist", callback);
            return;
        }

        StringBuilder sb = new StringBuilder();
        String errorInfo = "";
        try (BufferedReader br = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } catch (Exception e) {
            errorInfo = e.getMessage();
            e.printStackTrace();
        }
        PluginResult.send(TextUtils.isEmpty(errorInfo) ? 0 : 1, TextUtils.isEmpty(errorInfo) ? sb.toString() : errorInfo, callback);
    }

    public void sha1(JSONObject action, PluginActivity activity, PluginCallback callback) {
        computeDigest(action, activity, callback, "SHA-1");
    }

    public void sha256(JSONObject action, PluginActivity activity, PluginCallback callback) {
        computeDigest(action, activity, callback, "SHA-256");
    }

    /**
     * The MIME type comes from the file extension, with text/plain as the fallback. The send
     * intent carries the Uri from PluginUtils.getFileUri, and a chooser is shown.
     */
    public void share(JSONObject action, PluginActivity activity, PluginCallback callback) {
        File file = resolveFile(activity, action, callback);
        if (file == null) {
            return;
        }
        if (!file.exists() || !file.isFile()) {
            PluginResult.send(1, "file not exist", callback);
            return;
        }

        String type = getMimeType(file.toString());
        if (TextUtils.isEmpty(type)) {
            type = "text/plain";
        }

        Uri fileUri = PluginUtils.getFileUri(activity, file);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        shareIntent.setType(type);
        String errorInfo = "";
        try {
            activity.startActivity(Intent.createChooser(shareIntent, activity.getString(StringIds.plugin_fs_share)));
        } catch (Exception e) {
            errorInfo = e.getMessage();
            e.printStackTrace();
        }
        PluginResult.send(TextUtils.isEmpty(errorInfo) ? 0 : 1, errorInfo, callback);
    }

    /**
     * A missing path or a directory gives size 0 rather than an error. The size is sent as a
     * decimal string.
     */
    public void size(JSONObject action, PluginActivity activity, PluginCallback callback) {
        File file = resolveFile(activity, action, callback);
        if (file == null) {
            return;
        }
        long size = 0;
        if (file.exists() && file.isFile()) {
            size = file.length();
        }
        PluginResult.send(0, size + "", callback);
    }

    /**
     * Returns the path exactly as PluginUtils.getFile resolved it.
     */
    public void toAbsolute(JSONObject action, PluginActivity activity, PluginCallback callback) {
        File file = resolveFile(activity, action, callback);
        if (file == null) {
            return;
        }
        PluginResult.send(0, file.toString(), callback);
    }

    /**
     * Builds a file: scheme Uri from the resolved File directly, unlike share and open, which use
     * PluginUtils.getFileUri.
     */
    public void toUri(JSONObject action, PluginActivity activity, PluginCallback callback) {
        File file = resolveFile(activity, action, callback);
        if (file == null) {
            return;
        }
        PluginResult.send(0, Uri.fromFile(file).toString(), callback);
    }

    /**
     * The destination may be an existing directory, and files inside it that match entries are
     * truncated and rewritten. Entries are extracted in archive order. The first failure stops the
     * loop, and entries already written stay on disk.
     */
    public void unzip(JSONObject action, PluginActivity activity, PluginCallback callback) {
        File zipFile = resolveFile(activity, action, callback);
        if (zipFile == null) {
            return;
        }
        if (!zipFile.exists() || !zipFile.isFile()) {
            PluginResult.send(1, "zip file not exist", callback);
            return;
        }

        File des = resolveFileByKey(activity, action, callback, "d");
        if (des == null) {
            return;
        }
        if (des.exists() && des.isFile()) {
            PluginResult.send(1, "destination file is exist", callback);
            return;
        }
        if (!des.exists()) {
            des.mkdirs();
        }

        String errorInfo = "";
        try (ZipFile z = new ZipFile(zipFile)) {
            // Made canonical once, so each entry's canonical path can be checked against it.
            String desPath = des.getCanonicalPath();
            Enumeration<? extends ZipEntry> e = z.entries();
            if (e != null) {
                byte[] b = new byte[1024 * 64];
                ZipEntry ze;
                while (e.hasMoreElements()) {
                    ze = e.nextElement();
                    File f = new File(des, ze.getName());
                    String fPath = f.getCanonicalPath();
                    // With a destination of /data/d, an entry named ../x resolves to /data/x and
                    // is rejected. Adding the separator also rejects a sibling such as /data/dd.
                    if (!fPath.equals(desPath) && !fPath.startsWith(desPath + File.separator)) {
                        throw new IOException("zip entry is outside of the destination: " + ze.getName());
                    }
                    if (ze.isDirectory()) {
                        // Directory entries only create the directory; they write no data.
                        f.mkdirs();
                    } else {
                        // 压缩包里可能没有目录条目
                        File parent = f.getParentFile();
                        if (parent != null && !parent.exists()) {
                            parent.mkdirs();
                        }
                        try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(f));
                             InputStream in = z.getInputStream(ze)) {
                            int len;
                            // A non-empty buffer never yields 0 before EOF, so the loop ends on -1.
                            while ((len = in.read(b, 0, b.length)) >= 0) {
                                out.write(b, 0, len);
                            }
                            out.flush();
                        }
                    }
                }
            }
        } catch (Exception e) {
            errorInfo = e.getMessage();
            e.printStackTrace();
        }
        PluginResult.send(TextUtils.isEmpty(errorInfo) ? 0 : 1, errorInfo, callback);
    }

    /**
     * Same as appendBinary except the file is truncated and overwritten.
     */
    public void writeBinary(JSONObject action, PluginActivity activity, PluginCallback callback) {
        File file = resolveFile(activity, action, callback);
        String base64 = action.optString("a");
        writeFile(file, base64, true, callback, false);
    }

    /**
     * Same as appendText except the file is truncated and overwritten.
     */
    public void writeText(JSONObject action, PluginActivity activity, PluginCallback callback) {
        File file = resolveFile(activity, action, callback);
        String text = action.optString("a");
        writeFile(file, text, false, callback, false);
    }

    /*------------------------------------------------------------- private*/

    private String openFile(PluginActivity activity, String relativePath, PluginCallback callback) {
        // Returns null after it has sent its own error, which happens only when a callback is
        // given. Otherwise it returns an empty string on success or the exception message on
        // failure.
        File file = resolveFilePath(activity, relativePath, callback);
        if (file == null) {
            return null;
        }
        if (!file.exists() || !file.isFile()) {
            PluginResult.send(1, "file not exist", callback);
            return null;
        }

        String type = getMimeType(file.toString());
        if (TextUtils.isEmpty(type)) {
            type = "text/plain";
        }

        Uri uri = PluginUtils.getFileUri(activity, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Lets the app that handles the view intent read the file Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, type);
        String errorInfo = "";
        try {
            PluginUtils.grantUriPermissions(activity, uri, intent);
            activity.startActivity(intent);
        } catch (Exception e) {
            errorInfo = e.getMessage();
            e.printStackTrace();
        }
        return errorInfo;
    }

    /**
     * Shared by md5, sha1 and sha256. An empty file is rejected before hashing. The file is read
     * in 64 KiB chunks, and the digest is sent as a lowercase hex string.
     */
    private void computeDigest(JSONObject action, PluginActivity activity, PluginCallback callback, String algorithm) {
        File file = resolveFile(activity, action, callback);
        if (file == null) {
            return;
        }
        if (!file.exists() || !file.isFile()) {
            PluginResult.send(1, "file not exist", callback);
            return;
        }

        if (file.length() == 0) {
            PluginResult.send(1, "file is empty", callback);
            return;
        }

        try (FileInputStream fis = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            byte[] buffer = new byte[1024 * 64];
            int len;
            while ((len = fis.read(buffer)) > 0) {
                digest.update(buffer, 0, len);
            }
            byte[] b = digest.digest();
            StringBuilder sb = new StringBuilder();
            for (byte value : b) {
                // 转16进制字符串
                int i = value & 0xFF;
                String hex = Integer.toHexString(i);
                if (hex.length() < 2) {
                    sb.append(0);
                }
                sb.append(hex);
            }
            PluginResult.send(0, sb.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();
            PluginResult.send(1, e.getMessage(), callback);
        }
    }

    /**
     * Callers pass the full path. The method returns "" when there is no extension, and may return
     * null for an unknown extension; callers treat both as empty.
     */
    private String getMimeType(String relativePath) {
        String type = "";
        String extension = MimeTypeMap.getFileExtensionFromUrl(relativePath);
        if (!TextUtils.isEmpty(extension)) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension.toLowerCase());
        }
        return type;
    }

    /**
     * Creates missing parent directories. isAppend selects append or truncate for both the binary
     * branch and the text branch. Success and failure are both answered through the callback.
     */
    private void writeFile(File file, String data, boolean isBinary, PluginCallback callback, boolean isAppend) {
        if (file == null) {
            return;
        }
        File p = file.getParentFile();
        if (p != null && !p.exists()) {
            p.mkdirs();
        }
        String errorInfo = "";
        try {
            if (isBinary) {
                // Invalid base64 throws IllegalArgumentException, reported as the error below.
                byte[] bytes = Base64.decode(data, Base64.DEFAULT);
                try (FileOutputStream os = new FileOutputStream(file, isAppend)) {
                    os.write(bytes);
                    os.flush();
                }
            } else {
                try (FileWriter fw = new FileWriter(file, isAppend)) {
                    fw.write(data);
                    fw.flush();
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            errorInfo = e.getMessage();
            e.printStackTrace();
        }
        PluginResult.send(TextUtils.isEmpty(errorInfo) ? 0 : 1, errorInfo, callback);
    }

    /**
     * Resolves the source path, which the actions pass under the "s" key.
     */
    private File resolveFile(Context context, JSONObject action, PluginCallback callback) {
        return resolveFileByKey(context, action, callback, "s");
    }

    /**
     * An absent key reads as an empty string, which then goes to PluginUtils.getFile.
     */
    private File resolveFileByKey(Context context, JSONObject action, PluginCallback callback, String key) {
        String relativePath = action.optString(key);
        return resolveFilePath(context, relativePath, callback);
    }

    /**
     * Sends the path error only when a callback is given, so list and the auto-open hook can
     * handle a null result themselves.
     */
    private File resolveFilePath(Context context, String path, PluginCallback callback) {
        File file = PluginUtils.getFile(context, path);
        if (file == null && callback != null) {
            PluginResult.send(1, context.getString(StringIds.plugin_fs_e_path), callback);
        }
        return file;
    }

    /*------------------------------------------------------------- class*/

    private static class DownloadEnqueuer {

        /**
         * One manager for the whole process, shared by all Fs instances through the singleton.
         */
        private final UnifiedListenerManager dispatcher;

        /**
         * The instance is created on the first getInstance call, and JVM class initialization
         * makes that creation thread-safe.
         */
        private static class Holder {
            private static final DownloadEnqueuer INSTANCE = new DownloadEnqueuer();
        }

        static DownloadEnqueuer getInstance() {
            return Holder.INSTANCE;
        }

        private DownloadEnqueuer() {
            dispatcher = new UnifiedListenerManager();
        }

        void enqueue(DownloadTask task, DownloadListener taskListener) {
            dispatcher.enqueueTaskWithUnifiedListener(task, taskListener);
        }
    }
}
